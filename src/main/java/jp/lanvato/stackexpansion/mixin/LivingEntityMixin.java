/*
 * Lets a status effect added to a living entity extend one of the same type that is already
 * active. When the config flag is on, the two effects are merged, the old one is removed, and the
 * merged one is added through the same method, whose result is returned. Without the flag, the
 * config or a current effect, the add runs unchanged.
 */
package jp.lanvato.stackexpansion.mixin;

import jp.lanvato.stackexpansion.MaikuraStackExpansion;
import jp.lanvato.stackexpansion.StackExpansionConfig;

import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Inject(method = "method_37222(Lnet/minecraft/class_1293;Lnet/minecraft/class_1297;)Z", at = @At("HEAD"), cancellable = true)
    private void maikurastackexpansion$stackPotionDuration(
            class_1293 incoming,
            @Nullable class_1297 source,
            CallbackInfoReturnable<Boolean> cir
    ) {
        StackExpansionConfig config = MaikuraStackExpansion.CONFIG;
        if (config == null || !config.enablePotionDurationStacking || incoming == null) {
            return;
        }

        class_1309 self = (class_1309) (Object) this;
        var current = self.method_6112(incoming.method_5579());
        if (current == null) {
            return;
        }

        // Seconds become ticks at 20 per second, with a floor of one second. A 600-second cap
        // gives 12000 ticks, so 3600 + 9600 = 13200 is trimmed to 12000.
        int maxTicks = Math.max(1, config.maxPotionEffectSeconds) * 20;
        int mergedDuration = Math.min(maxTicks, current.method_5584() + incoming.method_5584());
        int mergedAmplifier = Math.max(current.method_5578(), incoming.method_5578());
        // The first flag survives only if both effects have it; each of the other two is kept if
        // either effect has it.
        class_1293 merged = new class_1293(
                incoming.method_5579(),
                mergedDuration,
                mergedAmplifier,
                current.method_5591() && incoming.method_5591(),
                current.method_5581() || incoming.method_5581(),
                current.method_5592() || incoming.method_5592()
        );
        // The removal must come first. The nested call re-enters this injection and reaches the
        // normal add only when the lookup finds no current effect, so it would otherwise keep
        // merging.
        self.method_6016(incoming.method_5579());
        cir.setReturnValue(self.method_37222(merged, source));
    }
}
