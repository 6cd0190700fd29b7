// Stand-in for Minecraft's Slot (class_1735), not the game: one index of an inventory.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int index;

    public class_1735(class_1263 inventory, int index) {
        this.field_7871 = inventory;
        this.index = index;
    }

    public int method_34266() {
        return index;
    }

    public class_1799 method_7677() {
        return field_7871.getStack(index);
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public void method_53512(class_1799 stack) {
        field_7871.setStack(index, stack);
    }

    public void method_7668() {
        // Nothing in the stand-in listens for changes.
    }

    public int method_7675() {
        return field_7871.method_5444();
    }

    public int method_7676(class_1799 stack) {
        return Math.min(method_7675(), stack.method_7914());
    }
}
