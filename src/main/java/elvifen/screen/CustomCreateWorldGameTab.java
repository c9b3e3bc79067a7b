/*
 * Builds a custom game-settings tab for the world-creation screen: a name box, three game-mode
 * cards, four difficulty cards and a commands switch, all reading and writing one shared settings
 * object taken from the screen. Each card or switch click calls selectGameMode, selectDifficulty
 * or the switch callback, which write that object and then call syncFromState to repaint
 * selection, enabled flags and the switch from it. A listener registered on the same object also
 * calls syncFromState, so outside changes reach the widgets too. method_48611 lays everything out
 * for the given rectangle and hands the computed rows to the backdrop widget, which draws the
 * section headings.
 */
package elvifen.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import elvifen.util.Lang;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_1267;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_525;
import net.minecraft.class_6382;
import net.minecraft.class_8030;
import net.minecraft.class_8087;
import net.minecraft.class_8100;

/**
 * Tab (class_8087) whose widgets are created once in the constructor, handed out by method_48612
 * and only repositioned by method_48611.
 */
@Environment(EnvType.CLIENT)
public class CustomCreateWorldGameTab implements class_8087 {
    /**
     * Each option has an unselected and a selected texture, and CardButton swaps between them on
     * its selected flag. NORMAL uses the files named medium.
     */
    private static final class_2960 SURVIVAL_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/survival.png");
    private static final class_2960 SURVIVAL_SELECTED_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/survival_selected.png");
    private static final class_2960 CREATIVE_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/creative.png");
    private static final class_2960 CREATIVE_SELECTED_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/creative_selected.png");
    private static final class_2960 HARDCORE_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/hardcore.png");
    private static final class_2960 HARDCORE_SELECTED_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/hardcore_selected.png");

    private static final class_2960 PEACEFUL_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/peaceful.png");
    private static final class_2960 PEACEFUL_SELECTED_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/peaceful_selected.png");
    private static final class_2960 EASY_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/easy.png");
    private static final class_2960 EASY_SELECTED_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/easy_selected.png");
    private static final class_2960 NORMAL_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/medium.png");
    private static final class_2960 NORMAL_SELECTED_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/medium_selected.png");
    private static final class_2960 HARD_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/hard.png");
    private static final class_2960 HARD_SELECTED_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/hard_selected.png");

    private static final class_2960 SWITCH_ON_TEX = class_2960.method_60654("elvifen:textures/gui/switch/on.png");
    private static final class_2960 SWITCH_OFF_TEX = class_2960.method_60654("elvifen:textures/gui/switch/off.png");

    /**
     * Native pixel sizes of the texture files. Cards scale their texture from these to the widget
     * size, and the layout keeps card height in this ratio, e.g. 68/320 for game-mode cards.
     */
    private static final int GAME_MODE_TEX_WIDTH = 320;
    private static final int GAME_MODE_TEX_HEIGHT = 68;
    private static final int DIFFICULTY_TEX_WIDTH = 235;
    private static final int DIFFICULTY_TEX_HEIGHT = 178;
    private static final int SWITCH_TEX_WIDTH = 27;
    private static final int SWITCH_TEX_HEIGHT = 18;

    /**
     * Shared settings object read on every sync; all selection logic writes here first and the
     * widgets only mirror it.
     */
    private final class_525 screen;
    private final class_8100 uiState;
    /**
     * The order of this list is the order method_48612 hands widgets out; the backdrop comes
     * first.
     */
    private final List<class_339> widgets = new ArrayList<>();
    private final GameTabBackdrop backdrop = new GameTabBackdrop();

    private final class_342 nameEdit;
    private final CardButton survivalButton;
    private final CardButton creativeButton;
    private final CardButton hardcoreButton;
    private final CardButton peacefulButton;
    private final CardButton easyButton;
    private final CardButton normalButton;
    private final CardButton hardButton;
    private final ToggleSwitch allowCommandsToggle;

