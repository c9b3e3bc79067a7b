/*
 * Builds a tabbed settings screen: a tab bar across the top, back and apply buttons at the bottom
 * right, and an embedded option screen for the active tab drawn in the area below the bar.
 * Selecting a tab reaches activateTab through SettingsTab.method_48612, which builds that tab's
 * screen on first use, caches it on the tab and re-initializes it at the content size; standalone
 * tabs replace this whole screen instead. Option edits go through StagingManager: child rendering
 * and forwarded input run with the staging context on, Apply commits everything, and closing or
 * switching tabs with staged changes first asks whether to discard them. The child gets mouse
 * input and drawing shifted by contentTop, so its coordinates start at the top of the content
 * area. The nested screen classes subclass the game's option screens to choose their option rows,
 * drop their footers and backgrounds, and fit their layouts into that area.
 */
package elvifen.screen;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import elvifen.ElviFen;
import elvifen.compat.Draw;
import elvifen.compat.Ui;
import elvifen.config.ElviFenConfigManager;
import elvifen.mixin.client.KeyBindsScreenAccessor;
import elvifen.util.ItemBrightness;
import elvifen.util.Lang;
import elvifen.util.StagingManager;
import elvifen.widget.ItemBrightnessPreview;
import elvifen.widget.OptionDropdownWidget;
import elvifen.widget.OptionsHeaderWidget;
import elvifen.widget.SodiumOptionDropdownWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1076;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1267;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3283;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3419;
import net.minecraft.class_350;
import net.minecraft.class_353;
import net.minecraft.class_364;
import net.minecraft.class_404;
import net.minecraft.class_4068;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_4189;
import net.minecraft.class_4210;
import net.minecraft.class_426;
import net.minecraft.class_4288;
import net.minecraft.class_437;
import net.minecraft.class_443;
import net.minecraft.class_446;
import net.minecraft.class_458;
import net.minecraft.class_459;
import net.minecraft.class_4667;
import net.minecraft.class_5244;
import net.minecraft.class_5375;
import net.minecraft.class_6382;
import net.minecraft.class_6599;
import net.minecraft.class_7172;
import net.minecraft.class_7842;
import net.minecraft.class_8030;
import net.minecraft.class_8087;
import net.minecraft.class_8088;
import net.minecraft.class_8089;
import net.minecraft.class_8134;
import net.minecraft.class_8667;
import net.minecraft.class_9246;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class CustomSettingsScreen extends class_437 {
    /**
     * Tab indices match the order in which method_25426 adds tabs to settingsTabs. The ElviFen tab
     * and the optional shaders tab take settingsTabs.size() when added, so they get 10 and 11 and
     * have no constant here.
     */
    public static final int TAB_GENERAL = 0;
    public static final int TAB_VIDEO = 1;
    public static final int TAB_AUDIO = 2;
    public static final int TAB_CONTROLS = 3;
    public static final int TAB_MOUSE = 4;
    public static final int TAB_KEYBINDS = 5;
    public static final int TAB_ACCESSIBILITY = 6;
    public static final int TAB_LANGUAGE = 7;
    public static final int TAB_CHAT = 8;
    public static final int TAB_RESOURCE_PACKS = 9;

    /** True while init() is building the tabs and the active child screen. */
    public static boolean isInitializing = false;

    private static final class_2960 SETTINGS_BG = class_2960.method_60654("elvifen:textures/gui/world_selection_background.png");
    private static final int SETTINGS_BG_WIDTH = 1920;
    private static final int SETTINGS_BG_HEIGHT = 1080;

    /**
     * Screen returned to by closeNow; it is also passed on as the parent of each fresh
     * CustomSettingsScreen built when a standalone screen or external screen closes.
     */
    private final class_437 lastScreen;
    /**
     * Tab selected during init. Before a standalone screen opens, activateTab sets it to the
     * current tab so the fresh instance built on return reopens on that tab.
     */
    private int initialTab;
    /**
     * The tab manager adds and removes widgets on this screen through method_37063 and
     * method_37066, so the tab bar's widgets become children of this screen.
     */
    private final class_8088 tabManager = new class_8088(child -> this.method_37063(child), child -> this.method_37066(child));
    @Nullable
    private class_8089 tabNavigationBar;
    @Nullable
    private class_437 activeTabScreen;
    @Nullable
    private SettingsTab activeSettingsTab;
    /**
     * -1 until the first tab activates. Code that stores it in initialTab wraps it in Math.max(0,
     * ...) so a value of -1 becomes the General tab.
     */
    private int activeTabIndex = -1;
    /**
     * Top of the content area, equal to the tab bar's bottom edge. Rendering translates the child
     * down by this amount and forwarded mouse events subtract it from y.
     */
    private int contentTop;
    private int contentHeight;

    /**
     * Read-only access to contentTop for code that needs to place things relative to the embedded
     * child.
     */
    public int elvifenContentTop() {
        return this.contentTop;
    }

    /**
     * Bottom edge last used for layout; starting at -1 means the first measured value always
     * counts as a change in ensureTabLayoutUpToDate.
     */
    private int lastTabBarBottom = -1;
    @Nullable
    private class_4185 backButton;
    @Nullable
    private class_4185 applyButton;
    /**
     * Apply button label; updateApplyButtonState swaps it with RESTART_APPLY_LABEL according to
     * restartRequired.
     */
    private static final class_2561 APPLY_LABEL =
            Lang.preferOwn("elvifen.settings.apply", "menu.multiplayerOptions.applyChanges");
    private static final class_2561 RESTART_APPLY_LABEL =
            class_2561.method_43471("elvifen.settings.restart_and_apply");
    @Nullable
    private class_4185 discardButton;
    /**
     * Tabs in display order; a tab's index equals its position here, which switchToTab and the
     * prompt callbacks in activateTab rely on when they call settingsTabs.get(index).
     */
    private final List<SettingsTab> settingsTabs = new ArrayList<SettingsTab>();
    /**
     * Set around programmatic tab selections. While it is true, activateTab skips the
     * unsaved-changes prompt and does not launch standalone screens, so re-selecting a tab in code
     * only activates it.
     */
    private boolean suppressTabGuard;

    /**
     * Opens on the General tab.
     */
    public CustomSettingsScreen(class_437 lastScreen) {
        this(lastScreen, TAB_GENERAL);
    }

    public CustomSettingsScreen(class_437 lastScreen, int initialTab) {
        super(class_2561.method_48321("mco.configure.world.buttons.settings", "Settings"));
        this.lastScreen = lastScreen;
        this.initialTab = initialTab;
        // Records the saved item brightness so a later discard can restore it through
        // resetItemBrightness.
        ElviFenOptionsScreen.captureItemBrightnessBaseline();
    }

    @Override
    protected void method_25426() {
        // Raised for the whole build and lowered in the finally block, so the flag drops even when
        // building a tab throws.
        isInitializing = true;
        try {
            // Init can run more than once on the same instance, for example when a confirmation
            // dialog returns with method_1507(this), so the list is rebuilt rather than appended
            // to. New SettingsTab objects also mean cached child screens are created afresh.
            this.settingsTabs.clear();
            this.settingsTabs.add(new SettingsTab(TAB_GENERAL, class_2561.method_48321("stat.generalButton", "General"), this::getGeneralScreen));
            this.settingsTabs.add(new SettingsTab(TAB_VIDEO, class_2561.method_48321("options.videoTitle", "Video Settings"), this::getVideoScreen));
            this.settingsTabs.add(new SettingsTab(TAB_AUDIO, class_2561.method_48321("options.sounds", "Music & Sounds..."), this::getAudioScreen));
            this.settingsTabs.add(new SettingsTab(TAB_CONTROLS, class_2561.method_48321("controls.title", "Controls"), this::getControlsScreen));
            this.settingsTabs.add(new SettingsTab(TAB_MOUSE, class_2561.method_48321("options.mouse_settings.title", "Mouse Settings"), this::getMouseScreen));
            this.settingsTabs.add(new SettingsTab(TAB_KEYBINDS, class_2561.method_48321("controls.keybinds.title", "Key Binds"), this::getKeyBindsScreen));
            this.settingsTabs.add(new SettingsTab(TAB_ACCESSIBILITY, class_2561.method_48321("narrator.button.accessibility", "Accessibility"), this::getAccessibilityScreen));
            this.settingsTabs.add(new SettingsTab(TAB_LANGUAGE, class_2561.method_48321("options.language.title", "Language"), this::getLanguageScreen));
            this.settingsTabs.add(new SettingsTab(TAB_CHAT, class_2561.method_48321("gamerule.category.chat", "Chat"), this::getChatScreen));
            this.settingsTabs.add(new SettingsTab(TAB_RESOURCE_PACKS, class_2561.method_48321("options.resourcepack", "Resource Packs..."), this::getResourcePackScreen, true));
            // Takes the next free index, 10, because it follows the ten fixed tabs.
            this.settingsTabs.add(new SettingsTab(this.settingsTabs.size(), class_2561.method_43471("elvifen.settings.tab.elvifen"), this::getElviFenScreen));

            // The shaders tab appears only when one of the candidate classes exists and is a
            // class_437 subtype; otherwise the supplier is null and the tab is left out.
            Supplier<class_437> shadersSupplier = getShadersScreenSupplier();
            if (shadersSupplier != null) {
                this.settingsTabs.add(new SettingsTab(this.settingsTabs.size(),
                        class_2561.method_48321("options.iris.shaderPackSelection.title", "Shader Packs"),
                        shadersSupplier, true));
            }

        // Builds the tab bar at the full screen width from every tab in settingsTabs, in list
        // order.
        this.tabNavigationBar = class_8089.method_48623(this.tabManager, this.field_22789)
                .method_48631(this.settingsTabs.toArray(new class_8087[0]))
                .method_48627();
        this.method_37063(this.tabNavigationBar);
        // Back runs method_25419, so it goes through the unsaved-changes prompt. The zero position
        // is a placeholder that updateBottomButtonsBounds replaces.
        this.backButton = this.method_37063(class_4185.method_46430(class_5244.field_24339, button -> this.method_25419())
                .method_46434(0, 0, 94, 30)
                .method_46431());
        // Placed and sized like the back button by updateBottomButtonsBounds, which puts it to the
        // left of Back.
        this.applyButton = this.method_37063(class_4185.method_46430(APPLY_LABEL, button -> this.onApplyPressed())
                .method_46434(0, 0, 94, 30)
                .method_46431());
        // Sets the apply button's enabled state and label before the first frame, so it does not
        // start enabled with nothing staged.
        this.updateApplyButtonState();
        this.updateBottomButtonsBounds();
        // The selection below calls into activateTab; the guard makes that call activate the tab
        // directly, without prompting or launching a standalone screen.
        this.suppressTabGuard = true;
        this.tabNavigationBar.method_48987(this.initialTab, false);
        this.suppressTabGuard = false;
        // Stored again after selection so it holds initialTab even when that selection did not
        // reach activateTab.
        this.activeTabIndex = this.initialTab;
        // Lays out the tab bar and content area and re-initializes the now active child at the
        // content size.
        this.method_48640();
        } finally {
            isInitializing = false;
        }
    }

    /**
     * Runs on init and on resize: it measures the tab bar, recomputes contentTop and
     * contentHeight, hands the content rectangle to the tab manager, moves the bottom buttons and
     * re-initializes the active child.
     */
    @Override
    protected void method_48640() {
        if (this.tabNavigationBar != null) {
            this.tabNavigationBar.method_48618(this.field_22789);
            this.tabNavigationBar.method_49613();
            // The measured bottom can exceed the bar's own rectangle when tabs wrap onto several
            // rows.
            int tabBarBottom = getTabBarBottom();
            this.contentTop = tabBarBottom;
            // Clamped so a window shorter than the tab bar gives a height of 0 rather than a
            // negative one; for example, height 40 with the bar ending at 48 yields 0.
            this.contentHeight = Math.max(0, this.field_22790 - tabBarBottom);
            this.lastTabBarBottom = tabBarBottom;

            // The content area spans the full width from the tab bar's bottom to the bottom of the
            // screen.
            class_8030 contentArea = new class_8030(0, tabBarBottom, this.field_22789, this.contentHeight);
            this.tabManager.method_48616(contentArea);
        }
        this.updateBottomButtonsBounds();
        this.initActiveTabScreen();
    }

    /**
     * Returns the lowest y used by the tab bar: the larger of the bar rectangle's bottom, each tab
     * widget's bottom, and the first row's top plus the number of distinct rows times the tallest
     * widget. For example, tabs at y 0 and y 24 with height 24 give two rows, so the result is
     * max(bar bottom, 48, 0 + 2 * 24) = 48.
     */
    private int getTabBarBottom() {
        if (this.tabNavigationBar == null) {
            return 0;
        }
        // The bar's own rectangle bottom is the starting value, so a bar with no widget children
        // still returns a height.
        int maxBottom = this.tabNavigationBar.method_48202().method_49619();
        int minY = Integer.MAX_VALUE;
        int rowHeight = 0;
        // Distinct widget y values; each one counts as one row of tabs.
        HashSet<Integer> rowYs = new HashSet<Integer>();
        boolean hasSecondRow = false;
        // Children that are not class_339 widgets have no position to measure and are skipped.
        for (class_364 child : this.tabNavigationBar.method_25396()) {
            if (!(child instanceof net.minecraft.class_339)) continue;
            net.minecraft.class_339 widget = (net.minecraft.class_339)child;
            int y = widget.method_46427();
            minY = Math.min(minY, y);
            // A widget lower than the smallest y seen so far means the tabs have wrapped onto
            // another row.
            if (y > minY) {
                hasSecondRow = true;
            }
            rowYs.add(y);
            rowHeight = Math.max(rowHeight, widget.method_25364());
            maxBottom = Math.max(maxBottom, y + widget.method_25364());
        }
        // The row estimate applies only when at least one widget was measured, so an empty bar
        // keeps the rectangle-based value.
        if (minY != Integer.MAX_VALUE && rowHeight > 0 && !rowYs.isEmpty()) {
            int rows = rowYs.size();
            if (hasSecondRow) {
                rows = Math.max(rows, 2);
            }
            // Covers gaps between rows: the rows are assumed to be stacked one row height apart
            // from the top row.
            maxBottom = Math.max(maxBottom, minY + rows * rowHeight);
        }
        return maxBottom;
    }

    /**
     * Anchors Back 16 pixels from the right and bottom edges with Apply 8 pixels to its left, both
     * 94 by 30. Does nothing before init has created the back button.
     */
    private void updateBottomButtonsBounds() {
        if (this.backButton == null) {
            return;
        }
        int buttonWidth = 94;
        int buttonHeight = 30;
        // For a 854 by 480 screen this gives buttonY = 480 - 16 - 30 = 434.
        int buttonY = this.field_22790 - 16 - buttonHeight;
        // With width 854: backButtonX = 854 - 16 - 94 = 744.
        int backButtonX = this.field_22789 - 16 - buttonWidth;
        // Continuing the example: applyButtonX = 744 - 8 - 94 = 642, leaving an 8-pixel gap
        // between the buttons.
        int applyButtonX = backButtonX - 8 - buttonWidth;
        this.backButton.method_46421(backButtonX);
        this.backButton.method_46419(buttonY);
        this.backButton.method_55445(buttonWidth, buttonHeight);
        if (this.applyButton != null) {
            this.applyButton.method_46421(applyButtonX);
            this.applyButton.method_46419(buttonY);
            this.applyButton.method_55445(buttonWidth, buttonHeight);
        }
    }

    /**
     * Re-initializes the active child at full width and content height, then strips its Done
     * buttons and adjusts its layout. Without an active child it does nothing.
     */
    private void initActiveTabScreen() {
        if (this.activeTabScreen == null) {
            return;
        }
        // Any expanded dropdown belongs to the widgets that the re-init below replaces, so both
        // dropdown types are closed first.
        OptionDropdownWidget.clearExpandedDropdown();
        SodiumOptionDropdownWidget.clearExpandedDropdown();

        // Size the embedded screen to the content area below the tab bar
        this.activeTabScreen.method_25423(class_310.method_1551(), this.field_22789, this.contentHeight);
        // Remove Done buttons from embedded screens and repack the rest
        stripDoneButtons(this.activeTabScreen);
    }

    /**
     * Resizing re-runs the whole layout so contentTop, the buttons and the child follow the new
     * size.
     */
    @Override
    public void method_25410(class_310 minecraft, int width, int height) {
        super.method_25410(minecraft, width, height);
        this.method_48640();
    }

    /**
     * Left empty so that only the explicit super.method_25420 call in method_25394 paints the
     * background, before the child is drawn.
     */
    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Background is drawn from method_25394
    }

    /**
     * Draw order matters: background, a translucent dark overlay, the child shifted into the
     * content area, then this screen's own widgets (tab bar and bottom buttons) on top so the
     * child cannot cover them.
     */
    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Tab bar layout is checked each frame, since the bar may wrap differently than it did at
        // the last layout.
        this.ensureTabLayoutUpToDate();

        // Calls the parent's background directly because this class's own method_25420 is empty.
        super.method_25420(guiGraphics, mouseX, mouseY, partialTick);
        // Keep the screen background translucent so the world can show through.
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x4D000000);

        // The child is drawn only once a tab has been activated.
        if (this.activeTabScreen != null) {
            // Shifts drawing down by contentTop so the child can draw from y 0; the mouse y passed
            // below is shifted the other way to match, for example mouse y 100 with contentTop 40
            // reaches the child as 60.
            guiGraphics.method_51448().translate(0, this.contentTop);
            SUPPRESS_CHILD_BACKGROUND.set(true);
            // The previous staging state is saved and restored in finally, so a staging context
            // that was already on stays on after the child has drawn.
            boolean wasStaging = StagingManager.isStagingContext();
            StagingManager.setStagingContext(true);
            try {
                // While the child draws, isSuppressingChildBackground reports true and
                // StagingManager is in staging context.
                this.activeTabScreen.method_25394(guiGraphics, mouseX, mouseY - this.contentTop, partialTick);
            } finally {
                StagingManager.setStagingContext(wasStaging);
                SUPPRESS_CHILD_BACKGROUND.set(false);
            }
            // Undoes the translation so the tab bar and buttons are drawn in screen coordinates.
            guiGraphics.method_51448().translate(0, -this.contentTop);
        }

        // Update apply button state after rendering (child screens may have made changes during render)
        this.updateApplyButtonState();

        // Render the tab bar and bottom buttons on top
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Per-frame check: it re-lays out the tab bar at the current width and, only if its bottom
     * edge moved, updates the content area and re-initializes the child. For example, if the bar
     * goes from one row ending at 24 to two rows ending at 48, contentTop becomes 48 and the child
     * is rebuilt once.
     */
    private void ensureTabLayoutUpToDate() {
        if (this.tabNavigationBar == null) {
            return;
        }
        this.tabNavigationBar.method_48618(this.field_22789);
        this.tabNavigationBar.method_49613();
        int tabBarBottom = getTabBarBottom();
        // A bottom of 0 or less is treated as not measurable; an unchanged value skips the child
        // re-init, which would otherwise rebuild the child every frame.
        if (tabBarBottom <= 0 || tabBarBottom == this.lastTabBarBottom) {
            return;
        }
        // Same steps as method_48640 except for the bottom buttons, which do not depend on the tab
        // bar.
        this.contentTop = tabBarBottom;
        this.contentHeight = Math.max(0, this.field_22790 - tabBarBottom);
        this.lastTabBarBottom = tabBarBottom;

        class_8030 contentArea = new class_8030(0, tabBarBottom, this.field_22789, this.contentHeight);
        this.tabManager.method_48616(contentArea);
        // Re-initializes the child so its lists take the new content height.
        this.initActiveTabScreen();
    }

    /**
     * The child screen is not in this screen's child list, so its tick is forwarded here.
     */
    @Override
    public void method_25393() {
        super.method_25393();
        if (this.activeTabScreen != null) {
            // Apply state is refreshed each tick as well as after each render.
            this.activeTabScreen.method_25393();
        }
        this.updateApplyButtonState();
    }

    /**
     * Enables Apply when StagingManager reports any staged change or a restart is required, and
     * picks the matching label.
     */
    public void updateApplyButtonState() {
        boolean hasChanges = StagingManager.hasAnyChanges();
        if (this.applyButton != null) {
            boolean restart = this.restartRequired();
            // field_22763 is the flag DifficultyCardButton also checks before accepting a click;
            // false greys out Apply.
            this.applyButton.field_22763 = hasChanges || restart;
            this.applyButton.method_25355(restart ? RESTART_APPLY_LABEL : APPLY_LABEL);
        }
    }

    /**
     * Returns false, so the apply button keeps APPLY_LABEL and onApplyPressed goes straight to
     * applyChanges.
     */
    private boolean restartRequired() {
        return false;
    }

    /**
     * Without a required restart the changes apply directly. Otherwise a confirmation screen
     * opens: Go Back returns here, while confirming applies, closes dropdowns, writes the options
     * with method_1640 and calls method_1592.
     */
    private void onApplyPressed() {
        if (!this.restartRequired()) {
            this.applyChanges();
            return;
        }
        // The class_410 callback receives true for the first button (save and close) and false for
        // Go Back.
        this.field_22787.method_1507(new class_410(confirmed -> {
            if (!confirmed) {
                this.field_22787.method_1507(this);
                return;
            }
            this.applyChanges();
            OptionDropdownWidget.clearExpandedDropdown();
            SodiumOptionDropdownWidget.clearExpandedDropdown();
            // Options are written before method_1592 runs, so the applied values are saved first.
            this.field_22787.field_1690.method_1640();
            this.field_22787.method_1592();
        }, class_2561.method_43471("elvifen.settings.restart_to_apply"),
                class_2561.method_48321("options.restartRequired", "Some of your changes require a game restart to be applied."),
                class_2561.method_43471("elvifen.settings.save_and_close"),
                class_2561.method_48321("dataPack.validation.back", "Go Back")));
    }

    /**
     * Commits staged changes and then re-captures the brightness baseline, so a later discard
     * restores the newly applied value rather than the one from when the screen opened.
     */
    private void applyChanges() {
        // The callback passed to applyAll flushes the pending changes of a
        // CustomSodiumSettingsScreen when that screen is the active tab; other tabs add nothing.
        StagingManager.applyAll(() -> {
            class_437 current = this.activeTabScreen;
            if (current instanceof CustomSodiumSettingsScreen) {
                ((CustomSodiumSettingsScreen)current).applyPendingChanges();
            }
        });
        // Writes options with method_1640 after applying, only when a client reference is present.
        if (this.field_22787 != null) {
            this.field_22787.field_1690.method_1640();
        }
        // Without this, discarding after an Apply would roll item brightness back to the value
        // before the Apply.
        ElviFenOptionsScreen.captureItemBrightnessBaseline();
        this.updateApplyButtonState();
    }

    /** Drops all staged changes and restores the item brightness baseline. */
    private static void discardStaged() {
        StagingManager.discardAll();
        ElviFenOptionsScreen.resetItemBrightness();
    }

    /**
     * Drops staged changes, then re-initializes the active child so its widgets show the restored
     * values instead of the discarded ones.
     */
    private void discardChanges() {
        discardStaged();
        if (this.activeTabScreen != null) {
            this.initActiveTabScreen();
        }
        this.updateApplyButtonState();
    }

    /**
     * This screen's own children (tab bar and bottom buttons) get the click first; only an
     * unhandled click reaches the child.
     */
    @Override
    public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
        if (super.method_25402(mouseButtonEvent, doubleClick)) {
            return true;
        }
        return this.forwardMouseClicked(mouseButtonEvent, doubleClick);
    }

    @Override
    public boolean method_25406(class_11909 mouseButtonEvent) {
        if (super.method_25406(mouseButtonEvent)) {
            return true;
        }
        return this.forwardMouseReleased(mouseButtonEvent);
    }

    @Override
    public boolean method_25403(class_11909 mouseButtonEvent, double dragX, double dragY) {
        if (super.method_25403(mouseButtonEvent, dragX, dragY)) {
            return true;
        }
        return this.forwardMouseDragged(mouseButtonEvent, dragX, dragY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
            return true;
        }
        return this.forwardMouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Escape closes the screen only when no dropdown of either kind is open; otherwise the first
     * Escape closes the open dropdowns and a second one closes the screen.
     */
    @Override
    public boolean method_25404(class_11908 keyEvent) {
        // method_25422 decides whether Escape may close this screen at all; when it returns false,
        // Escape goes through the normal key path below.
        if (keyEvent.comp_4795() == GLFW.GLFW_KEY_ESCAPE && this.method_25422()) {
            if (OptionDropdownWidget.getExpandedDropdown() == null && SodiumOptionDropdownWidget.getExpandedDropdown() == null) {
                this.method_25419();
                return true;
            }
            // Both dropdown types are cleared, because the check above cannot tell which of the
            // two is open.
            OptionDropdownWidget.clearExpandedDropdown();
            SodiumOptionDropdownWidget.clearExpandedDropdown();
            return true;
        }
        // Keys this screen does not handle go to the active child, without the staging context
        // that mouse forwarding uses.
        if (super.method_25404(keyEvent)) {
            return true;
        }
        if (this.activeTabScreen != null) {
            return this.activeTabScreen.method_25404(keyEvent);
        }
        return false;
    }

    /**
     * Typed characters follow the same order as keys: this screen first, then the active child.
     */
    @Override
    public boolean method_25400(class_11905 characterEvent) {
        if (super.method_25400(characterEvent)) {
            return true;
        }
        if (this.activeTabScreen != null) {
            return this.activeTabScreen.method_25400(characterEvent);
        }
        return false;
    }

    /**
     * Closing with staged changes opens a discard prompt. Discard drops the changes and closes; Go
     * Back reopens this screen, whose init rebuilds the tabs and selects initialTab, with the
     * staged changes kept.
     */
    public void method_25419() {
        // Without staged changes the screen closes straight away.
        if (StagingManager.hasAnyChanges()) {
            this.field_22787.method_1507(new class_410(discard -> {
                if (discard) {
                    discardStaged();
                    this.closeNow();
                } else {
                    this.field_22787.method_1507(this);
                }
            }, class_2561.method_43471("elvifen.settings.unsaved_title"),
                    class_2561.method_43471("elvifen.settings.unsaved_message"),
                    class_2561.method_48321("gui.chatReport.draft.discard", "Discard"),
                    class_2561.method_48321("dataPack.validation.back", "Go Back")));
            return;
        }
        this.closeNow();
    }

    /**
     * Closes open dropdowns and the brightness preview, writes the options, then returns to
     * lastScreen.
     */
    private void closeNow() {
        OptionDropdownWidget.clearExpandedDropdown();
        SodiumOptionDropdownWidget.clearExpandedDropdown();
        // Clears any brightness preview left from the ElviFen tab's slider hover, so it does not
        // stay active after the screen closes.
        ItemBrightness.clearPreview();
        if (this.field_22787 != null && this.field_22787.field_1690 != null) {
            this.field_22787.field_1690.method_1640();
        }
        // Runs even when the null check above failed, so it expects field_22787 to be set.
        this.field_22787.method_1507(this.lastScreen);
    }

    /**
     * Selects a tab in the tab bar without prompts; indices outside 0 to settingsTabs.size() - 1
     * and calls before init are ignored.
     */
    private void switchToTab(int tabIndex) {
        if (this.tabNavigationBar == null || tabIndex < 0 || tabIndex >= this.settingsTabs.size()) {
            return;
        }
        // The guard is raised around the selection so the activateTab call it causes does not
        // prompt again.
        this.suppressTabGuard = true;
        this.tabNavigationBar.method_48987(tabIndex, false);
        this.suppressTabGuard = false;
    }

    /**
     * Standalone tabs open their own full screen instead of being embedded; here that holds for
     * Resource Packs and Shader Packs.
     */
    private static boolean opensStandalone(SettingsTab tab) {
        return tab.standalone;
    }

    /**
     * Entry point for every tab selection. It handles three cases: launching a standalone screen,
     * switching to a different embedded tab (with a discard prompt when changes are staged), and
     * activating the tab itself once any prompt has been settled.
     */
    private void activateTab(SettingsTab tab) {
        // Standalone screens replace this screen, so staged changes would be left behind; they are
        // either discarded through the prompt or there were none.
        if (opensStandalone(tab)) {
            // A programmatic selection of a standalone tab does nothing, which keeps re-selections
            // done during init or switchToTab from opening it.
            if (this.suppressTabGuard) {
                return;
            }
            // Discard drops the changes and opens the standalone screen; Go Back returns here and
            // selects the previous tab again in the tab bar.
            if (StagingManager.hasAnyChanges()) {
                this.field_22787.method_1507(new class_410(discard -> {
                    if (discard) {
                        discardStaged();
                        // The tab that was active becomes initialTab, so the fresh settings screen
                        // built when the standalone screen closes reopens on it.
                        this.initialTab = Math.max(0, this.activeTabIndex);
                        this.field_22787.method_1507(tab.screenFactory.get());
                    } else {
                        this.field_22787.method_1507(this);
                        // The tab bar had already moved to the standalone tab, so it is moved back
                        // to the tab that is still active.
                        this.switchToTab(this.activeTabIndex);
                    }
                }, class_2561.method_43471("elvifen.settings.unsaved_title"),
                        class_2561.method_43471("elvifen.settings.unsaved_message"),
                        class_2561.method_48321("gui.chatReport.draft.discard", "Discard"),
                        class_2561.method_48321("dataPack.validation.back", "Go Back")));
            } else {
                this.initialTab = Math.max(0, this.activeTabIndex);
                this.field_22787.method_1507(tab.screenFactory.get());
            }
            return;
        }
        // A real switch to another tab. A guarded call for the same or a different index skips
        // this block and activates the tab directly.
        if (this.activeTabIndex != tab.index && !this.suppressTabGuard) {
            final int newIndex = tab.index;
            final int oldIndex = this.activeTabIndex;
            // Leaving the tab with staged changes asks first, because the old tab's screen would
            // otherwise stay with changes the user can no longer see.
            if (StagingManager.hasAnyChanges()) {
                this.field_22787.method_1507(new class_410(discard -> {
                    if (discard) {
                        // Discard reopens this screen (re-running init), selects the new tab, then
                        // activates it under the guard so the recursive call reaches the
                        // activation block instead of prompting again.
                        discardStaged();
                        this.field_22787.method_1507(this);
                        // The index is looked up again in settingsTabs after init has rebuilt the
                        // list, so the tab activated is the new list's object.
                        this.switchToTab(newIndex);
                        this.suppressTabGuard = true;
                        this.activateTab(this.settingsTabs.get(newIndex));
                        this.suppressTabGuard = false;
                    } else {
                        // Go Back restores the old tab in the tab bar, since the bar had already
                        // moved to the clicked tab.
                        this.field_22787.method_1507(this);
                        this.switchToTab(oldIndex);
                    }
                }, class_2561.method_43471("elvifen.settings.unsaved_title"),
                        class_2561.method_43471("elvifen.settings.unsaved_message"),
                        class_2561.method_48321("gui.chatReport.draft.discard", "Discard"),
                        class_2561.method_48321("dataPack.validation.back", "Go Back")));
                return;
            }
            // With nothing staged, the switch happens directly; the guard makes the recursive call
            // skip this block.
            this.switchToTab(newIndex);
            this.suppressTabGuard = true;
            this.activateTab(this.settingsTabs.get(newIndex));
            this.suppressTabGuard = false;
            return;
        }
        // A tab's screen is built on first activation and reused afterwards; a rebuilt
        // settingsTabs list starts with no cached screens.
        if (tab.screen == null) {
            tab.screen = tab.screenFactory.get();
        }
        this.activeSettingsTab = tab;
        this.activeTabIndex = tab.index;
        this.activeTabScreen = tab.screen;
        // method_48640 lays out the content area and re-initializes the newly active screen at its
        // size.
        this.method_48640();
        // Every list in the new screen is scrolled to the top, so a tab reopened later starts from
        // its top.
        for (class_364 listener : this.activeTabScreen.method_25396()) {
            if (listener instanceof class_350) {
                ((class_350<?>)listener).method_44382(0.0);
            }
        }
        // The General screen also sets its own force-to-top flag, which its render keeps applying
        // until the user scrolls.
        if (tab.screen instanceof GeneralOptionsScreen) {
            ((GeneralOptionsScreen)tab.screen).onShown();
        }
    }

    /** Runs the action with the staging context enabled, restoring the previous state afterwards. */
    private <T> T withStagedUiContext(Supplier<T> action) {
        boolean wasStaging = StagingManager.isStagingContext();
        StagingManager.setStagingContext(true);
        try {
            return action.get();
        } finally {
            StagingManager.setStagingContext(wasStaging);
        }
    }

    /**
     * Clicks above contentTop stay with this screen; lower clicks are passed to the child with y
     * shifted into its coordinates, for example contentTop 48 and y 120 become y 72.
     */
    private boolean forwardMouseClicked(class_11909 mouseButtonEvent, boolean doubleClick) {
        // A click exactly at contentTop is forwarded, as y 0.
        if (this.activeTabScreen != null && !(mouseButtonEvent.comp_4799() < this.contentTop)) {
            // The event is rebuilt keeping x and its third component and changing only y.
            class_11909 adjusted = new class_11909(mouseButtonEvent.comp_4798(), mouseButtonEvent.comp_4799() - this.contentTop, mouseButtonEvent.comp_4800());
            return this.withStagedUiContext(() -> this.activeTabScreen.method_25402(adjusted, doubleClick));
        }
        return false;
    }

    private boolean forwardMouseReleased(class_11909 mouseButtonEvent) {
        if (this.activeTabScreen != null && !(mouseButtonEvent.comp_4799() < this.contentTop)) {
            class_11909 adjusted = new class_11909(mouseButtonEvent.comp_4798(), mouseButtonEvent.comp_4799() - this.contentTop, mouseButtonEvent.comp_4800());
            return this.withStagedUiContext(() -> this.activeTabScreen.method_25406(adjusted));
        }
        return false;
    }

    private boolean forwardMouseDragged(class_11909 mouseButtonEvent, double dragX, double dragY) {
        if (this.activeTabScreen != null && !(mouseButtonEvent.comp_4799() < this.contentTop)) {
            class_11909 adjusted = new class_11909(mouseButtonEvent.comp_4798(), mouseButtonEvent.comp_4799() - this.contentTop, mouseButtonEvent.comp_4800());
            return this.withStagedUiContext(() -> this.activeTabScreen.method_25403(adjusted, dragX, dragY));
        }
        return false;
    }

    /**
     * Scroll uses raw coordinates rather than an event, so only mouseY is shifted here.
     */
    private boolean forwardMouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (this.activeTabScreen != null && !(mouseY < this.contentTop)) {
            return this.withStagedUiContext(() -> this.activeTabScreen.method_25401(mouseX, mouseY - this.contentTop, horizontalAmount, verticalAmount));
        }
        return false;
    }

    /**
     * Each factory builds its screen with this settings screen as the parent.
     */
    private class_437 getGeneralScreen() {
        return new GeneralOptionsScreen(this, this.field_22787.field_1690);
    }

    /**
     * When the class named in the check is on the classpath, the video tab uses
     * CustomSodiumSettingsScreen; otherwise it uses the embedded vanilla screen.
     */
    private class_437 getVideoScreen() {
        // isClassPresent does not initialize the class, so the check runs none of its static code.
        if (CustomSettingsScreen.isClassPresent("net.caffeinemc.mods.sodium.client.config.ConfigManager")) {
            return new CustomSodiumSettingsScreen(this);
        }
        return new EmbeddedVideoSettingsScreen(this, this.field_22787, this.field_22787.field_1690);
    }

    private class_437 getAudioScreen() {
        return new EmbeddedSoundOptionsScreen(this, this.field_22787.field_1690);
    }

    private class_437 getControlsScreen() {
        return new EmbeddedControlsScreen(this, this.field_22787.field_1690);
    }

    private class_437 getMouseScreen() {
        return new EmbeddedMouseSettingsScreen(this, this.field_22787.field_1690);
    }

    /**
     * An external key binds screen is preferred when it can be built; otherwise the embedded
     * vanilla one is used.
     */
    private class_437 getKeyBindsScreen() {
        class_437 controllingScreen = this.createControllingScreen();
        if (controllingScreen != null) {
            return controllingScreen;
        }
        return new EmbeddedKeyBindsScreen(this, this.field_22787.field_1690);
    }

    /**
     * Looks up the named class and builds it with a (class_437, class_315) constructor, passing
     * this screen and the game options.
     */
    private @Nullable class_437 createControllingScreen() {
        try {
            Class<?> screenClass = Class.forName("com.blamejared.controlling.client.NewKeyBindsScreen");
            Constructor<?> ctor = screenClass.getConstructor(class_437.class, class_315.class);
            return (class_437)ctor.newInstance(this, this.field_22787.field_1690);
        }
        catch (ReflectiveOperationException | LinkageError ignored) {
            return null;
        }
    }

    /**
     * Embedded screens get this screen as parent and share the game options object.
     */
    private class_437 getAccessibilityScreen() {
        return new EmbeddedAccessibilityOptionsScreen(this, this.field_22787.field_1690);
    }

    /**
     * The language screen also takes the language manager from method_1526.
     */
    private class_437 getLanguageScreen() {
        return new EmbeddedLanguageSelectScreen(this, this.field_22787.field_1690, this.field_22787.method_1526());
    }

    private class_437 getChatScreen() {
        return new EmbeddedChatOptionsScreen(this, this.field_22787.field_1690);
    }

    private class_437 getElviFenScreen() {
        return new ElviFenOptionsScreen(this, this.field_22787.field_1690);
    }

    /**
     * The pack screen replaces this screen. When it finishes, its callback stores the selection in
     * the options and opens a new CustomSettingsScreen on initialTab, so this instance is not
     * reused.
     */
    private class_437 getResourcePackScreen() {
        class_3283 repository = this.field_22787.method_1520();
        return new class_5375(repository, packRepository -> {
            // Store the selected pack list in the options.
            this.field_22787.field_1690.method_49598(packRepository);
            // Reopen a fresh settings screen on the tab that was active.
            this.field_22787.method_1507(new CustomSettingsScreen(this.lastScreen, this.initialTab));
        }, this.field_22787.method_1479(), class_2561.method_48321("resourcePack.title", "Select Resource Packs"));
    }

    /**
     * Candidate class names are tried in order; the title key is used only by
     * MissingExternalScreen when none of them can be built.
     */
    private @Nullable Supplier<class_437> getShadersScreenSupplier() {
        return this.createOptionalScreenSupplier(new String[]{
                "net.irisshaders.iris.gui.screen.ShaderPackScreen",
                "net.irisshaders.iris.compat.sodium.config.ShaderPackScreenPlaceholder",
                "net.coderbot.iris.gui.IrisConfigScreen",
                "net.irisshaders.iris.gui.IrisConfigScreen",
                "net.coderbot.iris.gui.IrisOptionsScreen",
                "net.irisshaders.iris.gui.IrisOptionsScreen"
        }, "options.iris.shaderPackSelection.title");
    }

    /**
     * Checks for a class without running its static initializer. Only ClassNotFoundException is
     * mapped to false.
     */
    private static boolean isClassPresent(String className) {
        try {
            Class.forName(className, false, CustomSettingsScreen.class.getClassLoader());
            return true;
        }
        catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Returns null, and so hides the tab, when no candidate name resolves to a class_437 subtype.
     * Otherwise the supplier tries each candidate in order when the tab is opened and returns the
     * first screen that can be built.
     */
    private @Nullable Supplier<class_437> createOptionalScreenSupplier(String[] classNames, String title) {
        // The lookup here only tells whether any candidate exists; the supplier repeats it per
        // name.
        if (this.findOptionalScreenClass(classNames) == null) {
            return null;
        }
        // Runs each time the tab is opened, so a new external screen is built on every visit.
        return () -> {
            for (String className : classNames) {
                Class<?> screenClass = this.findOptionalScreenClass(new String[]{className});
                if (screenClass == null) continue;
                class_437 screen = this.createExternalScreen(screenClass);
                if (screen == null) continue;
                return screen;
            }
            // Reached only when every candidate failed to build. Its back button opens a fresh
            // settings screen on initialTab.
            return new MissingExternalScreen(new CustomSettingsScreen(this.lastScreen, this.initialTab), title);
        };
    }

    /**
     * Returns the first name that loads through this class's loader and is assignable to
     * class_437; names that load but are not screens are skipped.
     */
    private @Nullable Class<?> findOptionalScreenClass(String[] classNames) {
        ClassLoader loader = CustomSettingsScreen.class.getClassLoader();
        for (String className : classNames) {
            try {
                Class<?> clazz = Class.forName(className, false, loader);
                // A loaded class that is not a class_437 subtype is treated like a missing one.
                if (!class_437.class.isAssignableFrom(clazz)) continue;
                return clazz;
            }
            catch (ClassNotFoundException ignored) {
            }
        }
        return null;
    }

    /**
     * Tries six ways to build the screen in fixed order: static create(class_437), static
     * createScreen(class_437), static create(class_310, class_437), then constructors taking
     * (class_437), (class_310, class_437) and (class_437, class_315). The first that succeeds
     * wins; if all fail the result is null.
     */
    private @Nullable class_437 createExternalScreen(Class<?> clazz) {
        // The parent is a fresh settings screen, so leaving the external screen reopens settings
        // on initialTab instead of this instance.
        class_437 parent = new CustomSettingsScreen(this.lastScreen, this.initialTab);
        class_310 minecraft = this.field_22787;
        try {
            // getDeclaredMethod finds only methods declared on this exact class; a non-static
            // match is skipped and the next form is tried.
            Method method = clazz.getDeclaredMethod("create", class_437.class);
            if (Modifier.isStatic(method.getModifiers())) {
                return (class_437)method.invoke(null, parent);
            }
        }
        catch (ReflectiveOperationException ignored) {
        }
        // An exception thrown inside a static factory arrives as InvocationTargetException, a
        // ReflectiveOperationException, so it also falls through to the next attempt.
        try {
            Method method = clazz.getDeclaredMethod("createScreen", class_437.class);
            if (Modifier.isStatic(method.getModifiers())) {
                return (class_437)method.invoke(null, parent);
            }
        }
        catch (ReflectiveOperationException ignored) {
        }
        // Same as the first attempt but also passes the client.
        try {
            Method method = clazz.getDeclaredMethod("create", class_310.class, class_437.class);
            if (Modifier.isStatic(method.getModifiers())) {
                return (class_437)method.invoke(null, minecraft, parent);
            }
        }
        catch (ReflectiveOperationException ignored) {
        }
        // Constructors may be non-public; newInstance then throws IllegalAccessException, which
        // moves on to the next constructor form.
        try {
            Constructor<?> ctor = clazz.getDeclaredConstructor(class_437.class);
            return (class_437)ctor.newInstance(parent);
        }
        catch (InvocationTargetException e) {
            // Unlike the factory methods, a constructor that itself throws is logged with its
            // cause and ends the search with null, without trying the other constructors.
            ElviFen.LOGGER.warn("{} constructor failed", clazz.getName(), e.getCause());
            return null;
        }
        catch (ReflectiveOperationException ignored) {
            // Tried only when the single-argument constructor is missing or not accessible.
            try {
                Constructor<?> ctor = clazz.getDeclaredConstructor(class_310.class, class_437.class);
                return (class_437)ctor.newInstance(minecraft, parent);
            }
            catch (ReflectiveOperationException ignored2) {
                try {
                    Constructor<?> ctor = clazz.getDeclaredConstructor(class_437.class, class_315.class);
                    return (class_437)ctor.newInstance(parent, this.field_22787.field_1690);
                }
                catch (ReflectiveOperationException ignored3) {
                    return null;
                }
            }
        }
    }

    /**
     * Adds a section header row; null as the second widget leaves the header alone on its row.
     */
    private static void addSection(class_353 list, String title) {
        list.method_20407(new OptionsHeaderWidget(class_2561.method_43471(title)), null);
    }

    /**
     * Builds a new boolean option with a different caption key, starting from the original's
     * current value; every change is written back through the original's method_41748. The start
     * value is read once, when the wrapper is built.
     */
    private static class_7172<Boolean> withTogglePrefix(class_7172<Boolean> original, String key) {
        return class_7172.method_41751(key, original.method_41753(), newValue -> original.method_41748(newValue));
    }

    /**
     * True only on the render thread and only while the active child draws inside method_25394.
     */
    private static final ThreadLocal<Boolean> SUPPRESS_CHILD_BACKGROUND = ThreadLocal.withInitial(() -> false);

    /**
     * Reports whether a child is drawing inside the settings screen, based on the flag
     * method_25394 sets around the child render.
     */
    public static boolean isSuppressingChildBackground() {
        return SUPPRESS_CHILD_BACKGROUND.get();
    }

    /**
     * Removes Done buttons from an embedded screen, packs its other buttons along the
     * bottom-left, hides its title text and fits its lists and layout into the content area.
     */
    private void stripDoneButtons(class_437 screen) {
        // A copy is iterated because Done buttons are removed from the screen during the loop.
        List<? extends class_364> children = new ArrayList<class_364>(screen.method_25396());
        // method_37066 is fetched by reflection and made accessible so it can be called on another
        // screen instance; if the lookup fails, the screen is left unchanged.
        Method removeWidget;
        try {
            removeWidget = class_437.class.getDeclaredMethod("method_37066", class_364.class);
            removeWidget.setAccessible(true);
        }
        catch (ReflectiveOperationException ex) {
            return;
        }
        // Pack the remaining buttons (except the difficulty cards) left-to-right along the bottom.
        int leftButtonX = 16;
        // Buttons sit 16 pixels above the content bottom: with contentHeight 400, y is 400 - 30 -
        // 16 = 354.
        int leftButtonY = this.contentHeight - 30 - 16;

        // Each child is handled by type: Done buttons are removed, other buttons are repacked,
        // title text is hidden and lists are resized for most screen types.
        for (class_364 child : children) {
            if (child instanceof class_4185) {
                class_4185 button = (class_4185)child;
                // A button counts as Done when its text equals class_5244.field_24334; if removing
                // it fails, the loop moves on.
                if (class_5244.field_24334.equals(button.method_25369())) {
                    try {
                        removeWidget.invoke(screen, child);
                    }
                    catch (ReflectiveOperationException ex) {
                        continue;
                    }
                } else if (!button.method_25369().equals(class_2561.method_48321("options.difficulty.peaceful", "Peaceful")) &&
                           !button.method_25369().equals(class_2561.method_48321("options.difficulty.easy", "Easy")) &&
                           !button.method_25369().equals(class_2561.method_48321("options.difficulty.normal", "Normal")) &&
                           !button.method_25369().equals(class_2561.method_48321("options.difficulty.hard", "Hard"))) {
                    // Remaining buttons become 94 by 30 and are placed left to right 102 pixels
                    // apart (94 plus an 8-pixel gap), so three buttons land at x 16, 118 and 220.
                    button.method_25358(94);
                    button.method_53533(30);
                    button.method_46421(leftButtonX);
                    button.method_46419(leftButtonY);
                    leftButtonX += 102;
                }
            } else if (child instanceof class_7842) {
                class_7842 text = (class_7842)child;
                // A text widget whose text equals the screen's title is hidden, since the tab bar
                // already names the tab.
                if (text.method_25369().equals(screen.method_25440())) {
                    text.field_22764 = false;
                }
            } else if (child instanceof class_350 && !(screen instanceof GeneralOptionsScreen) && !(screen instanceof CustomSodiumSettingsScreen) && !(screen instanceof class_5375) && !(screen instanceof class_8134)) {
                // Lists are stretched to the content height except on the General, Sodium,
                // resource pack and class_8134 screens, which handle their own sizing.
                class_350 list = (class_350)child;
                // Keeps the list's width and sets its height to contentHeight at position 0,0.
                list.method_73369(list.method_25368(), this.contentHeight, 0, 0);
                list.method_44382(list.method_44387());
            }
        }
        // The General and language screens lay themselves out through normalizeEmbeddedLayout and
        // skip the reflective header and footer step below.
        if (screen instanceof GeneralOptionsScreen) {
            ((GeneralOptionsScreen)screen).normalizeEmbeddedLayout();
            return;
        }
        if (screen instanceof EmbeddedLanguageSelectScreen) {
            ((EmbeddedLanguageSelectScreen)screen).normalizeEmbeddedLayout();
            return;
        }
        // The key binds screen keeps the layout from its own method_48640.
        if (screen instanceof EmbeddedKeyBindsScreen) {
            return;
        }
        // For other screens, the layout field named field_49503 is found by walking up the class
        // hierarchy, its header and footer heights are set to 0 and it is arranged again; any
        // failure leaves the layout as it was.
        try {
            Field layoutField = null;
            Class<?> currentClass = screen.getClass();
            // Searching superclasses is needed because the field is declared on a parent class,
            // not on the embedded subclass.
            while (currentClass != null) {
                try {
                    layoutField = currentClass.getDeclaredField("field_49503");
                    break;
                }
                catch (NoSuchFieldException ignored) {
                    currentClass = currentClass.getSuperclass();
                }
            }
            if (layoutField != null) {
                layoutField.setAccessible(true);
                Object layout = layoutField.get(screen);
                if (layout != null) {
                    // Methods are looked up on the layout object's runtime class and called with 0
                    // for the header and then the footer height.
                    Method setHeaderHeight = layout.getClass().getMethod("method_48995", Integer.TYPE);
                    setHeaderHeight.invoke(layout, 0);
                    Method setFooterHeight = layout.getClass().getMethod("method_48991", Integer.TYPE);
                    setFooterHeight.invoke(layout, 0);
                    Method arrange = layout.getClass().getMethod("method_48222");
                    arrange.invoke(layout);
                }
            }
        }
        catch (Exception exception) {
        }
    }

    /**
     * Static layout pass used by the embedded subclasses after their own method_48640: lists take
     * the screen's full height, which inside this screen is the content height, and title text is
     * hidden.
     */
    private static void fixEmbeddedLayout(class_437 screen) {
        for (class_364 listener : screen.method_25396()) {
            if (listener instanceof class_350) {
                class_350 list = (class_350)listener;
                // Lists are placed at 0,0 with the screen's height, since the embedded screens
                // have no header or footer of their own.
                list.method_73369(list.method_25368(), screen.field_22790, 0, 0);
                // Sets the scroll to its current amount again so it is applied against the new
                // list height.
                list.method_44382(list.method_44387());
                continue;
            }
            if (!(listener instanceof class_7842)) continue;
            class_7842 text = (class_7842)listener;
            if (!text.method_25369().equals(screen.method_25440())) continue;
            text.field_22764 = false;
        }
    }

    /**
     * One tab of the bar. It holds its screen factory and, once activated, the cached screen;
     * standalone tabs only launch their factory's screen.
     */
    @Environment(EnvType.CLIENT)
    private final class SettingsTab
    implements class_8087 {
        /**
         * Position in settingsTabs, used for activeTabIndex and initialTab.
         */
        private final int index;
        private final class_2561 title;
        private final Supplier<class_437> screenFactory;
        /** Standalone actions (open another full-screen GUI) rather than a tab. */
        private final boolean standalone;
        /**
         * Filled on first activation and reused until method_25426 rebuilds the tab list.
         */
        @Nullable
        private class_437 screen;

        private SettingsTab(int index, class_2561 title, Supplier<class_437> screenFactory) {
            this(index, title, screenFactory, false);
        }

        private SettingsTab(int index, class_2561 title, Supplier<class_437> screenFactory, boolean standalone) {
            this.index = index;
            this.title = title;
            this.screenFactory = screenFactory;
            this.standalone = standalone;
        }

        @Override
        public class_2561 method_48610() {
            return this.title;
        }

        /**
         * Returns empty text for this tab.
         */
        @Override
        public class_2561 method_71245() {
            return class_2561.method_43473();
        }

        /**
         * Called by the tab manager when it visits this tab's children; this class uses that visit
         * to activate the tab instead of handing widgets to the consumer.
         */
        @Override
        public void method_48612(Consumer<net.minecraft.class_339> consumer) {
            CustomSettingsScreen.this.activateTab(this);
        }

        /**
         * Left empty: the content area is laid out by CustomSettingsScreen.method_48640 rather
         * than through the tab rectangle.
         */
        @Override
        public void method_48611(class_8030 rect) {
        }
    }

    /**
     * ElviFen's own settings tab: item brightness, the realms toggle and server address hiding.
     * While the brightness slider is hovered or dragged it also draws a live preview.
     */
    @Environment(value=EnvType.CLIENT)
    private static class ElviFenOptionsScreen
    extends class_4667 {
        /**
         * The start value is read from the options once, when this class is first used; changing
         * the toggle writes the options field and saves the options immediately.
         */
        private static final class_7172<Boolean> HIDE_SERVER_ADDRESS = class_7172.method_41751("elvifen.settings.hide_server_address",
                class_310.method_1551().field_1690.field_1815,
                value -> {
                    class_310 minecraft = class_310.method_1551();
                    minecraft.field_1690.field_1815 = value;
                    minecraft.field_1690.method_1640();
                });
        /**
         * Stored in ElviFenConfigManager rather than the game options; the start value is read
         * once when the class is first used.
         */
        private static final class_7172<Boolean> HIDE_REALMS = class_7172.method_41751("elvifen.settings.hide_realms",
                ElviFenConfigManager.isRealmsHidden(),
                value -> ElviFenConfigManager.setRealmsHidden(value));
        /** Item brightness slider, 100-200%. */
        private static final class_7172<Integer> ITEM_BRIGHTNESS = new class_7172<Integer>(
                "elvifen.settings.item_brightness",
                class_7172.method_42399(),
                (caption, value) -> class_2561.method_43469("options.generic_value", caption,
                        class_2561.method_43470(value + "%")),
                new class_7172.class_7174(100, 200),
                ItemBrightness.savedPercent(),
                value -> ItemBrightness.setPercent(value));
        /** Saved brightness captured when the settings open or changes are applied; restored on discard. */
        private static int itemBrightnessBaseline = -1;

        /**
         * Built with the settings screen as parent and titled with the ElviFen tab key.
         */
        ElviFenOptionsScreen(class_437 lastScreen, class_315 options) {
            super(lastScreen, options, class_2561.method_43471("elvifen.settings.tab.elvifen"));
        }

        /**
         * Stores ItemBrightness.savedPercent(); called on settings open and after each Apply.
         */
        static void captureItemBrightnessBaseline() {
            itemBrightnessBaseline = ItemBrightness.savedPercent();
        }

        /**
         * Restores brightness to the baseline and moves the slider back to it. A baseline below 0
         * means none was captured, and then nothing changes.
         */
        static void resetItemBrightness() {
            if (itemBrightnessBaseline < 0) return;
            boolean wasStaging = StagingManager.isStagingContext();
            // The staging context is forced off for the two writes and the previous state is
            // restored in finally.
            StagingManager.setStagingContext(false);
            try {
                ItemBrightness.setPercent(itemBrightnessBaseline);
                ITEM_BRIGHTNESS.method_41748(itemBrightnessBaseline);
            } finally {
                StagingManager.setStagingContext(wasStaging);
            }
            // Clears the preview after the reset, since it may show the discarded value.
            ItemBrightness.clearPreview();
        }

        /** The percent the slider would commit on Apply (staged, else saved). */
        private static int pendingItemBrightness() {
            // Uses the staged value when one exists and is non-null, otherwise the saved percent;
            // for example a slider dragged to 150 but not yet applied previews 150.
            if (StagingManager.hasVanillaStaged(ITEM_BRIGHTNESS)) {
                Integer staged = StagingManager.getVanillaStaged(ITEM_BRIGHTNESS);
                if (staged != null) return staged;
            }
            return ItemBrightness.savedPercent();
        }

        /**
         * Adds rows under two section headers; the realms row appears only when
         * CustomTitleScreen.realmsSupported() returns true.
         */
        @Override
        protected void method_60325() {
            boolean realmsRow = CustomTitleScreen.realmsSupported();
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.interface");
            field_51824.method_20406(ITEM_BRIGHTNESS);
            if (realmsRow) field_51824.method_20406(HIDE_REALMS);
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.privacy");
            field_51824.method_20406(HIDE_SERVER_ADDRESS);
        }

        /**
         * Left empty so the embedded screen draws no background of its own over the settings
         * screen.
         */
        @Override
        public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        }

        /**
         * Left empty so no footer widgets are added; CustomSettingsScreen supplies its own bottom
         * buttons.
         */
        @Override
        protected void method_31387() {
        }

        /**
         * Draws the preview beside the cursor while the slider is hovered or being dragged,
         * otherwise clears it.
         */
        @Override
        public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
            super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
            if (this.field_51824 == null) return;
            // Show on hover and keep it up while dragging even past the panel edge
            // — the mouse leaves the scrolled-out slider row, so hover alone would
            // yank the panel away mid-drag.
            net.minecraft.class_339 slider = this.field_51824.method_31046(ITEM_BRIGHTNESS);
            // Dragging counts when the slider is focused (method_25370) and method_1608 on the
            // mouse handler returns true.
            boolean dragging = slider != null && slider.method_25370()
                    && class_310.method_1551().field_1729.method_1608();
            if (slider != null && (slider.method_49606() || dragging)) {
                // The preview sits 12 pixels right of the cursor with its bottom 6 pixels above
                // it; at mouse (200, 150) with a preview height of 40, it is drawn at (212, 104).
                ItemBrightnessPreview.render(guiGraphics,
                        mouseX + 12,
                        mouseY - ItemBrightnessPreview.height() - 6,
                        pendingItemBrightness());
            } else {
                ItemBrightness.clearPreview();
            }
        }

        /**
         * After the parent's layout, the shared helper fits the list to the full screen height and
         * hides the title.
         */
        @Override
        protected void method_48640() {
            super.method_48640();
            CustomSettingsScreen.fixEmbeddedLayout(this);
        }
    }

    /**
     * The vanilla video options screen with its own option rows grouped under section headers;
     * used when the check in getVideoScreen does not find the named class.
     */
    @Environment(value=EnvType.CLIENT)
    private static class EmbeddedVideoSettingsScreen
    extends class_446 {
        EmbeddedVideoSettingsScreen(class_437 lastScreen, class_310 minecraft, class_315 options) {
            super(lastScreen, minecraft, options);
        }

        /**
         * Replaces the parent's option list with these rows in this order.
         */
        @Override
        protected void method_60325() {
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.display");
            this.field_51824.method_20406(this.field_21336.method_42474());
            this.field_51824.method_20406(this.field_21336.method_42447());
            this.field_51824.method_20406(this.field_21336.method_42433());
            this.field_51824.method_20406(this.field_21336.method_42524());
            this.field_51824.method_20406(this.field_21336.method_42473());
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.graphics");
            this.field_51824.method_20406(this.field_21336.method_42503());
            this.field_51824.method_20406(this.field_21336.method_42510());
            this.field_51824.method_20406(this.field_21336.method_41805());
            this.field_51824.method_20406(this.field_21336.method_42563());
            this.field_51824.method_20406(this.field_21336.method_42517());
            this.field_51824.method_20406(this.field_21336.method_42435());
            this.field_51824.method_20406(this.field_21336.method_42475());
            this.field_51824.method_20406(this.field_21336.method_42528());
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.effects");
            this.field_51824.method_20406(this.field_21336.method_42453());
            this.field_51824.method_20406(this.field_21336.method_42454());
            this.field_51824.method_20406(this.field_21336.method_42448());
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.interface");
            this.field_51824.method_20406(this.field_21336.method_42452());
        }

        /**
         * No background and, below, no footer; the host screen supplies both.
         */
        @Override
        public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        }

        @Override
        protected void method_31387() {
        }

        /**
         * Same post-layout step as the other embedded screens.
         */
        @Override
        protected void method_48640() {
            super.method_48640();
            CustomSettingsScreen.fixEmbeddedLayout(this);
        }
    }

    /**
     * Sound options grouped into master, individual categories, output and accessibility sections.
     */
    @Environment(value=EnvType.CLIENT)
    private static class EmbeddedSoundOptionsScreen
    extends class_443 {
        EmbeddedSoundOptionsScreen(class_437 lastScreen, class_315 options) {
            super(lastScreen, options);
        }

        /**
         * Each method_45578 call adds the volume option for one class_3419 category.
         */
        @Override
        protected void method_60325() {
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.master");
            this.field_51824.method_20406(this.field_21336.method_45578(class_3419.field_15250));
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.sounds");
            this.field_51824.method_20406(this.field_21336.method_45578(class_3419.field_15253));
            this.field_51824.method_20406(this.field_21336.method_45578(class_3419.field_15247));
            this.field_51824.method_20406(this.field_21336.method_45578(class_3419.field_15252));
            this.field_51824.method_20406(this.field_21336.method_45578(class_3419.field_15245));
            this.field_51824.method_20406(this.field_21336.method_45578(class_3419.field_15251));
            this.field_51824.method_20406(this.field_21336.method_45578(class_3419.field_15254));
            this.field_51824.method_20406(this.field_21336.method_45578(class_3419.field_15248));
            this.field_51824.method_20406(this.field_21336.method_45578(class_3419.field_15256));
            this.field_51824.method_20406(this.field_21336.method_45578(class_3419.field_15246));
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.output");
            this.field_51824.method_20406(this.field_21336.method_42477());
            this.field_51824.method_20406(this.field_21336.method_42444());
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.accessibility");
            this.field_51824.method_20406(this.field_21336.method_42443());
        }

        @Override
        public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        }

        @Override
        protected void method_31387() {
        }

        @Override
        protected void method_48640() {
            super.method_48640();
            CustomSettingsScreen.fixEmbeddedLayout(this);
        }
    }

    /**
     * Controls screen whose toggle rows use captions that say what each toggle does.
     */
    @Environment(value=EnvType.CLIENT)
    private class EmbeddedControlsScreen
    extends class_458 {
        EmbeddedControlsScreen(class_437 lastScreen, class_315 options) {
            super(lastScreen, options);
        }

        /**
         * The four toggle rows are wrapped by withTogglePrefix so they show the key names from
         * Lang.preferOwnKey while still writing to the original options.
         */
        @Override
        protected void method_60325() {
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.toggles");
            this.field_51824.method_20406(CustomSettingsScreen.withTogglePrefix(this.field_21336.method_42449(), Lang.preferOwnKey("elvifen.settings.toggle_sneak", "key.sneak")));
            this.field_51824.method_20406(CustomSettingsScreen.withTogglePrefix(this.field_21336.method_42450(), Lang.preferOwnKey("elvifen.settings.toggle_sprint", "key.sprint")));
            this.field_51824.method_20406(CustomSettingsScreen.withTogglePrefix(this.field_21336.method_72707(), Lang.preferOwnKey("elvifen.settings.toggle_attack", "key.attack")));
            this.field_51824.method_20406(CustomSettingsScreen.withTogglePrefix(this.field_21336.method_72708(), Lang.preferOwnKey("elvifen.settings.toggle_use", "key.use")));
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.movement");
            this.field_51824.method_20406(this.field_21336.method_42423());
            this.field_51824.method_20406(this.field_21336.method_72709());
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.admin");
            this.field_51824.method_20406(this.field_21336.method_47395());
        }

        @Override
        public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        }

        @Override
        protected void method_31387() {
        }

        @Override
        protected void method_48640() {
            super.method_48640();
            CustomSettingsScreen.fixEmbeddedLayout(this);
        }
    }

    /**
     * Mouse options split into a sensitivity section and a controls section.
     */
    @Environment(value=EnvType.CLIENT)
    private static class EmbeddedMouseSettingsScreen
    extends class_4288 {
        EmbeddedMouseSettingsScreen(class_437 lastScreen, class_315 options) {
            super(lastScreen, options);
        }

        @Override
        protected void method_60325() {
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.sensitivity");
            this.field_51824.method_20406(this.field_21336.method_42495());
            this.field_51824.method_20406(this.field_21336.method_41806());
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.controls");
            this.field_51824.method_20406(this.field_21336.method_42438());
            this.field_51824.method_20406(this.field_21336.method_72706());
            this.field_51824.method_20406(this.field_21336.method_42439());
            this.field_51824.method_20406(this.field_21336.method_42446());
            this.field_51824.method_20406(this.field_21336.method_41807());
        }

        @Override
        public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        }

        @Override
        protected void method_31387() {
        }

        @Override
        protected void method_48640() {
            super.method_48640();
            CustomSettingsScreen.fixEmbeddedLayout(this);
        }
    }

    /**
     * Vanilla key binds screen whose footer holds only a Reset Keys button. Its children are
     * reordered so that button receives clicks before the list under it.
     */
    @Environment(value=EnvType.CLIENT)
    private static class EmbeddedKeyBindsScreen
    extends class_6599 {
        EmbeddedKeyBindsScreen(class_437 lastScreen, class_315 options) {
            super(lastScreen, options);
        }

        @Override
        public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        }

        /**
         * Builds the footer as a horizontal row with 8-pixel spacing holding Reset Keys, in place
         * of the parent's footer.
         */
        @Override
        protected void method_31387() {
            class_8667 row = this.field_49503.method_48996(class_8667.method_52742().method_52735(8));
            class_4185 reset = class_4185.method_46430(class_2561.method_48321("controls.resetAll", "Reset Keys"), button -> {
                // Sets each key mapping to its default, then refreshes the list through
                // method_49006 so the rows show the new bindings; without a list only the mappings
                // change.
                for (class_304 keyMapping : this.field_21336.field_1839) {
                    keyMapping.method_1422(keyMapping.method_1429());
                }
                // The list is read through KeyBindsScreenAccessor because the parent keeps it in a
                // field this subclass cannot reach directly.
                class_459 list = this.getKeyBindsList();
                if (list != null) {
                    list.method_49006();
                }
            }).method_46431();
            row.method_52736(reset);
            // Stores the button in the parent's reset-button field through the accessor, so the
            // parent code that uses that field finds this button.
            this.setResetButton(reset);
        }

        /**
         * Null when the parent has not created its list yet.
         */
        @Nullable
        private class_459 getKeyBindsList() {
            return ((KeyBindsScreenAccessor)this).elvifen$getKeyBindsList();
        }

        private void setResetButton(class_4185 reset) {
            ((KeyBindsScreenAccessor)this).elvifen$setResetButton(reset);
        }

        /**
         * Returns a reordered copy; the screen's own child list is not changed.
         */
        @Override
        public List<? extends class_364> method_25396() {
            // Reset Keys (the footer's widget, drawn last) takes clicks before the list under it
            List<class_364> children = new ArrayList<class_364>(super.method_25396());
            if (!children.isEmpty()) {
                // Moves the last child to the front, for example [list, reset] becomes [reset,
                // list]; an empty list is returned as is.
                children.add(0, children.remove(children.size() - 1));
            }
            return children;
        }

        /**
         * The key binds screen is skipped by stripDoneButtons' layout step, so this is the pass
         * that fits its list.
         */
        @Override
        protected void method_48640() {
            super.method_48640();
            CustomSettingsScreen.fixEmbeddedLayout(this);
        }
    }

    /**
     * Accessibility options in sections for narration, backgrounds, chat, notifications, motion
     * and visual effects; some rows also appear on other tabs.
     */
    @Environment(value=EnvType.CLIENT)
    private static class EmbeddedAccessibilityOptionsScreen
    extends class_4189 {
        EmbeddedAccessibilityOptionsScreen(class_437 lastScreen, class_315 options) {
            super(lastScreen, options);
        }

        /**
         * Rows repeated from other tabs are built from the same options object, so all tabs read
         * and write the same values.
         */
        @Override
        protected void method_60325() {
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.narration");
            this.field_51824.method_20406(this.field_21336.method_42476());
            this.field_51824.method_20406(this.field_21336.method_53530());
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.accessibility");
            this.field_51824.method_20406(this.field_21336.method_42443());
            this.field_51824.method_20406(this.field_21336.method_49600());
            this.field_51824.method_20406(this.field_21336.method_64858());
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.backgrounds");
            this.field_51824.method_20406(this.field_21336.method_57702());
            this.field_51824.method_20406(this.field_21336.method_42550());
            this.field_51824.method_20406(this.field_21336.method_41772());
            this.field_51824.method_20406(this.field_21336.method_45581());
            this.field_51824.method_20406(this.field_21336.method_54581());
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.chat");
            this.field_51824.method_20406(this.field_21336.method_42445());
            this.field_51824.method_20406(this.field_21336.method_42542());
            this.field_51824.method_20406(this.field_21336.method_42546());
            this.field_51824.method_20406(this.field_21336.method_42561());
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.notifications");
            this.field_51824.method_20406(this.field_21336.method_48191());
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.motion");
            this.field_51824.method_20406(this.field_21336.method_42448());
            this.field_51824.method_20406(this.field_21336.method_42453());
            this.field_51824.method_20406(this.field_21336.method_42454());
            this.field_51824.method_20406(this.field_21336.method_61967());
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.visual_effects");
            this.field_51824.method_20406(this.field_21336.method_42472());
            this.field_51824.method_20406(this.field_21336.method_48974());
            this.field_51824.method_20406(this.field_21336.method_48580());
            this.field_51824.method_20406(this.field_21336.method_48581());
            this.field_51824.method_20406(this.field_21336.method_41784());
        }

        @Override
        public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        }

        @Override
        protected void method_31387() {
        }

        @Override
        protected void method_48640() {
            super.method_48640();
            CustomSettingsScreen.fixEmbeddedLayout(this);
        }
    }

    /**
     * Language selection with the parent's search header kept at 36 pixels and a footer of the
     * accuracy warning plus a Font Settings button.
     */
    @Environment(value=EnvType.CLIENT)
    private static class EmbeddedLanguageSelectScreen
    extends class_426 {
        /**
         * Header height kept for the search field when the layout is normalized.
         */
        private static final int SEARCH_HEADER_HEIGHT = 36;

        EmbeddedLanguageSelectScreen(class_437 lastScreen, class_315 options, class_1076 languageManager) {
            super(lastScreen, options, languageManager);
        }

        @Override
        public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        }

        /**
         * Footer is a vertical column with 8-pixel spacing: the accuracy warning text, then a row
         * holding the Font Settings button.
         */
        @Override
        protected void method_31387() {
            // Returns the column so the warning and button row can be added to it.
            class_8667 footer = this.field_49503.method_48996(class_8667.method_52741())
                    .method_52735(8);
            footer.method_52740().method_46467();
            footer.method_52736(new class_7842(class_2561.method_48321("options.languageAccuracyWarning", "(Language translations may not be 100%% accurate)").method_54663(-4539718), this.field_22793));
            class_8667 row = class_8667.method_52742().method_52735(8);
            footer.method_52736(row);
            // Font Settings opens class_9246 with this embedded screen as parent, replacing the
            // whole settings screen while it is open.
            row.method_52736(class_4185.method_46430(class_2561.method_48321("options.font", "Font Settings..."), button -> this.field_22787.method_1507(new class_9246(this, this.field_21336))).method_46431());
        }

        /**
         * Runs the normal layout and then the embedded adjustments, so every re-layout keeps the
         * 36-pixel header.
         */
        @Override
        protected void method_48640() {
            super.method_48640();
            this.normalizeEmbeddedLayout();
        }

        /**
         * Sets the header height, lays the screen out again with the parent's method (not this
         * override, so there is no recursion), fits each list to the layout, re-applies its scroll
         * and hides the title text.
         */
        private void normalizeEmbeddedLayout() {
            // The parent's layout is run a second time below so that it uses this header height.
            this.field_49503.method_48995(SEARCH_HEADER_HEIGHT);
            super.method_48640();
            for (class_364 listener : this.method_25396()) {
                if (listener instanceof class_350) {
                    class_350 list = (class_350)listener;
                    // method_57712 sizes the list to the screen width and to the space the layout
                    // leaves between header and footer.
                    list.method_57712(this.field_22789, this.field_49503);
                    list.method_44382(list.method_44387());
                    continue;
                }
                if (listener instanceof class_7842) {
                    class_7842 text = (class_7842)listener;
                    if (text.method_25369().equals(this.method_25440())) {
                        text.field_22764 = false;
                    }
                }
            }
        }
    }

    /**
     * Chat options in visibility, layout and safety sections.
     */
    @Environment(value=EnvType.CLIENT)
    private static class EmbeddedChatOptionsScreen
    extends class_404 {
        EmbeddedChatOptionsScreen(class_437 lastScreen, class_315 options) {
            super(lastScreen, options);
        }

        @Override
        protected void method_60325() {
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.visibility");
            this.field_51824.method_20406(this.field_21336.method_42539());
            this.field_51824.method_20406(this.field_21336.method_42427());
            this.field_51824.method_20406(this.field_21336.method_42429());
            this.field_51824.method_20406(this.field_21336.method_42431());
            this.field_51824.method_20406(this.field_21336.method_44026());
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.layout");
            this.field_51824.method_20406(this.field_21336.method_42542());
            this.field_51824.method_20406(this.field_21336.method_42550());
            this.field_51824.method_20406(this.field_21336.method_42554());
            this.field_51824.method_20406(this.field_21336.method_42546());
            this.field_51824.method_20406(this.field_21336.method_42561());
            this.field_51824.method_20406(this.field_21336.method_42556());
            this.field_51824.method_20406(this.field_21336.method_41803());
            this.field_51824.method_20406(this.field_21336.method_41801());
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.safety");
            this.field_51824.method_20406(this.field_21336.method_42425());
            this.field_51824.method_20406(this.field_21336.method_42451());
            this.field_51824.method_20406(this.field_21336.method_42442());
            this.field_51824.method_20406(this.field_21336.method_42476());
        }

        @Override
        public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        }

        @Override
        protected void method_31387() {
        }

        @Override
        protected void method_48640() {
            super.method_48640();
            CustomSettingsScreen.fixEmbeddedLayout(this);
        }
    }

    /**
     * General tab: camera, gameplay, accessibility and interface rows, topped by a row of four
     * difficulty cards drawn in the layout's header space when a world is loaded and method_1496
     * is true.
     */
    @Environment(value=EnvType.CLIENT)
    private static class GeneralOptionsScreen
    extends class_4667 {
        private static final class_2960 PEACEFUL_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/peaceful.png");
        private static final class_2960 PEACEFUL_SELECTED_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/peaceful_selected.png");
        private static final class_2960 EASY_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/easy.png");
        private static final class_2960 EASY_SELECTED_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/easy_selected.png");
        private static final class_2960 NORMAL_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/medium.png");
        private static final class_2960 NORMAL_SELECTED_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/medium_selected.png");
        private static final class_2960 HARD_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/hard.png");
        private static final class_2960 HARD_SELECTED_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/hard_selected.png");
        /**
         * Source size of the card textures; cards are scaled from it and keep its 235:178 ratio.
         */
        private static final int DIFFICULTY_TEX_WIDTH = 235;
        private static final int DIFFICULTY_TEX_HEIGHT = 178;
        /**
         * Pixels between the Difficulty label and the cards; the two constants after it are the
         * gap between cards and the space below them.
         */
        private static final int DIFFICULTY_LABEL_GAP = 6;
        private static final int DIFFICULTY_CARD_GAP = 10;
        private static final int DIFFICULTY_BOTTOM_PADDING = 24;
        /**
         * Header label followed by the four cards; non-empty once ensureDifficultyWidgets has run.
         */
        private final List<net.minecraft.class_339> difficultyWidgets = new ArrayList<net.minecraft.class_339>();
        private DifficultyHeaderWidget difficultyHeader;
        private DifficultyCardButton peacefulButton;
        private DifficultyCardButton easyButton;
        private DifficultyCardButton normalButton;
        private DifficultyCardButton hardButton;
        /**
         * Height given to the difficulty section by the last layout, 0 while it is hidden.
         */
        private int difficultySectionHeight;
        /**
         * False until layoutDifficultySection has placed or hidden the cards for the current
         * layout; render re-runs the layout while it is false.
         */
        private boolean baseListCaptured;
        /**
         * Makes the next render scroll the list to the top; a user scroll clears it.
         */
        private boolean forceScrollToTop = true;

        GeneralOptionsScreen(class_437 lastScreen, class_315 options) {
            super(lastScreen, options, class_2561.method_48321("stat.generalButton", "General"));
        }

        /**
         * Appends the difficulty widgets so they stay in the child list for input and for the
         * render loop; ensureDifficultyWidgets registers them with method_37063 only on the first
         * init.
         */
        @Override
        public List<? extends class_364> method_25396() {
            List<class_364> children = new ArrayList<class_364>(super.method_25396());
            children.addAll(this.difficultyWidgets);
            return children;
        }

        /**
         * Order: the parent builds the list, the cards are created once, the layout reserves
         * header space for them, then the list is scrolled to the top.
         */
        @Override
        protected void method_25426() {
            super.method_25426();
            // Must run before method_48640, since layoutDifficultySection returns early while
            // difficultyHeader is null.
            this.ensureDifficultyWidgets();
            this.method_48640();
            if (this.field_51824 != null) {
                this.field_51824.method_44382(0.0);
            }
            this.forceScrollToTop = true;
        }

        /**
         * Rows grouped into camera, gameplay, accessibility and interface sections; the toggle
         * rows use the same withTogglePrefix wrappers as the Controls tab.
         */
        @Override
        protected void method_60325() {
            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.camera");
            this.field_51824.method_20406(this.field_21336.method_41808());
            this.field_51824.method_20406(this.field_21336.method_42453());
            this.field_51824.method_20406(this.field_21336.method_42454());
            this.field_51824.method_20406(this.field_21336.method_42448());

            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.gameplay");
            this.field_51824.method_20406(this.field_21336.method_42503());
            this.field_51824.method_20406(this.field_21336.method_42423());
            this.field_51824.method_20406(CustomSettingsScreen.withTogglePrefix(this.field_21336.method_42449(), Lang.preferOwnKey("elvifen.settings.toggle_sneak", "key.sneak")));
            this.field_51824.method_20406(CustomSettingsScreen.withTogglePrefix(this.field_21336.method_42450(), Lang.preferOwnKey("elvifen.settings.toggle_sprint", "key.sprint")));
            this.field_51824.method_20406(CustomSettingsScreen.withTogglePrefix(this.field_21336.method_72707(), Lang.preferOwnKey("elvifen.settings.toggle_attack", "key.attack")));
            this.field_51824.method_20406(CustomSettingsScreen.withTogglePrefix(this.field_21336.method_72708(), Lang.preferOwnKey("elvifen.settings.toggle_use", "key.use")));
            this.field_51824.method_20406(this.field_21336.method_42565());
            this.field_51824.method_20406(this.field_21336.method_42552());

            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.accessibility");
            this.field_51824.method_20406(this.field_21336.method_42472());
            this.field_51824.method_20406(this.field_21336.method_48974());

            CustomSettingsScreen.addSection(this.field_51824, "elvifen.settings.section.interface");
            this.field_51824.method_20406(this.field_21336.method_42452());
            this.field_51824.method_20406(this.field_21336.method_42442());
            this.field_51824.method_20406(this.field_21336.method_47395());
            this.field_51824.method_20406(this.field_21336.method_45581());
            this.field_51824.method_20406(this.field_21336.method_57702());
            this.field_51824.method_20406(this.field_21336.method_42550());
        }

        @Override
        public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        }

        /**
         * Renders every renderable child directly, without the parent's render, so no background
         * is drawn. The layout is re-run first when it was never completed or when the header or
         * footer height no longer matches; for example, when a world loads, the wanted header
         * height changes from 0 to the card section's height.
         */
        @Override
        public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
            // Re-apply the embedded layout if the header/footer sizes drifted
            if (!this.baseListCaptured || this.field_49503.method_48998() != this.getDifficultyHeaderHeight()
                    || this.field_49503.method_48994() != 0) {
                // The re-layout also scrolls the list back to the top because its position has
                // moved.
                this.normalizeEmbeddedLayout();
                if (this.field_51824 != null) {
                    this.field_51824.method_44382(0.0);
                }
            }

            // Applied once per render until something clears it, so the list starts at the top
            // even if a layout pass moved it.
            if (this.forceScrollToTop && this.field_51824 != null) {
                this.field_51824.method_44382(0.0);
                this.forceScrollToTop = false;
            }
            // The difficulty widgets are children too, so they are drawn in this loop.
            for (class_364 listener : this.method_25396()) {
                if (!(listener instanceof class_4068)) continue;
                class_4068 renderable = (class_4068)listener;
                renderable.method_25394(guiGraphics, mouseX, mouseY, partialTick);
            }
        }

        /**
         * Any user scroll clears the force-to-top flag before the scroll is handled, so later
         * frames keep the user's position.
         */
        @Override
        public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
            if (this.forceScrollToTop) {
                this.forceScrollToTop = false;
            }
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }

        /**
         * Sets the header to the card section's height and the footer to 0 before the parent lays
         * out, then hides the title and places the cards.
         */
        @Override
        protected void method_48640() {
            // The header height is 0 while difficulty is hidden, so the list then starts at the
            // top.
            this.field_49503.method_48995(this.getDifficultyHeaderHeight());
            this.field_49503.method_48991(0);
            super.method_48640();
            for (class_364 listener : this.method_25396()) {
                if (!(listener instanceof class_7842)) continue;
                class_7842 text = (class_7842)listener;
                if (!text.method_25369().equals(this.method_25440())) continue;
                text.field_22764 = false;
            }
            // Cleared before layoutDifficultySection, which sets it again once the cards are
            // placed or hidden.
            this.baseListCaptured = false;
            this.layoutDifficultySection();
        }

        /**
         * Replaces the parent's footer widgets with a zero-height footer.
         */
        @Override
        protected void method_31387() {
            this.field_49503.method_48991(0);
        }

        /** Scrolls the options list back to the top. */
        private void onShown() {
            // Called by activateTab each time this tab becomes active.
            if (this.field_51824 != null) {
                this.field_51824.method_44382(0.0);
            }
            this.forceScrollToTop = true;
        }

        /**
         * Creates the label and four cards once and adds them to the screen; later inits reuse
         * them.
         */
        private void ensureDifficultyWidgets() {
            // A non-empty list means the widgets already exist.
            if (!this.difficultyWidgets.isEmpty()) {
                return;
            }
            this.difficultyHeader = new DifficultyHeaderWidget();
            this.peacefulButton = new DifficultyCardButton(class_2561.method_48321("options.difficulty.peaceful", "Peaceful"), class_1267.field_5801, PEACEFUL_TEX, PEACEFUL_SELECTED_TEX);
            this.easyButton = new DifficultyCardButton(class_2561.method_48321("options.difficulty.easy", "Easy"), class_1267.field_5805, EASY_TEX, EASY_SELECTED_TEX);
            this.normalButton = new DifficultyCardButton(class_2561.method_48321("options.difficulty.normal", "Normal"), class_1267.field_5802, NORMAL_TEX, NORMAL_SELECTED_TEX);
            this.hardButton = new DifficultyCardButton(class_2561.method_48321("options.difficulty.hard", "Hard"), class_1267.field_5807, HARD_TEX, HARD_SELECTED_TEX);
            this.difficultyWidgets.add(this.difficultyHeader);
            this.difficultyWidgets.add(this.peacefulButton);
            this.difficultyWidgets.add(this.easyButton);
            this.difficultyWidgets.add(this.normalButton);
            this.difficultyWidgets.add(this.hardButton);
            for (net.minecraft.class_339 widget : this.difficultyWidgets) {
                this.method_37063(widget);
            }
        }

        /**
         * Used from stripDoneButtons and render: it resets the header and footer heights, arranges
         * the layout again, fits the list between them and re-places the cards.
         */
        private void normalizeEmbeddedLayout() {
            this.field_49503.method_48995(this.getDifficultyHeaderHeight());
            this.field_49503.method_48991(0);
            // method_48222 arranges the layout's parts with the new heights.
            this.field_49503.method_48222();
            if (this.field_51824 != null) {
                this.field_51824.method_57712(this.field_22789, this.field_49503);
                // Re-applies the current scroll amount against the list's new size.
                this.field_51824.method_44382(this.field_51824.method_44387());
            }
            this.baseListCaptured = false;
            this.layoutDifficultySection();
        }

        /**
         * Hides the cards when difficulty should not show; otherwise places the label and four
         * cards across the list's row width at the top of the header. In both cases
         * baseListCaptured becomes true.
         */
        private void layoutDifficultySection() {
            if (this.field_51824 == null || this.difficultyHeader == null) {
                return;
            }
            // Needs the list and the header widget; before both exist it returns without setting
            // baseListCaptured, so render tries again.
            if (!this.shouldShowDifficulty()) {
                this.setDifficultyVisible(false);
                this.difficultySectionHeight = 0;
                this.baseListCaptured = true;
                return;
            }
            this.setDifficultyVisible(true);
            // Cards are aligned with the list's row width and left edge so they line up with the
            // option rows.
            int rowWidth = this.field_51824.method_25322();
            int rowLeft = this.field_51824.method_25342();
            int labelHeight = 9;
            // Four cards with three 10-pixel gaps share the row width, with at least 80 pixels
            // each: a row width of 400 gives (400 - 30) / 4 = 92.
            int cardWidth = Math.max(80, (rowWidth - 30) / 4);
            // For a row width of 400 this gives round(92 * 178 / 235) = 70.
            int cardHeight = this.getDifficultyCardHeight(rowWidth);
            this.difficultySectionHeight = this.getDifficultyHeaderHeight();
            // Centers the section in the header; when the header height equals
            // getDifficultyHeaderHeight, as after method_48640, sectionTop is 0.
            int sectionTop = Math.max(0, (this.field_49503.method_48998() - this.difficultySectionHeight) / 2);
            this.difficultyHeader.method_48229(rowLeft, sectionTop);
            this.difficultyHeader.method_25358(rowWidth);
            this.difficultyHeader.method_53533(labelHeight);
            // Cards start below the 9-pixel label and a 6-pixel gap.
            int cardY = sectionTop + labelHeight + DIFFICULTY_LABEL_GAP;
            this.peacefulButton.setBounds(rowLeft, cardY, cardWidth, cardHeight);
            // Each card is offset by cardWidth plus 10: for width 92 the cards start at rowLeft,
            // +102, +204 and +306, so the last ends at +398 inside a 400-wide row.
            this.easyButton.setBounds(rowLeft + cardWidth + DIFFICULTY_CARD_GAP, cardY, cardWidth, cardHeight);
            this.normalButton.setBounds(rowLeft + (cardWidth + DIFFICULTY_CARD_GAP) * 2, cardY, cardWidth, cardHeight);
            this.hardButton.setBounds(rowLeft + (cardWidth + DIFFICULTY_CARD_GAP) * 3, cardY, cardWidth, cardHeight);
            this.baseListCaptured = true;
        }

        /**
         * Height reserved in the layout header for the label, gap, cards and bottom padding, or 0
         * when difficulty is hidden or the list does not exist.
         */
        private int getDifficultyHeaderHeight() {
            if (!this.shouldShowDifficulty() || this.field_51824 == null) {
                return 0;
            }
            // For a row width of 400: 9 + 6 + 70 + 24 = 109.
            return 9 + DIFFICULTY_LABEL_GAP + this.getDifficultyCardHeight(this.field_51824.method_25322()) + DIFFICULTY_BOTTOM_PADDING;
        }

        /**
         * Card height follows the texture's ratio from the card width, but is never below 60.
         */
        private int getDifficultyCardHeight(int rowWidth) {
            int cardWidth = Math.max(80, (rowWidth - 30) / 4);
            // With the 80-pixel minimum width, round(80 * 178 / 235) = 61, so the 60 floor applies
            // only when that width is raised further.
            return Math.max(60, Math.round((float)cardWidth * DIFFICULTY_TEX_HEIGHT / DIFFICULTY_TEX_WIDTH));
        }

        private void setDifficultyVisible(boolean visible) {
            if (this.difficultyHeader != null) {
                this.difficultyHeader.field_22764 = visible;
            }
            if (this.peacefulButton != null) {
                this.peacefulButton.field_22764 = visible;
            }
            if (this.easyButton != null) {
                this.easyButton.field_22764 = visible;
            }
            if (this.normalButton != null) {
                this.normalButton.field_22764 = visible;
            }
            if (this.hardButton != null) {
                this.hardButton.field_22764 = visible;
            }
        }

        /**
         * Difficulty is shown only when there is a client, a loaded world (field_1687) and
         * method_1496 returns true.
         */
        private boolean shouldShowDifficulty() {
            return this.field_22787 != null
                    && this.field_22787.field_1687 != null
                    && this.field_22787.method_1496();
        }

        /**
         * Falls back to field_5802 without a world, the same value the Normal card represents.
         */
        private class_1267 getCurrentDifficulty() {
            if (this.field_22787 != null && this.field_22787.field_1687 != null) {
                return this.field_22787.field_1687.method_8407();
            }
            return class_1267.field_5802;
        }

        /**
         * Treated as locked when no world is loaded, which disables the cards.
         */
        private boolean isDifficultyLocked() {
            if (this.field_22787 != null && this.field_22787.field_1687 != null) {
                return this.field_22787.field_1687.method_28104().method_197();
            }
            // Locked is the default so the cards cannot apply anything without a world.
            return true;
        }

        /**
         * Sends the change through the connection when method_1562 returns one; otherwise writes
         * it straight into the world's properties. Without a world it does nothing.
         */
        private void applyDifficulty(class_1267 difficulty) {
            if (this.field_22787 == null || this.field_22787.field_1687 == null) {
                return;
            }
            if (this.field_22787.method_1562() != null) {
                // The difficulty goes out in a class_4210 sent through that connection.
                this.field_22787.method_1562().method_52787(new class_4210(difficulty));
            } else {
                // Without a connection the local world properties are changed directly.
                this.field_22787.field_1687.method_28104().method_27875(difficulty);
            }
        }

        /**
         * Clickable card that draws its normal or selected texture scaled to its bounds, greyed
         * out while the difficulty is locked.
         */
        @Environment(value=EnvType.CLIENT)
        private final class DifficultyCardButton
        extends net.minecraft.class_339 {
            private final class_1267 difficulty;
            private final class_2960 normalTexture;
            private final class_2960 selectedTexture;

            private DifficultyCardButton(class_2561 label, class_1267 difficulty, class_2960 normalTexture, class_2960 selectedTexture) {
                // Starts at the texture's size; layoutDifficultySection sets the real bounds.
                super(0, 0, DIFFICULTY_TEX_WIDTH, DIFFICULTY_TEX_HEIGHT, label);
                this.difficulty = difficulty;
                this.normalTexture = normalTexture;
                this.selectedTexture = selectedTexture;
            }

            /**
             * Sets position, width and height in one call.
             */
            private void setBounds(int x, int y, int width, int height) {
                this.method_48229(x, y);
                this.method_25358(width);
                this.method_53533(height);
            }

            /**
             * The active flag and alpha are updated here, during drawing, so the click check uses
             * the lock state from the last frame.
             */
            @Override
            protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
                // Draws nothing while difficulty is hidden, even if the card is still laid out.
                if (!GeneralOptionsScreen.this.shouldShowDifficulty()) {
                    return;
                }
                this.field_22763 = !GeneralOptionsScreen.this.isDifficultyLocked();
                // Locked cards are drawn at 0.6 alpha.
                this.field_22765 = this.field_22763 ? 1.0f : 0.6f;
                boolean isSelected = GeneralOptionsScreen.this.getCurrentDifficulty() == this.difficulty;
                class_2960 texture = isSelected ? this.selectedTexture : this.normalTexture;
                // Scale factors map the 235 by 178 texture onto the card: a 92 by 70 card gives
                // about 0.391 and 0.393.
                float scaleX = (float)this.field_22758 / DIFFICULTY_TEX_WIDTH;
                float scaleY = (float)this.field_22759 / DIFFICULTY_TEX_HEIGHT;
                guiGraphics.method_51448().pushMatrix();
                guiGraphics.method_51448().scale(scaleX, scaleY);
                // Position is divided by the scale because the matrix scales it back: x 100 with
                // scale 0.3915 draws at 255, which the scale maps back to about x 100.
                Draw.tex(guiGraphics, texture, Math.round((float)this.method_46426() / scaleX), Math.round((float)this.method_46427() / scaleY), 0.0f, 0.0f, DIFFICULTY_TEX_WIDTH, DIFFICULTY_TEX_HEIGHT, DIFFICULTY_TEX_WIDTH, DIFFICULTY_TEX_HEIGHT);
                guiGraphics.method_51448().popMatrix();

                // The label is centered horizontally in the card.
                int textX = this.method_46426() + (this.field_22758 - GeneralOptionsScreen.this.field_22793.method_27525(this.method_25369())) / 2;
                // The text's top sits 19 pixels above the card's bottom: 9 for the text line plus
                // 10 of padding.
                int textY = this.method_46427() + this.field_22759 - 9 - 10;
                guiGraphics.method_27535(GeneralOptionsScreen.this.field_22793, this.method_25369(), textX, textY, -1);
            }

            /**
             * Handles the click itself when active and under the cursor; otherwise defers to the
             * parent's handling.
             */
            @Override
            public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
                if (this.field_22763 && this.method_25405(mouseButtonEvent.comp_4798(), mouseButtonEvent.comp_4799())) {
                    this.method_25348(mouseButtonEvent, doubleClick);
                    return true;
                }
                return super.method_25402(mouseButtonEvent, doubleClick);
            }

            /**
             * Re-checks the lock at click time, applies the card's difficulty and plays the click
             * sound through Ui.click with the sound manager from method_1483.
             */
            @Override
            public void method_25348(class_11909 mouseButtonEvent, boolean doubleClick) {
                if (GeneralOptionsScreen.this.isDifficultyLocked()) {
                    return;
                }
                GeneralOptionsScreen.this.applyDifficulty(this.difficulty);
                Ui.click(GeneralOptionsScreen.this.field_22787.method_1483());
            }

            /**
             * Narration uses the widget's default message.
             */
            @Override
            protected void method_47399(class_6382 narrationOutput) {
                this.method_37021(narrationOutput);
            }
        }

        /**
         * Draws the Difficulty label at its position; it does nothing when clicked and adds no
         * narration.
         */
        @Environment(value=EnvType.CLIENT)
        private final class DifficultyHeaderWidget
        extends net.minecraft.class_339 {
            private DifficultyHeaderWidget() {
                super(0, 0, 0, 0, class_2561.method_48321("options.difficulty", "Difficulty"));
            }

            @Override
            protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
                guiGraphics.method_27535(GeneralOptionsScreen.this.field_22793, this.method_25369(), this.method_46426(), this.method_46427(), -1);
            }

            /**
             * Clicks on the label are ignored.
             */
            @Override
            public void method_25348(class_11909 mouseButtonEvent, boolean doubleClick) {
            }

            @Override
            protected void method_47399(class_6382 narrationOutput) {
            }
        }
    }

    /**
     * Shown when a shaders tab was offered but none of its candidate screens could be built; it
     * shows a message and a back button.
     */
    @Environment(EnvType.CLIENT)
    private static final class MissingExternalScreen extends class_437 {
        /**
         * A fresh settings screen built by createOptionalScreenSupplier, so Back reopens settings
         * on initialTab.
         */
        private final class_437 lastScreen;

        private MissingExternalScreen(class_437 lastScreen, String title) {
            super(class_2561.method_43471(title));
            this.lastScreen = lastScreen;
        }

        @Override
        protected void method_25426() {
            int buttonWidth = 140;
            int buttonHeight = 30;
            // Centers a 140-pixel button: on a 854-wide screen buttonX is (854 - 140) / 2 = 357.
            int buttonX = (this.field_22789 - buttonWidth) / 2;
            // Sits 16 pixels above the bottom edge.
            int buttonY = this.field_22790 - buttonHeight - 16;
            // Back opens lastScreen, leaving this placeholder.
            this.method_37063(class_4185.method_46430(class_5244.field_24339, button -> this.field_22787.method_1507(this.lastScreen))
                    .method_46434(buttonX, buttonY, buttonWidth, buttonHeight)
                    .method_46431());
        }

        @Override
        public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
            super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
            // The unavailable message is centered horizontally, 10 pixels above the vertical
            // middle.
            guiGraphics.method_27534(this.field_22793, class_2561.method_43471("elvifen.settings.unavailable"), this.field_22789 / 2, this.field_22790 / 2 - 10, 0xFFFFFFFF);
        }
    }
}
