/*
 * Adds a private helper to the container interface that sets an integer callback's return value to
 * a fixed 1024.
 */
package jp.lanvato.stackexpansion.mixin;

import net.minecraft.class_1263;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1263.class)
public interface ContainerLimitMixin {

    private void maikura$increaseContainerLimit(
            CallbackInfoReturnable<Integer> cir
    ) {
        cir.setReturnValue(1024);
    }
}