    /**
     * Order matters here: syncFromState touches every card and the switch, so the listener and the
     * first sync come only after all of them exist; either one earlier would hit null fields.
     */
    public CustomCreateWorldGameTab(class_525 screen) {
        this.screen = screen;
        this.uiState = getUiState(screen);

        // Position 0,0 and width 200 hold only until method_48611 resizes and moves the box.
        this.nameEdit = new class_342(elvifen.compat.Ui.font(this.screen), 0, 0, 200, 20,
                class_2561.method_48321("selectWorld.enterName", "World Name"));
        // Seeds the box with the name from the settings, and the responder writes each edit
        // straight back, so the settings stay the one source of the name.
        this.nameEdit.method_1852(this.uiState.method_48715());
        this.nameEdit.method_1863(this.uiState::method_48710);

        this.survivalButton = new CardButton(
                class_2561.method_48321("selectWorld.gameMode.survival", "Survival"),
                SURVIVAL_TEX, SURVIVAL_SELECTED_TEX, GAME_MODE_TEX_WIDTH, GAME_MODE_TEX_HEIGHT,
                () -> selectGameMode(class_8100.class_4539.field_20624));
        // Game-mode labels are centered vertically (centerY), raised 2 pixels and shifted 2 right;
        // see CardButton.method_48579.
        this.survivalButton.setTextOffsets(2, -2, false, true);
        this.creativeButton = new CardButton(
                class_2561.method_48321("selectWorld.gameMode.creative", "Creative"),
                CREATIVE_TEX, CREATIVE_SELECTED_TEX, GAME_MODE_TEX_WIDTH, GAME_MODE_TEX_HEIGHT,
                () -> selectGameMode(class_8100.class_4539.field_20626));
        this.creativeButton.setTextOffsets(2, -2, false, true);
        this.hardcoreButton = new CardButton(
                class_2561.method_48321("selectWorld.gameMode.hardcore", "Hardcore"),
                HARDCORE_TEX, HARDCORE_SELECTED_TEX, GAME_MODE_TEX_WIDTH, GAME_MODE_TEX_HEIGHT,
                () -> selectGameMode(class_8100.class_4539.field_20625));
        this.hardcoreButton.setTextOffsets(2, -2, false, true);

        this.peacefulButton = new CardButton(
                class_2561.method_48321("options.difficulty.peaceful", "Peaceful"),
                PEACEFUL_TEX, PEACEFUL_SELECTED_TEX, DIFFICULTY_TEX_WIDTH, DIFFICULTY_TEX_HEIGHT,
                () -> selectDifficulty(class_1267.field_5801));
        // Difficulty labels are anchored to the bottom edge, with the offset measured upward: 10
        // pixels above the bottom.
        this.peacefulButton.setTextOffsets(0, 10, true, false);
        this.easyButton = new CardButton(
                class_2561.method_48321("options.difficulty.easy", "Easy"),
                EASY_TEX, EASY_SELECTED_TEX, DIFFICULTY_TEX_WIDTH, DIFFICULTY_TEX_HEIGHT,
                () -> selectDifficulty(class_1267.field_5805));
        this.easyButton.setTextOffsets(0, 10, true, false);
        this.normalButton = new CardButton(
                class_2561.method_48321("options.difficulty.normal", "Normal"),
                NORMAL_TEX, NORMAL_SELECTED_TEX, DIFFICULTY_TEX_WIDTH, DIFFICULTY_TEX_HEIGHT,
                () -> selectDifficulty(class_1267.field_5802));
        this.normalButton.setTextOffsets(0, 10, true, false);
        this.hardButton = new CardButton(
                class_2561.method_48321("options.difficulty.hard", "Hard"),
                HARD_TEX, HARD_SELECTED_TEX, DIFFICULTY_TEX_WIDTH, DIFFICULTY_TEX_HEIGHT,
                () -> selectDifficulty(class_1267.field_5807));
        this.hardButton.setTextOffsets(0, 10, true, false);

        // The switch starts from the settings' current commands value; its callback writes the new
        // value and then resyncs.
        this.allowCommandsToggle = new ToggleSwitch(
                class_2561.method_48321("selectWorld.allowCommands", "Allow Cheats"),
                this.uiState.method_48724(),
                value -> {
                    // Creative mode always keeps commands enabled
                    if (this.uiState.method_48721() == class_8100.class_4539.field_20626) {
                        // Writing true and resyncing pushes true back into the switch, undoing the
                        // flip the switch already made to its own value.
                        this.uiState.method_48713(true);
                        syncFromState();
                        return;
                    }
                    this.uiState.method_48713(value);
                    syncFromState();
                });

        // Any change to the settings, from these widgets or elsewhere, re-runs syncFromState; the
        // direct call after it paints the initial state without waiting for a change.
        this.uiState.method_48712(state -> syncFromState());
        syncFromState();

        this.widgets.add(this.backdrop);
        this.widgets.add(this.nameEdit);
        this.widgets.add(this.survivalButton);
        this.widgets.add(this.creativeButton);
        this.widgets.add(this.hardcoreButton);
        this.widgets.add(this.peacefulButton);
        this.widgets.add(this.easyButton);
        this.widgets.add(this.normalButton);
        this.widgets.add(this.hardButton);
        this.widgets.add(this.allowCommandsToggle);
    }

