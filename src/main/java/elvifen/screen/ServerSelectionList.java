/*
 * Keeps a scrolling list of server rows for the world selection screen: saved server data first,
 * then LAN servers, each wrapped in an Entry subclass that draws itself, joins, and exposes a key.
 * Callers push new data through the three update methods. Each one replaces one of the two backing
 * lists and rebuilds every row through refreshEntries, which carries the previous choice over by
 * key. Every call to method_25313 reports the chosen row's class_642, or null, back to the owning
 * screen. Joining always ends in connect, with the screen as parent; saved rows also route clicks
 * on their two right-hand buttons to the screen's delete and edit handlers.
 */
package elvifen.screen;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import elvifen.compat.Draw;
import elvifen.compat.Tex;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1131;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_350;
import net.minecraft.class_412;
import net.minecraft.class_639;
import net.minecraft.class_641;
import net.minecraft.class_642;
import net.minecraft.class_6382;

import org.lwjgl.glfw.GLFW;

/**
 * The Servers tab's list: the saved servers the search lets through, then the LAN games found.
 * Double click or Enter joins; each saved server row has Edit and Delete buttons on its right.
 */
@Environment(EnvType.CLIENT)
public class ServerSelectionList extends class_350<ServerSelectionList.Entry> {
  /**
   * Fallback picture for every LAN row, and for saved servers whose favicon bytes are absent or
   * fail to load.
   */
  private static final class_2960 UNKNOWN_ICON = class_2960.method_60656("textures/misc/unknown_server.png");
  /**
   * Upper bound only; method_25322 shrinks the row to the list width minus 32 when the list is
   * narrower.
   */
  private static final int ROW_WIDTH = 538;
  /**
   * Button size is shared by the drawing in method_25343 and the hit test in overButton, so the
   * drawn buttons and their click areas stay in step.
   */
  private static final int BUTTON_WIDTH = 44;
  private static final int BUTTON_HEIGHT = 20;

  /**
   * Owning screen: it gets choice changes and delete or edit requests, and it is passed as the
   * parent when connecting.
   */
  private final CustomSelectWorldScreen screen;
  /**
   * Both lists start empty and are replaced as a whole rather than changed in place, so
   * refreshEntries can rebuild from them at any time.
   */
  private List<class_642> onlineServers = List.of();
  private List<class_1131> networkServers = List.of();

  public ServerSelectionList(CustomSelectWorldScreen screen, class_310 minecraft, int width, int height, int y, int itemHeight) {
    super(minecraft, width, height, y, itemHeight);
    this.screen = screen;
  }

  /**
   * Reads the saved servers by index, with method_2984 as the count and method_2982 per index,
   * into a fresh list; adding to or removing from the class_641 later shows only after another
   * update.
   */
  public void updateOnlineServers(class_641 servers) {
    List<class_642> all = new ArrayList<>();
    for (int i = 0; i < servers.method_2984(); i++) {
      all.add(servers.method_2982(i));
    }
    this.onlineServers = all;
    this.refreshEntries();
  }

  /**
   * List.copyOf makes an unmodifiable copy and throws NullPointerException on a null list or a
   * null element.
   */
  public void updateFilteredServers(List<class_642> servers) {
    this.onlineServers = List.copyOf(servers);
    this.refreshEntries();
  }

  /**
   * Same replacement for the LAN side; the saved rows are left as they are.
   */
  public void updateNetworkServers(List<class_1131> servers) {
    this.networkServers = List.copyOf(servers);
    this.refreshEntries();
  }

  // Rebuilds the rows and keeps the selected server selected if it is still listed.
  private void refreshEntries() {
    // The key is read before the rows are replaced, because the old Entry objects are dropped by
    // the rebuild. Saved rows key on their class_642 object, and LAN rows key on the address
    // string.
    Object selectedKey = this.method_25334() != null ? this.method_25334().key() : null;
    List<Entry> entries = new ArrayList<>();
    this.onlineServers.forEach(data -> entries.add(new OnlineServerEntry(data)));
    this.networkServers.forEach(server -> entries.add(new LanServerEntry(server)));
    // Saved rows go first, so LAN rows always follow them in the list.
    this.method_25314(entries);
    // Picks the first new row whose key equals the old one under Objects.equals. For example, a
    // LAN game re-announced as a new class_1131 with the same address stays chosen. If no row
    // matches, null is passed on, and the override below forwards that to the screen.
    this.method_25313(entries.stream().filter(entry -> Objects.equals(entry.key(), selectedKey)).findFirst().orElse(null));
  }

