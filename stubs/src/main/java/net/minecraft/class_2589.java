// Stand-in for Minecraft's BrewingStandBlockEntity (class_2589), not the game: slots 0..2 bottles,
// 3 the ingredient, 4 the fuel.
package net.minecraft;

public class class_2589 extends class_1277 {
    public class_2589() {
        super(5);
    }
}