    @Override
    public class_2561 method_48610() {
        // Tab title: the stat.generalButton key with the fallback General.
        return class_2561.method_48321("stat.generalButton", "General");
    }

    @Override
    public class_2561 method_71245() {
        // The second label is empty text from method_43473.
        return class_2561.method_43473();
    }

    @Override
    public void method_48612(Consumer<class_339> consumer) {
        // Hands out the same instances on every call, in list order; nothing new is created here.
        for (class_339 widget : this.widgets) {
            consumer.accept(widget);
        }
    }

    @Override
    public void method_48611(class_8030 rect) {
        // The right column is centered; its width is the rect width minus a third of it (capped at
        // 240) and four paddings, but never under 220. Example: width 900 gives 240, then 596, and
        // rightX = x + 152.
        final int padding = 16;
        final int leftPanelWidth = Math.min(240, rect.comp_1196() / 3);
        final int blockWidth = rect.comp_1196() - leftPanelWidth - padding * 4;
        final int rightWidth = Math.max(220, blockWidth);
        final int rightX = rect.method_49620() + (rect.comp_1196() - rightWidth) / 2;

        class_327 font = elvifen.compat.Ui.font(this.screen);
        // Rows stack downward from the top of rect: a label, a gap of font height plus 6, then the
        // control, each row offset from the one above.
        int nameLabelY = rect.method_49618() + padding;
        int nameBoxY = nameLabelY + font.field_2000 + 6;
        int nameBoxHeight = 20;
        int gameLabelY = nameBoxY + nameBoxHeight + 14;
        int gameCardY = gameLabelY + font.field_2000 + 6;
        int gameGap = 10;
        // Three mode cards share the column with two gaps, and height follows the texture ratio.
        // At width 596: (596 - 20) / 3 = 192 wide, round(192 * 68 / 320) = 41 high. The 120 and 30
        // floors apply on narrow rects.
        int gameCardWidth = Math.max(120, (rightWidth - gameGap * 2) / 3);
        int gameCardHeight = Math.max(30, Math.round(gameCardWidth * (float) GAME_MODE_TEX_HEIGHT / GAME_MODE_TEX_WIDTH));

        int diffLabelY = gameCardY + gameCardHeight + 16;
        int diffCardY = diffLabelY + font.field_2000 + 6;
        int diffGap = 10;
        // Four difficulty cards with three gaps: (596 - 30) / 4 = 141 wide, round(141 * 178 / 235)
        // = 107 high; floors are 90 and 60.
        int diffCardWidth = Math.max(90, (rightWidth - diffGap * 3) / 4);
        int diffCardHeight = Math.max(60, Math.round(diffCardWidth * (float) DIFFICULTY_TEX_HEIGHT / DIFFICULTY_TEX_WIDTH));

        int toggleY = diffCardY + diffCardHeight + 12;
        int toggleSpacing = 28;

        // The name box spans the full column width.
        this.nameEdit.method_25358(rightWidth);
        this.nameEdit.method_53533(nameBoxHeight);
        this.nameEdit.method_48229(rightX, nameBoxY);

        // Each card's x steps by card width plus gap, so at width 192 the row ends at rightX + 3 *
        // 192 + 2 * 10 = rightX + 596, the column's right edge.
        this.survivalButton.setBounds(rightX, gameCardY, gameCardWidth, gameCardHeight);
        this.creativeButton.setBounds(rightX + gameCardWidth + gameGap, gameCardY, gameCardWidth, gameCardHeight);
        this.hardcoreButton.setBounds(rightX + (gameCardWidth + gameGap) * 2, gameCardY, gameCardWidth, gameCardHeight);

        this.peacefulButton.setBounds(rightX, diffCardY, diffCardWidth, diffCardHeight);
        this.easyButton.setBounds(rightX + diffCardWidth + diffGap, diffCardY, diffCardWidth, diffCardHeight);
        this.normalButton.setBounds(rightX + (diffCardWidth + diffGap) * 2, diffCardY, diffCardWidth, diffCardHeight);
        this.hardButton.setBounds(rightX + (diffCardWidth + diffGap) * 3, diffCardY, diffCardWidth, diffCardHeight);

        // The switch keeps its native 27 by 18 size and is right-aligned to the column edge, on
        // the same row as the commands text the backdrop draws at rightX.
        int toggleX = rightX + rightWidth - SWITCH_TEX_WIDTH;
        this.allowCommandsToggle.setBounds(toggleX, toggleY, SWITCH_TEX_WIDTH, SWITCH_TEX_HEIGHT);

        // The backdrop has no bounds of its own; it draws headings at these stored coordinates, so
        // it must get them on every layout.
        this.backdrop.setLayout(rect, rightX, rightWidth, nameLabelY, gameLabelY, diffLabelY, toggleY, toggleSpacing);
    }

