package jp.lanvato.stackexpansion.mixin;

import jp.lanvato.stackexpansion.StackDisplayFormatter;

import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_332.class)
public abstract class DrawContextMixin {

    // The count text a slot draws goes through StackDisplayFormatter, so large counts draw as K
    // text; an override already given is kept.
    @ModifyVariable(
            method = "method_51432(Lnet/minecraft/class_327;Lnet/minecraft/class_1799;IILjava/lang/String;)V",
            at = @At("HEAD"),
            argsOnly = true
    )
    private String maikurastackexpansion$formatCountText(
            String countOverride,
            class_327 textRenderer,
            class_1799 stack
    ) {
        return StackDisplayFormatter.getCountText(stack, countOverride);
    }
}
