/*
 * Builds the count label for a stack. A non-null override always wins; otherwise, when K display
 * is on and the count reaches kDisplayThreshold, the count is shortened to thousands, and every
 * other case returns null.
 */
package jp.lanvato.stackexpansion;

import net.minecraft.class_1799;

public final class StackDisplayFormatter {
    private StackDisplayFormatter() {
    }

    public static String getCountText(class_1799 stack, String vanillaOverride) {
        if (vanillaOverride != null) {
            return vanillaOverride;
        }

        if (stack == null || stack.method_7960()) {
            // vanillaOverride is known to be null here, so null is returned.
            return vanillaOverride;
        }

        StackExpansionConfig config = MaikuraStackExpansion.CONFIG;
        if (config == null || !config.enableKCountDisplay) {
            return vanillaOverride;
        }

        int count = stack.method_7947();
        if (count < config.kDisplayThreshold) {
            return vanillaOverride;
        }

        return formatK(count);
    }

    private static String formatK(int count) {
        if (count < 1000) {
            return Integer.toString(count);
        }

        // The value is truncated, not rounded. 1234 gives tenths 12, which shows as "1.2K"; 1000
        // shows as "1K"; 1999 shows as "1.9K".
        if (count < 10000) {
            int tenths = count / 100;
            int whole = tenths / 10;
            int decimal = tenths % 10;
            if (decimal == 0) {
                return whole + "K";
            }
            return whole + "." + decimal + "K";
        }

        // From 10000 up only whole thousands show, so 12345 shows as "12K".
        return (count / 1000) + "K";
    }
}
