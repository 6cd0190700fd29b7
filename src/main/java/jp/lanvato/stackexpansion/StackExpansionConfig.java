/*
 * Holds the mod settings as public fields, which Gson maps to and from a pretty-printed JSON file
 * in the Fabric config directory. load() reads the file and rewrites it, sanitize() clamps the
 * numeric fields in place, and save() clamps and then writes this instance. StackRules,
 * StackDisplayFormatter and the item patcher read these fields at use time.
 */
package jp.lanvato.stackexpansion;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class StackExpansionConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enableStackExpansion = true;
    public int unstackableTo = 16;
    public int sixteenStackTo = 128;

    /**
     * StackRules uses this value directly, while the item patcher caps its own copy at 128.
     */
    public int normalStackTo = 1024;

    public boolean enableKCountDisplay = true;
    public int kDisplayThreshold = 1000;

    public boolean durabilityItemsUnstackable = true;
    public boolean damagedDurabilityItemsUnstackable = true;
    public boolean enchantedDurabilityItemsUnstackable = true;
    public boolean enchantedBooksStackable = true;

    public boolean enablePotionDurationStacking = true;
    public int maxPotionEffectSeconds = 3600;
    public boolean brewingPotionSlotsOneBottleOnly = true;

    /**
     * A missing file, an unreadable file, or JSON that parses to null all give the defaults. The
     * file is rewritten afterwards, so it ends up holding the clamped values and any fields it
     * lacked; an unreadable file is left as it is.
     */
    public static StackExpansionConfig load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("maikura-stack-expansion.json");
        StackExpansionConfig config = new StackExpansionConfig();

        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                StackExpansionConfig loaded = GSON.fromJson(reader, StackExpansionConfig.class);
                // Gson returns null for an empty file, and the defaults are kept then.
                if (loaded != null) config = loaded;
            } catch (Exception e) {
                MaikuraStackExpansion.LOGGER.warn("Failed to read config. Using defaults.", e);
                // Returning here skips sanitize and the rewrite, so an unreadable file is never
                // overwritten.
                return config;
            }
        }

        config.sanitize();

        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            MaikuraStackExpansion.LOGGER.warn("Failed to save config.", e);
        }

        return config;
    }

    public void sanitize() {
        // Values out of range are pulled to the nearest bound: 0 becomes 1 and 5000 becomes 1024.
        unstackableTo = clamp(unstackableTo, 1, 1024);
        sixteenStackTo = clamp(sixteenStackTo, 1, 1024);
        normalStackTo = clamp(normalStackTo, 1, 1024);
        // The threshold is never below 1000, so K labels start at four digits at the earliest.
        kDisplayThreshold = clamp(kDisplayThreshold, 1000, 999999);
        maxPotionEffectSeconds = clamp(maxPotionEffectSeconds, 1, 86400);
    }

    /**
     * This clamps this instance in place before writing, so the caller sees the clamped values
     * afterwards. Write failures are only logged.
     */
    public void save() {
        sanitize();
        Path path = FabricLoader.getInstance().getConfigDir().resolve("maikura-stack-expansion.json");
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            MaikuraStackExpansion.LOGGER.warn("Failed to save config.", e);
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
