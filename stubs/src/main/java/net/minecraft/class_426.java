// Stand-in for Minecraft's LanguageSelectScreen (class_426), so ElviFen runs without the game.
package net.minecraft;

import java.util.Locale;
import java.util.Map;

public class class_426 extends class_4667 { // LanguageSelectScreen
    final class_1076 field_2490; // languageManager
    private class_4195 field_18744; // languageSelectionList
    private class_342 field_51826; // search

    public class_426(class_437 lastScreen, class_315 options, class_1076 languageManager) {
        super(lastScreen, options, class_2561.method_43471("options.language.title"));
        this.field_2490 = languageManager;
        this.field_49503.method_48991(53);
    }

    @Override
    protected void method_57732() { // addTitle: the title over a search box
        class_8667 header = this.field_49503.method_48992(class_8667.method_52741().method_52735(4));
        header.method_52740().method_46467();
        header.method_52736(new class_7842(this.field_22785, this.field_22793));
        this.field_51826 = header.method_52736(new class_342(this.field_22793, 0, 0, 200, 15, class_2561.method_43473()));
        this.field_51826.method_1863(text -> {
            if (this.field_18744 != null) this.field_18744.method_57739(text);
        });
        this.field_49503.method_48995(36);
    }

    @Override
    protected void method_60329() { // addContents
        this.field_18744 = this.field_49503.method_48999(new class_4195(this.field_22787));
    }

    @Override
    protected void method_60325() { // addOptions
    }

    @Override
    protected void method_31387() { // addFooter: accuracy warning, then Font Settings and Done
        class_8667 footer = this.field_49503.method_48996(class_8667.method_52741()).method_52735(8);
        footer.method_52740().method_46467();
        footer.method_52736(new class_7842(class_2561.method_43471("options.languageAccuracyWarning").method_54663(-4539718), this.field_22793));
        class_8667 row = footer.method_52736(class_8667.method_52742().method_52735(8));
        row.method_52736(class_4185.method_46430(class_2561.method_43471("options.font"),
                button -> this.field_22787.method_1507(new class_9246(this, this.field_21336))).method_46434(0, 0, 150, 20).method_46431());
        row.method_52736(class_4185.method_46430(class_5244.field_24334, button -> this.method_52184()).method_46434(0, 0, 150, 20).method_46431());
    }

    @Override
    protected void method_48640() { // repositionElements
        super.method_48640();
        if (this.field_18744 != null) this.field_18744.method_57712(this.field_22789, this.field_49503);
    }

    /** Switches to the selected language if it changed, then returns to the last screen. */
    void method_52184() { // onDone
        class_4195.class_4194 entry = this.field_18744 == null ? null : this.field_18744.method_25334();
        if (entry != null && !entry.field_19602.equals(this.field_2490.method_4669())) {
            this.field_2490.method_4667(entry.field_19602);
            this.field_21336.field_1883 = entry.field_19602;
            this.field_22787.method_1521();
        }
        this.field_22787.method_1507(this.field_21335);
    }

    class class_4195 extends class_350<class_4195.class_4194> { // LanguageSelectionList (vanilla: an ObjectSelectionList)
        class_4195(class_310 minecraft) {
            super(minecraft, class_426.this.field_22789, class_426.this.field_22790 - 33 - 53, 33, 18);
            this.method_57739("");
        }

        /** Languages whose name or region contains the text; the selected language stays selected. */
        void method_57739(String filter) { // filterEntries
            String needle = filter.toLowerCase(Locale.ROOT);
            this.method_25339();
            for (Map.Entry<String, class_1077> language : class_426.this.field_2490.method_4665().entrySet()) {
                class_4194 entry = new class_4194(language.getKey(), language.getValue().method_48271());
                if (!entry.field_19603.getString().toLowerCase(Locale.ROOT).contains(needle)) continue;
                this.method_25321(entry);
                if (entry.field_19602.equals(class_426.this.field_2490.method_4669())) this.method_25313(entry);
            }
            this.method_44382(this.method_44387());
        }

        @Override
        public int method_25322() { // getRowWidth
            return super.method_25322() + 50;
        }

        /**
         * Empty here, so the list narrates nothing, whereas vanilla selection lists narrate the
         * hovered or selected entry.
         */
        @Override
        protected void method_47399(class_6382 output) { // updateWidgetNarration
        }

        class class_4194 extends class_350.class_351<class_4194> { // Entry
            final String field_19602; // code
            final class_2561 field_19603; // language

            class_4194(String code, class_2561 language) {
                this.field_19602 = code;
                this.field_19603 = language;
            }

            @Override
            public void method_25343(class_332 graphics, int mouseX, int mouseY, boolean hovered, float partialTick) { // renderContent
                graphics.method_27534(class_426.this.field_22793, this.field_19603, class_4195.this.method_46426() + class_4195.this.method_25368() / 2,
                        this.method_73382() + 3, -1);
            }

            /** A click selects; a double-click also confirms. */
            @Override
            public boolean method_25402(class_11909 event, boolean doubleClick) { // mouseClicked
                class_4195.this.method_25313(this);
                if (doubleClick) class_426.this.method_52184();
                return true;
            }

            @Override
            public boolean method_25404(class_11908 event) { // keyPressed: Enter or Space confirms
                if (event.comp_4795() == 257 || event.comp_4795() == 32 || event.comp_4795() == 335) {
                    class_4195.this.method_25313(this);
                    class_426.this.method_52184();
                    return true;
                }
                return false;
            }
        }
    }
}
