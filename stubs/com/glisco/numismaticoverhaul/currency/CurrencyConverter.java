// Stand-in for the coin mod's conversion of {bronze, silver, gold} into coin stacks.
package com.glisco.numismaticoverhaul.currency;

import static com.glisco.numismaticoverhaul.item.NumismaticOverhaulItems.*;

import com.glisco.numismaticoverhaul.item.CoinItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.*;

public class CurrencyConverter {
    private static final CoinItem[] COINS = {BRONZE_COIN, SILVER_COIN, GOLD_COIN};

    public static List<class_1799> getAsValidStacks(long[] values) {
        List<class_1799> stacks = new ArrayList<>();
        for (int i = 0; i < COINS.length; i++) {
            for (long left = values[i]; left > 0; left -= 99) {
                stacks.add(new class_1799(COINS[i], (int) Math.min(left, 99)));
            }
        }
        return stacks;
    }
}
