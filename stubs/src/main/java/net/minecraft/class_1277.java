// Stand-in for Minecraft's SimpleInventory (class_1277), not the game: a list of stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1277 implements class_1263 {
    private final List<class_1799> stacks;

    public class_1277(int size) {
        stacks = new ArrayList<>(Collections.nCopies(size, class_1799.field_8037));
    }

    public int size() {
        return stacks.size();
    }

    @Override
    public class_1799 getStack(int slot) {
        return stacks.get(slot);
    }

    @Override
    public void setStack(int slot, class_1799 stack) {
        // Stores the stack as given, without the game's markDirty call to notify listeners.
        stacks.set(slot, stack);
    }
}
