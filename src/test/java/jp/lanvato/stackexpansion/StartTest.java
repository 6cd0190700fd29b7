/*
 * Writes a config with out-of-range values and runs Launcher.main once for the whole class with
 * stderr captured. It then checks the loaded CONFIG, the rewritten file, the log and the item max
 * counts. The log and the file text are captured in start(), so the test that deletes the file
 * does not affect the others, whatever order they run in.
 */
package jp.lanvato.stackexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1802;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.loader.Launcher;

/** The loader starts the mod from fabric.mod.json over an out-of-range config file. */
class StartTest {
    private static final Path FILE = Path.of("config", "maikura-stack-expansion.json");
    private static String log;
    private static String file;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(FILE.getParent());
        // normalStackTo is above 1024, sixteenStackTo is below the game's 16, kDisplayThreshold is
        // 5, the potion cap is 0, and the K display flag is missing.
        Files.writeString(FILE, "{\"normalStackTo\": 5000, \"sixteenStackTo\": 8, \"unstackableTo\": 32, \"kDisplayThreshold\": 5, \"maxPotionEffectSeconds\": 0}");
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Captures stderr so the log lines can be checked; finally restores it even if startup
        // throws.
        System.setErr(new PrintStream(captured, true));
        try {
            Launcher.main(new String[0]);
        } finally {
            System.setErr(err);
        }
        log = captured.toString();
        file = Files.readString(FILE);
    }

    @Test
    void startReadsSanitizesAndRewritesTheConfig() {
        StackExpansionConfig config = MaikuraStackExpansion.CONFIG;
        // 5000 is expected to clamp to 1024, threshold 5 to reset to 1000, and a 0 cap to rise to
        // 1 second. The missing flag is expected to be written out as true, while the log shows 8
        // kept for the 16 tier.
        assertEquals(1024, config.normalStackTo);
        assertEquals(1000, config.kDisplayThreshold);
        assertEquals(1, config.maxPotionEffectSeconds);
        assertTrue(file.contains("\"normalStackTo\": 1024"), file);
        assertTrue(file.contains("\"enableKCountDisplay\": true"), file);
        assertTrue(log.contains("Maikura Stack Expansion loaded: 1->32 / 16->8 / 64->1024 / potionMax=1s"), log);
    }

    @Test
    void itemPatchRaisesEachTierWithinItsClamps() {
        // Item-level max counts are expected to stay below the config: 128 for 64-stack items, 16
        // for ender pearls despite the config's 8, and 32 for the sword, as the logged maxima
        // show.
        assertEquals(128, class_1802.STONE.method_7882());
        assertEquals(128, class_1802.field_8477.method_7882());
        assertEquals(16, class_1802.ENDER_PEARL.method_7882());
        assertEquals(32, class_1802.DIAMOND_SWORD.method_7882());
        assertTrue(log.contains("patch applied: patched=11 failed=0 normalMax=128 sixteenMax=16 oneMax=32"), log);
    }

    @Test
    void missingConfigIsCreatedWithDefaults() throws Exception {
        // With the file gone, load is expected to recreate it with defaults: 1024 for the normal
        // tier and 16 for one-stack items.
        Files.delete(FILE);
        StackExpansionConfig config = StackExpansionConfig.load();
        assertEquals(1024, config.normalStackTo);
        assertTrue(Files.readString(FILE).contains("\"unstackableTo\": 16"));
    }
}
