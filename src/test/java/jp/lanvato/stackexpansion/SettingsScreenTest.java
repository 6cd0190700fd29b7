/*
 * Opens the mod's config screen through the first "modmenu" entrypoint that Launcher finds. It
 * presses buttons by their position in the screen's children list and checks the labels, the
 * config fields and the saved JSON file. Each press calls the button's callback directly, so no
 * mouse input is involved. class_310.method_1507 runs init at 854 by 480, and init rebuilds the
 * children list.
 */
package jp.lanvato.stackexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.loader.Launcher;

/** The settings screen that Mod Menu opens, pressed through its buttons. */
class SettingsScreenTest {
    /**
     * The anonymous subclass is needed because the class_437 constructor is protected. The save
     * test expects this exact object to be the current screen again afterwards.
     */
    private final class_437 parent = new class_437(class_2561.method_43470("parent")) {
    };
    private final class_310 client = new class_310(854, 480);
    private StackExpansionConfig config;

    @BeforeEach
    void defaults() {
        config = new StackExpansionConfig();
        MaikuraStackExpansion.CONFIG = config;
    }

    private void openScreen() throws Exception {
        ModMenuApi api = (ModMenuApi) Launcher.entrypoints("modmenu").get(0);
        client.method_1507(api.getModConfigScreenFactory().create(parent));
    }

    private class_4185 button(int row) {
        // A row is an index into children, so the test relies on the buttons being added in row
        // order with nothing else in between.
        return (class_4185) client.currentScreen.children().get(row);
    }

    @Test
    void pressCyclesARowAndSaveWritesTheConfigAndReturns() throws Exception {
        openScreen();
        assertEquals(10, client.currentScreen.children().size());
        button(4).press();
        // A class_4185 label cannot change after it is built, so the new label shows that the
        // press rebuilt the widgets, which is why button(4) is looked up again. Row 4 is expected
        // to go from the default 16 to 32.
        assertEquals("ポーション上限: 32", button(4).getMessage().getString());
        assertEquals("保存して戻る", button(9).getMessage().getString());
        button(9).press();
        assertSame(parent, client.currentScreen);
        assertEquals(32, config.unstackableTo);
        assertTrue(Files.readString(Path.of("config", "maikura-stack-expansion.json")).contains("\"unstackableTo\": 32"));
    }

    @Test
    void savingAllVanillaAndPotionOffStoresTheGameValues() throws Exception {
        config.unstackableTo = 256;
        config.sixteenStackTo = 1024;
        config.maxPotionEffectSeconds = 7200;
        openScreen();
        for (int row = 0; row < 9; row++) {
            button(row).press();
        }
        assertEquals("ポーション累積上限: OFF", button(8).getMessage().getString());
        // After one press of each of the nine rows, saving is expected to store the game's 64, 16
        // and 1 for the tiers, potion stacking off, and a 1-second potion cap.
        button(9).press();
        assertEquals(64, config.normalStackTo);
        assertEquals(16, config.sixteenStackTo);
        assertEquals(1, config.unstackableTo);
        assertFalse(config.enablePotionDurationStacking);
        assertEquals(1, config.maxPotionEffectSeconds);
    }
}
