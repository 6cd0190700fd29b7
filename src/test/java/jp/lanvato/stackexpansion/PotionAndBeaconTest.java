/*
 * Tests how potion durations merge and how a shift-click in the beacon moves items, using the
 * class_1309 and class_1704 classes. As shown, class_1309 only replaces an effect of the same
 * type, so any adding up or capping expected here depends on the mod's changes to that class.
 * Beacon slot 0 takes payments, and beacon slot n is player inventory index n - 1.
 */
package jp.lanvato.stackexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1277;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1704;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Potion durations add up; a beacon shift-click moves one payment item. */
class PotionAndBeaconTest {
    /**
     * class_1291 has no equals, so the effect map keys on this one instance and every drink of
     * SPEED lands on the same entry.
     */
    private static final class_1291 SPEED = new class_1291();
    private StackExpansionConfig config;

    @BeforeEach
    void defaults() {
        config = new StackExpansionConfig();
        MaikuraStackExpansion.CONFIG = config;
    }

    /**
     * Returns what the entity holds for SPEED after applying the effect, which is the merged
     * result rather than the instance passed in.
     */
    private static class_1293 drink(class_1309 entity, int ticks, int amplifier) {
        entity.method_37222(new class_1293(SPEED, ticks, amplifier, false, true, true), null);
        return entity.method_6112(SPEED);
    }

    @Test
    void potionDurationsAddUpKeepingTheHighestAmplifier() {
        class_1309 entity = new class_1309();
        drink(entity, 200, 1);
        // 200 ticks at amplifier 1, then 300 ticks at amplifier 0, are expected to give 200 + 300
        // = 500 ticks at amplifier 1.
        class_1293 merged = drink(entity, 300, 0);
        assertEquals(500, merged.method_5584());
        assertEquals(1, merged.method_5578());
    }

    @Test
    void potionDurationIsCappedAndOffReplaces() {
        config.maxPotionEffectSeconds = 10;
        class_1309 entity = new class_1309();
        drink(entity, 150, 0);
        // With a 10-second cap, 150 + 150 = 300 ticks is expected to stop at 200 ticks, which is
        // 10 seconds at the game's 20 ticks per second.
        assertEquals(200, drink(entity, 150, 0).method_5584());

        config.enablePotionDurationStacking = false;
        // With stacking off, the new 120-tick effect is expected to replace the capped 200-tick
        // one outright.
        assertEquals(120, drink(entity, 120, 0).method_5584());
    }

    @Test
    void beaconShiftClickMovesOnePaymentItem() {
        class_1277 player = new class_1277(2);
        player.setStack(0, new class_1799(class_1802.field_8477, 64));
        class_1704 beacon = new class_1704(player);
        // The game repeats a quick-move while it returns a stack, so it must return the empty one.
        assertTrue(beacon.method_7601(new class_1657(), 1).method_7960());
        // One diamond goes into the payment slot, and 64 - 1 = 63 stay in player index 0. The
        // quick-move shown moves only a stack of exactly one, so this split depends on the mod's
        // changes.
        assertEquals("1 minecraft:diamond", beacon.method_7611(0).method_7677().toString());
        assertEquals(63, player.getStack(0).method_7947());
    }

    @Test
    void beaconShiftClickMovesNothingIntoATakenSlotOrForOtherItems() {
        class_1277 player = new class_1277(2);
        player.setStack(0, new class_1799(class_1802.field_8687, 10));
        player.setStack(1, new class_1799(class_1802.STONE, 10));
        class_1704 beacon = new class_1704(player);
        // With the payment slot already holding iron, the 10 emeralds in beacon slot 1 are
        // expected to stay where they are.
        beacon.method_7611(0).method_53512(new class_1799(class_1802.field_8620, 1));
        assertTrue(beacon.method_7601(new class_1657(), 1).method_7960());
        assertEquals(10, player.getStack(0).method_7947());

        // The payment slot is empty again, but stone is not in the payment list, so beacon slot 2
        // moves nothing.
        beacon.method_7611(0).method_53512(class_1799.field_8037);
        assertTrue(beacon.method_7601(new class_1657(), 2).method_7960());
        assertEquals(10, player.getStack(1).method_7947());
    }
}
