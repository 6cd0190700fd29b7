// Stand-in for Minecraft's ItemStack (class_1799), not the game: an item, a count, a damage and an
// enchanted flag.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    public int damage;
    public boolean enchanted;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public int method_7947() {
        return count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7914() {
        return item.method_7882();
    }

    public boolean method_7963() {
        return item != null && item.maxDamage() > 0;
    }

    public boolean method_7986() {
        return method_7963() && damage > 0;
    }

    public boolean method_7942() {
        return enchanted;
    }

    public class_1799 method_46651(int count) {
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.enchanted = enchanted;
        return copy;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public boolean method_31574(class_1792 other) {
        return item == other;
    }

    // The count check of a stack read back from saved data.
    public static boolean method_57371(int count) {
        return count >= 1 && count <= 99;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
