/*
 * Builds the World tab of the world-creation screen (class_525) on top of that screen's ui state
 * object (class_8100), reading values from it and writing user choices back to it. The constructor
 * creates a seed box, five texture cards for world types, a customize button and two switches, and
 * wires each one to setters on the ui state. It also registers a listener so that any state change
 * runs syncFromState, which refreshes card highlights, customize visibility and switch values.
 * Cards are linked to ui state entries by matching lowercase label text and preset key text, and
 * that map is rebuilt whenever a key is missing. method_48611 positions every widget inside a rect
 * and passes the label positions to the backdrop widget, which draws the text.
 */
package elvifen.screen;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import elvifen.compat.Draw;
import elvifen.compat.Ui;
import elvifen.mixin.client.CreateWorldScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_525;
import net.minecraft.class_5293;
import net.minecraft.class_6382;
import net.minecraft.class_8030;
import net.minecraft.class_8087;
import net.minecraft.class_8100;

/**
 * Replacement "World" tab content for CreateWorldScreen.
 */
@Environment(EnvType.CLIENT)
public class CustomCreateWorldWorldTab implements class_8087 {
	/**
	 * Each world type has a normal texture and a selected texture, and CardButton draws one or the
	 * other depending on its selected flag.
	 */
	private static final class_2960 DEFAULT_TEX = class_2960.method_60654("elvifen:textures/gui/create_world/world_default.png");
	private static final class_2960 DEFAULT_SELECTED_TEX =
			class_2960.method_60654("elvifen:textures/gui/create_world/world_default_selected.png");
	private static final class_2960 SUPERFLAT_TEX =
			class_2960.method_60654("elvifen:textures/gui/create_world/world_superflat.png");
	private static final class_2960 SUPERFLAT_SELECTED_TEX =
			class_2960.method_60654("elvifen:textures/gui/create_world/world_superflat_selected.png");
	private static final class_2960 SINGLE_BIOME_TEX =
			class_2960.method_60654("elvifen:textures/gui/create_world/world_single_biome.png");
	private static final class_2960 SINGLE_BIOME_SELECTED_TEX =
			class_2960.method_60654("elvifen:textures/gui/create_world/world_single_biome_selected.png");
	private static final class_2960 LARGE_BIOMES_TEX =
			class_2960.method_60654("elvifen:textures/gui/create_world/world_large_biomes.png");
	private static final class_2960 LARGE_BIOMES_SELECTED_TEX =
			class_2960.method_60654("elvifen:textures/gui/create_world/world_large_biomes_selected.png");
	private static final class_2960 AMPLIFIED_TEX =
			class_2960.method_60654("elvifen:textures/gui/create_world/world_amplified.png");
	private static final class_2960 AMPLIFIED_SELECTED_TEX =
			class_2960.method_60654("elvifen:textures/gui/create_world/world_amplified_selected.png");

	private static final class_2960 SWITCH_ON_TEX =
			class_2960.method_60654("elvifen:textures/gui/switch/on.png");
	private static final class_2960 SWITCH_OFF_TEX =
			class_2960.method_60654("elvifen:textures/gui/switch/off.png");

	/**
	 * These are the native pixel sizes of the card textures. Layout keeps each card at this aspect
	 * ratio, and CardButton scales its drawing from this size to its actual bounds.
	 */
	private static final int CARD_TEX_WIDTH = 188;
	private static final int CARD_TEX_HEIGHT = 168;
	/**
	 * The layout also uses these values as the on-screen switch size, so switches are drawn at a
	 * scale of 1.
	 */
	private static final int SWITCH_TEX_WIDTH = 27;
	private static final int SWITCH_TEX_HEIGHT = 18;

	private final class_525 screen;
	private final class_8100 uiState;
	private final List<class_339> widgets = new ArrayList<>();
	/**
	 * Caches, for each card key, the ui state entry that the card selects. Because it is an
	 * EnumMap, size() can be compared with the enum count to tell whether any key is still
	 * unmapped.
	 */
	private final Map<WorldTypeKey, class_8100.class_8101> worldTypeEntries =
			new EnumMap<>(WorldTypeKey.class);

	private final WorldTabBackdrop backdrop = new WorldTabBackdrop();
	private final class_342 seedEdit;
	private final class_4185 customizeButton;
	private final CardButton defaultButton;
	private final CardButton superflatButton;
	private final CardButton singleBiomeButton;
	private final CardButton largeBiomesButton;
	private final CardButton amplifiedButton;
	private final ToggleSwitch structuresToggle;
	private final ToggleSwitch bonusChestToggle;

