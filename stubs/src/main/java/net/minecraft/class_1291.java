// Stand-in for Minecraft's StatusEffect (class_1291), not the game: a plain effect type.
package net.minecraft;

public class class_1291 {
}
