// Stand-in for Minecraft's DataComponentTypes (class_9334), not the game.
package net.minecraft;

public final class class_9334 {
    private class_9334() {
    }

    // The range check of the max_stack_size component.
    public static boolean method_58570(int maxStackSize) {
        return maxStackSize >= 1 && maxStackSize <= 99;
    }
}
