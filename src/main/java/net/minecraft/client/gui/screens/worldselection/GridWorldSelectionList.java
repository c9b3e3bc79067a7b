package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Consumer;

import elvifen.screen.CustomSelectWorldScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_34;
import net.minecraft.class_528;

/**
 * The Worlds tab's grid view: the same entries as {@link CustomWorldSelectionList}, in cells at least
 * 160 px wide, as many columns as fit.
 */
@Environment(EnvType.CLIENT)
public class GridWorldSelectionList extends CustomWorldSelectionList {
  private static final int MIN_CELL_WIDTH = 160;

  public GridWorldSelectionList(CustomSelectWorldScreen screen, class_310 minecraft, int width, int height, String filter,
      class_528 oldList, Consumer<class_34> onSelect, Consumer<class_528.class_4272> onJoin, class_528.class_11781 entryType) {
    super(screen, minecraft, width, height, filter, oldList, onSelect, onJoin, entryType);
  }

  @Override
  protected int columns() {
    return Math.max(1, (this.method_25322() + GAP) / (MIN_CELL_WIDTH + GAP));
  }

  @Override
  protected int cellHeight() {
    return 44;
  }
}