    /**
     * Sets the mode, then applies a preset: the hardcore card forces difficulty hard and commands
     * off, creative forces normal and commands on, survival normal and off. Any other mode changes
     * only the mode. Picking a mode overrides any difficulty chosen earlier.
     */
    private void selectGameMode(class_8100.class_4539 mode) {
        this.uiState.method_48704(mode);
        if (mode == class_8100.class_4539.field_20625) {
            this.uiState.method_48696(class_1267.field_5807);
            this.uiState.method_48713(false);
        } else if (mode == class_8100.class_4539.field_20626) {
            this.uiState.method_48696(class_1267.field_5802);
            this.uiState.method_48713(true);
        } else if (mode == class_8100.class_4539.field_20624) {
            this.uiState.method_48696(class_1267.field_5802);
            this.uiState.method_48713(false);
        }
        syncFromState();
    }

    private void selectDifficulty(class_1267 difficulty) {
        // Ignored while method_48723 reports true, the same flag syncFromState uses to disable the
        // difficulty cards, so hardcore keeps the difficulty its preset set.
        if (this.uiState.method_48723()) {
            return;
        }
        this.uiState.method_48696(difficulty);
        syncFromState();
    }

    /**
     * Rebuilds all widget state from the settings: at most one mode card and one difficulty card
     * end up selected, none if the value matches no card.
     */
    private void syncFromState() {
        class_8100.class_4539 mode = this.uiState.method_48721();
        this.survivalButton.setSelected(mode == class_8100.class_4539.field_20624);
        this.creativeButton.setSelected(mode == class_8100.class_4539.field_20626);
        this.hardcoreButton.setSelected(mode == class_8100.class_4539.field_20625);

        class_1267 difficulty = this.uiState.method_48722();
        this.peacefulButton.setSelected(difficulty == class_1267.field_5801);
        this.easyButton.setSelected(difficulty == class_1267.field_5805);
        this.normalButton.setSelected(difficulty == class_1267.field_5802);
        this.hardButton.setSelected(difficulty == class_1267.field_5807);

        boolean hardcore = this.uiState.method_48723();
        // field_22763 is the flag both click handlers check; clearing it makes the cards and the
        // switch ignore clicks. The switch is also inactive in creative, where commands stay
        // forced on.
        this.peacefulButton.field_22763 = !hardcore;
        this.easyButton.field_22763 = !hardcore;
        this.normalButton.field_22763 = !hardcore;
        this.hardButton.field_22763 = !hardcore;
        this.allowCommandsToggle.field_22763 = !hardcore && mode != class_8100.class_4539.field_20626;

        this.allowCommandsToggle.setValue(this.uiState.method_48724());
        this.backdrop.setGameMode(mode);
    }

    private static class_8100 getUiState(class_525 screen) {
        // Tries the screen's own getter first; if it throws a RuntimeException, falls back to the
        // mixin accessor, and if that also fails, throws IllegalStateException with the second
        // error as cause, which stops construction of the tab.
        try {
            return screen.method_48657();
        } catch (RuntimeException ignored) {
            try {
                return ((elvifen.mixin.client.CreateWorldScreenAccessor) screen).elvifen$getUiState();
            } catch (RuntimeException error) {
                throw new IllegalStateException("Unable to access CreateWorldScreen uiState", error);
            }
        }
    }

    /**
     * Clickable image card: draws one of two textures stretched to its bounds with the label on
     * top, and runs onPress on click while active.
     */
    @Environment(EnvType.CLIENT)
    private static final class CardButton extends class_339 {
        private final class_2960 normalTexture;
        private final class_2960 selectedTexture;
        private final int textureWidth;
        private final int textureHeight;
        private final Runnable onPress;
        private boolean selected;
        /**
         * Label placement in pixels plus two mode flags; the bottom anchor wins over centerY when
         * both are set.
         */
        private int textOffsetX;
        private int textOffsetY;
        private boolean textBottomAnchor;
        private boolean textCenterY;

