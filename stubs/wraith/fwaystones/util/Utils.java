// Stand-in for the waystone mod's own item check and payment, the targets of UtilsMixin.
package wraith.fwaystones.util;

import java.util.List;

import net.minecraft.*;

public final class Utils {
    public static boolean containsItem(class_1661 inventory, class_1792 item, int maxAmount) {
        for (class_1799 stack : stacks(inventory)) {
            maxAmount -= stack.method_7909() == item ? stack.method_7947() : 0;
        }
        return maxAmount <= 0;
    }

    public static void removeItem(class_1661 inventory, class_1792 item, int totalAmount) {
        for (class_1799 stack : stacks(inventory)) {
            int taken = stack.method_7909() == item ? Math.min(totalAmount, stack.method_7947()) : 0;
            stack.method_7934(taken);
            totalAmount -= taken;
        }
    }

    private static Iterable<class_1799> stacks(class_1661 inventory) {
        return List.of(inventory.field_7547, inventory.field_7544, inventory.field_7548).stream().flatMap(List::stream)::iterator;
    }
}
