// Stand-in for Minecraft's player inventory (intermediary name class_1661).
package net.minecraft;

import java.util.*;

public class class_1661 {
    public final List<class_1799> field_7547 = slots(36);
    public final List<class_1799> field_7548 = slots(4);
    public final List<class_1799> field_7544 = slots(1);
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        field_7546 = player;
    }

    private static List<class_1799> slots(int size) {
        // Unlike Minecraft's DefaultedList, these lists take null in set without a check.
        return Arrays.asList(Collections.nCopies(size, class_1799.field_8037).toArray(class_1799[]::new));
    }
}
