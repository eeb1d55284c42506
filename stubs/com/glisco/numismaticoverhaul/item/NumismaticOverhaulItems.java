// Stand-in for the coin mod's item registry.
package com.glisco.numismaticoverhaul.item;

import com.glisco.numismaticoverhaul.currency.Currency;

public class NumismaticOverhaulItems {
    public static final MoneyBagItem MONEY_BAG = new MoneyBagItem();
    public static final CoinItem BRONZE_COIN = new CoinItem(Currency.BRONZE);
    public static final CoinItem SILVER_COIN = new CoinItem(Currency.SILVER);
    public static final CoinItem GOLD_COIN = new CoinItem(Currency.GOLD);
}