	public CustomCreateWorldWorldTab(class_525 screen) {
		this.screen = screen;
		// If neither way of reaching the ui state works, getUiState throws IllegalStateException
		// and construction fails.
		this.uiState = getUiState(screen);

		this.seedEdit = new class_342(
			Ui.font(this.screen),
			0,
			0,
			200,
			20,
			class_2561.method_48321("selectWorld.enterSeed", "Seed for the world generator")
		);
		this.seedEdit.method_47404(class_2561.method_48321("selectWorld.seedInfo", "Leave blank for a random seed"));
		// The seed box starts with the ui state's method_48725 value, and method_1863 forwards
		// each edit to method_48716 on the state.
		this.seedEdit.method_1852(this.uiState.method_48725());
		this.seedEdit.method_1863(this.uiState::method_48716);

		// The button is created with zero size, gets its real bounds in method_48611, and
		// syncFromState shows it only while a superflat entry is current.
		this.customizeButton = class_4185.method_46430(
			class_2561.method_48321("selectWorld.customizeType", "Customize"),
			b -> this.openCustomizeScreen()
		)
			.method_46434(0, 0, 0, 0)
			.method_46431();

		this.defaultButton = new CardButton(
			class_2561.method_48321("generator.minecraft.normal", "Default"),
			DEFAULT_TEX,
			DEFAULT_SELECTED_TEX,
			CARD_TEX_WIDTH,
			CARD_TEX_HEIGHT,
			() -> this.selectWorldType(WorldTypeKey.DEFAULT)
		);
		// Bottom anchoring with offsetY 12 puts the label baseline box at y + height - fontHeight
		// - 12, while the label stays horizontally centered. All five cards use the same setting.
		this.defaultButton.setTextOffsets(0, 12, true, false);
		this.superflatButton = new CardButton(
			class_2561.method_48321("generator.minecraft.flat", "Superflat"),
			SUPERFLAT_TEX,
			SUPERFLAT_SELECTED_TEX,
			CARD_TEX_WIDTH,
			CARD_TEX_HEIGHT,
			() -> this.selectWorldType(WorldTypeKey.SUPERFLAT)
		);
		this.superflatButton.setTextOffsets(0, 12, true, false);
		this.singleBiomeButton = new CardButton(
			class_2561.method_48321("generator.minecraft.single_biome_surface", "Single Biome"),
			SINGLE_BIOME_TEX,
			SINGLE_BIOME_SELECTED_TEX,
			CARD_TEX_WIDTH,
			CARD_TEX_HEIGHT,
			() -> this.selectWorldType(WorldTypeKey.SINGLE_BIOME)
		);
		this.singleBiomeButton.setTextOffsets(0, 12, true, false);
		this.largeBiomesButton = new CardButton(
			class_2561.method_48321("generator.minecraft.large_biomes", "Large Biomes"),
			LARGE_BIOMES_TEX,
			LARGE_BIOMES_SELECTED_TEX,
			CARD_TEX_WIDTH,
			CARD_TEX_HEIGHT,
			() -> this.selectWorldType(WorldTypeKey.LARGE_BIOMES)
		);
		this.largeBiomesButton.setTextOffsets(0, 12, true, false);
		this.amplifiedButton = new CardButton(
			class_2561.method_48321("generator.minecraft.amplified", "AMPLIFIED"),
			AMPLIFIED_TEX,
			AMPLIFIED_SELECTED_TEX,
			CARD_TEX_WIDTH,
			CARD_TEX_HEIGHT,
			() -> this.selectWorldType(WorldTypeKey.AMPLIFIED)
		);
		this.amplifiedButton.setTextOffsets(0, 12, true, false);

		// Each switch starts from the ui state, writes every flip back to it, then resyncs so the
		// widgets reflect whatever the state actually holds.
		this.structuresToggle = new ToggleSwitch(
			class_2561.method_48321("selectWorld.mapFeatures", "Generate Structures"),
			this.uiState.method_48726(),
			value -> {
				this.uiState.method_48717(value);
				this.syncFromState();
			}
		);
		this.bonusChestToggle = new ToggleSwitch(
			class_2561.method_48321("selectWorld.bonusItems", "Bonus Chest"),
			this.uiState.method_48727(),
			value -> {
				this.uiState.method_48720(value);
				this.syncFromState();
			}
		);

		// The listener is registered before the first rebuild and sync, so the map is filled
		// before any card is highlighted, and later state changes keep the widgets current.
		this.uiState.method_48712(state -> this.syncFromState());
		this.rebuildWorldTypeEntries();
		this.syncFromState();

		// method_48612 hands widgets to the screen in this list order, so the backdrop comes
		// first.
		this.widgets.add(this.backdrop);
		this.widgets.add(this.seedEdit);
		this.widgets.add(this.defaultButton);
		this.widgets.add(this.superflatButton);
		this.widgets.add(this.singleBiomeButton);
		this.widgets.add(this.largeBiomesButton);
		this.widgets.add(this.amplifiedButton);
		this.widgets.add(this.customizeButton);
		this.widgets.add(this.structuresToggle);
		this.widgets.add(this.bonusChestToggle);
	}

