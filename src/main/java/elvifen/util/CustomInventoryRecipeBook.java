/*
 * Moves the widgets of a container screen's recipe book into a custom panel and replaces page
 * flipping with a grid of 8 columns and 7 rows that scrolls by row, with a scrollbar and eased
 * scrolling. All state is static and shared by every screen. Render, click and scroll handlers
 * rebuild the layout from the screen's left/top position plus an OffsetSet chosen by screen type.
 * Wheel, thumb drag and track clicks set rowOffset. stepScrollAnim eases scrollAnim toward that
 * row each frame, and updateButtonsForRow fills the page's buttons from the row currently shown. A
 * layout editor that only runs in a development environment edits those offsets and sizes while
 * the game runs.
 */
package elvifen.util;

import java.util.ArrayList;
import java.util.List;

import elvifen.compat.Draw;
import elvifen.compat.RecipeBookAccess;
import elvifen.mixin.client.AbstractContainerScreenAccessor;
import elvifen.mixin.client.AbstractWidgetAccessor;
import elvifen.mixin.client.RecipeBookComponentAccessor;
import elvifen.mixin.client.RecipeBookPageAccessor;
import elvifen.mixin.client.ScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10260;
import net.minecraft.class_10352;
import net.minecraft.class_10363;
import net.minecraft.class_11909;
import net.minecraft.class_156;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_361;
import net.minecraft.class_465;
import net.minecraft.class_489;
import net.minecraft.class_490;
import net.minecraft.class_507;
import net.minecraft.class_512;
import net.minecraft.class_513;
import net.minecraft.class_514;
import net.minecraft.class_516;
import net.minecraft.class_746;
import net.minecraft.class_8029;

import org.lwjgl.glfw.GLFW;

/**
 * Utility holder with only static members; the private constructor blocks instances.
 */
@Environment(EnvType.CLIENT)
public final class CustomInventoryRecipeBook {

    private CustomInventoryRecipeBook() {
    }

    /**
     * Chosen in render from the filter button's method_1965 result and drawn in place of the
     * button's own rendering.
     */
    private static final class_2960 FILTER_TOGGLE_ON =
            class_2960.method_60654("elvifen:textures/gui/inventory/filter_toggle_on.png");
    private static final class_2960 FILTER_TOGGLE_OFF =
            class_2960.method_60654("elvifen:textures/gui/inventory/filter_toggle_off.png");
    /**
     * Used as the drawn region and as the full texture size in Draw.tex, so the whole image is
     * drawn, then scaled to FILTER_WIDTH x FILTER_HEIGHT (26/52 and 16/32, both 0.5).
     */
    private static final int FILTER_TEX_W = 52;
    private static final int FILTER_TEX_H = 32;
    private static final boolean HIDE_TOGGLE = true;

    /**
     * Added to the screen's leftPos/topPos together with the set's panelOffset to give the panel
     * base; e.g. inventory with leftPos 100 gives baseX = 100 + 210 + 8 = 318.
     */
    private static final int PANEL_OFFSET_X = 210;
    private static final int PANEL_OFFSET_Y = 10;

    private static final int TAB_START_X = 0;
    private static final int TAB_START_Y = 0;
    /**
     * Not final so the editor can change them; each tab starts TAB_WIDTH + TAB_SPACING (41 by
     * default) to the right of the one before.
     */
    private static int TAB_SPACING = 1;
    private static int TAB_WIDTH = 40;
    private static final int TAB_HEIGHT = 26;

    /**
     * Grid origin relative to the panel base; with inventory offsets and baseY 73 the grid starts
     * at entriesY = 73 + 32 - 1 = 104.
     */
    private static final int ENTRIES_START_X = 4;
    private static final int ENTRIES_START_Y = 32;
    /**
     * Inventory screens (class_490) use the _INVENTORY values and every other screen uses
     * _DEFAULT; the editor resizes them at runtime.
     */
    private static int ENTRY_SIZE_INVENTORY = 21;
    private static int ENTRY_SIZE_DEFAULT = 21;
    private static int ENTRY_SPACING_INVENTORY = 0;
    private static int ENTRY_SPACING_DEFAULT = 0;
    /**
     * 56 slots are visible at once; row counts round up, so 50 collections need (50 + 7) / 8 = 7
     * rows and cannot scroll.
     */
    private static final int ENTRY_COLUMNS = 8;
    private static final int ENTRY_ROWS = 7;

    /**
     * The track sits at entriesX + gridWidth + SCROLLBAR_GAP + SCROLLBAR_OFFSET_X, i.e. 168 + 4 +
     * 7 = 179 px right of the grid origin at default sizes.
     */
    private static final int SCROLLBAR_WIDTH = 6;
    private static final int SCROLLBAR_GAP = 4;
    private static final int SCROLLBAR_OFFSET_X = 7;
    private static final int SCROLLBAR_MIN_HEIGHT = 10;
    /**
     * Widens the click area by 6 px on each side, so the 6 px track takes clicks across 18 px.
     */
    private static final int SCROLLBAR_HITBOX_PADDING = 6;
    /**
     * Shortens the track from the grid height: 147 - 2 - 5 = 140 px at default sizes.
     */
    private static final int SCROLLBAR_TRACK_TOP_OFFSET = 2;
    private static final int SCROLLBAR_TRACK_BOTTOM_OFFSET = 5;
    /**
     * Passed as the colour argument of method_25294 fills in renderScrollbar.
     */
    private static final int SCROLLBAR_TRACK_COLOR = 0xFF2A2A2A;
    private static final int SCROLLBAR_THUMB_COLOR = 0xFF4D8354;

    private static final int SEARCH_OFFSET_X = 4;
    private static final int SEARCH_OFFSET_Y = 4;
    /**
     * Not final so the editor can resize the search box; inventory and other screens keep separate
     * sizes.
     */
    private static int SEARCH_WIDTH = 167;
    private static int SEARCH_HEIGHT = 16;
    private static int SEARCH_WIDTH_INVENTORY = 167;
    private static int SEARCH_HEIGHT_INVENTORY = 16;

    /**
     * FILTER_WIDTH and FILTER_HEIGHT are shared by all screen types and also set the drawn size of
     * the filter texture.
     */
    private static final int FILTER_OFFSET_X = 140;
    private static final int FILTER_OFFSET_Y = 4;
    private static int FILTER_WIDTH = 26;
    private static int FILTER_HEIGHT = 16;

    private static final int TOGGLE_OFFSET_X = -20;
    private static final int TOGGLE_OFFSET_Y = 4;
    /**
     * Base for the toggle position while the recipe book is closed, before toggleClosedOffset is
     * added.
     */
    private static final int TOGGLE_CLOSED_BASE_X = 0;
    private static final int TOGGLE_CLOSED_BASE_Y = 0;
    private static final int TOGGLE_WIDTH = 21;
    private static final int TOGGLE_HEIGHT = 18;

    private static final int ARROWS_OFFSET_X = 0;
    private static final int ARROWS_OFFSET_Y = 0;

    /**
     * Per-screen-type adjustments added on top of the shared constants above; fields are mutable
     * because the editor's nudge edits the shared instances in place, so an edit affects every
     * screen of that type until restart.
     */
    @Environment(EnvType.CLIENT)
    private static final class OffsetSet {
        int panelOffsetX;
        int panelOffsetY;
        int tabsOffsetX;
        int tabsOffsetY;
        int entriesOffsetX;
        int entriesOffsetY;
        int toggleOffsetX;
        int toggleOffsetY;
        int toggleClosedOffsetX;
        int toggleClosedOffsetY;
        int searchOffsetX;
        int searchOffsetY;
        int filterOffsetX;
        int filterOffsetY;
        int arrowsOffsetX;
        int arrowsOffsetY;
        int overlayOffsetX;
        int overlayOffsetY;

