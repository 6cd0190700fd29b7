/*
 * Shows a settings screen of nine cycling buttons and a save button for stack limits and potion
 * duration stacking. On construction the limits are read by reflection from the static CONFIG
 * object of the main mod class. Each click moves one limit to the next entry of its fixed value
 * list and replaces the screen with a copy holding the new values. The save button folds the rows
 * into the config's shared fields, asks it to sanitize and save, then returns to the parent
 * screen. Buttons and text are made by searching class_4185 and class_2561 for fitting methods at
 * run time rather than calling them directly.
 */
package jp.lanvato.stackexpansion.client;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class MaikuraStackExpansionConfigScreen extends class_437 {
    /**
     * VANILLA (0) means the game's own limit is kept; it leads every value list so cycling past
     * the largest entry wraps back to it, and the labels show any value of 0 or below as Vanilla
     * (or OFF for potion time).
     */
    private static final int VANILLA = 0;
    /**
     * Each array is the exact cycle for its rows; a field holding a value outside its array jumps
     * to that row's fallback on the next click, see nextIn.
     */
    private static final int[] STACK_VALUES = new int[]{VANILLA, 128, 256, 512, 1024};
    private static final int[] SMALL_STACK_VALUES = new int[]{VANILLA, 16, 32, 64, 128, 256};
    private static final int[] SIXTEEN_VALUES = new int[]{VANILLA, 16, 32, 64, 128, 256, 512, 1024};
    private static final int[] SPECIAL_VALUES = new int[]{VANILLA, 16, 32, 64, 128, 256};
    private static final int[] POTION_TIME_VALUES = new int[]{VANILLA, 600, 1800, 3600, 7200};

    private final class_437 parent;
    /**
     * These initial values stay in place when loadConfig cannot reach the config object, since
     * field initializers run before the constructor body.
     */
    private int blockLimit = 1024;
    private int materialLimit = 512;
    private int mobDropLimit = 512;
    private int foodLimit = 256;
    private int potionLimit = 64;
    private int enchantedBookLimit = 64;
    private int sixteenLimit = 128;
    private int specialLimit = 16;
    private int potionDurationSeconds = 3600;

    public MaikuraStackExpansionConfigScreen(class_437 parent) {
        super(text("Maikura Stack Expansion 設定"));
        this.parent = parent;
        loadConfig();
    }

    /**
     * Used only by rebuild; copying the current values instead of calling loadConfig keeps choices
     * that have not been saved yet.
     */
    private MaikuraStackExpansionConfigScreen(class_437 parent, int block, int material, int mobDrop, int food, int potion, int enchanted, int sixteen, int special, int potionTime) {
        super(text("Maikura Stack Expansion 設定"));
        this.parent = parent;
        this.blockLimit = block;
        this.materialLimit = material;
        this.mobDropLimit = mobDrop;
        this.foodLimit = food;
        this.potionLimit = potion;
        this.enchantedBookLimit = enchanted;
        this.sixteenLimit = sixteen;
        this.specialLimit = special;
        this.potionDurationSeconds = potionTime;
    }

    @Override
    protected void method_25426() {
        // Rows are 22 pixels apart, starting 122 above the vertical middle but never closer than
        // 10 to the top; for example a height of 480 gives y = 118. The potion-time row sits 5
        // pixels lower and the save row 16 lower to set them apart.
        int centerX = this.field_22789 / 2;
        int y = Math.max(10, this.field_22790 / 2 - 122);
        int step = 22;
        // Each click advances one field to its next allowed value and then rebuilds the screen,
        // because a button's label text is fixed when the button is made.
        addButton(centerX, y, "ブロック上限: " + stackLabel(this.blockLimit), button -> { this.blockLimit = nextStack(this.blockLimit); rebuild(); });
        addButton(centerX, y + step, "素材上限: " + stackLabel(this.materialLimit), button -> { this.materialLimit = nextStack(this.materialLimit); rebuild(); });
        addButton(centerX, y + step * 2, "Mobドロップ上限: " + stackLabel(this.mobDropLimit), button -> { this.mobDropLimit = nextStack(this.mobDropLimit); rebuild(); });
        addButton(centerX, y + step * 3, "食料上限: " + stackLabel(this.foodLimit), button -> { this.foodLimit = nextStack(this.foodLimit); rebuild(); });
        addButton(centerX, y + step * 4, "ポーション上限: " + smallStackLabel(this.potionLimit), button -> { this.potionLimit = nextSmallStack(this.potionLimit); rebuild(); });
        addButton(centerX, y + step * 5, "エンチャント本上限: " + smallStackLabel(this.enchantedBookLimit), button -> { this.enchantedBookLimit = nextSmallStack(this.enchantedBookLimit); rebuild(); });
        addButton(centerX, y + step * 6, "16個スタック品上限: " + sixteenLabel(this.sixteenLimit), button -> { this.sixteenLimit = nextSixteen(this.sixteenLimit); rebuild(); });
        addButton(centerX, y + step * 7, "特殊アイテム上限: " + specialLabel(this.specialLimit), button -> { this.specialLimit = nextSpecial(this.specialLimit); rebuild(); });
        addButton(centerX, y + step * 8 + 5, "ポーション累積上限: " + potionTimeLabel(this.potionDurationSeconds), button -> { this.potionDurationSeconds = nextPotionTime(this.potionDurationSeconds); rebuild(); });
        // method_25419 itself does not save, so only this button stores the changes before handing
        // control back to the parent.
        addButton(centerX, y + step * 9 + 16, "保存して戻る", button -> { saveConfig(); method_25419(); });
    }

    @Override
    public void method_25419() {
        class_310 minecraft = this.field_22787;
        // field_22787 can be null, and then nothing happens.
        if (minecraft != null) {
            minecraft.method_1507(this.parent);
        }
    }

    private void addButton(int centerX, int y, String label, class_4185.class_4241 onPress) {
        // Buttons are 300 wide and 20 tall, centred by moving 150 left of centerX; a width of 854
        // gives centerX 427 and x 277.
        class_4185 button = createButtonCompat(text(label), onPress, centerX - 150, y, 300, 20);
        method_37063(button);
    }

    /**
     * Works by reflection in three steps: a static method on class_4185 taking the message and the
     * press handler first, then, on a returned non-button object, a four-int method returning that
     * object's type, then its no-argument method returning a button. Any exception along the way
     * is rethrown wrapped in IllegalStateException.
     */
    private static class_4185 createButtonCompat(class_2561 message, class_4185.class_4241 onPress, int x, int y, int width, int height) {
        try {
            Class<?> buttonClass = Class.forName("net.minecraft.class_4185");
            // The first static factory that yields either a button or a builder is used.
            Object builder = null;
            // getDeclaredMethods returns methods in no set order, so when several match, which one
            // is used is not fixed.
            for (Method method : buttonClass.getDeclaredMethods()) {
                if (!Modifier.isStatic(method.getModifiers())) continue;
                Class<?>[] parameters = method.getParameterTypes();
                if (parameters.length < 2) continue;
                // The checks use the runtime classes of message and the lambda, so a parameter
                // typed as any interface the lambda class implements also matches.
                if (!parameters[0].isAssignableFrom(message.getClass())) continue;
                if (!parameters[1].isAssignableFrom(onPress.getClass())) continue;

                Object[] args = new Object[parameters.length];
                args[0] = message;
                args[1] = onPress;
                // Parameters after the first two are filled by defaultArg; a primitive parameter
                // must get a real value because invoke rejects null for it.
                for (int index = 2; index < parameters.length; index++) {
                    args[index] = defaultArg(parameters[index], message);
                }

                method.setAccessible(true);
                Object builderOrButton = method.invoke(null, args);
                // A null result moves the search on to the next method instead of failing.
                if (builderOrButton == null) continue;
                if (buttonClass.isInstance(builderOrButton)) {
                    return (class_4185) builderOrButton;
                }
                builder = builderOrButton;
                break;
            }
            if (builder == null) {
                throw new IllegalStateException("Button builder not found");
            }

            Class<?> builderClass = builder.getClass();
            // Only the first method taking four ints and returning a builder-compatible type is
            // called, with x, y, width and height in that order; if none exists, the build step
            // still runs without it.
            for (Method dimensionMethod : builderClass.getDeclaredMethods()) {
                if (dimensionMethod.getParameterCount() != 4) continue;
                if (!dimensionMethod.getReturnType().isAssignableFrom(builderClass)) continue;
                Class<?>[] dimensionParameters = dimensionMethod.getParameterTypes();
                if (dimensionParameters[0] != int.class || dimensionParameters[1] != int.class || dimensionParameters[2] != int.class || dimensionParameters[3] != int.class) continue;
                dimensionMethod.setAccessible(true);
                dimensionMethod.invoke(builder, x, y, width, height);
                break;
            }

            // The first no-argument method whose return type is class_4185 or a subtype produces
            // the button; if none exists the loop ends and control falls through to the final
            // throw.
            for (Method buildMethod : builderClass.getDeclaredMethods()) {
                if (buildMethod.getParameterCount() != 0) continue;
                if (!buttonClass.isAssignableFrom(buildMethod.getReturnType())) continue;
                buildMethod.setAccessible(true);
                return (class_4185) buildMethod.invoke(builder);
            }
        } catch (Throwable throwable) {
            throw new IllegalStateException("Could not create Maikura Stack Expansion config button", throwable);
        }
        throw new IllegalStateException("Could not build Maikura Stack Expansion config button");
    }

    /**
     * Supplies a filler argument: zero or false for primitives, the message itself for any
     * class_2561 parameter, a proxy for interfaces and null for every other class.
     */
    private static Object defaultArg(Class<?> type, class_2561 message) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0.0f;
        if (type == double.class) return 0.0d;
        if (type == long.class) return 0L;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == char.class) return (char) 0;
        if (class_2561.class.isAssignableFrom(type)) return message;
        if (type.isInterface()) {
            // The proxy answers every call: void methods do nothing, class_2561 results return the
            // message, boolean and int results return false and 0, and all other results return
            // null.
            return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
                Class<?> returnType = method.getReturnType();
                if (returnType == void.class) return null;
                if (class_2561.class.isAssignableFrom(returnType)) return message;
                if (returnType == boolean.class) return false;
                if (returnType == int.class) return 0;
                return null;
            });
        }
        return null;
    }

    /**
     * Replaces this screen with a fresh copy carrying the current field values, so the new buttons
     * are built with the updated labels.
     */
    private void rebuild() {
        class_310 minecraft = this.field_22787;
        if (minecraft != null) {
            minecraft.method_1507(new MaikuraStackExpansionConfigScreen(this.parent, this.blockLimit, this.materialLimit, this.mobDropLimit, this.foodLimit, this.potionLimit, this.enchantedBookLimit, this.sixteenLimit, this.specialLimit, this.potionDurationSeconds));
        }
    }

    private static int nextStack(int current) { return nextIn(current, STACK_VALUES, 1024); }
    private static int nextSmallStack(int current) { return nextIn(current, SMALL_STACK_VALUES, 64); }
    private static int nextSixteen(int current) { return nextIn(current, SIXTEEN_VALUES, 1024); }
    private static int nextSpecial(int current) { return nextIn(current, SPECIAL_VALUES, 64); }
    private static int nextPotionTime(int current) { return nextIn(current, POTION_TIME_VALUES, 3600); }

    /**
     * Returns the entry after current, wrapping at the end; with STACK_VALUES, 512 gives 1024 and
     * 1024 gives index (4 + 1) % 5 = 0, which is VANILLA. A value not in the array, such as a
     * loaded 2000, returns fallback instead.
     */
    private static int nextIn(int current, int[] values, int fallback) {
        for (int index = 0; index < values.length; index++) {
            if (values[index] == current) return values[(index + 1) % values.length];
        }
        return fallback;
    }

    /**
     * Values of 0 or below read Vanilla, exactly 1024 reads 1K, and anything else is printed as
     * the number.
     */
    private static String stackLabel(int value) {
        if (value <= 0) return "Vanilla";
        if (value == 1024) return "1K";
        return String.valueOf(value);
    }

    private static String smallStackLabel(int value) { return value <= 0 ? "Vanilla" : String.valueOf(value); }
    /**
     * Delegating to stackLabel makes 1024 show as 1K on the sixteen row too.
     */
    private static String sixteenLabel(int value) { return value <= 0 ? "Vanilla" : stackLabel(value); }
    private static String specialLabel(int value) { return value <= 0 ? "Vanilla" : String.valueOf(value); }
    /**
     * Seconds are shown as whole minutes by integer division, so 600 shows 10 and 90 would show 1;
     * only exactly 0 reads OFF.
     */
    private static String potionTimeLabel(int value) { if (value == 0) return "OFF"; return (value / 60) + "分"; }

    private void loadConfig() { loadFromRuntimeConfig(); }
    private void saveConfig() { saveToRuntimeConfig(); }

    private void loadFromRuntimeConfig() {
        try {
            // Reads the static CONFIG field of the main class by reflection; a null object or any
            // failure keeps the current field values.
            Class<?> main = Class.forName("jp.lanvato.stackexpansion.MaikuraStackExpansion");
            Object config = main.getField("CONFIG").get(null);
            if (config == null) return;
            // The config holds one shared normal limit and one shared unstackable limit, so the
            // four normal rows and the three unstackable rows each start from the same value.
            int normal = getInt(config, "normalStackTo", 1024);
            int unstackable = getInt(config, "unstackableTo", 64);
            this.blockLimit = normal;
            this.materialLimit = normal;
            this.mobDropLimit = normal;
            this.foodLimit = normal;
            this.potionLimit = unstackable;
            this.enchantedBookLimit = unstackable;
            this.sixteenLimit = getInt(config, "sixteenStackTo", 256);
            this.specialLimit = unstackable;
            boolean potionEnabled = getBoolean(config, "enablePotionDurationStacking", true);
            // When duration stacking is disabled the row starts at 0 so it reads OFF.
            this.potionDurationSeconds = potionEnabled ? getInt(config, "maxPotionEffectSeconds", 3600) : 0;
        } catch (Throwable ignored) {}
    }

    private void saveToRuntimeConfig() {
        try {
            Class<?> main = Class.forName("jp.lanvato.stackexpansion.MaikuraStackExpansion");
            Object config = main.getField("CONFIG").get(null);
            if (config == null) return;

            // Only one shared value can be stored, so the largest row wins. For example, 0, 512,
            // 256, 0 saves 512, and all Vanilla saves 64 (1 for the unstackable rows).
            int normalMax = maxPositive(this.blockLimit, this.materialLimit, this.mobDropLimit, this.foodLimit, 64);
            int specialMax = maxPositive(this.specialLimit, this.potionLimit, this.enchantedBookLimit, VANILLA);
            setInt(config, "normalStackTo", normalMax);
            // A Vanilla sixteen row is stored as 16 rather than 0.
            setInt(config, "sixteenStackTo", this.sixteenLimit <= 0 ? 16 : this.sixteenLimit);
            setInt(config, "unstackableTo", specialMax <= 0 ? 1 : specialMax);
            setBoolean(config, "enablePotionDurationStacking", this.potionDurationSeconds != 0);
            // When the row is OFF the seconds field still receives 1, not 0, while the enable flag
            // is false.
            setInt(config, "maxPotionEffectSeconds", Math.max(1, this.potionDurationSeconds));
            // sanitize and save are each tried separately, so a missing sanitize method does not
            // stop save from running.
            try { config.getClass().getMethod("sanitize").invoke(config); } catch (Throwable ignored) {}
            try { config.getClass().getMethod("save").invoke(config); } catch (Throwable ignored) {}
        } catch (Throwable ignored) {}
    }

    /**
     * Picks the largest of the values and returns fallback when none is above zero.
     */
    private static int maxPositive(int a, int b, int c, int d, int fallback) {
        int max = Math.max(Math.max(a, b), Math.max(c, d));
        return max <= 0 ? fallback : max;
    }

    private static int maxPositive(int a, int b, int c, int fallback) {
        int max = Math.max(Math.max(a, b), c);
        return max <= 0 ? fallback : max;
    }

    private static int parseStack(String text, int fallback) { return parseAllowed(text, fallback, STACK_VALUES); }
    private static int parseSmallStack(String text, int fallback) { return parseAllowed(text, fallback, SMALL_STACK_VALUES); }
    private static int parseSixteen(String text, int fallback) { return parseAllowed(text, fallback, SIXTEEN_VALUES); }
    private static int parseSpecial(String text, int fallback) { return parseAllowed(text, fallback, SPECIAL_VALUES); }
    private static int parsePotionTime(String text, int fallback) { return parseAllowed(text, fallback, POTION_TIME_VALUES); }

    private static int parseAllowed(String text, int fallback, int[] allowed) {
        if (text == null) return fallback;
        try {
            int parsed = Integer.parseInt(text.trim());
            for (int value : allowed) {
                if (value == parsed) return parsed;
            }
            return fallback;
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * Reads a public field by name; a missing field, wrong type or any other failure returns
     * fallback.
     */
    private static int getInt(Object config, String field, int fallback) {
        try { return config.getClass().getField(field).getInt(config); } catch (Throwable ignored) { return fallback; }
    }

    private static boolean getBoolean(Object config, String field, boolean fallback) {
        try { return config.getClass().getField(field).getBoolean(config); } catch (Throwable ignored) { return fallback; }
    }

    /**
     * Failures to write are ignored, so a missing field leaves the config unchanged.
     */
    private static void setInt(Object config, String field, int value) { try { config.getClass().getField(field).setInt(config, value); } catch (Throwable ignored) {} }
    private static void setBoolean(Object config, String field, boolean value) { try { config.getClass().getField(field).setBoolean(config, value); } catch (Throwable ignored) {} }

    /**
     * Finds the first static class_2561 method taking one String and returning a
     * class_2561-compatible type, and calls it with value. Because the constructors call this
     * inside super, no matching method means the screen cannot be built at all.
     */
    private static class_2561 text(String value) {
        try {
            Class<?> textClass = Class.forName("net.minecraft.class_2561");
            for (Method method : textClass.getDeclaredMethods()) {
                if (!Modifier.isStatic(method.getModifiers())) continue;
                Class<?>[] parameters = method.getParameterTypes();
                if (parameters.length != 1 || parameters[0] != String.class) continue;
                if (!textClass.isAssignableFrom(method.getReturnType())) continue;
                method.setAccessible(true);
                return (class_2561) method.invoke(null, value);
            }
        } catch (Throwable ignored) {}
        throw new IllegalStateException("Could not create Minecraft Text literal for Maikura Stack Expansion config screen.");
    }
}
