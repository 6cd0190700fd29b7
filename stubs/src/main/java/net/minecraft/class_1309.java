// Stand-in for Minecraft's LivingEntity (class_1309), not the game: its active effects by type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_1291, class_1293> effects = new HashMap<>();

    public class_1293 method_6112(class_1291 type) {
        return effects.get(type);
    }

    public boolean method_6016(class_1291 type) {
        return effects.remove(type) != null;
    }

    // Adds the effect, or replaces the one of its type.
    public boolean method_37222(class_1293 effect, class_1297 source) {
        effects.put(effect.method_5579(), effect);
        return true;
    }
}
