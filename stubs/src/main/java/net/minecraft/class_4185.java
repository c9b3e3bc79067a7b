// Stand-in for Minecraft's Button (class_4185), so ElviFen runs without the game.
package net.minecraft;

public class class_4185 extends class_4264 { // Button
    protected final class_4241 field_22767; // onPress

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { // builder
        return new class_7840(message, onPress);
    }

    @Override
    public void method_25306(class_11907 input) { // onPress
        this.field_22767.method_25330(this);
    }

    public interface class_4241 { // OnPress
        void method_25330(class_4185 button); // onPress
    }

    /**
     * Minecraft's Button.Builder can also set a tooltip, narration, or position and size
     * separately. This builder has only bounds, so without it a button sits at 0,0 with the
     * default 150 by 20 size.
     */
    public static class class_7840 { // Builder
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) { // bounds
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { // build
            return new class_4185(this.x, this.y, this.width, this.height, this.message, this.onPress);
        }
    }
}
