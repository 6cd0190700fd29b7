// Stand-in for Minecraft's TextRenderer (class_327), not the game: keeps what was drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public final List<String> drawn = new ArrayList<>();

    public void draw(String text) {
        drawn.add(text);
    }
}
