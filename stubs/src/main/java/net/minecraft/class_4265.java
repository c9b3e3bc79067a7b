// Stand-in for Minecraft's ContainerObjectSelectionList (class_4265), so ElviFen runs without the game.
package net.minecraft;

public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_350<E> { // ContainerObjectSelectionList
    public class_4265(class_310 minecraft, int width, int height, int y, int defaultEntryHeight) {
        super(minecraft, width, height, y, defaultEntryHeight);
    }

    // Entry: a row of widgets; clicks and keys go to its children through ContainerEventHandler's defaults.
    public abstract static class class_4266<E extends class_4266<E>> extends class_350.class_351<E> implements class_4069 { // Entry
        private class_364 field_19077; // focused
        private boolean field_19078; // dragging

        @Override
        public class_364 method_25399() { // getFocused
            return this.field_19077;
        }

        @Override
        public void method_25395(class_364 listener) { // setFocused
            if (this.field_19077 != null) {
                this.field_19077.method_25365(false);
            }
            if (listener != null) {
                listener.method_25365(true);
            }
            this.field_19077 = listener;
        }

        @Override
        public boolean method_25397() { // isDragging
            return this.field_19078;
        }

        @Override
        public void method_25398(boolean dragging) { // setDragging
            this.field_19078 = dragging;
        }

        @Override
        public void method_25365(boolean focused) { // setFocused
        }

        @Override
        public boolean method_25370() { // isFocused
            return this.field_19077 != null;
        }
    }
}