        private CardButton(class_2561 label, class_2960 normalTexture, class_2960 selectedTexture, int textureWidth, int textureHeight,
                           Runnable onPress) {
            // Starts at the texture's native size; method_48611 later resizes it through
            // setBounds.
            super(0, 0, textureWidth, textureHeight, label);
            this.normalTexture = normalTexture;
            this.selectedTexture = selectedTexture;
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;
            this.onPress = onPress;
            this.textOffsetX = 0;
            this.textOffsetY = 0;
            this.textBottomAnchor = false;
            this.textCenterY = false;
        }

        private void setBounds(int x, int y, int width, int height) {
            this.method_48229(x, y);
            this.method_25358(width);
            this.method_53533(height);
        }

        private void setSelected(boolean selected) {
            this.selected = selected;
        }

        private void setTextOffsets(int offsetX, int offsetY, boolean bottomAnchor, boolean centerY) {
            this.textOffsetX = offsetX;
            this.textOffsetY = offsetY;
            this.textBottomAnchor = bottomAnchor;
            this.textCenterY = centerY;
        }

        @Override
        protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
            // The texture is drawn at native size under a scale transform, so its position is
            // divided by the scale to land on the widget's real x and y. Example: width 192 over
            // 320 gives scaleX 0.6, and x 152 is drawn at round(152 / 0.6) = 253. popMatrix
            // restores the transform so the label is not stretched.
            class_2960 texture = this.selected ? this.selectedTexture : this.normalTexture;
            float scaleX = (float) this.field_22758 / (float) this.textureWidth;
            float scaleY = (float) this.field_22759 / (float) this.textureHeight;
            guiGraphics.method_51448().pushMatrix();
            guiGraphics.method_51448().scale(scaleX, scaleY);
            elvifen.compat.Draw.tex(guiGraphics, texture,
                    Math.round(this.method_46426() / scaleX),
                    Math.round(this.method_46427() / scaleY),
                    0, 0, this.textureWidth, this.textureHeight, this.textureWidth, this.textureHeight);
            guiGraphics.method_51448().popMatrix();

            class_327 font = class_310.method_1551().field_1772;
            class_2561 label = this.method_25369();
            if (label != null) {
                int textWidth = font.method_27525(label);
                int baseX = this.method_46426() + this.textOffsetX;
                // Centers the label plus offset but never starts it left of x plus offset: at
                // width 192 and offset 2, a 50-wide label starts at x + 73, a 250-wide one at x +
                // 2.
                int textX = Math.max(baseX, this.method_46426() + (this.field_22758 - textWidth) / 2 + this.textOffsetX);
                int textY;
                // The bottom anchor measures the offset up from the bottom edge, centerY from the
                // centered line, and otherwise it runs down from the top.
                if (this.textBottomAnchor) {
                    textY = this.method_46427() + this.field_22759 - font.field_2000 - this.textOffsetY;
                } else if (this.textCenterY) {
                    textY = this.method_46427() + (this.field_22759 - font.field_2000) / 2 + this.textOffsetY;
                } else {
                    textY = this.method_46427() + this.textOffsetY;
                }
                guiGraphics.method_27535(font, label, textX, textY, 0xFFFFFFFF);
            }
        }

        @Override
        public void method_25348(class_11909 mouseButtonEvent, boolean doubleClick) {
            // Inactive cards, such as difficulty cards in hardcore, do nothing at all, Ui.click
            // included.
            if (!this.field_22763) {
                return;
            }
            this.onPress.run();
            elvifen.compat.Ui.click(class_310.method_1551().method_1483());
        }

