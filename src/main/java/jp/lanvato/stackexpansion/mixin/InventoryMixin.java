/*
 * Wraps the container interface's targeted integer method. After it returns, its result is passed
 * to StackRules.getContainerLimit, and whatever that gives becomes the value callers receive.
 */
package jp.lanvato.stackexpansion.mixin;

import jp.lanvato.stackexpansion.StackRules;

import net.minecraft.class_1263;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1263.class)
public interface InventoryMixin {

    @Inject(method = "method_5444", at = @At("RETURN"), cancellable = true)
    private void maikurastackexpansion$expandInventoryLimit(
            CallbackInfoReturnable<Integer> cir
    ) {
        // A RETURN injection runs at every return point, so the rule always receives the value the
        // method itself computed.
        cir.setReturnValue(StackRules.getContainerLimit(cir.getReturnValue()));
    }
}
