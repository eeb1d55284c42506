// Stand-in for the game's side of a teleport priced in 12 silver coins.
package example;

import static com.glisco.numismaticoverhaul.item.NumismaticOverhaulItems.*;

import com.glisco.numismaticoverhaul.ModComponents;
import com.glisco.numismaticoverhaul.item.CoinItem;

import java.util.*;

import loader.MixinLoader;

import net.minecraft.*;

import wraith.fwaystones.util.Utils;

public class Teleport {
    public static void main(String[] args) throws Exception {
        MixinLoader.load();
        class_1661 inventory = new class_1661(new class_1657());
        class_1799 bag = new class_1799(MONEY_BAG, 1);
        MONEY_BAG.setCombinedValue(bag, new long[] {50, 4, 0});
        inventory.field_7547.set(0, new class_1799(SILVER_COIN, 3));
        inventory.field_7547.set(1, bag);
        inventory.field_7544.set(0, new class_1799(SILVER_COIN, 2));
        ModComponents.CURRENCY.get(inventory.field_7546).modify(1250);

        print("before", inventory);
        if (Utils.containsItem(inventory, SILVER_COIN, 12)) {
            Utils.removeItem(inventory, SILVER_COIN, 12);
            print("paid 12 silver", inventory);
        }
    }

    private static void print(String when, class_1661 inventory) {
        String slots = "";
        for (class_1799 stack : List.of(inventory.field_7547.get(0), inventory.field_7547.get(1), inventory.field_7544.get(0))) {
            slots += stack.method_7909() instanceof CoinItem coin ? stack.method_7947() + " " + coin.currency + ", "
                    : "bag " + Arrays.toString(MONEY_BAG.getCombinedValue(stack)) + ", ";
        }
        System.out.println(when + " (main 0, main 1, offhand, purse): " + slots + ModComponents.CURRENCY.get(inventory.field_7546).getValue());
    }
}