        @Override
        protected void method_47399(class_6382 narrationOutput) {
            this.method_37021(narrationOutput);
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class ToggleSwitch extends class_339 {
        private final Consumer<Boolean> onChange;
        private boolean value;

        private ToggleSwitch(class_2561 label, boolean initialValue, Consumer<Boolean> onChange) {
            // Native texture size until setBounds is called.
            super(0, 0, SWITCH_TEX_WIDTH, SWITCH_TEX_HEIGHT, label);
            this.value = initialValue;
            this.onChange = onChange;
        }

        private void setBounds(int x, int y, int width, int height) {
            this.method_48229(x, y);
            this.method_25358(width);
            this.method_53533(height);
        }

        private void setValue(boolean value) {
            this.value = value;
        }

        @Override
        protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
            // Same scale-and-divide drawing as CardButton. No label is drawn here; the backdrop
            // draws the switch's text.
            class_2960 texture = this.value ? SWITCH_ON_TEX : SWITCH_OFF_TEX;
            float scaleX = (float) this.field_22758 / (float) SWITCH_TEX_WIDTH;
            float scaleY = (float) this.field_22759 / (float) SWITCH_TEX_HEIGHT;
            guiGraphics.method_51448().pushMatrix();
            guiGraphics.method_51448().scale(scaleX, scaleY);
            elvifen.compat.Draw.tex(guiGraphics, texture,
                    Math.round(this.method_46426() / scaleX),
                    Math.round(this.method_46427() / scaleY),
                    0, 0, SWITCH_TEX_WIDTH, SWITCH_TEX_HEIGHT, SWITCH_TEX_WIDTH, SWITCH_TEX_HEIGHT);
            guiGraphics.method_51448().popMatrix();
        }

        @Override
        public void method_25348(class_11909 mouseButtonEvent, boolean doubleClick) {
            if (!this.field_22763) {
                return;
            }
            // Flips first, then reports the new value; the callback may overwrite it again through
            // setValue.
            this.value = !this.value;
            this.onChange.accept(this.value);
            elvifen.compat.Ui.click(class_310.method_1551().method_1483());
        }

        @Override
        protected void method_47399(class_6382 narrationOutput) {
            this.method_37021(narrationOutput);
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class GameTabBackdrop extends class_339 {
        private static final int LABEL_COLOR = 0xFFFFFFFF;
        private static final int DESC_COLOR = 0xFFBDBDBD;

        /**
         * Null until the first setLayout, and render draws nothing until then.
         */
        private class_8030 area;
        private int rightX;
        private int rightWidth;
        private int nameLabelY;
        private int gameLabelY;
        private int diffLabelY;
        private int toggleY;
        private int toggleSpacing;
        /**
         * Starts on the mode the survival card selects; setGameMode replaces it on every sync.
         */
        private class_8100.class_4539 gameMode = class_8100.class_4539.field_20624;

        private GameTabBackdrop() {
            super(0, 0, 0, 0, class_2561.method_43473());
        }

        private void setLayout(
                class_8030 rect,
                int rightX,
                int rightWidth,
                int nameLabelY,
                int gameLabelY,
                int diffLabelY,
                int toggleY,
                int toggleSpacing) {
            this.area = rect;
            this.rightX = rightX;
            this.rightWidth = rightWidth;
            this.nameLabelY = nameLabelY;
            this.gameLabelY = gameLabelY;
            this.diffLabelY = diffLabelY;
            this.toggleY = toggleY;
            this.toggleSpacing = toggleSpacing;
        }

        private void setGameMode(class_8100.class_4539 gameMode) {
            this.gameMode = gameMode;
        }

        @Override
        protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
            if (this.area == null) {
                return;
            }
            class_327 font = class_310.method_1551().field_1772;
            guiGraphics.method_27535(font, class_2561.method_48321("selectWorld.enterName", "World Name"), this.rightX, this.nameLabelY, LABEL_COLOR);
            guiGraphics.method_27535(font, class_2561.method_48321("selectWorld.gameMode", "Game Mode"), this.rightX, this.gameLabelY, LABEL_COLOR);
            guiGraphics.method_27535(font, class_2561.method_48321("options.difficulty", "Difficulty"), this.rightX, this.diffLabelY, LABEL_COLOR);

            // The commands label and its description are drawn as plain strings on two lines from
            // the switch row's top, label white and description grey; the description comes from
            // Lang.preferOwnString given the mod's key and the standard key.
            String allowLabel = class_2561.method_48321("selectWorld.allowCommands.new", "Allow Commands").getString();
            String allowDesc = Lang.preferOwnString("elvifen.createworld.allow_commands_desc", "selectWorld.allowCommands.info");
            int toggleTextX = this.rightX;
            guiGraphics.method_25303(font, allowLabel, toggleTextX, this.toggleY, LABEL_COLOR);
            guiGraphics.method_25303(font, allowDesc, toggleTextX, this.toggleY + font.field_2000, DESC_COLOR);
        }

        /**
         * Empty override: clicks that reach the backdrop change nothing.
         */
        @Override
        public void method_25348(class_11909 mouseButtonEvent, boolean doubleClick) {
        }

        @Override
        protected void method_47399(class_6382 narrationOutput) {
        }
    }
}
