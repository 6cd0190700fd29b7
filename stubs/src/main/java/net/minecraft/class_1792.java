// Stand-in for Minecraft's Item (class_1792), not the game: an id, a max count and a max damage.
package net.minecraft;

public class class_1792 {
    private final String id;
    private int maxCount;
    private final int maxDamage;

    public class_1792(String id, int maxCount, int maxDamage) {
        this.id = id;
        this.maxCount = maxCount;
        this.maxDamage = maxDamage;
    }

    public int method_7882() {
        return maxCount;
    }

    public int maxDamage() {
        return maxDamage;
    }

    @Override
    public String toString() {
        return id;
    }
}
