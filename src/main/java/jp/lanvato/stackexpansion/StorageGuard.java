package jp.lanvato.stackexpansion;

import java.util.Locale;

/**
 * Recognizes storage items by substring tests on lowercased text, meaning the item's text, its
 * class name and the stack's text. Stacks are reached by reflection, so they arrive as Object.
 * hasStorageContents judges contents from markers in the stack's text and feeds the one-per-stack
 * rule in StackRules.
 */
public final class StorageGuard {
    private StorageGuard() {
    }

    public static boolean isStorageItem(Object stack) {
        String itemId = itemIdLike(stack);
        return itemId.contains("bundle")
                || itemId.contains("class_5537")
                || itemId.contains("shulker_box")
                || itemId.contains("shulker box");
    }

    public static boolean isBundleItem(Object stack) {
        String itemId = itemIdLike(stack);
        return itemId.contains("bundle") || itemId.contains("class_5537");
    }

    public static boolean isStackedStorageItem(Object stack) {
        // This is true only for a storage item whose count is above 1.
        return isStorageItem(stack) && getCount(stack) > 1;
    }

    public static boolean hasStorageContents(Object stack) {
        if (!isStorageItem(stack)) return false;
        // Contents are judged from the stack's own string form.
        String snbt = String.valueOf(stack).toLowerCase(Locale.ROOT);

        if (isBundleItem(stack)) {
            // The empty markers are tested first, because "items=[]" also contains "items=[" and
            // would otherwise read as filled.
            if (snbt.contains("items=[]")
                    || snbt.contains("items:[]")
                    || snbt.contains("items: []")
                    || snbt.contains("bundle_contents=[]")
                    || snbt.contains("bundlecontents=[]")) return false;
            // A bundle whose text has no items marker at all reads as empty.
            return snbt.contains("items=[") || snbt.contains("items:");
        }

        // Non-bundle storage with an empty list reads as empty too; otherwise it counts as filled
        // if any of these markers appears.
        if (snbt.contains("container=[]") || snbt.contains("items=[]") || snbt.contains("items:[]")) return false;
        // "container=[]" is excluded above, because the plain "container" test here would also
        // match it.
        return snbt.contains("container")
                || snbt.contains("block_entity_data")
                || snbt.contains("bees")
                || snbt.contains("items=[")
                || snbt.contains("items:");
    }

    public static int getCount(Object stack) {
        if (stack == null) return 0;
        try {
            // A null stack gives 0; a non-Number result or a failed call gives 1.
            Object value = stack.getClass().getMethod("method_7947").invoke(stack);
            return value instanceof Number number ? number.intValue() : 1;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return 1;
        }
    }

    /**
     * The stack's own text is part of the result, so markers in its components also match the id
     * tests. On failure only that text is returned.
     */
    public static String itemIdLike(Object stack) {
        if (stack == null) return "";
        try {
            Object item = stack.getClass().getMethod("method_7909").invoke(stack);
            if (item == null) return "";
            return String.valueOf(item).toLowerCase(Locale.ROOT) + " "
                    + item.getClass().getName().toLowerCase(Locale.ROOT) + " "
                    + String.valueOf(stack).toLowerCase(Locale.ROOT);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return String.valueOf(stack).toLowerCase(Locale.ROOT);
        }
    }
}