        /**
         * Arguments are x/y pairs in field order; the constant tables below list one pair per line
         * in the same order.
         */
        OffsetSet(
                int panelOffsetX,
                int panelOffsetY,
                int tabsOffsetX,
                int tabsOffsetY,
                int entriesOffsetX,
                int entriesOffsetY,
                int toggleOffsetX,
                int toggleOffsetY,
                int toggleClosedOffsetX,
                int toggleClosedOffsetY,
                int searchOffsetX,
                int searchOffsetY,
                int filterOffsetX,
                int filterOffsetY,
                int arrowsOffsetX,
                int arrowsOffsetY,
                int overlayOffsetX,
                int overlayOffsetY) {
            this.panelOffsetX = panelOffsetX;
            this.panelOffsetY = panelOffsetY;
            this.tabsOffsetX = tabsOffsetX;
            this.tabsOffsetY = tabsOffsetY;
            this.entriesOffsetX = entriesOffsetX;
            this.entriesOffsetY = entriesOffsetY;
            this.toggleOffsetX = toggleOffsetX;
            this.toggleOffsetY = toggleOffsetY;
            this.toggleClosedOffsetX = toggleClosedOffsetX;
            this.toggleClosedOffsetY = toggleClosedOffsetY;
            this.searchOffsetX = searchOffsetX;
            this.searchOffsetY = searchOffsetY;
            this.filterOffsetX = filterOffsetX;
            this.filterOffsetY = filterOffsetY;
            this.arrowsOffsetX = arrowsOffsetX;
            this.arrowsOffsetY = arrowsOffsetY;
            this.overlayOffsetX = overlayOffsetX;
            this.overlayOffsetY = overlayOffsetY;
        }
    }

    /**
     * Used for class_490 screens.
     */
    private static final OffsetSet INVENTORY_OFFSETS = new OffsetSet(
            8, 13,
            3, -26,
            1, -1,
         -38, 96,
         183, 123,
            -2, 4,
            32, 4,
            27, -18,
            701, 203);

    /**
     * Fallback for any screen that is neither class_489 nor class_490.
     */
    private static final OffsetSet CRAFTING_OFFSETS = new OffsetSet(
            11, 14,
            3, -26,
            -3, -3,
            -15, 98,
            285, 53,
            -2, 4,
            32, 4,
            27, -18,
            701, 203);

    /**
     * Used for class_489 screens, which getOffsets checks first.
     */
    private static final OffsetSet FURNACE_OFFSETS = new OffsetSet(
            11, 14,
            2, -26,
            -2, -2,
            -15, 98,
            270, 53,
            -2, 4,
            32, 4,
            27, -18,
            701, 203);

    /**
     * Fraction of the remaining distance covered per frame is min(1, dt * 14); at 16 ms that is
     * 0.224, and any gap of about 72 ms or more finishes the move in one frame.
     */
    private static final float SCROLL_ANIM_RATE = 14.0f;
    /**
     * Read only through smoothScrollActive; the non-smooth branches run only if this is false.
     */
    private static final boolean SMOOTH_SCROLL = true;

    /**
     * Captured through captureToggleButton and positioned by applyLayoutWithBase and
     * updateTogglePosition.
     */
    private static class_339 toggleButton;
    /**
     * Set when a click lands on the thumb; dragOffsetY holds the grab point's distance from the
     * thumb top so the thumb does not jump under the cursor.
     */
    private static boolean draggingScrollbar;
    private static int dragOffsetY;
    /**
     * rowOffset is the target top row. scrollAnim eases toward it, displayRow is its floor and
     * animFrac the rest; buttons are filled from displayRow and shifted up by animFrac of a cell.
     */
    private static int rowOffset;
    private static float scrollAnim;
    private static float animFrac;
    private static int displayRow;
    private static long lastAnimMillis;
    /**
     * True while the grid sits between rows or is still moving; render then clips drawing to the
     * grid rectangle.
     */
    private static boolean scrollActive;
    /**
     * Written by onCollectionsUpdated; lastFiltering and lastDoSearch are compared with the next
     * call to decide whether to reset the scroll.
     */
    private static int lastCollectionsSize = -1;
    private static boolean lastFiltering;
    private static boolean lastDoSearch;
    private static int lastCollectionsIdentity;
    /**
     * Cached row count written by getMaxRowOffset and updateButtonsForRow; thumb height reads it,
     * so it must be refreshed before any thumb maths.
     */
    private static int totalRows;
    /**
     * Compared by identity in updateSelectedTab; starts null, so the first non-null tab seen
     * resets the scroll.
     */
    private static class_512 lastSelectedTab;

    private static boolean smoothScrollActive() {
        return SMOOTH_SCROLL;
    }

    /**
     * True when the current screen field_1755 is a class_10260.
     */
    public static boolean isActive() {
        return class_310.method_1551().field_1755 instanceof class_10260;
    }

    /**
     * Jumps straight to row 0 and stops any drag, without easing.
     */
    public static void resetScroll() {
        rowOffset = 0;
        draggingScrollbar = false;
        snapScrollAnim();
    }

    /**
     * Stores the widget shared by the layout and toggle methods and applies the zero-alpha drawing
     * at once.
     */
    public static void captureToggleButton(class_339 button) {
        toggleButton = button;
        hideToggleButton();
    }

    /**
     * Returns without changes unless the recipe book exists and method_2605 returns true;
     * otherwise computes the panel base and places every widget.
     */
    public static void applyLayout(class_465<?> screen, class_507 recipeBook) {
        if (recipeBook == null || !recipeBook.method_2605()) {
            return;
        }

        updateSelectedTab(recipeBook);

        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) screen;
        OffsetSet offsets = getOffsets(screen);
        int baseX = accessor.elvifen$getLeftPos() + PANEL_OFFSET_X + offsets.panelOffsetX;
        int baseY = accessor.elvifen$getTopPos() + PANEL_OFFSET_Y + offsets.panelOffsetY;