  @Override
  public void method_25313(Entry entry) {
    // super runs first, then the screen gets the row's class_642 for a saved row, and null for a
    // LAN row or a null entry.
    super.method_25313(entry);
    this.screen.updateServerButtonStatus(entry instanceof OnlineServerEntry online ? online.serverData : null);
  }

  @Override
  public int method_25322() {
    // Example: a list 400 px wide gives rows of 368 px; a list 700 px wide is capped at 538.
    return Math.min(ROW_WIDTH, this.field_22758 - 32);
  }

  @Override
  public boolean method_25404(class_11908 keyEvent) {
    int key = keyEvent.comp_4795();
    // Enter and keypad Enter are consumed only when a row is chosen; with no row chosen they fall
    // through to the default key handling.
    if ((key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) && this.method_25334() != null) {
      this.method_25334().join();
      return true;
    }
    return super.method_25404(keyEvent);
  }

  @Override
  protected void method_47399(class_6382 narrationOutput) {}

  private void connect(class_642 data) {
    // Both entry kinds join through here. The address string is parsed by class_639.method_2950
    // and passed, with the data and the parent screen, to class_412.method_36877.
    class_412.method_36877(this.screen, this.field_22740, class_639.method_2950(data.field_3761), data, false, null);
  }

  @Environment(EnvType.CLIENT)
  public abstract class Entry extends class_350.class_351<Entry> {
    abstract void join();

    abstract Object key();

    // Row panel with an icon and two lines of text.
    void renderRow(class_332 guiGraphics, class_2960 icon, class_2561 title, String detail, boolean hovered) {
      int x = this.method_46426();
      int y = this.method_46427();
      boolean selected = ServerSelectionList.this.method_25334() == this;
      // The panel ends 4 px above the row's bottom to leave a gap; the fill is brightest when
      // chosen, dimmer when hovered, and dimmest otherwise.
      guiGraphics.method_25294(x, y, x + this.method_25368(), y + this.method_25364() - 4,
          selected ? 0xCC5A5A5A : hovered ? 0xAA464646 : 0x99373737);
      // The icon square is 12 px less than the row height. For example, a 36 px row gives a 24 px
      // icon at (x + 4, y + 4), and the text starts at x + 36.
      int iconSize = this.method_25364() - 12;
      Draw.tex(guiGraphics, icon, x + 4, y + 4, 0.0F, 0.0F, iconSize, iconSize, iconSize, iconSize);
      int textX = x + iconSize + 12;
      var font = ServerSelectionList.this.field_22740.field_1772;
      guiGraphics.method_27535(font, title, textX, y + 8, 0xFFFFFFFF);
      // The detail line sits 14 px under the title, in grey.
      guiGraphics.method_27535(font, class_2561.method_43470(detail), textX, y + 22, 0xFF9A9A9A);
    }

