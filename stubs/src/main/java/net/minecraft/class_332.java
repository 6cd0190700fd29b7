// Stand-in for Minecraft's DrawContext (class_332), not the game: draws a slot's count text.
package net.minecraft;

public class class_332 {
    public void method_51432(class_327 textRenderer, class_1799 stack, int x, int y, String countOverride) {
        if (stack.method_7960()) {
            return;
        }
        if (countOverride != null || stack.method_7947() != 1) {
            textRenderer.draw(countOverride != null ? countOverride : String.valueOf(stack.method_7947()));
        }
    }
}
