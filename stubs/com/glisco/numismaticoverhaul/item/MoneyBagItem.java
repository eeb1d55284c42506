// Stand-in for the coin mod's money bag: each bag stack holds {bronze, silver, gold}.
package com.glisco.numismaticoverhaul.item;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.*;

public class MoneyBagItem extends class_1792 {
    private final Map<class_1799, long[]> contents = new WeakHashMap<>();

    public long[] getCombinedValue(class_1799 bag) { return contents.getOrDefault(bag, new long[3]).clone(); }
    public void setCombinedValue(class_1799 bag, long[] values) { contents.put(bag, values.clone()); }
}
