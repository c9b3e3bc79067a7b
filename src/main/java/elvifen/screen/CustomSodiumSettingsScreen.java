/*
 * Builds a settings screen that reads Sodium's option structure through reflection, turns each
 * option into a row widget, and stages edits instead of writing them straight away. method_25426
 * loads a SodiumReflection and asks it for one ModTab per mod option set. It then adds a tab entry
 * per tab and a SodiumOptionsList below the bar. selectTab turns the chosen tab's pages into
 * OptionGroup lists, and refreshEntries flattens those into header and option rows. Row widgets
 * read a staged value from StagingManager before Sodium's own value and send edits to stageOption,
 * which stages or unstages by option id. applyPendingChanges later walks the loaded tabs with a
 * fresh reflection helper and pushes each staged value into Sodium.
 */
package elvifen.screen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import elvifen.util.StagingManager;
import elvifen.widget.OptionsHeaderWidget;
import elvifen.widget.SodiumOptionDropdownWidget;
import elvifen.widget.SodiumOptionSliderWidget;
import elvifen.widget.SodiumOptionSwitchWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_350;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_6382;
import net.minecraft.class_8030;
import net.minecraft.class_8087;
import net.minecraft.class_8088;
import net.minecraft.class_8089;

import org.jspecify.annotations.Nullable;

/**
 * Custom Sodium settings screen that rebuilds Sodium's option pages through reflection,
 * so Sodium stays an optional dependency. Every mod registered in Sodium's config gets its own tab.
 * <p>
 * Option changes are not applied directly: they are staged in {@link StagingManager} by option id
 * and written back to Sodium by {@link #applyPendingChanges()}.
 */
@Environment(EnvType.CLIENT)
public class CustomSodiumSettingsScreen extends class_437 {
	/**
	 * Height in pixels of every list row. It is also the minimum list height and the space
	 * clampListTop keeps free at the bottom of the screen.
	 */
	private static final int ROW_HEIGHT = 36;
	/**
	 * Upper bound on the list's row width; method_25322 uses the smaller of this and the list
	 * width minus 20.
	 */
	private static final int ROW_WIDTH = 450;
	/**
	 * Share of the row width given to the label and value text, with the rest going to the
	 * control. For a 450-wide row the label area is round(247.5) = 248 and the control gets 202.
	 */
	private static final float LABEL_RATIO = 0.55f;
	/**
	 * Inset of labels and headers from the row's left edge, and the gap kept between a
	 * right-aligned value text and the control.
	 */
	private static final int LABEL_PADDING = 6;
	private static final int VALUE_COLOR = 0xFFB0B0B0;
	private static final int DISABLED_COLOR = 0xFF777777;

	/**
	 * Stays null until method_25426 passes both early returns, and every method that uses the list
	 * checks for null first.
	 */
	private @Nullable SodiumOptionsList list;
	/**
	 * When set, method_25394 draws only this message at the screen centre instead of the tabs and
	 * list.
	 */
	private @Nullable String errorMessage;
	/**
	 * Lets method_25393 rebuild the screen at most once per init when the list comes up with no
	 * children.
	 */
	private boolean attemptedReload;
	/**
	 * Tabs in display order, where a tab's position is the index stored in its ModTabEntry and in
	 * selectedTabIndex. applyPendingChanges walks this list, so it reaches only options from tabs
	 * loaded here.
	 */
	private List<ModTab> modTabs = new ArrayList<>();
	/**
	 * method_25426 does not reset this, so the selected tab survives a rebuild. applyTabSelection
	 * falls back to 0 when it is out of range.
	 */
	private int selectedTabIndex = 0;
	/**
	 * The manager passes widgets to this screen's method_37063 and removal requests to
	 * method_37066.
	 */
	private final class_8088 modTabManager = new class_8088((widget) -> method_37063(widget), (child) -> method_37066(child));
	private @Nullable class_8089 modTabBar;
	/**
	 * Extra gap added under the tab bar before the list starts; it is zero, so the list starts
	 * right at the measured bar bottom.
	 */
	private static final int TAB_ROW_HEIGHT = 0;
	/**
	 * Keyed by header text rather than by tab, so a page title that repeats in two tabs collapses
	 * in both. The set survives tab switches and re-inits.
	 */
	private final Set<String> collapsedHeaders = new HashSet<>();
	/**
	 * Groups of the selected tab. They are rebuilt on each tab selection and flattened again by
	 * refreshEntries on every collapse toggle.
	 */
	private List<OptionGroup> currentGroups = new ArrayList<>();
	/**
	 * Tab bar bottom that was last used to size the list. -1 means none yet, so the first
	 * ensureTabLayoutUpToDate always resizes.
	 */
	private int lastTabBarBottom = -1;
	public CustomSodiumSettingsScreen(class_437 lastScreen) {
		super(class_2561.method_43470("Sodium"));
		// lastScreen is not used
	}

	@Override
	protected void method_25426() {
		// Removes earlier children first, because this method runs again from method_25393 and
		// would otherwise stack duplicate widgets.
		method_37067();
		this.errorMessage = null;
		this.attemptedReload = false;
		this.modTabBar = null;

		// Each init builds a new reflection helper. On failure list stays null, so the tick,
		// layout and render paths skip their list work.
		SodiumReflection reflection = SodiumReflection.load(this);
		if (reflection == null) {
			this.errorMessage = "Sodium config is unavailable.";
			return;
		}

		// The tabs come back already sorted, and each has at least one page with at least one row.
		this.modTabs = reflection.loadAllModTabs();
		if (this.modTabs.isEmpty()) {
			this.errorMessage = "No Sodium settings found.";
			return;
		}

		// Create tabs for each mod
		List<class_8087> tabs = new ArrayList<>();
		for (int i = 0; i < this.modTabs.size(); i++) {
			// The index passed in is the tab's position in modTabs, which ModTabEntry later hands
			// back to applyTabSelection.
			tabs.add(new ModTabEntry(class_2561.method_43470(this.modTabs.get(i).displayName()), i));
		}

		// The bar is built at the full screen width from the tab entries in modTabs order.
		this.modTabBar = class_8089.method_48623(this.modTabManager, this.field_22789)
			.method_48631(tabs.toArray(new class_8087[0]))
			.method_48627();
		// The bar is added and laid out with method_49613 before the list exists, so
		// getTabBarBottom can measure real widget positions when listTop is computed.
		method_37063(modTabBar);
		modTabBar.method_49613();
		// Initialize tab selection without triggering list updates
		modTabBar.method_48987(this.selectedTabIndex, false);

		// Set up list below mod tabs
		int listTop = clampListTop(getListTop());
		int listHeight = Math.max(ROW_HEIGHT, this.field_22790 - listTop);
		this.list = new SodiumOptionsList(this.field_22787, this.field_22789, listHeight, listTop, ROW_HEIGHT);
		method_37063(this.list);

		// This must come after the list is created, because applyTabSelection skips building
		// entries while list is null.
		selectTab(this.selectedTabIndex);
	}

	/**
	 * Returns 30 when there is no bar or when the measured bar bottom is not positive; otherwise
	 * the list starts right under the bar.
	 */
	private int getListTop() {
		if (this.modTabBar == null) {
			return 30; // Default spacing without tab bar
		}
		int bottom = getTabBarBottom() + TAB_ROW_HEIGHT;
		return bottom > 0 ? bottom : 30; // Fallback if getTabBarBottom returns 0
	}