        applyLayoutWithBase(recipeBook, baseX, baseY, offsets, screen);
    }

    public static void render(class_465<?> screen, class_332 guiGraphics,
            int mouseX, int mouseY, float partialTick) {
        // Order per frame: update tab, advance the scroll easing, lay out widgets, draw tab,
        // search, filter and grid, then the scrollbar and editor overlay.
        class_507 recipeBook = RecipeBookAccess.get(screen);

        if (recipeBook == null || !recipeBook.method_2605()) {
            return;
        }

        updateSelectedTab(recipeBook);

        RecipeBookComponentAccessor bookAccessor = (RecipeBookComponentAccessor) recipeBook;
        class_513 page = bookAccessor.elvifen$getRecipeBookPage();

        if (page != null) {
            // Runs before the layout so layoutPageButtons uses this frame's animFrac.
            stepScrollAnim(page);
        }

        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) screen;
        OffsetSet offsets = getOffsets(screen);
        int baseX = accessor.elvifen$getLeftPos() + PANEL_OFFSET_X + offsets.panelOffsetX;
        int baseY = accessor.elvifen$getTopPos() + PANEL_OFFSET_Y + offsets.panelOffsetY;

        applyLayoutWithBase(recipeBook, baseX, baseY, offsets, screen);

        class_512 selectedTab = bookAccessor.elvifen$getSelectedTab();
        class_342 searchBox = bookAccessor.elvifen$getSearchBox();
        class_361 filterButton = bookAccessor.elvifen$getFilterButton();

        // Only the selected tab is drawn here; renderUnselectedTabs draws the others.
        if (selectedTab != null) {
            selectedTab.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        }

        if (searchBox != null) {
            searchBox.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        }

        // The custom texture is drawn at the button's position and the button's own rendering is
        // not called.
        if (filterButton != null) {
            boolean filterOn = filterButton.method_1965();
            class_2960 filterTex = filterOn ? FILTER_TOGGLE_ON : FILTER_TOGGLE_OFF;
            int fx = filterButton.method_46426();
            int fy = filterButton.method_46427();
            // Push/pop keeps the translate and scale from affecting anything drawn later.
            guiGraphics.method_51448().pushMatrix();
            guiGraphics.method_51448().translate(fx, fy);
            guiGraphics.method_51448().scale((float)FILTER_WIDTH / FILTER_TEX_W, (float)FILTER_HEIGHT / FILTER_TEX_H);
            Draw.tex(guiGraphics, filterTex, 0, 0, 0.0f, 0.0f,
                FILTER_TEX_W, FILTER_TEX_H, FILTER_TEX_W, FILTER_TEX_H);
            guiGraphics.method_51448().popMatrix();
        }

        if (page != null) {
            int entriesX = baseX + ENTRIES_START_X + offsets.entriesOffsetX;
            int entriesY = baseY + ENTRIES_START_Y + offsets.entriesOffsetY;
            // The clip spans the full screen width and exactly the grid height (147 px by
            // default), cutting off rows shifted up by animOffsetPx and the extra row shown
            // mid-scroll.
            boolean clip = scrollActive;
            if (clip) {
                guiGraphics.method_44379(0, entriesY, screen.field_22789, entriesY + getGridHeight(screen));
            }
            page.method_2634(guiGraphics, entriesX, entriesY, mouseX, mouseY, partialTick);
            if (clip) {
                guiGraphics.method_44380();
            }
            // Called after the clip is released, so its drawing is not limited to the grid
            // rectangle.
            page.method_2628(guiGraphics, mouseX, mouseY);

            renderScrollbar(guiGraphics, page, entriesX, entriesY, screen);
        }
        // Drawn last so the editor outlines sit on top of the recipe book.
        renderEditor(screen, guiGraphics);
    }

    public static boolean handleMouseClicked(class_465<?> screen, class_11909 event, boolean doubleClick) {
        // The editor gets clicks first; while it is on, a hit on an element outline is consumed
        // before any widget sees it.
        if (handleEditorClick(screen, event.comp_4798(), event.comp_4799())) return true;
        class_507 recipeBook = RecipeBookAccess.get(screen);

        if (recipeBook == null || !recipeBook.method_2605()) {
            return false;
        }

        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) screen;
        OffsetSet offsets = getOffsets(screen);
        int baseX = accessor.elvifen$getLeftPos() + PANEL_OFFSET_X + offsets.panelOffsetX;
        int baseY = accessor.elvifen$getTopPos() + PANEL_OFFSET_Y + offsets.panelOffsetY;

        // The layout is applied again before hit tests so widget bounds match what was last drawn.
        applyLayoutWithBase(recipeBook, baseX, baseY, offsets, screen);

        RecipeBookComponentAccessor bookAccessor = (RecipeBookComponentAccessor) recipeBook;
        class_342 searchBox = bookAccessor.elvifen$getSearchBox();
        class_361 filterButton = bookAccessor.elvifen$getFilterButton();
        List<class_512> tabs = bookAccessor.elvifen$getTabButtons();
        class_513 page = bookAccessor.elvifen$getRecipeBookPage();

        // Checked in order search, filter, tabs, scrollbar, grid; the first whose method_25402
        // returns true ends the search.
        if (searchBox != null && searchBox.method_25402(event, doubleClick)) {
            return true;
        }

        if (filterButton != null && filterButton.method_25402(event, doubleClick)) {
            return true;
        }

        if (tabs != null) {
            for (class_512 tab : tabs) {
                if (tab.method_25402(event, doubleClick)) {
                    return true;
                }
            }
        }

        if (page != null) {
            int entriesX = baseX + ENTRIES_START_X + offsets.entriesOffsetX;
            int entriesY = baseY + ENTRIES_START_Y + offsets.entriesOffsetY;

            // The scrollbar comes before the grid buttons so a click on its padded hitbox never
            // reaches an entry.
            if (handleScrollbarClick(screen, page, entriesX, entriesY, event.comp_4798(), event.comp_4799())) {
                return true;
            }

            return handlePageButtonsClick(page, event, doubleClick, entriesY, getGridHeight(screen));
        }

        return false;
    }

    /**
     * Places every widget relative to baseX/baseY; render, click and layout calls all use it, so
     * positions stay the same wherever they are computed.
     */
    private static void applyLayoutWithBase(class_507 recipeBook, int baseX, int baseY,
            OffsetSet offsets, class_465<?> screen) {
        RecipeBookComponentAccessor bookAccessor = (RecipeBookComponentAccessor) recipeBook;
        class_342 searchBox = bookAccessor.elvifen$getSearchBox();
        class_361 filterButton = bookAccessor.elvifen$getFilterButton();
        List<class_512> tabs = bookAccessor.elvifen$getTabButtons();
        class_513 page = bookAccessor.elvifen$getRecipeBookPage();

        if (searchBox != null) {
            searchBox.method_48229(baseX + SEARCH_OFFSET_X + offsets.searchOffsetX,
                    baseY + SEARCH_OFFSET_Y + offsets.searchOffsetY);
            // Size differs between inventory and other screens through
            // getSearchWidth/getSearchHeight.
            searchBox.method_55445(getSearchWidth(screen), getSearchHeight(screen));
        }

        if (filterButton != null) {
            filterButton.method_48229(baseX + FILTER_OFFSET_X + offsets.filterOffsetX,
                    baseY + FILTER_OFFSET_Y + offsets.filterOffsetY);
            filterButton.method_55445(FILTER_WIDTH, FILTER_HEIGHT);
        }

        if (toggleButton != null) {
            toggleButton.method_48229(baseX + TOGGLE_OFFSET_X + offsets.toggleOffsetX,
                    baseY + TOGGLE_OFFSET_Y + offsets.toggleOffsetY);
            toggleButton.method_55445(TOGGLE_WIDTH, TOGGLE_HEIGHT);
        }

        if (tabs != null) {
            // Tabs are placed left to right in list order, 41 px apart at default sizes.
            int tabX = baseX + TAB_START_X + offsets.tabsOffsetX;
            int tabY = baseY + TAB_START_Y + offsets.tabsOffsetY;

            for (class_512 tab : tabs) {
                tab.method_48229(tabX, tabY);
                tabX += TAB_WIDTH + TAB_SPACING;
            }
        }

        if (page != null) {
            int entriesX = baseX + ENTRIES_START_X + offsets.entriesOffsetX;
            int entriesY = baseY + ENTRIES_START_Y + offsets.entriesOffsetY;

            // method_2636 runs first with the grid origin; layoutPageButtons then overrides each
            // button's position and size.
            page.method_2636(class_310.method_1551(), entriesX, entriesY);
            layoutPageButtons(page, entriesX, entriesY, offsets, screen);
        }
    }

    /**
     * Puts the page's class_514 widgets on the 8-column grid, shifted up by the current easing
     * fraction, and places the arrow buttons under it.
     */
    private static void layoutPageButtons(class_513 page, int entriesX, int entriesY,
            OffsetSet offsets, class_465<?> screen) {
        RecipeBookPageAccessor pageAccessor = (RecipeBookPageAccessor) page;
        List<class_339> widgets = new ArrayList<>();
        pageAccessor.elvifen$listButtons(widgets::add);

        int entrySize = getEntrySize(screen);
        int entrySpacing = getEntrySpacing(screen);
        // E.g. animFrac 0.672 with 21 px cells moves every button up by round(14.1) = 14 px.
        int animOffsetPx = Math.round(animFrac * (entrySize + entrySpacing));
        int index = 0;
        for (class_339 widget : widgets) {
            // Other widgets are skipped and do not advance index, so grid slots are counted only
            // over entry buttons.
            if (!(widget instanceof class_514)) {
                continue;
            }

            int col = index % ENTRY_COLUMNS;
            int row = index / ENTRY_COLUMNS;
            int x = entriesX + col * (entrySize + entrySpacing);
            // E.g. the 10th entry (index 9) lands at col 1, row 1: x = entriesX + 21, y = entriesY
            // + 21 - animOffsetPx.
            int y = entriesY + row * (entrySize + entrySpacing) - animOffsetPx;
            widget.method_48229(x, y);
            widget.method_55445(entrySize, entrySize);
            index++;
        }

        class_361 forward = pageAccessor.elvifen$getForwardButton();
        class_361 back = pageAccessor.elvifen$getBackButton();
        // Just under the grid: entriesY + 147 + 4 + arrowsOffsetY, which is entriesY + 133 with
        // offset -18; x = entriesX + 168 - 24 + 27 = entriesX + 171, with forward 12 px further
        // right.
        int navY = entriesY + ENTRY_ROWS * (entrySize + entrySpacing) - entrySpacing + 4;
        navY += ARROWS_OFFSET_Y + offsets.arrowsOffsetY;
        int navX = entriesX + ENTRY_COLUMNS * (entrySize + entrySpacing) - entrySpacing - 24;
        navX += ARROWS_OFFSET_X + offsets.arrowsOffsetX;
        if (back != null) {
            back.method_48229(navX, navY);
            // The same field_22764 flag that updateButtonsForRow clears for empty slots is cleared
            // on both arrows each layout pass.
            back.field_22764 = false;
        }
        if (forward != null) {
            forward.method_48229(navX + 12, navY);
            forward.field_22764 = false;
        }
    }

    /**
     * Returns true only for a click inside the grid's vertical range that a button with
     * field_22764 set accepts.
     */
    private static boolean handlePageButtonsClick(class_513 page, class_11909 event,
            boolean doubleClick, int entriesY, int gridHeight) {
        RecipeBookPageAccessor pageAccessor = (RecipeBookPageAccessor) page;
        List<class_514> buttons = pageAccessor.elvifen$getButtons();

        if (buttons == null) {
            return false;
        }

        // Rejects clicks above or below the grid so buttons shifted out of the clipped area or on
        // the extra row cannot be clicked there.
        if (event.comp_4799() < entriesY || event.comp_4799() >= entriesY + gridHeight) {
            return false;
        }

        for (class_514 button : buttons) {
            if (button.field_22764 && button.method_25402(event, doubleClick)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Overlay offsets are only exposed here; this class does not use them itself.
     */
    public static int getOverlayOffsetX(class_465<?> screen) {
        return getOffsets(screen).overlayOffsetX;
    }

    public static int getOverlayOffsetY(class_465<?> screen) {
        return getOffsets(screen).overlayOffsetY;
    }

    /**
     * Places the toggle for the open or closed recipe book; does nothing until a button has been
     * captured.
     */
    public static void updateTogglePosition(class_465<?> screen, boolean recipeBookOpen) {
        if (toggleButton == null) {
            return;
        }

        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) screen;
        OffsetSet offsets = getOffsets(screen);
        int left = accessor.elvifen$getLeftPos();
        int top = accessor.elvifen$getTopPos();
        // Every screen other than class_490 takes this path, furnace screens included.
        boolean isCrafting = !(screen instanceof class_490);

        int deltaX = 0;
        int deltaY = 0;
        if (isCrafting) {
            // Shifts the toggle from the screen's real origin to the origin from
            // getInventoryBaseTopLeft; e.g. a 640-wide screen gives virtual left 108, and with
            // leftPos 232 deltaX = -124.
            int[] virtual = getInventoryBaseTopLeft(screen);
            deltaX = virtual[0] - left;
            deltaY = virtual[1] - top;
        }

        int x;
        int y;
        // While open the position matches applyLayoutWithBase, plus the virtual-origin shift on
        // non-inventory screens.
        if (recipeBookOpen) {
            int baseX = left + PANEL_OFFSET_X + offsets.panelOffsetX;
            int baseY = top + PANEL_OFFSET_Y + offsets.panelOffsetY;
            x = baseX + TOGGLE_OFFSET_X + offsets.toggleOffsetX + (isCrafting ? deltaX : 0);
            y = baseY + TOGGLE_OFFSET_Y + offsets.toggleOffsetY + (isCrafting ? deltaY : 0);
        } else if (isCrafting) {
            // When closed, the position from RecipeBookAccess.buttonPos is used if there is one;
            // otherwise it falls back to the screen origin plus the closed offsets.
            class_8029 pos = RecipeBookAccess.buttonPos(screen);
            if (pos != null) {
                x = pos.comp_1193() + offsets.toggleClosedOffsetX + deltaX;
                y = pos.comp_1194() + offsets.toggleClosedOffsetY + deltaY;
            } else {
                x = left + TOGGLE_CLOSED_BASE_X + offsets.toggleClosedOffsetX + deltaX;
                y = top + TOGGLE_CLOSED_BASE_Y + offsets.toggleClosedOffsetY + deltaY;
            }
        } else {
            x = left + TOGGLE_CLOSED_BASE_X + offsets.toggleClosedOffsetX;
            y = top + TOGGLE_CLOSED_BASE_Y + offsets.toggleClosedOffsetY;
        }

        toggleButton.method_48229(x, y);
        toggleButton.method_55445(TOGGLE_WIDTH, TOGGLE_HEIGHT);
        float alpha = isCrafting ? 1.0f : 0.0f;
        toggleButton.method_25350(alpha);
        hideToggleButton();
    }

    /**
     * Centres a fixed 423 x 236 box (Math.round(422.5f) rounds up) in the screen; e.g. 640 x 360
     * gives {108, 62}.
     */
    private static int[] getInventoryBaseTopLeft(class_465<?> screen) {
        ScreenAccessor screenAccessor = (ScreenAccessor) screen;
        int screenW = screenAccessor.elvifen$getWidth();
        int screenH = screenAccessor.elvifen$getHeight();
        int scaledWidth = Math.round(422.5f);
        int scaledHeight = Math.round(236.0f);
        int left = (screenW - scaledWidth) / 2;
        int top = (screenH - scaledHeight) / 2;
        return new int[] {left, top};
    }

    /**
     * Identity check against the captured button; false for null or when nothing was captured.
     */
    public static boolean isToggleButton(class_339 widget) {
        return widget != null && widget == toggleButton;
    }

    /**
     * Leaves the button visible and active so it still takes input, while method_25350(0) draws it
     * at zero alpha.
     */
    private static void hideToggleButton() {
        if (toggleButton == null) {
            return;
        }
        AbstractWidgetAccessor accessor = (AbstractWidgetAccessor) toggleButton;

        accessor.elvifen$setVisible(true);
        accessor.elvifen$setActive(true);
        toggleButton.method_25350(0.0f);
    }

    /**
     * Scrolls one row per wheel event while the cursor is over the grid or the track; returns
     * false when the book is closed, there is no page or everything fits.
     */
    public static boolean handleMouseScrolled(class_465<?> screen,
            double scrollDelta, double mouseX, double mouseY) {
        class_507 recipeBook = RecipeBookAccess.get(screen);

        if (recipeBook == null || !recipeBook.method_2605()) {
            return false;
        }

        class_513 page = ((RecipeBookComponentAccessor) recipeBook).elvifen$getRecipeBookPage();

        if (page == null) {
            return false;
        }

        RecipeBookPageAccessor pageAccessor = (RecipeBookPageAccessor) page;
        int maxRowOffset = getMaxRowOffset(pageAccessor);

        // With 7 or fewer rows there is nothing to scroll, and returning false lets the event pass
        // on.
        if (maxRowOffset <= 0) {
            return false;
        }

        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) screen;
        OffsetSet offsets = getOffsets(screen);
        int entriesX = accessor.elvifen$getLeftPos() + PANEL_OFFSET_X + offsets.panelOffsetX + ENTRIES_START_X + offsets.entriesOffsetX;
        int entriesY = accessor.elvifen$getTopPos() + PANEL_OFFSET_Y + offsets.panelOffsetY + ENTRIES_START_Y + offsets.entriesOffsetY;
        int gridWidth = getGridWidth(screen);
        int gridHeight = getGridHeight(screen);
        // Same track x as renderScrollbar, but without the hitbox padding used for clicks.
        int scrollbarX = entriesX + gridWidth + SCROLLBAR_GAP + SCROLLBAR_OFFSET_X;
        int scrollbarRight = scrollbarX + SCROLLBAR_WIDTH;
        int scrollbarBottom = entriesY + gridHeight;

        boolean overGrid = mouseX >= entriesX && mouseX < entriesX + gridWidth
                && mouseY >= entriesY && mouseY < entriesY + gridHeight;
        boolean overScrollbar = mouseX >= scrollbarX && mouseX < scrollbarRight
                && mouseY >= entriesY && mouseY < scrollbarBottom;

        if (!overGrid && !overScrollbar) {
            return false;
        }

        // A negative delta moves down one row whatever its size; the clamp keeps 0 to
        // maxRowOffset, and the event is still consumed at either end.
        int next = rowOffset + (scrollDelta < 0.0 ? 1 : -1);
        next = Math.max(0, Math.min(maxRowOffset, next));
        if (next != rowOffset) {
            rowOffset = next;
            // Refreshes totalRows and the clamp; buttons are filled from displayRow, so with
            // easing on the visible rows move only as stepScrollAnim advances.
            updateButtonsForRow(page);
        }
        return true;
    }

    public static boolean handleMouseDragged(class_465<?> screen, class_11909 event, double mouseY) {
        // The editor gets drags first; otherwise only a drag started on the thumb is handled.
        if (handleEditorDrag(screen, event.comp_4798(), event.comp_4799())) return true;
        if (!draggingScrollbar) {
            return false;
        }

        double currentMouseY = event.comp_4799();
        class_507 recipeBook = RecipeBookAccess.get(screen);

        // Each failed check clears draggingScrollbar so a stale drag cannot go on after the book
        // or page goes away.
        if (recipeBook == null || !recipeBook.method_2605()) {
            draggingScrollbar = false;
            return false;
        }

        class_513 page = ((RecipeBookComponentAccessor) recipeBook).elvifen$getRecipeBookPage();

        if (page == null) {
            draggingScrollbar = false;
            return false;
        }

        RecipeBookPageAccessor pageAccessor = (RecipeBookPageAccessor) page;
        int maxRowOffset = getMaxRowOffset(pageAccessor);

        if (maxRowOffset <= 0) {
            draggingScrollbar = false;
            return false;
        }

        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) screen;
        OffsetSet offsets = getOffsets(screen);
        int entriesY = accessor.elvifen$getTopPos() + PANEL_OFFSET_Y + offsets.panelOffsetY + ENTRIES_START_Y + offsets.entriesOffsetY;
        int gridHeight = getGridHeight(screen);

        // Same track maths as renderScrollbar; with 100 collections totalRows is 13, so
        // thumbHeight = 140 * 7 / 13 = 75 and the thumb can travel 65 px.
        int trackY = entriesY + SCROLLBAR_TRACK_TOP_OFFSET;
        int trackHeight = Math.max(1, gridHeight - SCROLLBAR_TRACK_TOP_OFFSET - SCROLLBAR_TRACK_BOTTOM_OFFSET);
        int thumbHeight = Math.max(SCROLLBAR_MIN_HEIGHT, trackHeight * ENTRY_ROWS / Math.max(1, totalRows));
        int maxThumbY = trackY + trackHeight - thumbHeight;

        // Subtracting the grab offset keeps the point first clicked under the cursor; the clamp
        // keeps the thumb inside the track.
        int thumbY = (int) Math.round(currentMouseY) - dragOffsetY;
        thumbY = Math.max(trackY, Math.min(maxThumbY, thumbY));

        // E.g. thumb 32 px down a 65 px range with maxRowOffset 6 gives t 0.49 and row round(2.95)
        // = 3; the guard prevents dividing by zero when the thumb fills the track.
        float t = (maxThumbY == trackY) ? 0.0f : (float)(thumbY - trackY) / (maxThumbY - trackY);
        int newRowOffset = Math.round(t * maxRowOffset);

        if (newRowOffset != rowOffset) {
            rowOffset = newRowOffset;
            // With easing on, only the target changes here and stepScrollAnim moves the grid on
            // the next frames.
            if (!smoothScrollActive()) {
                snapScrollAnim();
                updateButtonsForRow(page);
            }
        }

        return true;
    }

    /**
     * Ends both the scrollbar drag and any editor drag on any release.
     */
    public static void handleMouseReleased() {
        draggingScrollbar = false;
        handleEditorReleaseDrag();
    }

    /**
     * 8 * (21 + 0) - 0 = 168 px at default sizes; the trailing gap after the last column is
     * removed.
     */
    private static int getGridWidth(class_465<?> screen) {
        int entrySize = getEntrySize(screen);
        int entrySpacing = getEntrySpacing(screen);
        return ENTRY_COLUMNS * (entrySize + entrySpacing) - entrySpacing;
    }

    /**
     * 7 * 21 = 147 px at default sizes.
     */
    private static int getGridHeight(class_465<?> screen) {
        int entrySize = getEntrySize(screen);
        int entrySpacing = getEntrySpacing(screen);
        return ENTRY_ROWS * (entrySize + entrySpacing) - entrySpacing;
    }

    /**
     * Draws nothing when there is nothing to scroll; otherwise draws the track and the thumb as
     * filled rectangles.
     */
    private static void renderScrollbar(class_332 guiGraphics, class_513 page,
            int entriesX, int entriesY, class_465<?> screen) {
        RecipeBookPageAccessor pageAccessor = (RecipeBookPageAccessor) page;
        int maxRowOffset = getMaxRowOffset(pageAccessor);
        if (maxRowOffset <= 0) {
            return;
        }

        int gridWidth = getGridWidth(screen);
        int gridHeight = getGridHeight(screen);
        int trackX = entriesX + gridWidth + SCROLLBAR_GAP + SCROLLBAR_OFFSET_X;
        int trackY = entriesY + SCROLLBAR_TRACK_TOP_OFFSET;
        int trackHeight = Math.max(1, gridHeight - SCROLLBAR_TRACK_TOP_OFFSET - SCROLLBAR_TRACK_BOTTOM_OFFSET);
        // Thumb length is the visible share of rows, never below 10 px; totalRows was just
        // refreshed by getMaxRowOffset.
        int thumbHeight = Math.max(SCROLLBAR_MIN_HEIGHT, trackHeight * ENTRY_ROWS / Math.max(1, totalRows));
        // While dragging the thumb follows the target row so it stays under the cursor; otherwise
        // it follows the eased value and glides.
        float thumbRow = draggingScrollbar ? rowOffset : scrollAnim;
        float t = Math.max(0.0f, Math.min(1.0f, thumbRow / (float) maxRowOffset));
        int thumbY = Math.round(trackY + t * (trackHeight - thumbHeight));

        guiGraphics.method_25294(trackX, trackY, trackX + SCROLLBAR_WIDTH, trackY + trackHeight, SCROLLBAR_TRACK_COLOR);
        guiGraphics.method_25294(trackX, thumbY, trackX + SCROLLBAR_WIDTH, thumbY + thumbHeight, SCROLLBAR_THUMB_COLOR);
    }

    /**
     * A hit on the thumb starts a drag; a hit elsewhere on the padded track jumps the thumb centre
     * to the cursor.
     */
    private static boolean handleScrollbarClick(class_465<?> screen, class_513 page,
            int entriesX, int entriesY, double mouseX, double mouseY) {
        RecipeBookPageAccessor pageAccessor = (RecipeBookPageAccessor) page;
        int maxRowOffset = getMaxRowOffset(pageAccessor);
        if (maxRowOffset <= 0) {
            return false;
        }

        int gridWidth = getGridWidth(screen);
        int gridHeight = getGridHeight(screen);
        int trackX = entriesX + gridWidth + SCROLLBAR_GAP + SCROLLBAR_OFFSET_X;
        int trackY = entriesY + SCROLLBAR_TRACK_TOP_OFFSET;
        int trackHeight = Math.max(1, gridHeight - SCROLLBAR_TRACK_TOP_OFFSET - SCROLLBAR_TRACK_BOTTOM_OFFSET);
        int thumbHeight = Math.max(SCROLLBAR_MIN_HEIGHT, trackHeight * ENTRY_ROWS / Math.max(1, totalRows));
        // The thumb position here comes from the target row, not the eased value shown by
        // renderScrollbar.
        float t = (maxRowOffset == 0) ? 0.0f : (float)rowOffset / maxRowOffset;
        int thumbY = Math.round(trackY + t * (trackHeight - thumbHeight));

        int hitLeft = trackX - SCROLLBAR_HITBOX_PADDING;
        int hitRight = trackX + SCROLLBAR_WIDTH + SCROLLBAR_HITBOX_PADDING;

        boolean overTrack = mouseX >= hitLeft && mouseX < hitRight
                && mouseY >= trackY && mouseY < trackY + trackHeight;

        if (!overTrack) {
            return false;
        }

        // Stores the cursor's distance from the thumb top for handleMouseDragged.
        if (mouseY >= thumbY && mouseY < thumbY + thumbHeight) {
            draggingScrollbar = true;
            dragOffsetY = (int) Math.round(mouseY) - thumbY;
            return true;
        }

        int maxThumbY = trackY + trackHeight - thumbHeight;
        // Centres the thumb on the cursor, then clamps and turns the position into a row the same
        // way handleMouseDragged does.
        int newThumbY = (int) Math.round(mouseY) - thumbHeight / 2;
        newThumbY = Math.max(trackY, Math.min(maxThumbY, newThumbY));
        float newT = (maxThumbY == trackY) ? 0.0f : (float)(newThumbY - trackY) / (maxThumbY - trackY);
        int newRowOffset = Math.round(newT * maxRowOffset);
        rowOffset = Math.max(0, Math.min(maxRowOffset, newRowOffset));
        if (!smoothScrollActive()) {
            updateButtonsForRow(page);
        }
        return true;
    }

    /**
     * Advances the easing by real elapsed time and refills the buttons only when the shown row
     * changes or the grid settles on or leaves a whole row.
     */
    private static void stepScrollAnim(class_513 page) {
        if (!smoothScrollActive()) {
            scrollActive = false;
            if (displayRow != rowOffset) {
                snapScrollAnim();
                updateButtonsForRow(page);
            }
            return;
        }

        long now = class_156.method_658();
        // The first frame assumes 16 ms; gaps are capped at 100 ms so a stall cannot push the
        // factor past its 1.0 clamp by much.
        float dt = lastAnimMillis == 0L ? 0.016f : Math.min(0.1f, (now - lastAnimMillis) / 1000.0f);
        lastAnimMillis = now;

        float target = rowOffset;
        // Within 0.005 of the target the value snaps exactly so the easing ends.
        if (Math.abs(target - scrollAnim) < 0.005f) {
            scrollAnim = target;
        } else {
            scrollAnim += (target - scrollAnim) * Math.min(1.0f, dt * SCROLL_ANIM_RATE);
        }

        // The small epsilon absorbs float error: 2.99995 floors to 3 and its negative fraction is
        // then cleared to 0 by the next check.
        int newDisplayRow = (int) Math.floor(scrollAnim + 0.0001f);
        float newFrac = scrollAnim - newDisplayRow;
        if (newFrac < 0.004f) newFrac = 0.0f;
        // A change only in fraction moves buttons through layoutPageButtons each frame without
        // refilling them.
        boolean changed = (newDisplayRow != displayRow) || ((newFrac == 0.0f) != (animFrac == 0.0f));
        displayRow = newDisplayRow;
        animFrac = newFrac;
        // Stays true until the fraction is zero and the target is reached, which keeps render
        // clipping the grid.
        scrollActive = newFrac != 0.0f || scrollAnim != target;
        if (changed) updateButtonsForRow(page);
    }

    /**
     * Sets every easing value to rowOffset with no fraction, so the next frame has nothing to
     * ease.
     */
    private static void snapScrollAnim() {
        scrollAnim = rowOffset;
        displayRow = rowOffset;
        animFrac = 0.0f;
    }

    /**
     * Fills the page's buttons from displayRow and clamps rowOffset to the current collection
     * count; buttons past the row range or past the last collection get field_22764 cleared.
     */
    public static void updateButtonsForRow(class_513 page) {
        RecipeBookPageAccessor pageAccessor = (RecipeBookPageAccessor) page;

        List<class_516> collections = pageAccessor.elvifen$getRecipeCollections();
        int size = collections == null ? 0 : collections.size();
        // Rounds up to whole rows; an empty or null collection list gives 0 rows and max offset 0.
        totalRows = (size + ENTRY_COLUMNS - 1) / ENTRY_COLUMNS;
        int maxRowOffset = Math.max(0, totalRows - ENTRY_ROWS);
        if (rowOffset > maxRowOffset) {
            rowOffset = maxRowOffset;
        }
        // Uses displayRow, not rowOffset, so buttons follow the eased position; the clamp covers a
        // list that just shrank.
        int baseRow = Math.max(0, Math.min(displayRow, maxRowOffset));

        // Paging is forced to one page at index 0 so only row scrolling changes which entries are
        // shown.
        pageAccessor.elvifen$setTotalPages(1);
        pageAccessor.elvifen$setCurrentPage(0);

        List<class_514> buttons = pageAccessor.elvifen$getButtons();

        if (buttons == null) {
            return;
        }

        class_310 minecraft = pageAccessor.elvifen$getMinecraft();
        class_10352 context = class_10363.method_65008(minecraft.field_1687);
        boolean filtering = pageAccessor.elvifen$getIsFiltering();

        for (int i = 0; i < buttons.size(); i++) {
            int row = i / ENTRY_COLUMNS;
            int col = i % ENTRY_COLUMNS;
            // E.g. baseRow 2 and button 9 (row 1, col 1) show collection (2 + 1) * 8 + 1 = 25.
            int index = (baseRow + row) * ENTRY_COLUMNS + col;
            class_514 button = buttons.get(i);
            boolean overflowRow = row >= ENTRY_ROWS;

            // The row below the 7 visible ones is filled only while the grid is between rows, when
            // it shows partly at the bottom.
            if (index < size && (!overflowRow || animFrac != 0.0f)) {
                button.method_2640(collections.get(index), filtering, page, context);
                button.field_22764 = true;
            } else {
                button.field_22764 = false;
            }
        }
    }

    /**
     * Records the new collection state and resets to row 0 only when the filtering or doSearch
     * flag differs from the previous call; the buttons are refilled every time.
     */
    public static void onCollectionsUpdated(class_513 page, List<?> collections,
            boolean filtering, boolean doSearch) {
        int size = collections == null ? 0 : collections.size();
        int identity = collections == null ? 0 : System.identityHashCode(collections);

        boolean reset = filtering != lastFiltering || doSearch != lastDoSearch;

        if (reset) {
            rowOffset = 0;
            snapScrollAnim();
        }

        lastCollectionsSize = size;
        lastFiltering = filtering;
        lastDoSearch = doSearch;
        lastCollectionsIdentity = identity;

        updateButtonsForRow(page);
    }

    /**
     * Any change of selected tab, compared by identity, jumps back to row 0 without easing.
     */
    private static void updateSelectedTab(class_507 recipeBook) {
        RecipeBookComponentAccessor accessor = (RecipeBookComponentAccessor) recipeBook;
        class_512 selected = accessor.elvifen$getSelectedTab();
        if (selected != lastSelectedTab) {
            rowOffset = 0;
            snapScrollAnim();
            lastSelectedTab = selected;
        }
    }

    /**
     * Besides returning the highest top row, this refreshes totalRows, which the thumb maths reads
     * right after.
     */
    private static int getMaxRowOffset(RecipeBookPageAccessor pageAccessor) {
        List<class_516> collections = pageAccessor.elvifen$getRecipeCollections();
        int size = collections == null ? 0 : collections.size();
        totalRows = (size + ENTRY_COLUMNS - 1) / ENTRY_COLUMNS;
        return Math.max(0, totalRows - ENTRY_ROWS);
    }

    /**
     * Lays out the widgets and draws every tab except the selected one, which render draws later
     * so it sits on top.
     */
    public static void renderUnselectedTabs(class_465<?> screen, class_332 guiGraphics,
            int mouseX, int mouseY, float partialTick) {
        class_507 recipeBook = RecipeBookAccess.get(screen);

        if (recipeBook == null || !recipeBook.method_2605()) {
            return;
        }

        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) screen;
        OffsetSet offsets = getOffsets(screen);
        int baseX = accessor.elvifen$getLeftPos() + PANEL_OFFSET_X + offsets.panelOffsetX;
        int baseY = accessor.elvifen$getTopPos() + PANEL_OFFSET_Y + offsets.panelOffsetY;

        applyLayoutWithBase(recipeBook, baseX, baseY, offsets, screen);

        RecipeBookComponentAccessor bookAccessor = (RecipeBookComponentAccessor) recipeBook;
        List<class_512> tabs = bookAccessor.elvifen$getTabButtons();
        class_512 selected = bookAccessor.elvifen$getSelectedTab();

        if (tabs == null) {
            return;
        }

        for (class_512 tab : tabs) {
            if (tab == selected) {
                continue;
            }
            tab.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * class_489 is checked first; any screen that is not class_490 then falls back to the crafting
     * set.
     */
    private static OffsetSet getOffsets(class_465<?> screen) {
        if (screen instanceof class_489) {
            return FURNACE_OFFSETS;
        }
        return screen instanceof class_490 ? INVENTORY_OFFSETS : CRAFTING_OFFSETS;
    }

    private static int getEntrySize(class_465<?> screen) {
        return screen instanceof class_490 ? ENTRY_SIZE_INVENTORY : ENTRY_SIZE_DEFAULT;
    }

    private static int getSearchWidth(class_465<?> screen) {
        return screen instanceof class_490 ? SEARCH_WIDTH_INVENTORY : SEARCH_WIDTH;
    }

    private static int getSearchHeight(class_465<?> screen) {
        return screen instanceof class_490 ? SEARCH_HEIGHT_INVENTORY : SEARCH_HEIGHT;
    }

    private static int getEntrySpacing(class_465<?> screen) {
        return screen instanceof class_490 ? ENTRY_SPACING_INVENTORY : ENTRY_SPACING_DEFAULT;
    }

    /* =================== In-game recipe-layout editor (dev) =================== */
    // L toggles, 1-7 pick element, drag/arrows move, brackets and ; ' resize, , . spacing, P copies to clipboard.

    private static int editMode = 0;
    /**
     * editMode is the selected element id; dragElement 0 means no editor drag is running.
     */
    private static boolean editorOn = false;
    private static int dragElement = 0;
    private static int dragGrabX, dragGrabY;
    /**
     * Ids 1-7 match number keys 1-7, the loop range in the editor and the index into
     * renderEditor's colour array.
     */
    private static final int EL_GRID = 1, EL_SEARCH = 2, EL_FILTER = 3, EL_TABS = 4,
            EL_ARROW = 5, EL_FLAME = 6, EL_TITLE = 7;

    /**
     * Lets callers check whether the layout editor currently has control.
     */
    public static boolean editorOn() { return editorOn; }

    /**
     * Returns {x, y, width, height} for an editor element on this screen, or null when it does not
     * apply, such as the furnace parts on other screens.
     */
    private static int[] elementRect(class_465<?> screen, int el) {
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        OffsetSet o = getOffsets(screen);
        int baseX = acc.elvifen$getLeftPos() + PANEL_OFFSET_X + o.panelOffsetX;
        int baseY = acc.elvifen$getTopPos() + PANEL_OFFSET_Y + o.panelOffsetY;
        switch (el) {
            case EL_GRID: {
                int entrySize = getEntrySize(screen), entrySpacing = getEntrySpacing(screen);
                int w = ENTRY_COLUMNS * (entrySize + entrySpacing) - entrySpacing;
                int h = ENTRY_ROWS * (entrySize + entrySpacing) - entrySpacing;
                return new int[]{baseX + ENTRIES_START_X + o.entriesOffsetX,
                        baseY + ENTRIES_START_Y + o.entriesOffsetY, w, h};
            }
            case EL_SEARCH: return new int[]{baseX + SEARCH_OFFSET_X + o.searchOffsetX,
                    baseY + SEARCH_OFFSET_Y + o.searchOffsetY, getSearchWidth(screen), getSearchHeight(screen)};
            case EL_FILTER: return new int[]{baseX + FILTER_OFFSET_X + o.filterOffsetX,
                    baseY + FILTER_OFFSET_Y + o.filterOffsetY, FILTER_WIDTH, FILTER_HEIGHT};
            case EL_TABS: {
                // Assumes 7 tabs when the book or its tab list is missing or empty.
                int n = 7;
                class_507 rb = RecipeBookAccess.get(screen);
                if (rb != null) {
                    List<class_512> tabs =
                            ((RecipeBookComponentAccessor) rb).elvifen$getTabButtons();
                    if (tabs != null && !tabs.isEmpty()) n = tabs.size();
                }
                int w = n * (TAB_WIDTH + TAB_SPACING) - TAB_SPACING;
                return new int[]{baseX + TAB_START_X + o.tabsOffsetX, baseY + TAB_START_Y + o.tabsOffsetY, w, TAB_HEIGHT};
            }
            case EL_ARROW: {
                // The arrow box sits between menu slots 0, 1 and 2: x is the midpoint of slots 0
                // and 2 minus 10, y the midpoint of slots 0 and 1 minus 1, e.g. 56 and 116 give
                // 76.
                if (!(screen instanceof class_489)) return null;
                class_1703 menu = acc.elvifen$getMenu();
                if (menu == null || menu.field_7761.size() < 3) return null;
                class_1735 input = menu.field_7761.get(0), fuel = menu.field_7761.get(1), result = menu.field_7761.get(2);
                int ax = acc.elvifen$getLeftPos() + (input.field_7873 + result.field_7873) / 2 - 10 + FurnaceProgressLayout.getArrowOffsetX();
                int ay = acc.elvifen$getTopPos() + (input.field_7872 + fuel.field_7872) / 2 - 1 + FurnaceProgressLayout.getArrowOffsetY();
                return new int[]{ax, ay, 20, 16};
            }
            case EL_FLAME: {
                if (!(screen instanceof class_489)) return null;
                class_1703 menu = acc.elvifen$getMenu();
                if (menu == null || menu.field_7761.size() < 2) return null;
                class_1735 fuel = menu.field_7761.get(1);
                // The flame box sits at slot 1's x and 17 px above its y.
                int fx = acc.elvifen$getLeftPos() + fuel.field_7873 + FurnaceProgressLayout.getFlameOffsetX();
                int fy = acc.elvifen$getTopPos() + fuel.field_7872 - 17 + FurnaceProgressLayout.getFlameOffsetY();
                return new int[]{fx, fy, 16, 16};
            }
            // Title bounds come from TitleLayout using the font and the screen origin.
            case EL_TITLE: return TitleLayout.rect(
                    screen, class_310.method_1551().field_1772, acc.elvifen$getLeftPos(), acc.elvifen$getTopPos());
            default: return null;
        }
    }

    /**
     * Moves an element by adding to the shared offsets or to FurnaceProgressLayout; the title only
     * moves vertically, and only when TitleLayout has a key for the screen.
     */
    private static void nudge(class_465<?> screen, int el, int dx, int dy) {
        OffsetSet o = getOffsets(screen);
        switch (el) {
            case EL_GRID: o.entriesOffsetX += dx; o.entriesOffsetY += dy; break;
            case EL_SEARCH: o.searchOffsetX += dx; o.searchOffsetY += dy; break;
            case EL_FILTER: o.filterOffsetX += dx; o.filterOffsetY += dy; break;
            case EL_TABS: o.tabsOffsetX += dx; o.tabsOffsetY += dy; break;
            case EL_ARROW: FurnaceProgressLayout.setArrowOffset(
                    FurnaceProgressLayout.getArrowOffsetX() + dx,
                    FurnaceProgressLayout.getArrowOffsetY() + dy); break;
            case EL_FLAME: FurnaceProgressLayout.setFlameOffset(
                    FurnaceProgressLayout.getFlameOffsetX() + dx,
                    FurnaceProgressLayout.getFlameOffsetY() + dy); break;
            case EL_TITLE: String tk = TitleLayout.keyFor(screen);
                if (tk != null) TitleLayout.nudge(tk, dy); break;
        }
    }

    /**
     * Sizes never drop below 4; the grid and tabs use only the width change, and the filter and
     * tab sizes are shared by every screen type.
     */
    private static void resize(class_465<?> screen, int el, int dw, int dh) {
        boolean inv = screen instanceof class_490;
        switch (el) {
            case EL_GRID:
                if (inv) ENTRY_SIZE_INVENTORY = Math.max(4, ENTRY_SIZE_INVENTORY + dw);
                else ENTRY_SIZE_DEFAULT = Math.max(4, ENTRY_SIZE_DEFAULT + dw);
                break;
            case EL_SEARCH:
                if (inv) {
                    SEARCH_WIDTH_INVENTORY = Math.max(4, SEARCH_WIDTH_INVENTORY + dw);
                    SEARCH_HEIGHT_INVENTORY = Math.max(4, SEARCH_HEIGHT_INVENTORY + dh);
                } else {
                    SEARCH_WIDTH = Math.max(4, SEARCH_WIDTH + dw);
                    SEARCH_HEIGHT = Math.max(4, SEARCH_HEIGHT + dh);
                }
                break;
            case EL_FILTER:
                FILTER_WIDTH = Math.max(4, FILTER_WIDTH + dw);
                FILTER_HEIGHT = Math.max(4, FILTER_HEIGHT + dh);
                break;
            case EL_TABS:
                TAB_WIDTH = Math.max(4, TAB_WIDTH + dw);
                break;
        }
    }

    /**
     * Only tabs and the grid have spacing; for the grid, inventory screens and other screens keep
     * separate values.
     */
    private static void spacing(class_465<?> screen, int el, int delta) {
        if (el == EL_TABS) TAB_SPACING += delta;
        else if (el == EL_GRID) {
            if (screen instanceof class_490) ENTRY_SPACING_INVENTORY += delta;
            else ENTRY_SPACING_DEFAULT += delta;
        }
    }

    public static boolean handleEditorKey(class_465<?> screen, int key,
            boolean shift, boolean ctrl) {
        // editorOn can only be set here, so the editor's click, drag and draw paths do nothing
        // outside a development environment.
        if (!FabricLoader.getInstance().isDevelopmentEnvironment()) return false;
        if (key == GLFW.GLFW_KEY_L) { editorOn = !editorOn;
            // Turning the editor on for the first time selects the grid.
            if (editorOn && editMode == 0) editMode = EL_GRID;
            editorToast(editorOn ? "Recipe layout editor: ON (1-4 pick, drag/arrows move, [ ] ; ' size, , . spacing, P copy)"
                           : "Recipe layout editor: OFF");
            return true; }
        if (!editorOn) return false;
        // Keys 1-7 map to element ids 1-7 in order.
        if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_7) { editMode = (key - GLFW.GLFW_KEY_1) + 1; return true; }
        // Ctrl wins over Shift: steps are 10, 5 or 1.
        int step = ctrl ? 10 : shift ? 5 : 1;
        if (key == GLFW.GLFW_KEY_LEFT) { nudge(screen, editMode, -step, 0); return true; }
        if (key == GLFW.GLFW_KEY_RIGHT) { nudge(screen, editMode, step, 0); return true; }
        if (key == GLFW.GLFW_KEY_UP) { nudge(screen, editMode, 0, -step); return true; }
        if (key == GLFW.GLFW_KEY_DOWN) { nudge(screen, editMode, 0, step); return true; }
        if (key == GLFW.GLFW_KEY_LEFT_BRACKET) { resize(screen, editMode, -step, 0); return true; }
        if (key == GLFW.GLFW_KEY_RIGHT_BRACKET) { resize(screen, editMode, step, 0); return true; }
        if (key == GLFW.GLFW_KEY_SEMICOLON) { resize(screen, editMode, 0, -step); return true; }
        if (key == GLFW.GLFW_KEY_APOSTROPHE) { resize(screen, editMode, 0, step); return true; }
        if (key == GLFW.GLFW_KEY_COMMA) { spacing(screen, editMode, -step); return true; }
        if (key == GLFW.GLFW_KEY_PERIOD) { spacing(screen, editMode, step); return true; }
        if (key == GLFW.GLFW_KEY_P) { copyEditorLayout(screen); return true; }
        return false;
    }

    /**
     * Selects and starts dragging the first element, in id order, whose rectangle holds the
     * cursor, storing the grab point inside it.
     */
    public static boolean handleEditorClick(class_465<?> screen, double mx, double my) {
        if (!editorOn) return false;
        for (int el = EL_GRID; el <= EL_TITLE; el++) {
            int[] r = elementRect(screen, el);
            if (r == null) continue;
            if (mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3]) {
                editMode = el; dragElement = el;
                dragGrabX = (int) Math.round(mx) - r[0]; dragGrabY = (int) Math.round(my) - r[1];
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the element so its corner stays at the cursor minus the grab point; e.g. grab 5 at x
     * 300 with cursor 310 gives dx = 310 - 5 - 300 = 5.
     */
    public static boolean handleEditorDrag(class_465<?> screen, double mx, double my) {
        if (!editorOn || dragElement == 0) return false;
        int[] r = elementRect(screen, dragElement);
        if (r == null) return false;
        int dx = ((int) Math.round(mx)) - dragGrabX - r[0];
        int dy = ((int) Math.round(my)) - dragGrabY - r[1];
        nudge(screen, dragElement, dx, dy);
        return true;
    }

    public static void handleEditorReleaseDrag() { dragElement = 0; }

    /**
     * Sends the message to the local player via method_7353; nothing happens when there is no
     * player.
     */
    private static void editorToast(String msg) {
        class_746 p = class_310.method_1551().field_1724;
        if (p != null) p.method_7353(class_2561.method_43470(msg), false);
    }

    /**
     * Builds a text dump of the current screen's offsets and sizes, furnace offsets on furnace
     * screens and the TitleLayout dump.
     */
    private static void copyEditorLayout(class_465<?> screen) {
        OffsetSet o = getOffsets(screen);
        String set = screen instanceof class_489 ? "FURNACE_OFFSETS"
                   : screen instanceof class_490 ? "INVENTORY_OFFSETS" : "CRAFTING_OFFSETS";
        String s = "SET = " + set + "  (" + screen.getClass().getSimpleName() + ")\n"
                + "entriesOffset = (" + o.entriesOffsetX + ", " + o.entriesOffsetY + ")\n"
                + "searchOffset  = (" + o.searchOffsetX + ", " + o.searchOffsetY + ")\n"
                + "filterOffset  = (" + o.filterOffsetX + ", " + o.filterOffsetY + ")\n"
                + "tabsOffset    = (" + o.tabsOffsetX + ", " + o.tabsOffsetY + ")\n"
                + "ENTRY_SIZE=" + getEntrySize(screen) + " ENTRY_SPACING=" + getEntrySpacing(screen)
                + " TAB_WIDTH=" + TAB_WIDTH + " TAB_SPACING=" + TAB_SPACING
                + " SEARCH=" + getSearchWidth(screen) + "x" + getSearchHeight(screen) + " FILTER=" + FILTER_WIDTH + "x" + FILTER_HEIGHT;
        if (screen instanceof class_489) {
            s += "\narrow = (" + FurnaceProgressLayout.getArrowOffsetX() + ", "
                    + FurnaceProgressLayout.getArrowOffsetY() + ")"
                + "\nflame = (" + FurnaceProgressLayout.getFlameOffsetX() + ", "
                    + FurnaceProgressLayout.getFlameOffsetY() + ")";
        }
        s += "\n" + TitleLayout.dump();
        // The text goes to method_1455 on field_1774 and is also printed to standard output.
        class_310.method_1551().field_1774.method_1455(s);
        editorToast("Copied " + set + " to clipboard");
        System.out.println("[elvifen] recipe layout:\n" + s);
    }

    /**
     * Outlines each element that applies to the screen, the selected one in white, and writes four
     * status lines at the top left.
     */
    public static void renderEditor(class_465<?> screen, class_332 g) {
        if (!editorOn) return;
        // Indexed by element id; slot 0 is only padding so ids 1-7 index directly.
        int[] colors = {0, 0xFFFF4040, 0xFF40C8FF, 0xFFFFD23B, 0xFFB23BFF, 0xFFFF8C1A, 0xFFFF3B3B, 0xFF3BFF8C};
        for (int el = EL_GRID; el <= EL_TITLE; el++) {
            int[] r = elementRect(screen, el);
            if (r == null) continue;
            int c = (el == editMode) ? 0xFFFFFFFF : colors[el];
            outline(g, r[0], r[1], r[2], r[3], c);
        }
        class_327 f = class_310.method_1551().field_1772;
        String name;
        switch (editMode) {
            case EL_GRID: name = "GRID"; break;
            case EL_SEARCH: name = "SEARCH"; break;
            case EL_FILTER: name = "FILTER"; break;
            case EL_TABS: name = "TABS"; break;
            case EL_ARROW: name = "ARROW"; break;
            case EL_FLAME: name = "FLAME"; break;
            case EL_TITLE: name = "TITLE"; break;
            default: name = "-";
        }
        OffsetSet o = getOffsets(screen);
        int[] off;
        switch (editMode) {
            case EL_GRID: off = new int[]{o.entriesOffsetX, o.entriesOffsetY}; break;
            case EL_SEARCH: off = new int[]{o.searchOffsetX, o.searchOffsetY}; break;
            case EL_FILTER: off = new int[]{o.filterOffsetX, o.filterOffsetY}; break;
            case EL_TABS: off = new int[]{o.tabsOffsetX, o.tabsOffsetY}; break;
            case EL_ARROW: off = new int[]{FurnaceProgressLayout.getArrowOffsetX(), FurnaceProgressLayout.getArrowOffsetY()}; break;
            case EL_FLAME: off = new int[]{FurnaceProgressLayout.getFlameOffsetX(), FurnaceProgressLayout.getFlameOffsetY()}; break;
            case EL_TITLE: { String tk = TitleLayout.keyFor(screen);
                off = tk == null ? new int[]{0, 0} : new int[]{0, TitleLayout.y(tk)}; break; }
            default: off = new int[]{0, 0};
        }
        String[] lines = new String[]{
            "EDIT [" + name + "]  offset (" + off[0] + ", " + off[1] + ")",
            "grid " + ENTRY_SIZE_INVENTORY + "px sp" + ENTRY_SPACING_INVENTORY + "  tab w" + TAB_WIDTH + " sp" + TAB_SPACING,
            "search " + getSearchWidth(screen) + "x" + getSearchHeight(screen) + "  filter " + FILTER_WIDTH + "x" + FILTER_HEIGHT,
            "1-7 pick (5 arrow 6 flame 7 title)  drag/arrows move  P copy  L off"};
        // Lines are drawn 11 px apart starting at (6, 6).
        for (int i = 0; i < lines.length; i++) g.method_25303(f, lines[i], 6, 6 + i * 11, 0xFFFFFF00);
    }

    /** While the editor is on, outlines the title rect and shows its key and offset. */
    public static void renderTitleEditorOverlay(class_465<?> screen, class_332 g) {
        // The outline is drawn 2 px outside the title rectangle on every side.
        if (!editorOn) return;
        int[] r = elementRect(screen, EL_TITLE);
        if (r == null) return;
        outline(g, r[0] - 2, r[1] - 2, r[2] + 4, r[3] + 4, editMode == EL_TITLE ? 0xFFFFFFFF : 0xFF3BFF8C);
        String k = TitleLayout.keyFor(screen);
        class_327 f = class_310.method_1551().field_1772;
        g.method_25303(f, "TITLE [" + k + "] y=" + TitleLayout.y(k) + " (centered)  7 pick, up/down move, P copy, L off",
                6, 6, 0xFFFFFF00);
    }

    /**
     * Draws a 1 px frame as four filled strips: top, bottom, left and right.
     */
    private static void outline(class_332 g, int x, int y, int w, int h, int c) {
        g.method_25294(x, y, x + w, y + 1, c);
        g.method_25294(x, y + h - 1, x + w, y + h, c);
        g.method_25294(x, y, x + 1, y + h, c);
        g.method_25294(x + w - 1, y, x + w, y + h, c);
    }
}
