/*
 * Works out stack limits from the vanilla limit. getMaxStackSize runs ordered checks: rules that
 * force 1 come first, then potion, enchanted-book and vanilla-tier raises from the config.
 * getContainerLimit gives containers room for the largest tier, and two predicates restrict slots
 * 0 to 2 of class_2589 inventories. CONFIG is read on each call; when it is null or the master
 * switch is off, vanilla values come back. Item kinds are found by substring tests on the item
 * text.
 */
package jp.lanvato.stackexpansion;

import java.util.Locale;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2589;

public final class StackRules {
    private StackRules() {
    }

    /**
     * For example, vanillaMax 16 with sixteenStackTo 128 gives 128, and vanillaMax 64 with
     * normalStackTo 1024 gives 1024.
     */
    public static int getMaxStackSize(class_1799 stack, int vanillaMax) {
        StackExpansionConfig config = MaikuraStackExpansion.CONFIG;
        if (config == null || !config.enableStackExpansion || stack == null || stack.method_7960()) {
            return vanillaMax;
        }

        // When this flag is on, every stack passing method_7963 returns here, so the next two
        // checks only matter while it is off.
        if (config.durabilityItemsUnstackable && stack.method_7963()) {
            return 1;
        }

        if (config.damagedDurabilityItemsUnstackable && stack.method_7963() && stack.method_7986()) {
            return 1;
        }

        if (config.enchantedDurabilityItemsUnstackable && stack.method_7963() && stack.method_7942()) {
            return 1;
        }

        // Bundles, and storage items with contents, stay at 1 whatever the config says.
        if (isBundleStack(stack)) {
            return 1;
        }

        if (StorageGuard.hasStorageContents(stack)) {
            return 1;
        }

        // Potions and enchanted books take unstackableTo whatever their vanilla limit is, but
        // never drop below it.
        if (isPotionStack(stack)) {
            return effectiveLimit(config.unstackableTo, vanillaMax);
        }

        if (isEnchantedBookStack(stack) && config.enchantedBooksStackable) {
            return effectiveLimit(config.unstackableTo, vanillaMax);
        }

        if (vanillaMax <= 1) {
            return effectiveLimit(config.unstackableTo, vanillaMax);
        }

        if (vanillaMax <= 16) {
            return effectiveLimit(config.sixteenStackTo, vanillaMax);
        }

        if (vanillaMax >= 64) {
            return effectiveLimit(config.normalStackTo, vanillaMax);
        }

        // Only limits from 17 to 63 reach here, and they take normalStackTo whenever it is larger.
        return Math.max(vanillaMax, config.normalStackTo);
    }

    public static int getContainerLimit(int vanillaMax) {
        StackExpansionConfig config = MaikuraStackExpansion.CONFIG;
        if (config == null || !config.enableStackExpansion) return vanillaMax;
        if (vanillaMax <= 1) return vanillaMax;
        // A container gets the largest configured tier: with 16/128/1024 and vanillaMax 64 it gets
        // 1024. A vanilla limit of 1 stays as it is, so single slots stay single.
        return Math.max(vanillaMax, Math.max(config.unstackableTo, Math.max(config.sixteenStackTo, config.normalStackTo)));
    }

    public static boolean shouldLimitBrewingBottleSlotToOne(class_1263 inventory, int slot) {
        StackExpansionConfig config = MaikuraStackExpansion.CONFIG;
        if (config == null || !config.enableStackExpansion || !config.brewingPotionSlotsOneBottleOnly) return false;
        return inventory instanceof class_2589 && slot >= 0 && slot <= 2;
    }

    public static boolean shouldLimitBrewingPotionSlotToOne(class_1263 inventory, int slot, class_1799 outgoingStack) {
        if (!shouldLimitBrewingBottleSlotToOne(inventory, slot)) return false;
        // An empty or missing outgoing stack still counts as limited; otherwise only potions do.
        if (outgoingStack == null || outgoingStack.method_7960()) {
            return true;
        }
        return isPotionStack(outgoingStack);
    }

    private static boolean isBundleStack(class_1799 stack) {
        return itemIdLike(stack).contains("bundle");
    }

    private static boolean isPotionStack(class_1799 stack) {
        return itemIdLike(stack).contains("potion");
    }

    private static boolean isEnchantedBookStack(class_1799 stack) {
        String itemId = itemIdLike(stack);
        return itemId.contains("enchanted_book") || itemId.contains("enchanted book");
    }

    /**
     * Joins the item's lowercased text and class name. If the reflective call fails, it falls back
     * to the stack's own text, and it gives "" for a null stack or item.
     */
    private static String itemIdLike(class_1799 stack) {
        if (stack == null) return "";
        try {
            Object item = stack.getClass().getMethod("method_7909").invoke(stack);
            if (item == null) return "";
            String typeName = item.getClass().getName();
            return String.valueOf(item).toLowerCase(Locale.ROOT) + " " + typeName.toLowerCase(Locale.ROOT);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return String.valueOf(stack).toLowerCase(Locale.ROOT);
        }
    }

    /**
     * A configured value of 0 or less keeps vanilla. Otherwise the result never drops below
     * vanilla, so configured 16 with vanillaMax 64 gives 64.
     */
    private static int effectiveLimit(int configured, int vanillaMax) {
        if (configured <= 0) return vanillaMax;
        return Math.max(vanillaMax, configured);
    }
}
