/*
 * Passes the item stack's targeted integer result through StackRules.getMaxStackSize when that
 * method returns. The rule is given both the stack itself and the original value, and its answer
 * replaces the result.
 */
package jp.lanvato.stackexpansion.mixin;

import jp.lanvato.stackexpansion.StackRules;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {

    @Inject(method = "method_7914", at = @At("RETURN"), cancellable = true)
    private void maikurastackexpansion$expandMaxCount(
            CallbackInfoReturnable<Integer> cir
    ) {
        // At runtime the mixin instance is the stack, so this cast through Object yields the real
        // stack.
        class_1799 self = (class_1799) (Object) this;

        cir.setReturnValue(StackRules.getMaxStackSize(self, cir.getReturnValue()));
    }
}
