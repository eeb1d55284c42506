/*
 * Intercepts Utils.containsItem and Utils.removeItem at their start when the item is a CoinItem,
 * so coin checks and payments also use money bags and the CURRENCY component of field_7546, not
 * just loose coin stacks. Both injectors scan field_7547, field_7544 and field_7548 in that order.
 * The check turns every source into a whole-coin count at the coin's raw value. The removal takes
 * loose stacks first, then bags, then the component. The three @Unique helpers share the bag
 * handling: read the combined array, collapse it to one raw number, and write it back split.
 */
package com.zalleren.numismaticws.mixin;

import com.glisco.numismaticoverhaul.ModComponents;
import com.glisco.numismaticoverhaul.currency.CurrencyConverter;
import com.glisco.numismaticoverhaul.currency.CurrencyResolver;
import com.glisco.numismaticoverhaul.item.CoinItem;
import com.glisco.numismaticoverhaul.item.MoneyBagItem;
import com.glisco.numismaticoverhaul.item.NumismaticOverhaulItems;

import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import wraith.fwaystones.util.Utils;

@Mixin(Utils.class)
public abstract class UtilsMixin {

    /**
     * For any item that is not a CoinItem the injector returns without touching cir, so the
     * original containsItem runs unchanged.
     */
    @Inject(method = "containsItem", at = @At("HEAD"), cancellable = true)
    private static void addCoinsFromBagsAndPurse(class_1661 inventory, class_1792 item, int maxAmount, CallbackInfoReturnable<Boolean> cir) {
        if (!(item instanceof CoinItem coinItem)) {
            return;
        }
        // Raw value of one coin. Bag and component values are divided by it, so only whole coins
        // are counted.
        long itemValue = coinItem.currency.getRawValue(1L);

        long total = 0;

        // Inventory
        for (class_1799 stack : inventory.field_7547) {
            // A matching loose stack adds method_7947() as is, while a MONEY_BAG stack adds only
            // its whole-coin equivalent.
            if (stack.method_7909() == item) {
                total += stack.method_7947();
            } else if (stack.method_7909() == NumismaticOverhaulItems.MONEY_BAG) {
                total += getCoinCountFromBag(stack, itemValue);
            }
        }

        // Offhand
        for (class_1799 stack : inventory.field_7544) {
            if (stack.method_7909() == item) {
                total += stack.method_7947();
            } else if (stack.method_7909() == NumismaticOverhaulItems.MONEY_BAG) {
                total += getCoinCountFromBag(stack, itemValue);
            }
        }

        // Armor
        for (class_1799 stack : inventory.field_7548) {
            if (stack.method_7909() == item) {
                total += stack.method_7947();
            } else if (stack.method_7909() == NumismaticOverhaulItems.MONEY_BAG) {
                total += getCoinCountFromBag(stack, itemValue);
            }
        }

        // Purse
        long purseValue = ModComponents.CURRENCY.get(inventory.field_7546).getValue();
        // Integer division drops any remainder; with a hypothetical itemValue of 100, a component
        // value of 250 adds 2 coins.
        total += purseValue / itemValue;

        // Setting the return value cancels the original containsItem, so this total is the only
        // answer given.
        cir.setReturnValue(total >= maxAmount);
    }

