// Stand-in for the coin mod's conversion between {bronze, silver, gold} and one raw value.
package com.glisco.numismaticoverhaul.currency;

public class CurrencyResolver {
    public static long combineValues(long[] values) {
        return values[0] + values[1] * 100 + values[2] * 10000;
    }

    public static long[] splitValues(long raw) {
        return new long[] {raw % 100, raw / 100 % 100, raw / 10000};
    }
}
