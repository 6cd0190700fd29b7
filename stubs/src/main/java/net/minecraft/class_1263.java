// Stand-in for Minecraft's Inventory (class_1263), not the game.
package net.minecraft;

public interface class_1263 {
    class_1799 getStack(int slot);

    void setStack(int slot, class_1799 stack);

    default int method_5444() {
        return 99;
    }
}
