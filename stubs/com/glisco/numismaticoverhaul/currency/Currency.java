// Stand-in for the coin mod's denominations: each coin is worth 100 of the one before.
package com.glisco.numismaticoverhaul.currency;

public enum Currency {
    BRONZE, SILVER, GOLD;

    public long getRawValue(long amount) {
        return amount * (long) Math.pow(100, ordinal());
    }
}