	public class_2561 method_48610() {
		return class_2561.method_48321("createWorld.tab.world.title", "World");
	}

	public class_2561 method_71245() {
		return class_2561.method_43473();
	}

	/**
	 * Passes each widget to the consumer in insertion order.
	 */
	public void method_48612(Consumer<class_339> consumer) {
		for (class_339 widget : this.widgets) {
			consumer.accept(widget);
		}
	}

	/**
	 * Lays widgets out top to bottom, with rect's comp_1196 as the width, method_49620 as the left
	 * edge and method_49618 as the top. leftPanelWidth only shrinks contentWidth, and the content
	 * block is centered in the full rect. For example, at width 1200: leftPanelWidth is 240,
	 * contentWidth is 1200-240-64=896, contentX is left+152, cardWidth is (896-40)/5=171, and
	 * cardHeight is round(171*168/188f)=153.
	 */
	public void method_48611(class_8030 rect) {
		int padding = 16;
		int leftPanelWidth = Math.min(240, rect.comp_1196() / 3);
		int contentWidth = rect.comp_1196() - leftPanelWidth - padding * 4;
		contentWidth = Math.max(320, contentWidth);

		int contentX = rect.method_49620() + (rect.comp_1196() - contentWidth) / 2;
		class_327 font = Ui.font(this.screen);
		int seedLabelY = rect.method_49618() + padding;
		// Each label takes one font line plus 6 px above the widget it names. Sections are
		// separated by 14 or 16 px.
		int seedBoxY = seedLabelY + font.field_2000 + 6;
		int seedBoxHeight = 20;
		int worldTypeLabelY = seedBoxY + seedBoxHeight + 14;
		int cardY = worldTypeLabelY + font.field_2000 + 6;
		int cardGap = 10;
		int cardWidth = Math.max(120, (contentWidth - cardGap * 4) / 5);
		// The multiplication is done in int before dividing by the float width, which keeps the
		// texture's height-to-width ratio. The result is never less than 60.
		int cardHeight = Math.max(60, Math.round(cardWidth * CARD_TEX_HEIGHT / (float)CARD_TEX_WIDTH));
		int customizeLabelY = cardY + cardHeight + 16;
		int customizeButtonY = customizeLabelY + font.field_2000 + 6;
		int customizeButtonHeight = 50;
		int toggleY = customizeButtonY + customizeButtonHeight + 16;
		int toggleSpacing = 28;
		// Switches are right-aligned with the content edge, while their labels are drawn at
		// contentX by the backdrop.
		int toggleX = contentX + contentWidth - SWITCH_TEX_WIDTH;
		this.seedEdit.method_25358(contentWidth);
		this.seedEdit.method_53533(seedBoxHeight);
		this.seedEdit.method_48229(contentX, seedBoxY);
		this.defaultButton.setBounds(contentX, cardY, cardWidth, cardHeight);
		this.superflatButton.setBounds(contentX + (cardWidth + cardGap), cardY, cardWidth, cardHeight);
		this.singleBiomeButton.setBounds(contentX + (cardWidth + cardGap) * 2, cardY, cardWidth, cardHeight);
		this.largeBiomesButton.setBounds(contentX + (cardWidth + cardGap) * 3, cardY, cardWidth, cardHeight);
		this.amplifiedButton.setBounds(contentX + (cardWidth + cardGap) * 4, cardY, cardWidth, cardHeight);
		this.customizeButton.method_25358(contentWidth);
		this.customizeButton.method_53533(customizeButtonHeight);
		this.customizeButton.method_48229(contentX, customizeButtonY);
		this.structuresToggle.setBounds(toggleX, toggleY, SWITCH_TEX_WIDTH, SWITCH_TEX_HEIGHT);
		this.bonusChestToggle.setBounds(toggleX, toggleY + toggleSpacing, SWITCH_TEX_WIDTH, SWITCH_TEX_HEIGHT);

		// The backdrop stores these positions and draws nothing until this call has given it a
		// rect.
		this.backdrop.setLayout(
			rect,
			contentX,
			contentWidth,
			seedLabelY,
			worldTypeLabelY,
			customizeLabelY,
			toggleY,
			toggleSpacing
		);
	}

