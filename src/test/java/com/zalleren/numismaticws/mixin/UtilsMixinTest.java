/*
 * Checks Utils.containsItem and removeItem once the mods' mixins are woven in. Silver is counted
 * and paid from loose stacks, then money bags, then the purse, while a plain item keeps the
 * slot-only path. Each test fills a fresh inventory, calls Utils, and asserts on slot, bag and
 * purse state.
 */
package com.zalleren.numismaticws.mixin;

import static com.glisco.numismaticoverhaul.item.NumismaticOverhaulItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.glisco.numismaticoverhaul.ModComponents;

import java.util.List;

import loader.MixinLoader;

import net.minecraft.*;

import org.junit.jupiter.api.*;

import wraith.fwaystones.util.Utils;

class UtilsMixinTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with a new player, empty slots
     * and a zero purse.
     */
    private final class_1661 inventory = new class_1661(new class_1657());
    private final List<class_1799> main = inventory.field_7547;
    private final ModComponents.Purse purse = ModComponents.CURRENCY.get(inventory.field_7546);

    @BeforeAll
    static void loadMod() throws Exception {
        MixinLoader.load();
    }

    private static class_1799 bag(long... values) {
        class_1799 bag = new class_1799(MONEY_BAG, 1);
        MONEY_BAG.setCombinedValue(bag, values);
        return bag;
    }

    @Test
    void canPayCountsStacksBagsAndPurseInWholeCoins() {
        main.set(0, new class_1799(SILVER_COIN, 2));
        inventory.field_7548.set(0, new class_1799(SILVER_COIN, 1));
        inventory.field_7544.set(0, bag(99, 1, 0));
        purse.modify(250);
        // Six is expected: 3 loose coins, 1 whole silver from the bag's 199 raw, and 2 from the
        // purse's 250.
        assertTrue(Utils.containsItem(inventory, SILVER_COIN, 6));
        assertFalse(Utils.containsItem(inventory, SILVER_COIN, 7));
    }

    @Test
    void paysFromStacksThenBagsThenPurse() {
        main.set(0, bag(0, 5, 1));
        main.set(1, new class_1799(SILVER_COIN, 2));
        purse.modify(500);
        Utils.removeItem(inventory, SILVER_COIN, 3);
        assertEquals(0, main.get(1).method_7947());
        assertArrayEquals(new long[] {0, 4, 1}, MONEY_BAG.getCombinedValue(main.get(0)));
        assertEquals(500, purse.getValue());
        // 106 silver is 10600 raw: the bag's remaining 10400 goes first, then 200 comes from the
        // purse.
        Utils.removeItem(inventory, SILVER_COIN, 106);
        assertEquals(300, purse.getValue());
    }

    @Test
    void bagsLeftAfterPaymentAreClearedCompactedOrKept() {
        main.set(0, bag(0, 1, 0));
        main.set(1, bag(50, 0, 0));
        main.set(2, bag(0, 5, 1));
        // 200 raw is due; the expectations take 100 each from the first and third bags and leave
        // the second bag's 50 bronze as a coin stack.
        Utils.removeItem(inventory, SILVER_COIN, 2);
        assertSame(class_1799.field_8037, main.get(0));
        assertSame(BRONZE_COIN, main.get(1).method_7909());
        assertEquals(50, main.get(1).method_7947());
        assertArrayEquals(new long[] {0, 4, 1}, MONEY_BAG.getCombinedValue(main.get(2)));
    }

    @Test
    void otherItemsTakeTheWaystonePath() {
        class_1792 item = new class_1792();
        main.set(0, new class_1799(item, 3));
        purse.modify(10000);
        // The purse's 10000 raw is not counted for this item.
        assertFalse(Utils.containsItem(inventory, item, 4));
        Utils.removeItem(inventory, item, 2);
        assertEquals(1, main.get(0).method_7947());
    }
}
