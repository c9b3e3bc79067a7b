// Stand-in for Minecraft's EditGameRulesScreen (class_5235), so ElviFen runs without the game.
package net.minecraft;

import java.util.Optional;
import java.util.function.Consumer;

// Edits the GameRules it was given: one row per category, one on/off row per rule; Done hands them back.
public class class_5235 extends class_437 {
    private final class_8132 field_49560 = new class_8132(this); // layout
    private final Consumer<Optional<class_1928>> exitCallback; // exitCallback
    private final class_1928 field_24298; // gameRules
    private class_5241 field_49903; // ruleList
    private class_4185 field_24296; // doneButton

    public class_5235(class_1928 gameRules, Consumer<Optional<class_1928>> exitCallback) {
        super(class_2561.method_48321("editGamerule.title", "Edit Game Rules"));
        this.field_24298 = gameRules;
        this.exitCallback = exitCallback;
    }

    @Override
    protected void method_25426() { // init
        this.field_49560.method_57726(this.field_22785, this.field_22793);
        this.field_49903 = this.field_49560.method_48999(new class_5241(this.field_22787, this.field_24298));
        class_8667 footer = this.field_49560.method_48996(class_8667.method_52742().method_52735(8));
        this.field_24296 = footer.method_52736(class_4185.method_46430(class_5244.field_24334,
                button -> this.exitCallback.accept(Optional.of(this.field_24298))).method_46431());
        footer.method_52736(class_4185.method_46430(class_5244.field_24335, button -> this.method_25419()).method_46431());
        this.field_49560.method_48206(this::method_37063);
        this.method_48640();
    }

    @Override
    protected void method_48640() { // repositionElements
        this.field_49560.method_48222();
        if (this.field_49903 != null) {
            this.field_49903.method_57712(this.field_22789, this.field_49560);
        }
    }

    @Override
    public void method_25419() { // onClose
        this.exitCallback.accept(Optional.empty());
    }

    // RuleList
    public static class class_5241 extends class_4265<class_5240> {
        public class_5241(class_310 minecraft, class_1928 gameRules) {
            super(minecraft, 0, 0, 0, 24);
            String category = null;
            for (String[] rule : class_1928.RULES) {
                // A header row is added each time a rule's category differs from the previous
                // rule's, so RULES must list each category's rules together to get one header per
                // category as vanilla does. Vanilla also styles these headers bold and yellow,
                // which this stub does not.
                if (!rule[0].equals(category)) {
                    category = rule[0];
                    method_25321(new class_5237(minecraft, class_2561.method_48321("gamerule.category." + category, category)));
                }
                method_25321(new class_5236(minecraft, gameRules, rule[1]));
            }
        }

        @Override
        protected void method_47399(class_6382 output) { // updateWidgetNarration
        }
    }

    // RuleEntry
    public abstract static class class_5240 extends class_4265.class_4266<class_5240> {
    }

    // CategoryRuleEntry
    public static class class_5237 extends class_5240 {
        private final class_310 minecraft;
        private final class_2561 field_24306; // label

        public class_5237(class_310 minecraft, class_2561 label) {
            this.minecraft = minecraft;
            this.field_24306 = label;
        }

        @Override
        public void method_25343(class_332 graphics, int mouseX, int mouseY, boolean hovered, float partialTick) { // renderContent
            graphics.method_27534(this.minecraft.field_1772, this.field_24306, method_73380() + method_73387() / 2, method_73382() + 5, -1);
        }

        @Override
        public java.util.List<? extends class_364> method_25396() { // children
            return java.util.List.of();
        }
    }

    // BooleanRuleEntry
    public static class class_5236 extends class_5240 {
        private final class_310 minecraft;
        private final class_2561 label; // label
        private final class_5676<Boolean> field_24300; // checkbox

        public class_5236(class_310 minecraft, class_1928 gameRules, String rule) {
            this.minecraft = minecraft;
            // The row is labelled with the raw rule id as literal text, while vanilla shows the
            // rule's translated name.
            this.label = class_2561.method_43470(rule);
            this.field_24300 = new class_5676<>(0, 0, 44, 20, class_2561.method_43473(), java.util.List.of(true, false),
                    gameRules.get(rule), value -> class_2561.method_43470(value ? "ON" : "OFF"), value -> gameRules.set(rule, value));
        }

        @Override
        public void method_25343(class_332 graphics, int mouseX, int mouseY, boolean hovered, float partialTick) { // renderContent
            graphics.method_27535(this.minecraft.field_1772, this.label, method_73380(), method_73382() + 5, -1);
            this.field_24300.method_46421(method_73380() + method_73387() - 45);
            this.field_24300.method_46419(method_73382());
            this.field_24300.method_25394(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public java.util.List<? extends class_364> method_25396() { // children
            return java.util.List.of(this.field_24300);
        }
    }
}