	/**
	 * Entries come from method_48732, or from method_48733 when the first list is empty. The tests
	 * run in a fixed order and each entry goes to the first key that matches, so for example
	 * "amplified" wins over everything and any label containing "flat" becomes SUPERFLAT. A later
	 * entry that matches the same key replaces the earlier one.
	 */
	private void rebuildWorldTypeEntries() {
		this.worldTypeEntries.clear();
		List<class_8100.class_8101> entries = this.uiState.method_48732();
		if (entries.isEmpty()) {
			entries = this.uiState.method_48733();
		}
		for (class_8100.class_8101 entry : entries) {
			String label = entry.method_48737().getString().toLowerCase(Locale.ROOT);
			String presetPath = getPresetKey(entry);
			if (entry.method_48739() || label.contains("amplified")) {
				this.worldTypeEntries.put(WorldTypeKey.AMPLIFIED, entry);
				continue;
			}
			if (label.contains("superflat")
				|| label.contains("flat")
				|| presetPath.contains("superflat")) {
				this.worldTypeEntries.put(WorldTypeKey.SUPERFLAT, entry);
				continue;
			}
			// The LARGE_BIOMES guard keeps a label such as "large biomes", which contains "biome",
			// from being taken as SINGLE_BIOME. That label instead falls through to the next test.
			if (!matchesKey(entry, WorldTypeKey.LARGE_BIOMES)
				&& (label.contains("single")
				|| label.contains("biome")
				|| presetPath.contains("single_biome"))) {
				this.worldTypeEntries.put(WorldTypeKey.SINGLE_BIOME, entry);
				continue;
			}
			if (label.contains("large")
				|| presetPath.contains("large_biomes")) {
				this.worldTypeEntries.put(WorldTypeKey.LARGE_BIOMES, entry);
				continue;
			}
			if (label.contains("default")
				|| presetPath.contains("default")) {
				this.worldTypeEntries.put(WorldTypeKey.DEFAULT, entry);
				continue;
			}
			// An entry that matches no text goes to DEFAULT, but only when DEFAULT is still unset,
			// so the first unmatched entry wins.
			if (!this.worldTypeEntries.containsKey(WorldTypeKey.DEFAULT)) {
				this.worldTypeEntries.put(WorldTypeKey.DEFAULT, entry);
			}
		}
	}

	/**
	 * Uses the cached entry, or else searches both entry lists and caches what it finds. If
	 * nothing is found the state is left alone, but the sync still runs so the highlights match
	 * the real selection.
	 */
	private void selectWorldType(WorldTypeKey key) {
		class_8100.class_8101 entry = this.worldTypeEntries.get(key);
		if (entry == null) {
			entry = findEntryForKey(key);
			if (entry != null) {
				this.worldTypeEntries.put(key, entry);
			}
		}
		if (entry != null) {
			this.uiState.method_48705(entry);
		}
		this.syncFromState();
	}

