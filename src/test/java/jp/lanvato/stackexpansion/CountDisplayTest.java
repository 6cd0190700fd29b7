/*
 * Checks that large stack counts are drawn as K text through DrawContextMixin, that smaller counts
 * and any given override are drawn unchanged, and that the K text cuts off digits rather than
 * rounding them.
 */
package jp.lanvato.stackexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Large counts draw as K text. */
class CountDisplayTest {
    @BeforeEach
    void defaults() {
        // CONFIG is a shared static, so each test starts from a fresh default to keep settings
        // changed by other tests out.
        MaikuraStackExpansion.CONFIG = new StackExpansionConfig();
    }

    private static class_1799 stack(int count) {
        return new class_1799(class_1802.STONE, count);
    }

    @Test
    void largeCountsDrawAsKTextAndAnOverrideWins() {
        class_327 textRenderer = new class_327();
        class_332 context = new class_332();
        // With a null override, class_332 draws whatever the mixin hands back as countOverride, so
        // 1250 is expected to reach the renderer as 1.2K.
        context.method_51432(textRenderer, stack(1250), 0, 0, null);
        context.method_51432(textRenderer, stack(999), 0, 0, null);
        // An override that is already given is expected back unchanged, even for a count that
        // would otherwise be K text.
        context.method_51432(textRenderer, stack(1250), 0, 0, "!");
        assertEquals(List.of("1.2K", "999", "!"), textRenderer.drawn);
    }

    @Test
    void kFormatTruncates() {
        assertEquals("1K", StackDisplayFormatter.getCountText(stack(1000), null));
        // 1999 gives 1.9K, not 2.0K, and 12345 gives 12K with no decimal, so the tenths are cut
        // off and are left out from two-digit thousands upward.
        assertEquals("1.9K", StackDisplayFormatter.getCountText(stack(1999), null));
        assertEquals("12K", StackDisplayFormatter.getCountText(stack(12345), null));
    }
}
