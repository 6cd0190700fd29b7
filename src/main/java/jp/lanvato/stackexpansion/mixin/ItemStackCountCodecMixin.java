/*
 * Replaces every literal 99 in the targeted static method of the item stack class with 1024, so a
 * bound built there from 99 accepts values up to 1024.
 */
package jp.lanvato.stackexpansion.mixin;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_1799.class)
public abstract class ItemStackCountCodecMixin {

    @ModifyConstant(
            method = "method_57371",
            constant = @Constant(intValue = 99)
    )
    private static int maikura$increaseItemStackCountCodecRange(
            int constant
    ) {
        return 1024;
    }
}
