/*
 * Raises the stored max stack size of vanilla item objects by reflection, once, when the mod
 * initializes. patchVanillaItems reads three tier targets from MaikuraStackExpansion.CONFIG and
 * clamps them more tightly than the config does. It then scans the static item-typed fields of a
 * class loaded by name. For each item, readCurrentMaxCount gives the current limit, a tier is
 * chosen, and writeMaxCount stores the higher value. If CONFIG is still null, the built-in
 * 128/128/64 targets apply.
 */
package jp.lanvato.stackexpansion;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.fabricmc.api.ModInitializer;

/**
 * Patches vanilla Item maxCount fields at Fabric mod-load time so normal vanilla
 * slots/recipes also allow higher stacks.
 */
public final class ItemMaxCountPatcher implements ModInitializer {
    /**
     * Set before any work is done, so an early return for the master switch or a failed scan also
     * counts as done, and every later call returns at once.
     */
    private static boolean patched = false;

    @Override
    public void onInitialize() {
        patchVanillaItems();
    }

    public static synchronized void patchVanillaItems() {
        if (patched) return;
        patched = true;

        // These defaults stay in use when CONFIG is null, and they are restored if reading it
        // throws.
        int normal = 128;
        int sixteen = 128;
        int one = 64;
        try {
            StackExpansionConfig config = MaikuraStackExpansion.CONFIG;
            if (config != null) {
                // With the master switch off no item is raised, as StackRules then keeps vanilla.
                if (!config.enableStackExpansion) return;
                // The targets here are capped at 128, and 64 for unstackables. For example,
                // normalStackTo 1024 gives min(128, 1024) = 128, and unstackableTo 16 gives max(1,
                // min(64, 16)) = 16.
                normal = Math.max(64, Math.min(128, getInt(config, "normalStackTo", 128)));
                sixteen = Math.max(16, Math.min(128, getInt(config, "sixteenStackTo", 128)));
                one = Math.max(1, Math.min(64, getInt(config, "unstackableTo", 64)));
            }
        } catch (Throwable ignored) {
            normal = 128;
            sixteen = 128;
            one = 64;
        }

        int patchedCount = 0;
        int failed = 0;
        try {
            Class<?> items = Class.forName("net.minecraft." + "class_1802");
            Class<?> itemType = Class.forName("net.minecraft." + "class_1792");
            // Only static fields whose type is the item class or a subtype are touched.
            for (Field field : items.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) continue;
                if (!itemType.isAssignableFrom(field.getType())) continue;
                try {
                    field.setAccessible(true);
                    Object item = field.get(null);
                    if (item == null) continue;
                    int current = readCurrentMaxCount(itemType, item);
                    int target = current;
                    // A current limit of 64 or more maps to normal, 16 maps to sixteen and 1 maps
                    // to one. Any other value, such as 8, keeps target == current and is skipped
                    // below.
                    if (current >= 64) target = normal;
                    else if (current == 16) target = sixteen;
                    else if (current == 1) target = one;

                    // Limits are only ever raised. With unstackableTo 1, a current value of 1 is
                    // left unwritten and is not counted.
                    if (target > current && writeMaxCount(itemType, item, target, current)) {
                        patchedCount++;
                    }
                } catch (Throwable ignored) {
                    // Counts fields whose read or write threw, for the summary log line.
                    failed++;
                }
            }
            MaikuraStackExpansion.LOGGER.info(
                    "Maikura Stack Expansion item maxCount patch applied: patched={} failed={} normalMax={} sixteenMax={} oneMax={}",
                    patchedCount,
                    failed,
                    normal,
                    sixteen,
                    one
            );
        } catch (Throwable t) {
            // Reached when the scan as a whole fails, for example when either class name cannot be
            // loaded. No counts are logged then.
            MaikuraStackExpansion.LOGGER.warn("Maikura Stack Expansion item maxCount patch failed.", t);
        }
    }

    private static int getInt(Object config, String fieldName, int defaultValue) {
        try {
            // getField sees public fields only. A missing or non-int field yields the default.
            Field field = config.getClass().getField(fieldName);
            field.setAccessible(true);
            return field.getInt(config);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    private static int readCurrentMaxCount(Class<?> itemType, Object item) {
        try {
            // The named field is tried first. Without it, the first int field holding 1, 16 or 64
            // is taken as the limit, and 64 is assumed if none matches.
            Field field = itemType.getDeclaredField("maxCount");
            field.setAccessible(true);
            return field.getInt(item);
        } catch (Throwable ignored) {
            for (Field field : itemType.getDeclaredFields()) {
                try {
                    if (field.getType() != int.class) continue;
                    field.setAccessible(true);
                    int value = field.getInt(item);
                    if (value == 1 || value == 16 || value == 64) return value;
                } catch (Throwable ignored2) {
                }
            }
            return 64;
        }
    }

    private static boolean writeMaxCount(Class<?> itemType, Object item, int target, int current) {
        try {
            // The fallback writes the first int field whose value equals current or one of 1, 16
            // and 64. It returns false only when no such field exists.
            Field field = itemType.getDeclaredField("maxCount");
            field.setAccessible(true);
            field.setInt(item, target);
            return true;
        } catch (Throwable ignored) {
            for (Field field : itemType.getDeclaredFields()) {
                try {
                    if (field.getType() != int.class) continue;
                    field.setAccessible(true);
                    int value = field.getInt(item);
                    if (value == current || value == 1 || value == 16 || value == 64) {
                        field.setInt(item, target);
                        return true;
                    }
                } catch (Throwable ignored2) {
                }
            }
            return false;
        }
    }
}