    /**
     * Mirrors the check's order of sources, but spends coins: loose stacks, then bags, then the
     * component. Every coin path ends in ci.cancel() so the original removeItem does not also
     * remove.
     */
    @Inject(method = "removeItem", at = @At("HEAD"), cancellable = true)
    private static void removeCoinsFromBagsAndPurse(class_1661 inventory, class_1792 item, int totalAmount, CallbackInfo ci) {
        if (!(item instanceof CoinItem coinItem)) {
            return;
        }
        long itemValue = coinItem.currency.getRawValue(1L);
        // Counted in coins, not raw value, until the component step.
        long remaining = totalAmount;

        // First remove from regular coins in inventory, offhand, armor
        for (class_1799 stack : inventory.field_7547) {
            if (stack.method_7909() == item) {
                long amount = stack.method_7947();
                // With remaining 3 and amount 10, the stack loses 3 and remaining drops to -7.
                // Only the <= 0 test reads it afterwards, so the overshoot ends the loop.
                stack.method_7934((int) Math.min(remaining, amount));
                remaining -= amount;
                if (remaining <= 0) {
                    ci.cancel();
                    return;
                }
            }
        }
        for (class_1799 stack : inventory.field_7544) {
            if (stack.method_7909() == item) {
                long amount = stack.method_7947();
                stack.method_7934((int) Math.min(remaining, amount));
                remaining -= amount;
                if (remaining <= 0) {
                    ci.cancel();
                    return;
                }
            }
        }
        for (class_1799 stack : inventory.field_7548) {
            if (stack.method_7909() == item) {
                long amount = stack.method_7947();
                stack.method_7934((int) Math.min(remaining, amount));
                remaining -= amount;
                if (remaining <= 0) {
                    ci.cancel();
                    return;
                }
            }
        }

        // Now from money bags
        for (int i = 0; i < inventory.field_7547.size(); i++) {
            class_1799 bagStack = inventory.field_7547.get(i);
            if (bagStack.method_7909() == NumismaticOverhaulItems.MONEY_BAG) {
                long removed = removeFromBag(bagStack, itemValue, remaining);
                remaining -= removed;
                // Runs for every bag reached, even one that gave nothing, so an empty or small bag
                // is cleaned up either way.
                handleBagPostDeduction(inventory.field_7547, i, bagStack);
                if (remaining <= 0) {
                    ci.cancel();
                    return;
                }
            }
        }
        for (int i = 0; i < inventory.field_7544.size(); i++) {
            class_1799 bagStack = inventory.field_7544.get(i);
            if (bagStack.method_7909() == NumismaticOverhaulItems.MONEY_BAG) {
                long removed = removeFromBag(bagStack, itemValue, remaining);
                remaining -= removed;
                handleBagPostDeduction(inventory.field_7544, i, bagStack);
                if (remaining <= 0) {
                    ci.cancel();
                    return;
                }
            }
        }
        for (int i = 0; i < inventory.field_7548.size(); i++) {
            class_1799 bagStack = inventory.field_7548.get(i);
            if (bagStack.method_7909() == NumismaticOverhaulItems.MONEY_BAG) {
                long removed = removeFromBag(bagStack, itemValue, remaining);
                remaining -= removed;
                handleBagPostDeduction(inventory.field_7548, i, bagStack);
                if (remaining <= 0) {
                    ci.cancel();
                    return;
                }
            }
        }

        // Finally from purse
        if (remaining > 0) {
            // Converts the coins still owed back to raw value; 2 coins at an itemValue of 100
            // deduct 200.
            long toDeduct = remaining * itemValue;
            ModComponents.CURRENCY.get(inventory.field_7546).modify(-toDeduct);
        }

        ci.cancel();
    }

    @Unique
    private static long getCoinCountFromBag(class_1799 bag, long itemValue) {
        // Callers pass only stacks whose item is MONEY_BAG, so the cast holds.
        MoneyBagItem moneyBag = (MoneyBagItem) bag.method_7909();
        long[] values = moneyBag.getCombinedValue(bag);
        long bagValue = CurrencyResolver.combineValues(values);
        return bagValue / itemValue;
    }

    @Unique
    private static long removeFromBag(class_1799 bag, long itemValue, long maxRemove) {
        MoneyBagItem moneyBag = (MoneyBagItem) bag.method_7909();
        long[] values = moneyBag.getCombinedValue(bag);
        long bagValue = CurrencyResolver.combineValues(values);
        // Example: bagValue 350, itemValue 100 and maxRemove 5 give maxEquiv 3 and removeEquiv 3.
        // Then 300 is deducted, 50 is written back and 3 is returned. A remainder smaller than one
        // coin stays in the bag.
        long maxEquiv = bagValue / itemValue;
        long removeEquiv = Math.min(maxRemove, maxEquiv);
        long deductRaw = removeEquiv * itemValue;
        long newValue = bagValue - deductRaw;
        moneyBag.setCombinedValue(bag, CurrencyResolver.splitValues(newValue));
        return removeEquiv;
    }

    @Unique
    private static void handleBagPostDeduction(List<class_1799> invList, int index, class_1799 bag) {
        MoneyBagItem moneyBag = (MoneyBagItem) bag.method_7909();
        long[] values = moneyBag.getCombinedValue(bag);
        long newValue = CurrencyResolver.combineValues(values);
        // A bag with no value left is cleared from its slot by setting class_1799.field_8037.
        if (newValue <= 0) {
            invList.set(index, class_1799.field_8037);
            return;
        }
        // A nearly empty bag is replaced by a plain coin stack when it fits in one
        boolean canBeCompacted = values[0] < 100L && values[1] < 100L && values[2] < 100L;
        if (canBeCompacted && CurrencyConverter.getAsValidStacks(values).size() == 1) {
            class_1799 newStack = CurrencyConverter.getAsValidStacks(values).get(0);
            invList.set(index, newStack);
        }
    }
}
