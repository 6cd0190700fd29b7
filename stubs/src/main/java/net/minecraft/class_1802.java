// Stand-in for Minecraft's Items (class_1802), not the game: the beacon payments and one item of
// each kind that the stack rules tell apart.
package net.minecraft;

/**
 * These items are plain objects made when the class loads and are never registered, unlike the
 * game's Items, which registers each one under its id.
 */
public final class class_1802 {
    public static final class_1792 field_8477 = new class_1792("minecraft:diamond", 64, 0);
    public static final class_1792 field_8687 = new class_1792("minecraft:emerald", 64, 0);
    public static final class_1792 field_8620 = new class_1792("minecraft:iron_ingot", 64, 0);
    public static final class_1792 field_8695 = new class_1792("minecraft:gold_ingot", 64, 0);
    public static final class_1792 field_22020 = new class_1792("minecraft:netherite_ingot", 64, 0);
    public static final class_1792 STONE = new class_1792("minecraft:stone", 64, 0);
    public static final class_1792 ENDER_PEARL = new class_1792("minecraft:ender_pearl", 16, 0);
    public static final class_1792 POTION = new class_1792("minecraft:potion", 1, 0);
    public static final class_1792 ENCHANTED_BOOK = new class_1792("minecraft:enchanted_book", 1, 0);
    public static final class_1792 BUNDLE = new class_1792("minecraft:bundle", 1, 0);
    public static final class_1792 SHULKER_BOX = new class_1792("minecraft:shulker_box", 1, 0);
    public static final class_1792 DIAMOND_SWORD = new class_1792("minecraft:diamond_sword", 1, 1561);

    private class_1802() {
    }
}
