/*
 * Checks the max counts the mod gives to stacks, containers and slots, the wider count checks for
 * saved data, and how StorageGuard reads a stack's text. The classes as shown return the game's
 * values (64 for stone, 99 for an inventory, 1..99 for counts), so the higher numbers expected
 * here depend on the mod's changes to them. Those changes read the shared CONFIG, which each test
 * resets.
 */
package jp.lanvato.stackexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1277;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2589;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Stack, container and slot limits, and counts over 99 read back. */
class StackLimitsTest {
    private StackExpansionConfig config;

    @BeforeEach
    void defaults() {
        config = new StackExpansionConfig();
        MaikuraStackExpansion.CONFIG = config;
    }

    private static int maxCount(class_1792 item) {
        // Asks the stack rather than the item, so that rules on both the item and the stack apply.
        return new class_1799(item, 1).method_7914();
    }

    @Test
    void stackSizesFollowTheTiers() {
        // By default, 64-stack items rise to 1024 and 16-stack items to 128. One-stack potions and
        // enchanted books rise to 16, while a sword, which has durability, and a bundle stay at 1.
        assertEquals(1024, maxCount(class_1802.STONE));
        assertEquals(128, maxCount(class_1802.ENDER_PEARL));
        assertEquals(16, maxCount(class_1802.POTION));
        assertEquals(16, maxCount(class_1802.ENCHANTED_BOOK));
        assertEquals(1, maxCount(class_1802.DIAMOND_SWORD));
        assertEquals(1, maxCount(class_1802.BUNDLE));
    }

    @Test
    void durabilityRulesComeBeforeTiersAndFeatureOffGivesTheGamesValue() {
        config.durabilityItemsUnstackable = false;
        config.unstackableTo = 64;
        class_1799 damaged = new class_1799(class_1802.DIAMOND_SWORD, 1);
        damaged.damage = 5;
        class_1799 enchanted = new class_1799(class_1802.DIAMOND_SWORD, 1);
        enchanted.enchanted = true;
        // Even with durability items allowed to stack up to 64, a damaged or enchanted sword is
        // expected to stay at 1 and a bundle at 1, while a plain sword gets 64.
        assertEquals(1, damaged.method_7914());
        assertEquals(1, enchanted.method_7914());
        assertEquals(64, maxCount(class_1802.DIAMOND_SWORD));
        assertEquals(1, maxCount(class_1802.BUNDLE));

        config.enableStackExpansion = false;
        // With the feature off, stone is expected to report 64, an inventory 99, and patching is
        // expected to leave the item's own max count at 64.
        assertEquals(64, maxCount(class_1802.STONE));
        assertEquals(99, new class_1277(1).method_5444());
        ItemMaxCountPatcher.patchVanillaItems();
        assertEquals(64, class_1802.STONE.method_7882());
    }

    @Test
    void containersTakeTheLargestTier() {
        config.normalStackTo = 256;
        config.sixteenStackTo = 512;
        // The container limit is expected to be the largest tier: 512 beats 256 and the default
        // one-stack 16.
        assertEquals(512, new class_1277(1).method_5444());
    }

    @Test
    void brewingBottleSlotsHoldOneAndOtherSlotsTheSmallerLimit() {
        class_2589 stand = new class_2589();
        // Brewing slots 0..2 hold one bottle. Slot 3, the ingredient slot, gives stone its full
        // 1024.
        assertEquals(1, new class_1735(stand, 0).method_7675());
        assertEquals(1, new class_1735(stand, 2).method_7676(new class_1799(class_1802.POTION, 1)));
        assertEquals(1024, new class_1735(stand, 3).method_7676(new class_1799(class_1802.STONE, 1)));
        // A plain slot gives the smaller of the container limit (1024) and the item's limit, so
        // the pearl gets 128.
        assertEquals(128, new class_1735(new class_1277(1), 0).method_7676(new class_1799(class_1802.ENDER_PEARL, 1)));
        class_1735 ownLimit = new class_1735(new class_1277(1), 0) {
            @Override
            public int method_7675() {
                return 64;
            }
        };
        // The code shown would give min(64, 1024) = 64 here. The test expects 1024, so a slot's
        // own lower limit must not cut the raised count of a stack.
        assertEquals(1024, ownLimit.method_7676(new class_1799(class_1802.STONE, 1)));

        config.brewingPotionSlotsOneBottleOnly = false;
        // With the one-bottle rule off, a bottle slot gives a potion its raised 16.
        assertEquals(16, new class_1735(stand, 0).method_7676(new class_1799(class_1802.POTION, 1)));
    }

    @Test
    void countsUpTo1024SurviveSaving() {
        // As shown, both checks accept only 1..99. The test expects them to accept up to 1024, the
        // highest tier, and to refuse 1025.
        assertTrue(class_1799.method_57371(1024));
        assertFalse(class_1799.method_57371(1025));
        assertTrue(class_9334.method_58570(1024));
    }

    @Test
    void storageContentsAreReadFromTheStackText() {
        // StorageGuard reads only the object's text. An items list with entries or
        // block_entity_data counts as contents. An empty list, a bare shulker box and "container"
        // on a chest do not.
        assertFalse(StorageGuard.hasStorageContents(stack("1 minecraft:bundle items=[]")));
        assertTrue(StorageGuard.hasStorageContents(stack("1 minecraft:bundle items=[2 minecraft:stone]")));
        assertTrue(StorageGuard.hasStorageContents(stack("1 minecraft:shulker_box block_entity_data")));
        assertFalse(StorageGuard.hasStorageContents(stack("1 minecraft:shulker_box")));
        assertFalse(StorageGuard.hasStorageContents(stack("1 minecraft:chest container")));
    }

    private static Object stack(String text) {
        return new Object() {
            @Override
            public String toString() {
                return text;
            }
        };
    }
}