	private void syncFromState() {
		// While any key lacks an entry, every sync rebuilds the map, so types that appear later in
		// the ui state still get linked.
		if (this.worldTypeEntries.size() < WorldTypeKey.values().length) {
			this.rebuildWorldTypeEntries();
		}
		class_8100.class_8101 current = this.uiState.method_48730();
		this.defaultButton.setSelected(this.isEntry(current, WorldTypeKey.DEFAULT));
		this.superflatButton.setSelected(this.isEntry(current, WorldTypeKey.SUPERFLAT));
		this.singleBiomeButton.setSelected(this.isEntry(current, WorldTypeKey.SINGLE_BIOME));
		this.largeBiomesButton.setSelected(this.isEntry(current, WorldTypeKey.LARGE_BIOMES));
		this.amplifiedButton.setSelected(this.isEntry(current, WorldTypeKey.AMPLIFIED));
		boolean showCustomize = this.isEntry(current, WorldTypeKey.SUPERFLAT);
		// field_22764 receives whether the current entry counts as superflat, so the customize
		// button follows the world type.
		this.customizeButton.field_22764 = showCustomize;
		// setValue does not fire onChange, so writing values here cannot loop back into the ui
		// state.
		this.structuresToggle.setValue(this.uiState.method_48726());
		this.bonusChestToggle.setValue(this.uiState.method_48727());
	}

	/**
	 * Does nothing when the ui state has no class_5293 editor, or when the editor builds no
	 * screen. Otherwise it opens the edit screen with this tab's screen as parent and the state's
	 * method_48728 value.
	 */
	private void openCustomizeScreen() {
		class_5293 editor = this.uiState.method_48731();
		if (editor == null) {
			return;
		}
		class_437 editScreen = editor.createEditScreen(
			this.screen,
			this.uiState.method_48728()
		);
		if (editScreen != null) {
			class_310.method_1551().method_1507(editScreen);
		}
	}

	/**
	 * With no cached target, or a null entry, this falls back to text matching, and a null entry
	 * is never a match. Otherwise an entry matches when it equals the cached one or has the same
	 * preset key.
	 */
	private boolean isEntry(class_8100.class_8101 entry, WorldTypeKey key) {
		class_8100.class_8101 target = this.worldTypeEntries.get(key);
		if (target == null || entry == null) {
			return entry != null && matchesKey(entry, key);
		}
		if (target.equals(entry)) {
			return true;
		}
		return getPresetKey(target).equals(getPresetKey(entry));
	}

	/**
	 * Searches method_48732 first and method_48733 second, returning null only when neither list
	 * matches.
	 */
	private class_8100.class_8101 findEntryForKey(WorldTypeKey key) {
		class_8100.class_8101 match = findEntryForKey(this.uiState.method_48732(), key);
		if (match != null) {
			return match;
		}
		return findEntryForKey(this.uiState.method_48733(), key);
	}

