// Stand-in for Minecraft's ExperimentsScreen (class_8134), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

// One on/off button per experimental feature pack; Done hands the new configuration back.
public class class_8134 extends class_437 {
    /**
     * The experiments in this stub are a fixed list of three names, and its constructor takes a
     * config object rather than a pack repository. The game's ExperimentsScreen instead builds one
     * switch for each feature pack that its pack repository makes available.
     */
    private static final String[] EXPERIMENTS = {"minecart_improvements", "redstone_experiments", "trade_rebalance"};
    private final class_8132 layout = new class_8132(this); // layout
    private final class_437 parent; // parent
    private final class_7712 config;
    private final Consumer<class_7712> output; // output
    private final List<String> enabled;
    private ScrollArea scrollArea; // scrollArea

    public class_8134(class_437 parent, class_7712 config, Consumer<class_7712> output) {
        super(class_2561.method_48321("selectWorld.experiments", "Experiments"));
        this.parent = parent;
        this.config = config;
        this.output = output;
        this.enabled = new ArrayList<>(config.experiments());
    }

    @Override
    protected void method_25426() { // init
        this.layout.method_57726(this.field_22785, this.field_22793);
        this.scrollArea = this.layout.method_48999(new ScrollArea(this.field_22787));
        for (String id : EXPERIMENTS) {
            this.scrollArea.add(class_4185.method_46430(label(id), button -> {
                if (!this.enabled.remove(id)) {
                    this.enabled.add(id);
                }
                button.method_25355(label(id));
            }).method_46434(0, 0, 200, 20).method_46431());
        }
        this.layout.method_48996(class_4185.method_46430(class_5244.field_24334,
                button -> this.output.accept(new class_7712(this.config.dataPacks(), List.copyOf(this.enabled)))).method_46431());
        this.layout.method_48206(this::method_37063);
        this.method_48640();
    }

    private class_2561 label(String id) {
        return class_2561.method_43470(id + ": " + (this.enabled.contains(id) ? "ON" : "OFF"));
    }

    @Override
    protected void method_48640() { // repositionElements: the scroll area reaches down to the footer
        this.scrollArea.method_53533(130);
        this.layout.method_48222();
        this.scrollArea.method_53533(this.field_22790 - this.layout.method_48994() - this.scrollArea.method_46427());
    }

    @Override
    public void method_25419() { // onClose
        this.field_22787.method_1507(this.parent);
    }

    // ScrollArea: a column of buttons that scrolls (the experiments' switches, the packs)
    public static class ScrollArea extends class_4265<ScrollArea.Row> {
        public ScrollArea(class_310 minecraft) {
            super(minecraft, 204, 0, 0, 24);
        }

        public class_4185 add(class_4185 button) {
            method_25321(new Row(button));
            return button;
        }

        @Override
        public int method_25322() { // getRowWidth
            return 204;
        }

        @Override
        protected void method_47399(class_6382 output) { // updateWidgetNarration
        }

        public static class Row extends class_4265.class_4266<Row> {
            private final class_4185 button;

            Row(class_4185 button) {
                this.button = button;
            }

            @Override
            public void method_25343(class_332 graphics, int mouseX, int mouseY, boolean hovered, float partialTick) { // renderContent
                this.button.method_48229(method_73380(), method_73382());
                this.button.method_25394(graphics, mouseX, mouseY, partialTick);
            }

            @Override
            public List<? extends class_364> method_25396() { // children
                return List.of(this.button);
            }
        }
    }
}