    @Override
    public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
      // Every click is consumed; only a double click goes on to join.
      if (doubleClick) {
        this.join();
      }
      return true;
    }
  }

  @Environment(EnvType.CLIENT)
  public class OnlineServerEntry extends Entry {
    private final class_642 serverData;
    /**
     * Filled lazily by icon() on the first draw; once set, even to the fallback, it is never
     * loaded again.
     */
    private class_2960 icon;

    OnlineServerEntry(class_642 serverData) {
      this.serverData = serverData;
    }

    public class_642 getServerData() {
      return this.serverData;
    }

    @Override
    void join() {
      ServerSelectionList.this.connect(this.serverData);
    }

    @Override
    Object key() {
      return this.serverData;
    }

    // The server's favicon as a texture, or the unknown-server picture.
    private class_2960 icon() {
      if (this.icon == null) {
        // The fallback is stored before the load is tried, so a favicon that fails is not retried
        // on every frame.
        this.icon = UNKNOWN_ICON;
        byte[] bytes = this.serverData.method_49306();
        if (bytes != null) {
          try {
            class_1011 image = class_1011.method_4309(new ByteArrayInputStream(bytes));
            // The texture id comes from the hex hashCode of the address string, so rows for the
            // same address share one id.
            class_2960 id = class_2960.method_60654("elvifen:server_icon/" + Integer.toHexString(this.serverData.field_3761.hashCode()));
            ServerSelectionList.this.field_22740.method_1531().method_4616(id, Tex.dynamic("server_icon", image));
            this.icon = id;
          } catch (Exception ignored) {
          }
        }
      }
      return this.icon;
    }

    private boolean overButton(double mouseX, double mouseY, int index) {
      // Index 0 is the rightmost button (Delete) and index 1 sits left of it (Edit). Example: a
      // row at x 100, 538 px wide, gives index 0 the range 588..632 and index 1 the range
      // 540..584.
      int right = this.method_46426() + this.method_25368() - 6 - index * (BUTTON_WIDTH + 4);
      // The buttons are centred in the drawn panel, whose height is the row height minus 4; a 36
      // px row gives top = y + 6.
      int top = this.method_46427() + (this.method_25364() - 4 - BUTTON_HEIGHT) / 2;
      return mouseX >= right - BUTTON_WIDTH && mouseX < right && mouseY >= top && mouseY < top + BUTTON_HEIGHT;
    }

    @Override
    public void method_25343(class_332 guiGraphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
      // When field_1815 is set, the address line is drawn empty.
      boolean hideAddress = ServerSelectionList.this.field_22740.field_1690.field_1815;
      this.renderRow(guiGraphics, this.icon(), class_2561.method_43470(this.serverData.field_3752),
          hideAddress ? "" : this.serverData.field_3761, hovered);
      var font = ServerSelectionList.this.field_22740.field_1772;
      // The array order must match overButton's index: 0 is Delete, 1 is Edit.
      class_2561[] labels = {
          class_2561.method_48321("selectServer.delete", "Delete"), class_2561.method_48321("selectServer.edit", "Edit")};
      for (int i = 0; i < labels.length; i++) {
        // Same geometry as overButton, repeated here for drawing.
        int right = this.method_46426() + this.method_25368() - 6 - i * (BUTTON_WIDTH + 4);
        int top = this.method_46427() + (this.method_25364() - 4 - BUTTON_HEIGHT) / 2;
        guiGraphics.method_25294(right - BUTTON_WIDTH, top, right, top + BUTTON_HEIGHT,
            this.overButton(mouseX, mouseY, i) ? 0xCC6A6A6A : 0x88000000);
        guiGraphics.method_27534(font, labels[i], right - BUTTON_WIDTH / 2, top + 6, 0xFFFFFFFF);
      }
    }

    @Override
    public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
      // Delete is tested before Edit. A click on either button returns before super, so it never
      // reaches the double-click join.
      if (this.overButton(mouseButtonEvent.comp_4798(), mouseButtonEvent.comp_4799(), 0)) {
        ServerSelectionList.this.screen.deleteServer(this.serverData);
        return true;
      }
      if (this.overButton(mouseButtonEvent.comp_4798(), mouseButtonEvent.comp_4799(), 1)) {
        ServerSelectionList.this.screen.editServer(this.serverData);
        return true;
      }
      return super.method_25402(mouseButtonEvent, doubleClick);
    }
  }

  @Environment(EnvType.CLIENT)
  public class LanServerEntry extends Entry {
    private final class_1131 server;

    LanServerEntry(class_1131 server) {
      this.server = server;
    }

    @Override
    void join() {
      // A new class_642 is built on each join from the LAN name (method_4813) and address
      // (method_4810), with type field_45609.
      ServerSelectionList.this.connect(new class_642(this.server.method_4813(), this.server.method_4810(), class_642.class_8678.field_45609));
    }

    @Override
    Object key() {
      // The address string is the key, so a rebuilt row for the same LAN game matches under
      // Objects.equals.
      return this.server.method_4810();
    }

    @Override
    public void method_25343(class_332 guiGraphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
      boolean hideAddress = ServerSelectionList.this.field_22740.field_1690.field_1815;
      // The detail line is the LAN name, followed by " - " and the address unless field_1815 hides
      // it.
      this.renderRow(guiGraphics, UNKNOWN_ICON, class_2561.method_48321("lanServer.title", "LAN World"),
          this.server.method_4813() + (hideAddress ? "" : " - " + this.server.method_4810()), hovered);
    }
  }
}