	/**
	 * Returns the first match in list order, or null.
	 */
	private static class_8100.class_8101 findEntryForKey(
		List<class_8100.class_8101> entries,
		WorldTypeKey key
	) {
		for (class_8100.class_8101 entry : entries) {
			if (matchesKey(entry, key)) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * Runs the same text tests as rebuildWorldTypeEntries, but for one key in isolation, so a
	 * single entry can match several keys. SINGLE_BIOME checks LARGE_BIOMES first through a
	 * one-level recursive call, so "single biome" matches and "large biomes" does not.
	 */
	private static boolean matchesKey(class_8100.class_8101 entry, WorldTypeKey key) {
		String label = entry.method_48737().getString().toLowerCase(Locale.ROOT);
		String presetKey = getPresetKey(entry);
		return switch (key) {
			case DEFAULT -> label.contains("default") || presetKey.contains("default");
			case SUPERFLAT -> label.contains("superflat")
				|| label.contains("flat")
				|| presetKey.contains("superflat");
			case SINGLE_BIOME -> !matchesKey(entry, WorldTypeKey.LARGE_BIOMES)
				&& (label.contains("single")
				|| label.contains("biome")
				|| presetKey.contains("single_biome"));
			case LARGE_BIOMES -> label.contains("large")
				|| presetKey.contains("large_biomes");
			case AMPLIFIED -> entry.method_48739()
				|| label.contains("amplified")
				|| presetKey.contains("amplified");
		};
	}

	/**
	 * Lowercases the string form of the Optional from method_40230, or uses an empty string when
	 * it is absent, so that contains() tests on it simply fail.
	 */
	private static String getPresetKey(class_8100.class_8101 entry) {
		return entry.comp_1238().method_40230()
			.map(Object::toString)
			.orElse("")
			.toLowerCase(Locale.ROOT);
	}

	/**
	 * Tries method_48657 first and falls back to the accessor mixin when that throws. If the
	 * fallback also fails, its exception becomes the cause of the IllegalStateException and the
	 * first exception is dropped.
	 */
	private static class_8100 getUiState(class_525 screen) {
		try {
			return screen.method_48657();
		} catch (RuntimeException e) {
			try {
				return ((CreateWorldScreenAccessor)screen).elvifen$getUiState();
			} catch (RuntimeException ex) {
				throw new IllegalStateException("Unable to access CreateWorldScreen uiState", ex);
			}
		}
	}

	@Environment(EnvType.CLIENT)
	private enum WorldTypeKey {
		DEFAULT,
		SUPERFLAT,
		SINGLE_BIOME,
		LARGE_BIOMES,
		AMPLIFIED
	}

	@Environment(EnvType.CLIENT)
	private static final class CardButton extends class_339 {
		private final class_2960 normalTexture;
		private final class_2960 selectedTexture;
		private final int textureWidth;
		private final int textureHeight;
		private final Runnable onPress;
		private boolean selected;
		private int textOffsetX;
		private int textOffsetY;
		private boolean textBottomAnchor;
		private boolean textCenterY;

		private CardButton(
			class_2561 label,
			class_2960 normalTexture,
			class_2960 selectedTexture,
			int textureWidth,
			int textureHeight,
			Runnable onPress
		) {
			// The card is texture-sized until setBounds gives it its layout size.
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

		/**
		 * When bottomAnchor is true it takes precedence over centerY, and offsetY then moves the
		 * label upward from the bottom edge.
		 */
		private void setTextOffsets(int offsetX, int offsetY, boolean bottomAnchor, boolean centerY) {
			this.textOffsetX = offsetX;
			this.textOffsetY = offsetY;
			this.textBottomAnchor = bottomAnchor;
			this.textCenterY = centerY;
		}

		@Override
		protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
			class_2960 texture = this.selected ? this.selectedTexture : this.normalTexture;
			// The texture is drawn in scaled space, so dividing the position by the scale puts it
			// back at the widget's x and y. For example, with width 171 and scaleX≈0.9096, x=300
			// becomes 330, which scales back to about 300.2.
			float scaleX = (float)this.field_22758 / this.textureWidth;
			float scaleY = (float)this.field_22759 / this.textureHeight;
			// Pushing and popping the matrix keeps the scale from affecting the label and any
			// other widgets.
			guiGraphics.method_51448().pushMatrix();
			guiGraphics.method_51448().scale(scaleX, scaleY);
			Draw.tex(
				guiGraphics,
				texture,
				Math.round(this.method_46426() / scaleX),
				Math.round(this.method_46427() / scaleY),
				0.0f,
				0.0f,
				this.textureWidth,
				this.textureHeight,
				this.textureWidth,
				this.textureHeight
			);
			guiGraphics.method_51448().popMatrix();
			class_327 font = class_310.method_1551().field_1772;
			class_2561 label = this.method_25369();
			if (label != null) {
				int textWidth = font.method_27525(label);
				int baseX = this.method_46426() + this.textOffsetX;
				// Centers the label but never starts it left of x + offsetX. For example, a 60 px
				// label on a 171 px card starts at x+55.
				int textX = Math.max(baseX, this.method_46426() + (this.field_22758 - textWidth) / 2 + this.textOffsetX);
				int textY;
				if (this.textBottomAnchor) {
					textY = this.method_46427() + this.field_22759 - font.field_2000 - this.textOffsetY;
				} else if (this.textCenterY) {
					textY = this.method_46427() + (this.field_22759 - font.field_2000) / 2 + this.textOffsetY;
				} else {
					textY = this.method_46427() + this.textOffsetY;
				}
				guiGraphics.method_27535(
					font,
					label,
					textX,
					textY,
					0xFFFFFFFF
				);
			}
		}

		@Override
		public void method_25348(class_11909 mouseButtonEvent, boolean doubleClick) {
			// Ignores clicks while field_22763 is false. Otherwise it runs the callback first and
			// then calls Ui.click with the client's method_1483.
			if (!this.field_22763) {
				return;
			}
			this.onPress.run();
			Ui.click(class_310.method_1551().method_1483());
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
			class_2960 texture = this.value ? SWITCH_ON_TEX : SWITCH_OFF_TEX;
			float scaleX = this.field_22758 / (float)SWITCH_TEX_WIDTH;
			float scaleY = this.field_22759 / (float)SWITCH_TEX_HEIGHT;
			guiGraphics.method_51448().pushMatrix();
			guiGraphics.method_51448().scale(scaleX, scaleY);
			Draw.tex(
				guiGraphics,
				texture,
				Math.round(this.method_46426() / scaleX),
				Math.round(this.method_46427() / scaleY),
				0.0f,
				0.0f,
				SWITCH_TEX_WIDTH,
				SWITCH_TEX_HEIGHT,
				SWITCH_TEX_WIDTH,
				SWITCH_TEX_HEIGHT
			);
			guiGraphics.method_51448().popMatrix();
		}

		@Override
		public void method_25348(class_11909 mouseButtonEvent, boolean doubleClick) {
			if (!this.field_22763) {
				return;
			}
			// The value flips before the callback, so onChange receives the new value.
			this.value = !this.value;
			this.onChange.accept(this.value);
			Ui.click(class_310.method_1551().method_1483());
		}

		@Override
		protected void method_47399(class_6382 narrationOutput) {
			this.method_37021(narrationOutput);
		}
	}

	@Environment(EnvType.CLIENT)
	private static final class WorldTabBackdrop extends class_339 {
		private static final int LABEL_COLOR = 0xFFFFFFFF;
		private static final int DESC_COLOR = 0xFFBDBDBD;

		private class_8030 area;
		private int contentX;
		private int contentWidth;
		private int seedLabelY;
		private int worldTypeLabelY;
		private int customizeLabelY;
		private int toggleY;
		private int toggleSpacing;

		private WorldTabBackdrop() {
			super(0, 0, 0, 0, class_2561.method_43473());
		}

		private void setLayout(
			class_8030 rect,
			int contentX,
			int contentWidth,
			int seedLabelY,
			int worldTypeLabelY,
			int customizeLabelY,
			int toggleY,
			int toggleSpacing
		) {
			this.area = rect;
			this.contentX = contentX;
			this.contentWidth = contentWidth;
			this.seedLabelY = seedLabelY;
			this.worldTypeLabelY = worldTypeLabelY;
			this.customizeLabelY = customizeLabelY;
			this.toggleY = toggleY;
			this.toggleSpacing = toggleSpacing;
		}

		@Override
		protected void method_48579(
			class_332 guiGraphics,
			int mouseX,
			int mouseY,
			float partialTick
		) {
			// Until setLayout has run, there is no position to draw at.
			if (this.area == null) {
				return;
			}
			class_327 font = class_310.method_1551().field_1772;
			guiGraphics.method_27535(
				font,
				class_2561.method_48321("mco.backup.entry.seed", "Seed"),
				this.contentX,
				this.seedLabelY,
				LABEL_COLOR
			);
			guiGraphics.method_27535(
				font,
				class_2561.method_48321("selectWorld.mapType", "World Type"),
				this.contentX,
				this.worldTypeLabelY,
				LABEL_COLOR
			);
			// The bonus description uses only a translation key with no fallback text, unlike the
			// other labels.
			String structuresLabel =
				class_2561.method_48321("selectWorld.mapFeatures", "Generate Structures").getString();
			String structuresDesc =
				class_2561.method_48321("selectWorld.mapFeatures.info", "Villages, Shipwrecks, etc.").getString();
			String bonusLabel =
				class_2561.method_48321("selectWorld.bonusItems", "Bonus Chest").getString();
			String bonusDesc =
				class_2561.method_43471("elvifen.createworld.bonus_chest_desc").getString();
			int textX = this.contentX;
			guiGraphics.method_25303(
				font,
				structuresLabel,
				textX,
				this.toggleY,
				LABEL_COLOR
			);
			// Each description sits one font line below its label. The switch sits on the same row
			// at the right edge.
			guiGraphics.method_25303(
				font,
				structuresDesc,
				textX,
				this.toggleY + font.field_2000,
				DESC_COLOR
			);
			// The bonus row uses the same toggleSpacing as the second switch, so its text lines up
			// with that switch.
			int bonusTextY = this.toggleY + this.toggleSpacing;
			guiGraphics.method_25303(
				font,
				bonusLabel,
				textX,
				bonusTextY,
				LABEL_COLOR
			);
			guiGraphics.method_25303(
				font,
				bonusDesc,
				textX,
				bonusTextY + font.field_2000,
				DESC_COLOR
			);
		}

		@Override
		public void method_25348(class_11909 mouseButtonEvent, boolean doubleClick) {
		}

		@Override
		protected void method_47399(class_6382 narrationOutput) {
		}
	}
}
