package jp.lanvato.stackexpansion.mixin;

import jp.lanvato.stackexpansion.StackRules;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {

    private void maikurastackexpansion$expandMaxCount(
            CallbackInfoReturnable<Integer> cir
    ) {
        class_1799 self = (class_1799) (Object) this;

        // The original max count goes in as the fallback; StackRules decides for this particular
        // stack whether to raise it.
        cir.setReturnValue(StackRules.getMaxStackSize(self, cir.getReturnValue()));
    }
}
