package jp.lanvato.stackexpansion;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MaikuraStackExpansion implements ModInitializer {
    public static final String MOD_ID = "maikurastackexpansion";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Null until onInitialize runs. Readers check for null and fall back to vanilla behaviour.
     */
    public static StackExpansionConfig CONFIG;

    @Override
    public void onInitialize() {
        // Loading also sanitizes the values and rewrites the config file, unless it could not be
        // read.
        CONFIG = StackExpansionConfig.load();
        LOGGER.info("Maikura Stack Expansion loaded: 1->{} / 16->{} / 64->{} / potionMax={}s",
                CONFIG.unstackableTo, CONFIG.sixteenStackTo, CONFIG.normalStackTo, CONFIG.maxPotionEffectSeconds);
    }
}
