/*
 * Changes shift-clicks in the beacon screen handler. If a player shift-clicks a stack of two or
 * more of five listed payment items while slot 0 is empty, a one-item copy goes into slot 0, the
 * clicked stack shrinks by one, and the normal move is cancelled. Every other case falls through
 * to the unchanged move.
 */
package jp.lanvato.stackexpansion.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1704;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1704.class)
public abstract class BeaconScreenHandlerShiftSafetyMixin {

    // Moves exactly one payment item into the empty beacon input slot instead of the whole stack.
    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void maikurastackexpansion$quickMoveOneBeaconPayment(
            class_1657 player,
            int slotIndex,
            CallbackInfoReturnable<class_1799> cir
    ) {
        // Slot 0 is the input slot itself, so shift-clicks from it keep their normal behaviour.
        if (slotIndex < 1) {
            return;
        }

        class_1703 handler = (class_1703) (Object) this;
        class_1735 paymentSlot = handler.method_7611(slotIndex);

        if (paymentSlot == null) {
            return;
        }

        class_1799 paymentStack = paymentSlot.method_7677();

        // Only stacks of two or more of the listed items are handled here; anything else continues
        // to the normal move.
        if (!maikurastackexpansion$isBeaconPayment(paymentStack)) {
            return;
        }

        class_1735 inputSlot = handler.method_7611(0);

        if (inputSlot == null) {
            return;
        }

        class_1799 inputStack = inputSlot.method_7677();

        if (inputStack != null && !inputStack.method_7960()) {
            return;
        }

        // A one-item copy of the clicked stack: with 64 items in the clicked slot, slot 0 receives
        // 1 and 63 stay behind.
        class_1799 remainder = paymentStack.method_46651(1);

        if (remainder == null || remainder.method_7960()) {
            return;
        }

        // The input slot's own insert check decides before either stack is changed, so a refused
        // item leaves both slots untouched.
        if (!inputSlot.method_7680(remainder)) {
            return;
        }

        // Each slot is marked changed right after its stack is altered.
        inputSlot.method_53512(remainder);
        inputSlot.method_7668();

        paymentStack.method_7934(1);
        paymentSlot.method_7668();

        // Setting the return value ends the quick-move here, skipping the normal whole-stack move;
        // it is empty, as the game repeats a quick-move while it returns a stack.
        cir.setReturnValue(class_1799.field_8037);
    }

    /**
     * True only for a non-empty stack holding more than one item of one of the five listed item
     * types.
     */
    private static boolean maikurastackexpansion$isBeaconPayment(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }

        if (stack.method_7947() <= 1) {
            return false;
        }

        return stack.method_31574(class_1802.field_8477)
                || stack.method_31574(class_1802.field_8687)
                || stack.method_31574(class_1802.field_8620)
                || stack.method_31574(class_1802.field_8695)
                || stack.method_31574(class_1802.field_22020);
    }
}