	private void selectTab(int index) {
		applyTabSelection(index, true);
	}

	/**
	 * updateBar is false when the bar itself reported the selection through ModTabEntry, so the
	 * bar is not told to select again. It is true when the screen starts the selection.
	 */
	private void applyTabSelection(int index, boolean updateBar) {
		// Any out-of-range index, such as a stale one after the tab count shrinks, falls back to
		// the first tab.
		if (index < 0 || index >= this.modTabs.size()) {
			index = 0;
		}

		this.selectedTabIndex = index;
		if (updateBar && this.modTabBar != null) {
			this.modTabBar.method_48987(index, false);
		}

		if (this.list != null && !this.modTabs.isEmpty()) {
			ModTab selectedTab = this.modTabs.get(index);
			// buildEntries runs again here, so each selection creates fresh row widgets for that
			// tab.
			this.currentGroups = buildOptionGroups(selectedTab.pages());
			refreshEntries();
		}
	}

	/**
	 * Flips the header's membership in collapsedHeaders and rebuilds the rows. The key is the page
	 * title text shown on the header.
	 */
	private void toggleHeader(String headerName) {
		if (this.collapsedHeaders.contains(headerName)) {
			this.collapsedHeaders.remove(headerName);
		} else {
			this.collapsedHeaders.add(headerName);
		}
		refreshEntries();
	}

	/**
	 * Example: groups General (5 rows) and Quality (8 rows) with Quality collapsed give "-
	 * General", its 5 rows and "+ Quality", which is 7 entries.
	 */
	private void refreshEntries() {
		if (this.list == null) {
			return;
		}

		List<SodiumOptionsList.Entry> entries = new ArrayList<>();
		for (OptionGroup group : this.currentGroups) {
			boolean isCollapsed = this.collapsedHeaders.contains(group.headerName());
			// Clickable page headers appear only when the tab has more than one group. A
			// single-page tab shows its rows without a page header.
			if (this.currentGroups.size() > 1) {
				entries.add(new SodiumOptionsList.HeaderEntry(
					class_2561.method_43470((isCollapsed ? "+ " : "- ") + group.headerName()),
					group.headerName(),
					this::toggleHeader
				));
			}
			// A collapsed group adds only its header row.
			if (!isCollapsed) {
				entries.addAll(group.entries());
			}
		}
		this.list.setEntries(entries);
	}

	/**
	 * Produces one group per page, titled with the page title string. Pages whose buildEntries is
	 * empty are dropped.
	 */
	private List<OptionGroup> buildOptionGroups(List<SodiumPage> pages) {
		List<OptionGroup> groups = new ArrayList<>();
		for (SodiumPage page : pages) {
			String pageName = page.title().getString();
			List<SodiumOptionsList.Entry> pageEntries = page.buildEntries();
			if (!pageEntries.isEmpty()) {
				groups.add(new OptionGroup(pageName, pageEntries));
			}
		}
		return groups;
	}

	@Environment(EnvType.CLIENT)
	private record OptionGroup(String headerName, List<SodiumOptionsList.Entry> entries) {}

	@Override
	protected void method_48640() {
		// Resize path: the bar and list are laid out again for the new screen size.
		updateListSize();
	}

