/*
 * Connects the settings screen to Mod Menu: the ModMenuApi entry returns a factory whose create
 * builds a MaikuraStackExpansionConfigScreen for the given parent.
 */
package jp.lanvato.stackexpansion.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.class_437;

public final class MaikuraStackExpansionModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return new StackExpansionConfigFactory();
    }

    public static final class StackExpansionConfigFactory implements ConfigScreenFactory<class_437> {
        @Override
        public class_437 create(class_437 parent) {
            // The screen loads saved values and later returns to this parent.
            return new MaikuraStackExpansionConfigScreen(parent);
        }
    }
}
