// Stand-in for Minecraft's PlayerEntity (class_1657), not the game.
package net.minecraft;

public class class_1657 extends class_1309 {
}
