// Stand-in for the coin mod's coin item.
package com.glisco.numismaticoverhaul.item;

import com.glisco.numismaticoverhaul.currency.Currency;

import net.minecraft.class_1792;

public class CoinItem extends class_1792 {
    public final Currency currency;

    public CoinItem(Currency currency) {
        this.currency = currency;
    }
}
