/*
 * Replaces every literal 99 in the targeted static method of the patched component class with
 * 1024, so any bound built from that literal now reaches 1024.
 */
package jp.lanvato.stackexpansion.mixin;

import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_9334.class)
public class DataComponentsStackSizeMixin {

    @ModifyConstant(
            method = "method_58570",
            constant = @Constant(intValue = 99)
    )
    private static int maikura$increaseMaxStackSizeComponentRange(
            int constant
    ) {
        return 1024;
    }
}
