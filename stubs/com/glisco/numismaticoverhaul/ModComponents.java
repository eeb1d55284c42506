// Stand-in for the coin mod's player components: each player's purse, held as a raw value.
package com.glisco.numismaticoverhaul;

import java.util.WeakHashMap;

import net.minecraft.class_1657;

public class ModComponents {
    public static final Purses CURRENCY = new Purses();

    public static class Purses extends WeakHashMap<class_1657, Purse> {
        public Purse get(class_1657 player) { return computeIfAbsent(player, p -> new Purse()); }
    }

    public static class Purse {
        private long value;

        public long getValue() { return value; }
        public void modify(long delta) { value += delta; }
    }
}
