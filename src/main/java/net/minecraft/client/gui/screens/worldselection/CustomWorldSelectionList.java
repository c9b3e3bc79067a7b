/*
 * Lays out, draws and routes clicks for the world entries of a class_528 list as a grid of
 * columns() cells, each cellHeight() px high, with GAP px between cells. method_73367 places every
 * entry from the scroll amount. method_73366 gives the content height that maxScroll and the
 * scrollbar are derived from. method_48579 draws only the entries that overlap the widget.
 * Subclasses override only columns() and cellHeight(), and every layout figure here reads them.
 */
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Consumer;

import elvifen.screen.CustomSelectWorldScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_34;
import net.minecraft.class_528;

/**
 * The Worlds tab's list: the vanilla world entries on translucent panels with a gap between them,
 * a selection outline and a thin scrollbar. Subclasses change the number of columns and the cell height.
 */
@Environment(EnvType.CLIENT)
public class CustomWorldSelectionList extends class_528 {
  protected static final int ROW_WIDTH = 538;
  protected static final int GAP = 4;

  public CustomWorldSelectionList(CustomSelectWorldScreen screen, class_310 minecraft, int width, int height, String filter,
      class_528 oldList, Consumer<class_34> onSelect, Consumer<class_528.class_4272> onJoin, class_528.class_11781 entryType) {
    super(screen, minecraft, width, height, filter, oldList, onSelect, onJoin, entryType);
  }

  protected int columns() {
    return 1;
  }

  protected int cellHeight() {
    return 40;
  }

  @Override
  public int method_25322() {
    // Caps the row at 538 px; on a narrower widget it keeps 16 px each side, e.g. width 400 gives
    // 368.
    return Math.min(ROW_WIDTH, this.field_22758 - 32);
  }

  // Entries in rows of columns() cells, from the top minus the scroll amount.
  @Override
  protected void method_73367() {
    int columns = this.columns();
    // The gaps between columns come off the row first, e.g. a 538 px row with 3 columns gives (538
    // - 8) / 3 = 176 px cells.
    int cellWidth = (this.method_25322() - (columns - 1) * GAP) / columns;
    // The first row starts GAP below the widget top and moves up by the scroll amount.
    int top = this.method_46427() + GAP - (int) this.method_44387();
    int index = 0;
    for (class_528.class_7414 entry : this.method_25396()) {
      // index % columns picks the column and index / columns the row, e.g. index 4 with 3 columns
      // lands in column 1 of row 1.
      entry.method_46421(this.method_25342() + index % columns * (cellWidth + GAP));
      entry.method_46419(top + index / columns * (this.cellHeight() + GAP));
      entry.method_25358(cellWidth);
      entry.method_53533(this.cellHeight());
      index++;
    }
  }

  @Override
  protected int method_73366() {
    // Rounds up so a partly filled last row still counts, e.g. 7 entries in 3 columns give 3 rows,
    // and 3 rows of 44 px give 4 + 3 * 48 = 148 px.
    int rows = (this.method_25396().size() + this.columns() - 1) / this.columns();
    return GAP + rows * (this.cellHeight() + GAP);
  }

  private int maxScroll() {
    // Zero when the content fits, which hides the scrollbar and keeps the division in the thumb
    // position from dividing by zero.
    return Math.max(0, this.method_73366() - this.field_22759);
  }

  // Clicks go to the entry under the mouse, wherever its cell is.
  @Override
  public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
    double x = mouseButtonEvent.comp_4798();
    double y = mouseButtonEvent.comp_4799();
    // The rightmost 6 px, where the scrollbar is drawn, are left out, so clicks there go to super.
    if (this.method_25405(x, y) && x < this.method_46426() + this.field_22758 - 6) {
      for (class_528.class_7414 entry : this.method_25396()) {
        // An entry must both contain the point and accept the click before it is passed to
        // method_25395 and method_25398(true).
        if (entry.method_25405(x, y) && entry.method_25402(mouseButtonEvent, doubleClick)) {
          this.method_25395(entry);
          this.method_25398(true);
          return true;
        }
      }
    }
    return super.method_25402(mouseButtonEvent, doubleClick);
  }

  @Override
  public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
    int left = this.method_46426();
    int top = this.method_46427();
    guiGraphics.method_44379(left, top, left + this.field_22758, top + this.field_22759);
    for (class_528.class_7414 entry : this.method_25396()) {
      int x = entry.method_46426();
      int y = entry.method_46427();
      // Skips entries lying wholly above or below the widget.
      if (y + entry.method_25364() < top || y > top + this.field_22759) {
        continue;
      }
      boolean hovered = this.method_25405(mouseX, mouseY) && entry.method_25405(mouseX, mouseY);
      boolean selected = entry == this.method_25334();
      if (selected) {
        // White outline one pixel outside the cell, drawn before the panel so only its border
        // stays visible.
        guiGraphics.method_25294(x - 1, y - 1, x + entry.method_25368() + 1, y + entry.method_25364() + 1, 0xFFFFFFFF);
      }
      // Selected wins over hovered when both hold.
      guiGraphics.method_25294(x, y, x + entry.method_25368(), y + entry.method_25364(),
          selected ? 0xE0303030 : hovered ? 0xB0484848 : 0x99373737);
      entry.method_25343(guiGraphics, mouseX, mouseY, hovered, partialTick);
    }
    guiGraphics.method_44380();
    if (this.maxScroll() > 0) {
      // Thumb length is the visible share of the content, at least 24 px, e.g. height 200 over 400
      // px of content gives 100.
      int thumb = Math.max(24, this.field_22759 * this.field_22759 / this.method_73366());
      // Scroll 100 of a maximum 200 with a 100 px thumb puts the thumb at top + 100 * 100 / 200 =
      // top + 50.
      int thumbY = top + (int) (this.method_44387() * (this.field_22759 - thumb) / this.maxScroll());
      int barX = left + this.field_22758 - 4;
      guiGraphics.method_25294(barX, thumbY, barX + 2, thumbY + thumb, 0xCCFFFFFF);
    }
  }
}