	@Override
	public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		// No background
	}

	@SuppressWarnings("deprecation")
	@Override
	public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		// The error path draws the normal children and then the message, and skips the tab layout
		// check, since modTabBar or list may be null.
		if (this.errorMessage != null) {
			super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
			guiGraphics.method_25300(this.field_22793, this.errorMessage, this.field_22789 / 2, this.field_22790 / 2 - 10, 0xFFFFFFFF);
			return;
		}

		// The layout check runs before super draws the children, so the list is placed for this
		// frame.
		ensureTabLayoutUpToDate();
		super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
	}

	@Override
	public void method_25393() {
		// Rebuilds once if the list exists but has no children. The flag is set after method_25426
		// because that method resets it to false, so setting it first would be undone.
		if (!this.attemptedReload && this.list != null && this.list.method_25396().isEmpty()) {
			method_25426();
			this.attemptedReload = true;
		}
	}

	@Override
	public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
		return super.method_25402(mouseButtonEvent, doubleClick);
	}

	/**
	 * Lays the bar out again at the current width, recomputes the list top and height, and resizes
	 * the list.
	 */
	private void updateListSize() {
		if (this.list == null) {
			return;
		}

		if (this.modTabBar != null) {
			this.modTabBar.method_48618(this.field_22789);
			this.modTabBar.method_49613();
		}

		int listTop = clampListTop(getListTop());
		int listHeight = Math.max(ROW_HEIGHT, this.field_22790 - listTop);
		// Stored with the same minus-4 offset used in ensureTabLayoutUpToDate, so the two values
		// compare equal when nothing has moved.
		this.lastTabBarBottom = listTop - 4;
		this.list.method_73369(this.field_22789, listHeight, 0, listTop);
	}

	/**
	 * Runs every frame and resizes the list only when the computed bar bottom changes, for example
	 * when the tab bar wraps into another row.
	 */
	private void ensureTabLayoutUpToDate() {
		if (this.modTabBar == null || this.list == null) {
			return;
		}

		this.modTabBar.method_48618(this.field_22789);
		this.modTabBar.method_49613();
		int listTop = clampListTop(getListTop());
		int tabBarBottom = listTop - 4;

		// An unchanged bottom skips the resize, so steady frames do no list layout work.
		if (tabBarBottom == this.lastTabBarBottom) {
			return;
		}

		int listHeight = Math.max(ROW_HEIGHT, this.field_22790 - listTop);
		this.lastTabBarBottom = tabBarBottom;
		this.list.method_73369(this.field_22789, listHeight, 0, listTop);
	}

	/**
	 * Keeps at least one row height free below the list top. Example: a screen height of 200 gives
	 * maxTop 164, so a top of 30 stays 30. A height of 30 gives maxTop 0, and the top becomes 0.
	 */
	private int clampListTop(int listTop) {
		int maxTop = Math.max(0, this.field_22790 - ROW_HEIGHT);
		return Math.min(listTop, maxTop);
	}

	/**
	 * Takes the lowest point of the bar. It starts from the bottom of the bar's method_48202
	 * rectangle, then raises that to every class_339 child's y plus height, and to minY plus the
	 * number of distinct row ys times the tallest child.
	 */
	private int getTabBarBottom() {
		if (this.modTabBar == null) {
			return 0;
		}

		// Example: tab widgets at y 0 and y 24, each 24 high, give two distinct rows, so the
		// bottom is at least 0 + 2 * 24 = 48.
		int maxBottom = this.modTabBar.method_48202().method_49619();
		int minY = Integer.MAX_VALUE;
		int rowHeight = 0;
		java.util.HashSet<Integer> rowYs = new java.util.HashSet<>();
		boolean hasSecondRow = false;
		for (class_364 child : this.modTabBar.method_25396()) {
			if (!(child instanceof class_339 widget)) {
				continue;
			}
			int y = widget.method_46427();
			minY = Math.min(minY, y);
			// minY is updated before this test, so a second row is seen only when a widget lies
			// below the smallest y found so far.
			if (y > minY) {
				hasSecondRow = true;
			}
			rowYs.add(y);
			rowHeight = Math.max(rowHeight, widget.method_25364());
			maxBottom = Math.max(maxBottom, y + widget.method_25364());
		}
		// These checks skip the row estimate when the bar has no class_339 children, leaving the
		// rectangle bottom as the result.
		if (minY != Integer.MAX_VALUE && rowHeight > 0 && !rowYs.isEmpty()) {
			int rows = rowYs.size();
			if (hasSecondRow) {
				rows = Math.max(rows, 2);
			}
			maxBottom = Math.max(maxBottom, minY + rows * rowHeight);
		}
		return maxBottom;
	}

	/**
	 * Returns the largest y plus height over a widget, or over every element of an iterable or
	 * array, searched recursively. It returns 0 for null, empty or other values.
	 */
	private int getMaxBottom(Object value) {
		if (value == null) {
			return 0;
		}
		if (value instanceof class_339 widget) {
			return widget.method_46427() + widget.method_25364();
		}
		if (value instanceof Iterable<?> iterable) {
			int max = 0;
			for (Object element : iterable) {
				max = Math.max(max, getMaxBottom(element));
			}
			return max;
		}
		if (value.getClass().isArray()) {
			int max = 0;
			int length = java.lang.reflect.Array.getLength(value);
			for (int i = 0; i < length; i++) {
				Object element = java.lang.reflect.Array.get(value, i);
				max = Math.max(max, getMaxBottom(element));
			}
			return max;
		}
		return 0;
	}

	/**
	 * Represents a tab for a single mod in the Sodium settings screen.
	 * Each mod that has Sodium-registered settings gets its own tab.
	 *
	 * @param displayName The tab's display name, derived from the mod's config id
	 * @param pages List of configuration pages for this mod
	 */
	@Environment(EnvType.CLIENT)
	private record ModTab(String displayName, List<SodiumPage> pages) {}

	/**
	 * Tab bar entry for one mod tab; selecting it shows that mod's options in the list.
	 */
	@Environment(EnvType.CLIENT)
	private class ModTabEntry implements class_8087 {
		/**
		 * Label shown on the tab in the bar.
		 */
		private final class_2561 title;
		/**
		 * Position of this tab in modTabs, passed back when the bar selects it.
		 */
		private final int index;

		ModTabEntry(class_2561 title, int index) {
			this.title = title;
			this.index = index;
		}

		@Override
		public class_2561 method_48610() {
			return this.title;
		}

		@Override
		public class_2561 method_71245() {
			// The second text is always the empty component.
			return class_2561.method_43473();
		}

		/**
		 * When the bar selects this tab, the list is rebuilt for its index without calling back
		 * into the bar. method_48640 then lays the bar and list out again.
		 */
		@Override
		public void method_48612(Consumer<class_339> consumer) {
			CustomSodiumSettingsScreen.this.applyTabSelection(this.index, false);
			CustomSodiumSettingsScreen.this.method_48640();
		}

		@Override
		public void method_48611(class_8030 rect) {
			// No additional layout needed
		}
	}

	/**
	 * Pairs one reflective Sodium page object with its display title and keeps the helper, so rows
	 * can be built again on each request.
	 */
	@Environment(EnvType.CLIENT)
	private static final class SodiumPage {
		private final class_2561 title;
		private final Object page;
		private final SodiumReflection reflection;

		private SodiumPage(class_2561 title, Object page, SodiumReflection reflection) {
			this.title = title;
			this.page = page;
			this.reflection = reflection;
		}

		private class_2561 title() {
			return this.title;
		}

		private Object page() {
			return this.page;
		}

		/**
		 * Each call creates new widgets. loadAllModTabs calls it once only to test for rows, and
		 * buildOptionGroups calls it again when a tab is selected.
		 */
		private List<SodiumOptionsList.Entry> buildEntries() {
			List<SodiumOptionsList.Entry> entries = new ArrayList<>();
			List<Object> groups = this.reflection.pageGroups(this.page);
			for (Object group : groups) {
				class_2561 groupName = this.reflection.groupName(group);
				// Group headers use the one-argument HeaderEntry, so they cannot be clicked to
				// collapse; groups with a blank name get no header.
				if (!groupName.getString().isBlank()) {
					entries.add(new SodiumOptionsList.HeaderEntry(groupName));
				}

				List<Object> options = this.reflection.groupOptions(group);
				for (Object option : options) {
					// Options for which createEntry returns empty produce no row.
					Optional<SodiumOptionsList.Entry> entry = this.reflection.createEntry(option);
					entry.ifPresent(entries::add);
				}
			}

			return entries;
		}
	}

	/**
	 * Scrolling list whose rows are either page or group headers or option rows, all sharing the
	 * fixed ROW_HEIGHT.
	 */
	@Environment(EnvType.CLIENT)
	private static final class SodiumOptionsList extends class_350<SodiumOptionsList.Entry> {
		private SodiumOptionsList(class_310 minecraft, int width, int height, int top, int itemHeight) {
			super(minecraft, width, height, top, itemHeight);
		}

		/**
		 * Replaces all rows with method_25314, then passes 0.0 to method_44382, which also happens
		 * after every collapse toggle.
		 */
		public void setEntries(List<Entry> entries) {
			method_25314(entries);
			method_44382(0.0);
		}

		@Override
		public int method_25322() {
			// Example: a 300-wide list gives rows 280 wide, and a 600-wide list gives rows capped
			// at 450.
			return Math.min(ROW_WIDTH, this.field_22758 - 20);
		}

		@Override
		protected void method_57713(class_332 guiGraphics) {
			// No list background
		}

		@Override
		protected void method_47399(class_6382 narrationOutput) {
		}

		/**
		 * Makes the method_25336 result of the superclass reachable publicly as method_25399.
		 */
		public @org.jetbrains.annotations.Nullable class_364 method_25399() {
			return super.method_25336();
		}

		/**
		 * Common base, so the list can hold header rows and option rows together.
		 */
		@Environment(EnvType.CLIENT)
		abstract static class Entry extends class_350.class_351<Entry> {
		}

		@Environment(EnvType.CLIENT)
		static final class HeaderEntry extends Entry {
			private final OptionsHeaderWidget header;
			/**
			 * Null for group headers from buildEntries and set for page headers from
			 * refreshEntries.
			 */
			private final @Nullable String headerKey;
			/**
			 * When both this and headerKey are set, a click passes headerKey to this callback,
			 * which is the screen's toggleHeader.
			 */
			private final @Nullable Consumer<String> onToggle;

			private HeaderEntry(class_2561 title) {
				this(title, null, null);
			}

			private HeaderEntry(class_2561 title, @Nullable String headerKey, @Nullable Consumer<String> onToggle) {
				this.header = new OptionsHeaderWidget(title);
				this.headerKey = headerKey;
				this.onToggle = onToggle;
			}

			@Override
			public void method_25343(class_332 guiGraphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
				int rowLeft = method_73380();
				int rowWidth = method_73387();
				int drawX = rowLeft + LABEL_PADDING;
				int drawY = method_73382();

				this.header.method_48229(drawX, drawY);
				this.header.method_25358(rowWidth);
				this.header.method_53533(ROW_HEIGHT);
				this.header.method_25394(guiGraphics, mouseX, mouseY, partialTick);
			}

			@Override
			public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
				// Returns true to take the click only for collapsible page headers; group headers
				// let the click pass.
				if (this.onToggle != null && this.headerKey != null) {
					this.onToggle.accept(this.headerKey);
					return true;
				}
				return false;
			}
		}

		@Environment(EnvType.CLIENT)
		static final class OptionEntry extends Entry {
			private final class_2561 label;
			private final class_339 control;
			/**
			 * Set only for slider rows, where it supplies the formatted value drawn left of the
			 * control.
			 */
			private final @Nullable Supplier<class_2561> valueSupplier;
			/**
			 * A null supplier counts as enabled.
			 */
			private final @Nullable BooleanSupplier enabledSupplier;

			private OptionEntry(class_2561 label, class_339 control, @Nullable Supplier<class_2561> valueSupplier, @Nullable BooleanSupplier enabledSupplier) {
				this.label = label;
				this.control = control;
				this.valueSupplier = valueSupplier;
				this.enabledSupplier = enabledSupplier;
			}

			/**
			 * Example: a row at left L and width 450 puts the label at L+6 and right-aligns the
			 * value to end at L+242. The control cell spans L+248 to L+450.
			 */
			@Override
			public void method_25343(class_332 guiGraphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
				class_327 font = class_310.method_1551().field_1772;
				int rowWidth = method_73387();
				int rowLeft = method_73380();
				int rowTop = method_73382();
				int labelWidth = Math.round(rowWidth * LABEL_RATIO);
				int controlWidth = rowWidth - labelWidth;
				int labelX = rowLeft + LABEL_PADDING;
				// Centres the text height field_2000 in the 36-pixel row: rowTop + (36 - h) / 2.
				int labelY = rowTop + (ROW_HEIGHT - font.field_2000) / 2;

				boolean enabled = this.enabledSupplier == null || this.enabledSupplier.getAsBoolean();
				int labelColor = enabled ? 0xFFFFFFFF : DISABLED_COLOR;
				guiGraphics.method_27535(font, this.label, labelX, labelY, labelColor);

				if (this.valueSupplier != null) {
					class_2561 valueText = this.valueSupplier.get();
					int valueWidth = font.method_27525(valueText);
					int valueX = rowLeft + labelWidth - valueWidth - LABEL_PADDING;
					guiGraphics.method_27535(font, valueText, valueX, labelY, VALUE_COLOR);
				}

				int controlX = rowLeft + labelWidth;
				int controlY = rowTop;
				int controlHeight = ROW_HEIGHT;
				// SodiumLayoutWidget controls get the whole control cell and place themselves.
				// Other controls are shrunk to fit, right-aligned and centred vertically.
				if (this.control instanceof elvifen.widget.SodiumLayoutWidget layoutWidget) {
					layoutWidget.applyLayout(controlX, controlY, controlWidth, controlHeight);
				} else {
					int drawWidth = Math.min(controlWidth, this.control.method_25368());
					int drawHeight = Math.min(controlHeight, this.control.method_25364());
					// Example: a 200x20 control in a 202x36 cell is drawn at x offset 202 - 200 =
					// 2 and y offset (36 - 20) / 2 = 8 within the cell.
					int drawX = controlX + controlWidth - drawWidth;
					int drawY = controlY + (controlHeight - drawHeight) / 2;
					this.control.method_48229(drawX, drawY);
					this.control.method_25358(drawWidth);
					this.control.method_53533(drawHeight);
				}
				// The flag is set from the enabled state on each frame, and the visible flag is
				// forced to true, so Sodium's dependency changes show up without rebuilding rows.
				this.control.field_22763 = enabled;
				this.control.field_22764 = true;
				this.control.method_25394(guiGraphics, mouseX, mouseY, partialTick);
			}

			@Override
			public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
				// Mouse press, release and drag go straight to the control, which handles them
				// with its own bounds.
				return this.control.method_25402(mouseButtonEvent, doubleClick);
			}

			@Override
			public boolean method_25406(class_11909 mouseButtonEvent) {
				return this.control.method_25406(mouseButtonEvent);
			}

			@Override
			public boolean method_25403(class_11909 mouseButtonEvent, double deltaX, double deltaY) {
				return this.control.method_25403(mouseButtonEvent, deltaX, deltaY);
			}
		}
	}

	/**
	 * Reflection helper for loading and interacting with Sodium's configuration system.
	 * <p>
	 * This class encapsulates all reflection logic to avoid polluting the main screen class
	 * with try-catch blocks and making future Sodium API changes easier to handle.
	 * <p>
	 * Key reflection paths:
	 * <ul>
	 * <li>Sodium ConfigLoaderFabric - Fabric-specific config entry point discovery</li>
	 * <li>ConfigManager.CONFIG - Static singleton instance (lazily initialized)</li>
	 * <li>ModOptions.{configId(), pages()} - Mod-level configuration data</li>
	 * <li>Page.{name(), groups()} - Configuration pages</li>
	 * <li>OptionGroup.{name(), options()} - Option grouping</li>
	 * <li>Option.{getName(), isEnabled()} - Individual options and option types</li>
	 * </ul>
	 */
	@Environment(EnvType.CLIENT)
	private static final class SodiumReflection {
		/**
		 * Fully qualified Sodium class names. load looks them up without running their static
		 * initializers.
		 */
		private static final String CONFIG_MANAGER = "net.caffeinemc.mods.sodium.client.config.ConfigManager";
		private static final String OPTION_CLASS = "net.caffeinemc.mods.sodium.client.config.structure.Option";
		private static final String STATEFUL_OPTION_CLASS = "net.caffeinemc.mods.sodium.client.config.structure.StatefulOption";
		private static final String BOOLEAN_OPTION_CLASS = "net.caffeinemc.mods.sodium.client.config.structure.BooleanOption";
		private static final String ENUM_OPTION_CLASS = "net.caffeinemc.mods.sodium.client.config.structure.EnumOption";
		private static final String INTEGER_OPTION_CLASS = "net.caffeinemc.mods.sodium.client.config.structure.IntegerOption";
		private static final String EXTERNAL_BUTTON_OPTION_CLASS = "net.caffeinemc.mods.sodium.client.config.structure.ExternalButtonOption";
		private static final String DEPENDENT_VALUE_CLASS = "net.caffeinemc.mods.sodium.client.config.value.DependentValue";
		private static final String STEPPED_VALIDATOR_CLASS = "net.caffeinemc.mods.sodium.api.config.option.SteppedValidator";

		/**
		 * Used by stageOption to reach the owner's field_22787 and refresh the apply button state
		 * of its field_1755 screen.
		 */
		private final CustomSodiumSettingsScreen owner;
		/**
		 * Value of ConfigManager.CONFIG found by load. It is the target for getModOptions,
		 * applyOption and resetAllOptionsFromBindings, and it is passed to DependentValue.get.
		 */
		private final Object config;
		private final Method configGetModOptions;
		private final Method configApplyOption;
		private final Method configResetOptions;
		private final Method modOptionsConfigId;
		private final Method modOptionsPages;
		private final Method pageName;
		private final Method pageGroups;
		private final Method groupName;
		private final Method groupOptions;
		private final Method optionGetName;
		private final Method optionIsEnabled;
		private final Method statefulGetValidatedValue;
		private final Method statefulModifyValue;
		/**
		 * Null when StatefulOption has no showControl method; shouldShowControl checks for that.
		 */
		private final Method statefulShowControl;
		private final Method enumAllowedValues;
		private final Method enumElementName;
		private final Method enumClassMethod;
		private final Method integerGetValidator;
		private final Method integerFormatValue;
		private final Method externalButtonConsumer;
		private final Method dependentGet;
		private final Method steppedMin;
		private final Method steppedMax;
		private final Method steppedStep;
		/**
		 * Private id field made accessible. It supplies the class_2960 key used for staging, for
		 * applying, and for GUI scale detection.
		 */
		private final Field optionIdField;
		/**
		 * Class objects tested with isInstance in createEntry to choose the widget kind.
		 */
		private final Class<?> booleanOptionClass;
		private final Class<?> enumOptionClass;
		private final Class<?> integerOptionClass;
		private final Class<?> externalButtonOptionClass;
		private final Class<?> statefulOptionClass;

		private SodiumReflection(CustomSodiumSettingsScreen owner,
				Object config,
				Method configGetModOptions,
				Method configApplyOption,
				Method configResetOptions,
				Method modOptionsConfigId,
				Method modOptionsPages,
				Method pageName,
				Method pageGroups,
				Method groupName,
				Method groupOptions,
				Method optionGetName,
				Method optionIsEnabled,
				Method statefulGetValidatedValue,
				Method statefulModifyValue,
				Method statefulShowControl,
				Method enumAllowedValues,
				Method enumElementName,
				Method enumClassMethod,
				Method integerGetValidator,
				Method integerFormatValue,
				Method externalButtonConsumer,
				Method dependentGet,
				Method steppedMin,
				Method steppedMax,
				Method steppedStep,
				Field optionIdField,
				Class<?> booleanOptionClass,
				Class<?> enumOptionClass,
				Class<?> integerOptionClass,
				Class<?> externalButtonOptionClass,
				Class<?> statefulOptionClass) {
			this.owner = owner;
			this.config = config;
			this.configGetModOptions = configGetModOptions;
			this.configApplyOption = configApplyOption;
			this.configResetOptions = configResetOptions;
			this.modOptionsConfigId = modOptionsConfigId;
			this.modOptionsPages = modOptionsPages;
			this.pageName = pageName;
			this.pageGroups = pageGroups;
			this.groupName = groupName;
			this.groupOptions = groupOptions;
			this.optionGetName = optionGetName;
			this.optionIsEnabled = optionIsEnabled;
			this.statefulGetValidatedValue = statefulGetValidatedValue;
			this.statefulModifyValue = statefulModifyValue;
			this.statefulShowControl = statefulShowControl;
			this.enumAllowedValues = enumAllowedValues;
			this.enumElementName = enumElementName;
			this.enumClassMethod = enumClassMethod;
			this.integerGetValidator = integerGetValidator;
			this.integerFormatValue = integerFormatValue;
			this.externalButtonConsumer = externalButtonConsumer;
			this.dependentGet = dependentGet;
			this.steppedMin = steppedMin;
			this.steppedMax = steppedMax;
			this.steppedStep = steppedStep;
			this.optionIdField = optionIdField;
			this.booleanOptionClass = booleanOptionClass;
			this.enumOptionClass = enumOptionClass;
			this.integerOptionClass = integerOptionClass;
			this.externalButtonOptionClass = externalButtonOptionClass;
			this.statefulOptionClass = statefulOptionClass;
		}

		/**
		 * Runs the Fabric entry-point collector if it exists, then reads CONFIG. If CONFIG is null
		 * it tries registerConfigsLate, then registerConfigsEarly, reading again after each. A
		 * missing required class, method or field makes the whole helper null.
		 */
		static @Nullable SodiumReflection load(CustomSodiumSettingsScreen owner) {
			try {
				ClassLoader loader = CustomSodiumSettingsScreen.class.getClassLoader();

				// Try to load Fabric config loader to register entry points
				try {
					// Passing false to Class.forName loads the class without initializing it; the
					// static method call below triggers initialization.
					Class<?> fabricLoader = Class.forName("net.caffeinemc.mods.sodium.fabric.config.ConfigLoaderFabric", false, loader);
					Method collectMethod = fabricLoader.getMethod("collectConfigEntryPoints");
					collectMethod.invoke(null);
				} catch (ReflectiveOperationException ignored) {
				}

				Class<?> configManagerClass = Class.forName(CONFIG_MANAGER, false, loader);
				Field configField = configManagerClass.getDeclaredField("CONFIG");
				configField.setAccessible(true);
				// A static field is read with a null target.
				Object config = configField.get(null);

				if (config == null) {
					try {
						Method registerLate = configManagerClass.getMethod("registerConfigsLate");
						registerLate.invoke(null);
						config = configField.get(null);
					} catch (ReflectiveOperationException ignored) {
					}
				}

				if (config == null) {
					try {
						Method registerEarly = configManagerClass.getMethod("registerConfigsEarly");
						registerEarly.invoke(null);
						config = configField.get(null);
					} catch (ReflectiveOperationException ignored) {
					}
				}

				// Still null after both registration attempts, so the screen reports the config as
				// unavailable.
				if (config == null) {
					return null;
				}

				Class<?> configClass = config.getClass();
				Method configGetModOptions = configClass.getMethod("getModOptions");
				// applyOption is looked up with a class_2960 parameter, the same type as the id
				// field read from each option.
				Method configApplyOption = configClass.getMethod("applyOption", class_2960.class);
				Method configResetOptions = configClass.getMethod("resetAllOptionsFromBindings");

				Class<?> modOptionsClass = Class.forName("net.caffeinemc.mods.sodium.client.config.structure.ModOptions", false, loader);
				Method modOptionsConfigId = modOptionsClass.getMethod("configId");
				Method modOptionsPages = modOptionsClass.getMethod("pages");

				Class<?> pageClass = Class.forName("net.caffeinemc.mods.sodium.client.config.structure.Page", false, loader);
				Method pageName = pageClass.getMethod("name");
				Method pageGroups = pageClass.getMethod("groups");

				Class<?> groupClass = Class.forName("net.caffeinemc.mods.sodium.client.config.structure.OptionGroup", false, loader);
				Method groupName = groupClass.getMethod("name");
				Method groupOptions = groupClass.getMethod("options");

				Class<?> optionClass = Class.forName(OPTION_CLASS, false, loader);
				Method optionGetName = optionClass.getMethod("getName");
				Method optionIsEnabled = optionClass.getMethod("isEnabled");
				Field optionIdField = optionClass.getDeclaredField("id");
				optionIdField.setAccessible(true);

				Class<?> statefulOptionClass = Class.forName(STATEFUL_OPTION_CLASS, false, loader);
				Method statefulGetValidatedValue = statefulOptionClass.getMethod("getValidatedValue");
				Method statefulModifyValue = statefulOptionClass.getMethod("modifyValue", Object.class);
				// showControl() may be absent; it is optional
				Method statefulShowControl;
				try {
					statefulShowControl = statefulOptionClass.getMethod("showControl");
				} catch (NoSuchMethodException e) {
					statefulShowControl = null;
				}

				Class<?> enumOptionClass = Class.forName(ENUM_OPTION_CLASS, false, loader);
				Method enumAllowedValues = enumOptionClass.getMethod("getAllowedValues");
				Method enumElementName = enumOptionClass.getMethod("getElementName", Enum.class);
				Method enumClassMethod = enumOptionClass.getMethod("getEnumClass");

				Class<?> integerOptionClass = Class.forName(INTEGER_OPTION_CLASS, false, loader);
				Method integerGetValidator = integerOptionClass.getMethod("getSteppedValidator");
				Method integerFormatValue = integerOptionClass.getMethod("formatValue", int.class);

				Class<?> externalButtonOptionClass = Class.forName(EXTERNAL_BUTTON_OPTION_CLASS, false, loader);
				Method externalButtonConsumer = externalButtonOptionClass.getMethod("getCurrentScreenConsumer");

				Class<?> dependentValueClass = Class.forName(DEPENDENT_VALUE_CLASS, false, loader);
				// getMethod needs the exact parameter type, so get is resolved against the
				// concrete class of the loaded config.
				Method dependentGet = dependentValueClass.getMethod("get", configClass);

				Class<?> steppedValidatorClass = Class.forName(STEPPED_VALIDATOR_CLASS, false, loader);
				Method steppedMin = steppedValidatorClass.getMethod("min");
				Method steppedMax = steppedValidatorClass.getMethod("max");
				Method steppedStep = steppedValidatorClass.getMethod("step");

				Class<?> booleanOptionClass = Class.forName(BOOLEAN_OPTION_CLASS, false, loader);

				return new SodiumReflection(owner,
					config,
					configGetModOptions,
					configApplyOption,
					configResetOptions,
					modOptionsConfigId,
					modOptionsPages,
					pageName,
					pageGroups,
					groupName,
					groupOptions,
					optionGetName,
					optionIsEnabled,
					statefulGetValidatedValue,
					statefulModifyValue,
					statefulShowControl,
					enumAllowedValues,
					enumElementName,
					enumClassMethod,
					integerGetValidator,
					integerFormatValue,
					externalButtonConsumer,
					dependentGet,
					steppedMin,
					steppedMax,
					steppedStep,
					optionIdField,
					booleanOptionClass,
					enumOptionClass,
					integerOptionClass,
					externalButtonOptionClass,
					statefulOptionClass
				);
			} catch (ReflectiveOperationException ignored) {
				// Every reflective failure during lookup gives null, which the screen and
				// applyPendingChanges treat as Sodium being unavailable.
				return null;
			}
		}

		/**
		 * Resets options from bindings, picks the Sodium mod options through getSodiumModOptions,
		 * and returns their pages in the preferred order.
		 */
		List<SodiumPage> loadPages() {
			List<SodiumPage> pages = new ArrayList<>();
			invoke(this.configResetOptions, this.config);
			Object modOptions = getSodiumModOptions();
			if (modOptions == null) {
				return pages;
			}

			List<Object> sodiumPages = invokeList(this.modOptionsPages, modOptions);
			List<SodiumPage> ordered = orderPages(sodiumPages);
			pages.addAll(ordered);
			return pages;
		}

		/**
		 * Loads all mod-specific settings, creating one tab per mod.
		 * Sodium comes first, the other mods follow in alphabetical order of their config id.
		 *
		 * @return List of ModTab records, one per mod, in tab order
		 */
		List<ModTab> loadAllModTabs() {
			List<ModTab> tabs = new ArrayList<>();
			// Options are reset from their bindings before reading, so the widgets start from
			// Sodium's current values.
			invoke(this.configResetOptions, this.config);

			List<Object> allModOptions = invokeList(this.configGetModOptions, this.config);
			// An empty list triggers one re-registration and a second read.
			if (allModOptions.isEmpty()) {
				refreshConfigs();
				allModOptions = invokeList(this.configGetModOptions, this.config);
			}

			// Sort so Sodium always comes first
			allModOptions.sort((a, b) -> {
				String idA = invokeString(this.modOptionsConfigId, a);
				String idB = invokeString(this.modOptionsConfigId, b);
				// Sodium must come first
				if ("sodium".equalsIgnoreCase(idA)) return -1;
				if ("sodium".equalsIgnoreCase(idB)) return 1;
				// Alphabetical for others
				return idA.compareToIgnoreCase(idB);
			});

			for (Object modOption : allModOptions) {
				String configId = invokeString(this.modOptionsConfigId, modOption);
				// Empty and whitespace-only ids both become "Unknown", so the substring below
				// always has a first character.
				if (configId.isBlank()) {
					configId = "Unknown";
				}

				// Capitalize mod ID for display
				String displayName = configId.substring(0, 1).toUpperCase() + configId.substring(1);

				// Get pages for this mod
				List<Object> modPages = invokeList(this.modOptionsPages, modOption);
				List<SodiumPage> pages = new ArrayList<>();
				for (Object page : modPages) {
					// Falls back to "Page" when name() does not return a component.
					class_2561 name = safeComponent(invoke(this.pageName, page), "Page");
					SodiumPage sodiumPage = new SodiumPage(name, page, this);
					// Only add pages that have entries
					if (!sodiumPage.buildEntries().isEmpty()) {
						pages.add(sodiumPage);
					}
				}

				// Only add tab if it has pages with entries
				if (!pages.isEmpty()) {
					tabs.add(new ModTab(displayName, pages));
				}
			}

			return tabs;
		}

		/**
		 * Prefers the mod options whose config id is "sodium", ignoring case. Otherwise it takes
		 * the one with the most options, keeping the earlier one on ties.
		 */
		private Object getSodiumModOptions() {
			List<Object> modOptions = invokeList(this.configGetModOptions, this.config);
			if (modOptions.isEmpty()) {
				refreshConfigs();
				modOptions = invokeList(this.configGetModOptions, this.config);
			}
			if (modOptions.isEmpty()) {
				return null;
			}

			for (Object modOption : modOptions) {
				String configId = invokeString(this.modOptionsConfigId, modOption);
				if ("sodium".equalsIgnoreCase(configId)) {
					return modOption;
				}
			}

			Object best = null;
			// Starting at -1 lets the first entry win even with zero options.
			int bestScore = -1;
			for (Object modOption : modOptions) {
				int score = countOptions(modOption);
				if (score > bestScore) {
					bestScore = score;
					best = modOption;
				}
			}
			return best != null ? best : modOptions.get(0);
		}

		/**
		 * Maps lower-cased page names to pages, with a later page of the same name replacing an
		 * earlier one. When any of the five preferred names match, only those pages are returned,
		 * in that fixed order.
		 */
		private List<SodiumPage> orderPages(List<Object> pages) {
			List<SodiumPage> ordered = new ArrayList<>();
			Map<String, Object> pageByName = new HashMap<>();
			for (Object page : pages) {
				class_2561 name = safeComponent(invoke(this.pageName, page), "Page");
				if (name != null) {
					pageByName.put(name.getString().toLowerCase(Locale.ROOT), page);
				}
			}

			// Preferred page order
			addPageIfPresent(ordered, pageByName, "general");
			addPageIfPresent(ordered, pageByName, "performance");
			addPageIfPresent(ordered, pageByName, "quality");
			addPageIfPresent(ordered, pageByName, "advanced");
			addPageIfPresent(ordered, pageByName, "enhanced");

			// If none of the preferred names match, every page is kept in its original order, and
			// a page without a component name gets "Page n".
			if (ordered.isEmpty()) {
				int index = 1;
				for (Object page : pages) {
					class_2561 name = safeComponent(invoke(this.pageName, page), "Page " + index);
					ordered.add(new SodiumPage(name, page, this));
					index++;
				}
			}

			return ordered;
		}

		/**
		 * The page's own name component is used, with the lower-case key as the fallback title.
		 */
		private void addPageIfPresent(List<SodiumPage> ordered, Map<String, Object> pageByName, String key) {
			Object page = pageByName.get(key);
			if (page != null) {
				class_2561 name = safeComponent(invoke(this.pageName, page), key);
				ordered.add(new SodiumPage(name, page, this));
			}
		}

		/**
		 * Tries late registration, then early registration, ignoring any failure; callers read
		 * getModOptions again afterwards.
		 */
		private void refreshConfigs() {
			try {
				Class<?> configManagerClass = Class.forName(CONFIG_MANAGER, false, CustomSodiumSettingsScreen.class.getClassLoader());
				tryInvoke(configManagerClass, "registerConfigsLate");
				tryInvoke(configManagerClass, "registerConfigsEarly");
			} catch (ClassNotFoundException ignored) {
			}
		}

		/**
		 * Calls a public static no-argument method by name and ignores any reflective failure.
		 */
		private void tryInvoke(Class<?> clazz, String methodName) {
			try {
				Method method = clazz.getMethod(methodName);
				method.invoke(null);
			} catch (ReflectiveOperationException ignored) {
			}
		}

		/**
		 * Total number of options across all pages and groups. It serves as the score when no mod
		 * options have the "sodium" id.
		 */
		private int countOptions(Object modOption) {
			int count = 0;
			List<Object> pages = invokeList(this.modOptionsPages, modOption);
			for (Object page : pages) {
				List<Object> groups = invokeList(this.pageGroups, page);
				for (Object group : groups) {
					List<Object> options = invokeList(this.groupOptions, group);
					count += options.size();
				}
			}
			return count;
		}

		List<Object> pageGroups(Object page) {
			return invokeList(this.pageGroups, page);
		}

		/**
		 * The fallback is an empty string, so buildEntries' blank check skips headers for groups
		 * without a name component.
		 */
		class_2561 groupName(Object group) {
			return safeComponent(invoke(this.groupName, group), "");
		}

		List<Object> groupOptions(Object group) {
			return invokeList(this.groupOptions, group);
		}

		/**
		 * Detects the "GUI Scale" option, first by the label's translation key,
		 * then by the option's id.
		 *
		 * @param option The Sodium option to check
		 * @param label The option's display label
		 * @return true if this is the GUI Scale option
		 */
		private boolean isGuiScaleOption(Object option, class_2561 label) {
			// Strategy 1: Check label's translation key
			if (label.method_10851() instanceof class_2588 translatable
				&& "options.guiScale".equals(translatable.method_11022())) {
				return true;
			}

			// Strategy 2: Check option's ID field
			try {
				// Any failure while reading the id is ignored and counts as not GUI scale.
				class_2960 id = (class_2960) optionIdField.get(option);
				if (id != null && id.method_12832().contains("gui_scale")) {
					return true;
				}
			} catch (Exception ignored) {
			}

			return false;
		}

		/**
		 * Determines if a stateful option should show its control widget,
		 * using the option's showControl() flag when it is available.
		 *
		 * @param option The Sodium option to check
		 * @return true if the control should be displayed
		 */
		boolean shouldShowControl(Object option) {
			// Non-stateful options, or a missing showControl method, give true. A call that
			// returns anything other than Boolean true gives false.
			if (statefulOptionClass.isInstance(option) && statefulShowControl != null) {
				Object result = invoke(statefulShowControl, option);
				return result instanceof Boolean b && b;
			}
			return true;
		}

		/**
		 * Chooses the widget by option type in this order: boolean, enum, integer, external
		 * button. A type that matches none of them gives no row.
		 */
		Optional<SodiumOptionsList.Entry> createEntry(Object option) {
			class_2561 label = (class_2561) invoke(this.optionGetName, option);
			if (label == null) {
				// A missing name becomes the empty component, so the row still renders.
				label = class_2561.method_43473();
			}

			// Evaluated on every draw, so the row's enabled look follows Sodium's isEnabled live.
			BooleanSupplier enabledSupplier = () -> (Boolean) invoke(this.optionIsEnabled, option);

			// Note: No showControl() filtering is applied here

			if (booleanOptionClass.isInstance(option)) {
				// Reads a staged value for the option's id first and falls back to Sodium's
				// validated value, so the switch shows pending edits.
				BooleanSupplier getter = () -> {
					class_2960 id = null;
					try {
						id = (class_2960) optionIdField.get(option);
					} catch (Exception ignored) {
					}
					if (id != null && elvifen.util.StagingManager.hasSodiumStaged(id)) {
						return (Boolean) elvifen.util.StagingManager.getSodiumStaged(id);
					}
					return (Boolean) invoke(this.statefulGetValidatedValue, option);
				};
				// Edits go only to the staging store; Sodium's value changes only in
				// applyStagedOption.
				Consumer<Boolean> setter = newValue -> stageOption(option, newValue);

				SodiumOptionSwitchWidget widget = new SodiumOptionSwitchWidget(0, 0, 20, 20, getter, setter);
				return Optional.of(new SodiumOptionsList.OptionEntry(label, widget, null, enabledSupplier));
			}

			if (enumOptionClass.isInstance(option)) {
				// An enum option with no allowed values produces no row.
				List<Object> values = new ArrayList<>(getAllowedEnumValues(option));
				if (values.isEmpty()) {
					return Optional.empty();
				}

				Supplier<Object> getter = () -> {
					class_2960 id = null;
					try {
						id = (class_2960) optionIdField.get(option);
					} catch (Exception ignored) {
					}
					if (id != null && elvifen.util.StagingManager.hasSodiumStaged(id)) {
						return elvifen.util.StagingManager.getSodiumStaged(id);
					}
					return invoke(this.statefulGetValidatedValue, option);
				};
				Consumer<Object> setter = newValue -> stageOption(option, newValue);

				// Element names come from the option's getElementName, with an empty text when
				// that call fails.
				Function<Object, class_2561> formatter = value -> safeComponent(invoke(this.enumElementName, option, value), "");
				SodiumOptionDropdownWidget<Object> widget = new SodiumOptionDropdownWidget<>(0, 0, 200, 20, getter, setter, values, formatter);
				return Optional.of(new SodiumOptionsList.OptionEntry(label, widget, null, enabledSupplier));
			}

			if (integerOptionClass.isInstance(option)) {
				// Bounds and step are read once when the row is built.
				Object validator = invoke(this.integerGetValidator, option);
				int min = (Integer) invoke(this.steppedMin, validator);
				int max = (Integer) invoke(this.steppedMax, validator);
				int step = (Integer) invoke(this.steppedStep, validator);

				IntSupplier getter = () -> {
					class_2960 id = null;
					try {
						id = (class_2960) optionIdField.get(option);
					} catch (Exception ignored) {
					}
					if (id != null && elvifen.util.StagingManager.hasSodiumStaged(id)) {
						return (Integer) elvifen.util.StagingManager.getSodiumStaged(id);
					}
					return (Integer) invoke(this.statefulGetValidatedValue, option);
				};
				IntConsumer setter = newValue -> stageOption(option, newValue);

				// Falls back to the plain decimal number when formatValue does not return a
				// component.
				Function<Integer, class_2561> formatter = value -> safeComponent(invoke(this.integerFormatValue, option, value), Integer.toString(value));
				// GUI scale becomes a dropdown of discrete values instead of a slider.
				if (isGuiScaleOption(option, label)) {
					// GUI Scale needs special handling - use dropdown instead of slider
					List<Object> values = new ArrayList<>();
					// Example: min 1, max 4 and step 1 give 1, 2, 3, 4. A step of zero or less is
					// treated as 1, so the loop always ends.
					for (int v = min; v <= max; v += Math.max(1, step)) {
						values.add(v);
					}

					// These adapters box the int getter, setter and formatter to Object for the
					// generic dropdown.
					Supplier<Object> objGetter = getter::getAsInt;
					Consumer<Object> objSetter = value -> setter.accept((Integer) value);
					Function<Object, class_2561> objFormatter = value -> formatter.apply((Integer) value);

					SodiumOptionDropdownWidget<Object> widget = new SodiumOptionDropdownWidget<>(0, 0, 200, 20, objGetter, objSetter, values, objFormatter);
					return Optional.of(new SodiumOptionsList.OptionEntry(label, widget, null, enabledSupplier));
				}

				SodiumOptionSliderWidget widget = new SodiumOptionSliderWidget(0, 0, 200, 20, getter, setter, min, max, step, formatter);
				// The slider's own formatted value is drawn in the label area, right-aligned
				// before the control.
				Supplier<class_2561> valueSupplier = widget::formatValue;
				return Optional.of(new SodiumOptionsList.OptionEntry(label, widget, valueSupplier, enabledSupplier));
			}

			// External button options get no row, so a page made only of them is dropped from its
			// tab.
			if (externalButtonOptionClass.isInstance(option)) {
				// External button options are not shown
				return Optional.empty();
			}

			return Optional.empty();
		}

		/**
		 * Resolves the DependentValue of allowed values against the config. It sorts by ordinal
		 * when the first element is an Enum and by toString otherwise, and returns an empty list
		 * when the result is not a collection.
		 */
		private Collection<?> getAllowedEnumValues(Object option) {
			Object allowed = invoke(this.enumAllowedValues, option);
			if (allowed == null) {
				return List.of();
			}

			Object values = invoke(this.dependentGet, allowed, this.config);
			if (values instanceof Collection<?> collection) {
				List<?> list = new ArrayList<>(collection);

				if (!list.isEmpty() && list.get(0) instanceof Enum) {
					list.sort(Comparator.comparingInt(value -> ((Enum<?>) value).ordinal()));
				} else {
					list.sort(Comparator.comparing(Object::toString));
				}
				return list;
			}
			return List.of();
		}

		/**
		 * Asks Sodium to apply the option by its id without changing its value, and ignores
		 * reflective failures.
		 */
		private void applyOption(Object option) {
			try {
				class_2960 id = (class_2960) this.optionIdField.get(option);
				if (id != null) {
					this.configApplyOption.invoke(this.config, id);
				}
			} catch (ReflectiveOperationException ignored) {
			}
		}

		/**
		 * Copies any list or collection result into a new ArrayList. A null or non-collection
		 * result becomes List.of().
		 */
		@SuppressWarnings("unchecked")
		private List<Object> invokeList(Method method, Object target) {
			Object result = invoke(method, target);
			if (result instanceof List<?> list) {
				return new ArrayList<>(list);
			}
			if (result instanceof Collection<?> collection) {
				return new ArrayList<>(collection);
			}
			return List.of();
		}

		/**
		 * Null results become an empty string, so id comparisons and sorting get a non-null value.
		 */
		private String invokeString(Method method, Object target) {
			Object result = invoke(method, target);
			return result != null ? result.toString() : "";
		}

		/**
		 * Reflective failures become null, so callers must handle a missing result.
		 */
		private @Nullable Object invoke(Method method, Object target, Object... args) {
			try {
				return method.invoke(target, args);
			} catch (ReflectiveOperationException ignored) {
				return null;
			}
		}

		/**
		 * Returns the value when it is already a component, the empty component for a null
		 * fallback, and otherwise a literal of the fallback.
		 */
		private static class_2561 safeComponent(@Nullable Object value, String fallback) {
			if (value instanceof class_2561 component) {
				return component;
			}
			if (fallback == null) {
				return class_2561.method_43473();
			}
			return class_2561.method_43470(fallback);
		}

		/**
		 * Stages a Sodium option value without applying it immediately.
		 * <p>
		 * If the new value matches the original value, the staged change is removed
		 * instead of being added, preventing false positives in change detection.
		 */
		private void stageOption(Object option, Object value) {
			try {
				class_2960 id = (class_2960) this.optionIdField.get(option);
				if (id != null) {
					Object original = invoke(this.statefulGetValidatedValue, option);
					if (original != null && original.equals(value)) {
						elvifen.util.StagingManager.unstageSodium(id);
					} else {
						elvifen.util.StagingManager.stageSodium(id, value);
					}
					// The apply button is refreshed only when the owner's field_1755 screen is a
					// CustomSettingsScreen.
					if (owner.field_22787 != null && owner.field_22787.field_1755 instanceof CustomSettingsScreen settingsScreen) {
						settingsScreen.updateApplyButtonState();
					}
				}
			} catch (ReflectiveOperationException ignored) {
			}
		}

		/**
		 * Applies a staged Sodium option value by calling Sodium's internal modifyValue
		 * and applyOption methods.
		 */
		private void applyStagedOption(Object option) {
			try {
				class_2960 id = (class_2960) this.optionIdField.get(option);
				if (id != null && elvifen.util.StagingManager.hasSodiumStaged(id)) {
					Object value = elvifen.util.StagingManager.getSodiumStaged(id);
					invoke(this.statefulModifyValue, option, value);
					this.configApplyOption.invoke(this.config, id);
				}
			} catch (ReflectiveOperationException ignored) {
			}
		}
	}

	/**
	 * Applies all pending Sodium option changes that have been staged but not yet applied.
	 * <p>
	 * It iterates through all mod pages and modifies only those options that have staged
	 * values in {@link StagingManager}.
	 */
	public void applyPendingChanges() {
		var reflection = SodiumReflection.load(this);
		if (reflection == null) return;

		// If no staged Sodium changes, don't try to apply anything
		if (elvifen.util.StagingManager.getSodiumChanges().isEmpty()) return;

		// Only options on pages kept in this screen's tabs are reached; pages dropped for having
		// no rows are not visited.
		for (ModTab tab : this.modTabs) {
			for (SodiumPage page : tab.pages()) {
				for (Object group : reflection.pageGroups(page.page())) {
					for (Object option : reflection.groupOptions(group)) {
						reflection.applyStagedOption(option);
					}
				}
			}
		}
	}
}
