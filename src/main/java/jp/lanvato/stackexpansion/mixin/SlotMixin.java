/*
 * Adjusts both limit methods of a slot, the plain one and the one taking a stack. Each first asks
 * StackRules whether the slot's container and index call for a one-item limit. If not, the plain
 * limit becomes StackRules.getContainerLimit of the original, and the stack limit becomes the
 * smaller of that value and the item's rule-adjusted base size.
 */
package jp.lanvato.stackexpansion.mixin;

import jp.lanvato.stackexpansion.StackRules;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1735.class)
public abstract class SlotMixin {

    /**
     * The slot's backing container; it and the index below are what the one-item checks examine.
     */
    @Shadow
    @Final
    public class_1263 field_7871;

    @Shadow
    public abstract int method_34266();

    @Inject(method = "method_7675", at = @At("RETURN"), cancellable = true)
    private void maikurastackexpansion$expandSlotLimit(
            CallbackInfoReturnable<Integer> cir
    ) {
        if (StackRules.shouldLimitBrewingBottleSlotToOne(field_7871, method_34266())) {
            cir.setReturnValue(1);
            return;
        }

        cir.setReturnValue(StackRules.getContainerLimit(cir.getReturnValue()));
    }

    @Inject(method = "method_7676", at = @At("RETURN"), cancellable = true)
    private void maikurastackexpansion$expandSlotLimitForStack(
            class_1799 stack,
            CallbackInfoReturnable<Integer> cir
    ) {
        if (StackRules.shouldLimitBrewingPotionSlotToOne(field_7871, method_34266(), stack)) {
            cir.setReturnValue(1);
            return;
        }

        // The rule starts from the item type's base value rather than the stack's own. With a slot
        // limit of 1024 and an item limit of 16, the result is 16.
        int itemLimit = StackRules.getMaxStackSize(stack, stack.method_7909().method_7882());
        int slotLimit = StackRules.getContainerLimit(cir.getReturnValue());

        cir.setReturnValue(Math.min(slotLimit, itemLimit));
    }
}
