// Stand-in for Minecraft's KeyBindsList (class_459), so ElviFen runs without the game.
package net.minecraft;

import java.util.List;

/**
 * Lists each key mapping under a heading for its category and keeps every row's button text and
 * reset state in step with the screen's selected mapping. Unlike vanilla, rows get no warning
 * marker when two mappings share one input, and the list gives no narration.
 */
public class class_459 extends class_4265<class_459.class_461> { // KeyBindsList
    final class_6599 field_2735; // keyBindsScreen

    /** A category heading before each run of key mappings of one category, then one row per mapping. */
    public class_459(class_6599 screen, class_310 minecraft) {
        super(minecraft, screen.field_22789, screen.field_49503.method_57727(), screen.field_49503.method_48998(), 20);
        this.field_2735 = screen;
        String category = null;
        // Walks the mappings in their stored order, while vanilla sorts a copy first, so here a
        // category whose mappings are not adjacent gets a second heading.
        for (class_304 mapping : minecraft.field_1690.field_1839) {
            if (!mapping.method_1423().equals(category)) {
                category = mapping.method_1423();
                this.method_25321(new class_460(class_2561.method_43471(category)));
            }
            this.method_25321(new class_462(mapping));
        }
        this.method_49006();
    }

    public void method_49006() { // resetMappingAndUpdateButtons
        for (class_461 entry : this.method_25396()) {
            entry.method_48265();
        }
    }

    @Override
    public int method_25322() { // getRowWidth
        return 340;
    }

    @Override
    protected void method_47399(class_6382 output) { // updateWidgetNarration
    }

    public abstract static class class_461 extends class_4265.class_4266<class_461> { // Entry
        abstract void method_48265(); // refreshEntry
    }

    public class class_460 extends class_461 { // CategoryEntry
        private final class_2561 field_2738; // name

        class_460(class_2561 name) {
            this.field_2738 = name;
        }

        @Override
        public void method_25343(class_332 graphics, int mouseX, int mouseY, boolean hovered, float partialTick) { // renderContent
            graphics.method_27534(class_459.this.field_22740.field_1772, this.field_2738,
                    class_459.this.method_46426() + class_459.this.method_25368() / 2, this.method_73382() + 5, -1);
        }

        @Override
        public List<? extends class_364> method_25396() { // children
            return List.of();
        }

        @Override
        void method_48265() { // refreshEntry
        }
    }

    public class class_462 extends class_461 { // KeyEntry: name, key button (click to rebind), reset button
        private final class_304 field_2740; // key
        private final class_2561 field_2741; // name
        private final class_4185 field_2739; // changeButton
        private final class_4185 field_2742; // resetButton

        class_462(class_304 key) {
            this.field_2740 = key;
            this.field_2741 = class_2561.method_43471(key.method_1431());
            this.field_2739 = class_4185.method_46430(this.field_2741, button -> {
                class_459.this.field_2735.field_34800 = key;
                class_459.this.method_49006();
            }).method_46434(0, 0, 75, 20).method_46431();
            this.field_2742 = class_4185.method_46430(class_2561.method_43471("controls.reset"), button -> {
                key.method_1422(key.method_1429());
                class_459.this.method_49006();
            }).method_46434(0, 0, 50, 20).method_46431();
        }

        @Override
        public void method_25343(class_332 graphics, int mouseX, int mouseY, boolean hovered, float partialTick) { // renderContent
            int resetX = this.method_73380() + this.method_73387() - 50;
            this.field_2742.method_48229(resetX, this.method_73382() - 2);
            this.field_2742.method_25394(graphics, mouseX, mouseY, partialTick);
            this.field_2739.method_48229(resetX - 5 - 75, this.method_73382() - 2);
            this.field_2739.method_25394(graphics, mouseX, mouseY, partialTick);
            graphics.method_27535(class_459.this.field_22740.field_1772, this.field_2741, this.method_73380(), this.method_73382() + 4, -1);
        }

        @Override
        public List<? extends class_364> method_25396() { // children
            return List.of(this.field_2739, this.field_2742);
        }

        /** The key's name, "> name <" while it waits for a key; reset active unless default. */
        @Override
        void method_48265() { // refreshEntry
            class_2561 keyName = this.field_2740.method_16007();
            this.field_2739.method_25355(class_459.this.field_2735.field_34800 == this.field_2740
                    ? class_2561.method_43470("> " + keyName.getString() + " <") : keyName);
            this.field_2742.field_22763 = !this.field_2740.method_1427();
        }
    }
}
