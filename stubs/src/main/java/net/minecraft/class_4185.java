// Stand-in for Minecraft's ButtonWidget (class_4185), not the game: a label, a place and a press.
package net.minecraft;

public class class_4185 {
    private final class_2561 message;
    private final class_4241 onPress;
    public int x;
    public int y;
    public int width;
    public int height;

    private class_4185(class_2561 message, class_4241 onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(class_2561 message, class_4241 onPress) {
        return new Builder(new class_4185(message, onPress));
    }

    public class_2561 getMessage() {
        return message;
    }

    public void press() {
        onPress.onPress(this);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static final class Builder {
        private final class_4185 button;

        private Builder(class_4185 button) {
            this.button = button;
        }

        public Builder dimensions(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        /**
         * Returns the one button made up front, where the game's builder makes a new one on each
         * call. Without dimensions, the size stays 0 by 0 rather than 150 by 20.
         */
        public class_4185 build() {
            return button;
        }
    }
}
