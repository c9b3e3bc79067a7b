/*
 * Play screen with a worlds tab and a servers tab, drawn over a panorama background that
 * PanoramaHover updates and dims from whatever entry is under the mouse. method_25426 builds a tab
 * bar holding WorldsTab then ServersTab, plus a back button in the bottom-right corner. Selecting
 * a tab runs that tab's method_48612, which removes both tabs' widgets and builds its own search
 * box, tool button, create button and list at positions from getControlRowLayout. Each tab's
 * widgets are recorded in worldWidgets or serverWidgets so the next switch can remove them. The
 * servers tab starts a LAN detector that method_25393 polls every tick, and leaving the screen
 * stops it.
 */
package elvifen.screen;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import elvifen.compat.Draw;
import elvifen.compat.Ui;
import elvifen.util.PanoramaHover;
import elvifen.util.WorldPanorama;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1131;
import net.minecraft.class_1134;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_34;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_525;
import net.minecraft.class_5250;
import net.minecraft.class_528;
import net.minecraft.class_6382;
import net.minecraft.class_641;
import net.minecraft.class_642;
import net.minecraft.class_7919;
import net.minecraft.class_8030;
import net.minecraft.class_8087;
import net.minecraft.class_8088;
import net.minecraft.class_8089;
import net.minecraft.class_8132;
import net.minecraft.client.gui.screens.worldselection.CustomWorldSelectionList;
import net.minecraft.client.gui.screens.worldselection.GridWorldSelectionList;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class CustomSelectWorldScreen extends class_437 {
  /**
   * Tab indices follow the order of the array passed to the tab bar in method_25426, so 0 selects
   * WorldsTab and 1 selects ServersTab when handed to method_48987.
   */
  public static final int TAB_WORLDS = 0;
  public static final int TAB_SERVERS = 1;

  private static final class_2960 WORLD_SELECT_BG =
      class_2960.method_60654("elvifen:textures/gui/world_selection_background.png");
  private static final int WORLD_SELECT_BG_WIDTH = 1920;
  private static final int WORLD_SELECT_BG_HEIGHT = 1080;

  private static final class_2960 NEW_WORLD_BUTTON_TEX =
      class_2960.method_60654("elvifen:textures/gui/greenbutton.png");
  private static final int NEW_WORLD_TEX_WIDTH = 480;
  private static final int NEW_WORLD_TEX_HEIGHT = 136;
  private static final class_2960 BUTTON_NORMAL_TEX =
      class_2960.method_60654("minecraft:textures/gui/sprites/widget/button.png");
  private static final int BUTTON_NORMAL_TEX_WIDTH = 200;
  private static final int BUTTON_NORMAL_TEX_HEIGHT = 20;

  private static final int CONTENT_ROW_WIDTH = 538;
  private static final int CONTENT_SIDE_PADDING = 32;
  private static final int CONTROL_GAP = 8;
  private static final int CONTROL_HEIGHT = 28;
  private static final int CONTROL_Y = 50;
  private static final int TOOL_BUTTON_SIZE = CONTROL_HEIGHT;
  /**
   * 300 * (28 / 85.0f) is about 98.82, so the create buttons on both tabs are 99 pixels wide.
   */
  private static final int CREATE_BUTTON_WIDTH = Math.round(300 * (CONTROL_HEIGHT / 85.0f));

  protected final class_437 lastScreen;
  private final class_8132 layout = new class_8132(this);
  /**
   * The tab manager gets this screen's own add and remove methods, so the widgets a tab supplies
   * are added to and removed from this screen's widget set.
   */
  private final class_8088 tabManager =
      new class_8088(this::method_37063, this::method_37066);
  private @Nullable class_8089 tabNavigationBar;
  private final int initialTab;
  /**
   * Starts as initialTab, then each tab's method_48612 overwrites it. Rebuilds reselect this
   * value, so the screen reopens on the tab last shown.
   */
  private int activeTab;

  /**
   * Widgets each tab registered, kept so clearWorldWidgets and clearServerWidgets can remove them
   * from the screen before the other tab builds its own.
   */
  private final List<class_339> worldWidgets = new ArrayList<>();
  private final List<class_339> serverWidgets = new ArrayList<>();

  private @Nullable class_4185 backButton;
  private @Nullable BackButtonContainer backContainer;
  private @Nullable class_528 worldList;
  private @Nullable class_342 searchBox;
  private @Nullable class_4185 selectButton;
  private @Nullable class_4185 deleteButton;
  private @Nullable class_4185 renameButton;
  private @Nullable class_4185 copyButton;
  /**
   * Chooses between GridWorldSelectionList and CustomWorldSelectionList when WorldsTab builds its
   * list. It lives on the screen so it survives the rebuild that the toggle button triggers.
   */
  private boolean worldGridLayout;
  /**
   * Search text kept across rebuilds and tab switches. The search box responder writes it, and
   * WorldsTab restores it into the new box and the new list.
   */
  private String worldSearchQuery = "";

  private @Nullable class_641 serverList;
  private @Nullable ServerSelectionList serverSelectionList;
  private @Nullable class_342 serverSearchBox;
  private @Nullable class_4185 joinButton;
  private @Nullable class_4185 editServerButton;
  private @Nullable class_4185 deleteServerButton;

  /**
   * Created together with lanServerDetector in startLanDetection and reset to null when detection
   * stops or fails to start, so method_25393 polls only while a detector exists.
   */
  private class_1134.class_1136 lanServerList;
  private class_1134.class_1135 lanServerDetector;
  /**
   * Last non-empty LAN result from method_25393. Because it outlives tab switches, it seeds a
   * freshly built server list before the detector reports again.
   */
  private List<class_1131> lanServers = List.of();

  public CustomSelectWorldScreen(class_437 screen) {
    this(screen, TAB_WORLDS);
  }

  /**
   * initialTab is kept both as the starting activeTab and unchanged, so the value passed here
   * decides which tab method_25426 selects first.
   */
  public CustomSelectWorldScreen(class_437 screen, int initialTab) {
    super(class_2561.method_48321("mco.selectServer.play", "Play"));
    this.lastScreen = screen;
    this.initialTab = initialTab;
    this.activeTab = initialTab;
  }

  @Override
  protected void method_25426() {
          // Both tabs are created fresh on every build, so any state a tab needs across rebuilds
          // is kept in the screen fields instead.
          this.tabNavigationBar = class_8089.method_48623(this.tabManager, this.field_22789)
        .method_48631(
            new class_8087[] {new WorldsTab(), new ServersTab()})
        .method_48627();
    this.method_37063(this.tabNavigationBar);

    // The back button starts with zero bounds because updateBackButtonBounds sets its real
    // position right after. Pressing it runs method_25419, the same path as closing the screen.
    this.backButton =
        class_4185.method_46430(
                class_5244.field_24339, button -> this.method_25419())
            .method_46434(0, 0, 0, 0)
            .method_46431();
    // The container is never added as a widget. It only carries the padded bounds around the back
    // button, which getBottomPadding reads.
    this.backContainer = new BackButtonContainer(0, 0, 0, 0);
    this.method_37063(this.backButton);
    this.updateBackButtonBounds();

    // Every widget in the layout gets method_48591(1) and is then added to the screen. The layout
    // is only visited here, so widgets put into it later would not be added.
    this.layout.method_48206(widget -> {
      widget.method_48591(1);
      this.method_37063(widget);
    });
    this.method_48640();
        this.method_48640();
      // Passing the stored activeTab reselects the last tab after a rebuild instead of always
      // opening on the initial one.
      this.tabNavigationBar.method_48987(this.activeTab, false);
  }

  @Override
  protected void method_48640() {
    if (this.tabNavigationBar != null) {
      this.tabNavigationBar.method_48618(this.field_22789);
      this.tabNavigationBar.method_49613();
      int contentTop = this.tabNavigationBar.method_48202().method_49619();
      int contentBottom = 32;
      class_8030 contentArea =
          new class_8030(0, contentTop, this.field_22789, this.field_22790 - contentBottom - contentTop);
      this.tabManager.method_48616(contentArea);
    }
    this.updateBackButtonBounds();
    this.layout.method_48222();
  }

  /**
   * The 94 by 30 button sits inside a container padded by 8 on each side, 16 pixels in from the
   * right and bottom edges. At 640 by 360 the container spans 522,306 at 110 by 46 and the button
   * spans 530,314. Returns early before method_25426 has created the button.
   */
  private void updateBackButtonBounds() {
    if (this.backButton == null) {
      return;
    }
    int width = 94;
    int height = 30;
    final int padding = 8;
    int containerWidth = width + padding * 2;
    int containerHeight = height + padding * 2;
    int x = this.field_22789 - 16 - width - padding;
    int y = this.field_22790 - 16 - height - padding;
    if (this.backContainer != null) {
      this.backContainer.method_46421(x);
      this.backContainer.method_46419(y);
      this.backContainer.method_55445(containerWidth, containerHeight);
    }
    this.backButton.method_46421(x + padding);
    this.backButton.method_46419(y + padding);
    this.backButton.method_55445(width, height);
  }

  /**
   * Height of the back button container, 46 with the sizes in updateBackButtonBounds, or 0 before
   * the container exists.
   */
  private int getBottomPadding() {
    if (this.backContainer == null) {
      return 0;
    }
    return this.backContainer.method_25364();
  }

  @Override
  public void method_25410(class_310 minecraft, int width, int height) {
    super.method_25410(minecraft, width, height);
    this.method_41843();
  }

  /**
   * Removes the worlds tab's widgets and closes every entry of the current world list. An
   * IllegalStateException thrown while closing one entry is dropped, so the rest still close.
   * Afterwards all world-tab widget fields are null, which the null checks in the status and hover
   * methods rely on.
   */
  private void clearWorldWidgets() {
    for (class_339 widget : this.worldWidgets) {
      this.method_37066(widget);
    }
    this.worldWidgets.clear();
    if (this.worldList != null) {
      this.worldList.method_25396().forEach(entry -> {
        try {
          entry.close();
        } catch (IllegalStateException ignored) {
        }
      });
    }
    this.worldList = null;
    this.searchBox = null;
    this.selectButton = null;
    this.deleteButton = null;
    this.renameButton = null;
    this.copyButton = null;
  }

  /**
   * Unlike the world variant, serverList is left in place, so addServer, updateServer and
   * deleteServer can still reach it after a switch to the worlds tab.
   */
  private void clearServerWidgets() {
    for (class_339 widget : this.serverWidgets) {
      this.method_37066(widget);
    }
    this.serverWidgets.clear();
    this.serverSelectionList = null;
    this.serverSearchBox = null;
    this.joinButton = null;
    this.editServerButton = null;
    this.deleteServerButton = null;
  }

  /**
   * Records the widget for later removal before passing it to the tab's consumer, which adds it to
   * the screen.
   */
  private void registerWorldWidget(class_339 widget, Consumer<class_339> consumer) {
    this.worldWidgets.add(widget);
    consumer.accept(widget);
  }

  private void registerServerWidget(class_339 widget, Consumer<class_339> consumer) {
    this.serverWidgets.add(widget);
    consumer.accept(widget);
  }

  /**
   * A non-null summary locks the panorama to that world's key even when the buttons do not exist.
   * A null summary disables the select, rename, copy and delete buttons and sets the select label
   * to class_34.field_46832. Otherwise each button's active flag comes from its own summary check,
   * and the select label comes from method_54551.
   */
  public void updateWorldButtonStatus(@Nullable class_34 summary) {
    if (summary != null) {
      PanoramaHover.setLocked(summary.method_248());
    }
    if (this.selectButton == null) {
      return;
    }
    if (summary == null) {
      this.selectButton.method_25355(class_34.field_46832);
      this.selectButton.field_22763 = false;
      if (this.renameButton != null) {
        this.renameButton.field_22763 = false;
      }
      if (this.copyButton != null) {
        this.copyButton.field_22763 = false;
      }
      if (this.deleteButton != null) {
        this.deleteButton.field_22763 = false;
      }
    } else {
      this.selectButton.method_25355(summary.method_54551());
      this.selectButton.field_22763 = summary.method_54552();
      if (this.renameButton != null) {
        this.renameButton.field_22763 = summary.method_54553();
      }
      if (this.copyButton != null) {
        this.copyButton.field_22763 = summary.method_54554();
      }
      if (this.deleteButton != null) {
        this.deleteButton.field_22763 = summary.method_54555();
      }
    }
  }

  /**
   * Join, edit and delete are enabled exactly when a server is selected. Buttons that were not
   * built are skipped.
   */
  public void updateServerButtonStatus(@Nullable class_642 server) {
    boolean hasSelection = server != null;
    if (this.joinButton != null) {
      this.joinButton.field_22763 = hasSelection;
    }
    if (this.editServerButton != null) {
      this.editServerButton.field_22763 = hasSelection;
    }
    if (this.deleteServerButton != null) {
      this.deleteServerButton.field_22763 = hasSelection;
    }
  }

  /**
   * The entry is added through method_2988 with false and the list is written back through
   * method_2987. The rebuild then lets ServersTab load the stored list again through method_2981.
   * Does nothing when the servers tab has never been built.
   */
  public void addServer(class_642 server) {
    if (this.serverList != null) {
      this.serverList.method_2988(server, false);
      this.serverList.method_2987();
      this.method_41843();
    }
  }

  /**
   * The edited entry is only saved through method_2987 and followed by a rebuild, so the change
   * has to be made on the entry before this call.
   */
  public void updateServer(class_642 server) {
    if (this.serverList != null) {
      this.serverList.method_2987();
      this.method_41843();
    }
  }

  @Override
  public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
    // Bounds are recomputed on every frame before drawing, so the back button follows size changes
    // even before a rebuild happens.
    this.updateBackButtonBounds();
    super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
  }

  @Override
  public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
    // The hover key is reported before the base background is drawn, so PanoramaHover can switch
    // images within the same frame. The full-screen fill with dimColor is drawn afterwards, on top
    // of that background.
    PanoramaHover.update(this.field_22787, hoveredWorldKey(mouseX, mouseY));
    super.method_25420(guiGraphics, mouseX, mouseY, partialTick);
    guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790,
    PanoramaHover.dimColor());
  }

  /**
   * Hit tests use inclusive left and top edges and exclusive right and bottom edges. For example,
   * an entry at x 50 with width 200 matches mouseX 50 through 249. On the worlds tab the key is
   * the summary's method_248 value. On the servers tab only OnlineServerEntry rows count, keyed
   * through WorldPanorama.serverKey. With no match, or a world entry without a summary, the result
   * is null.
   */
  private String hoveredWorldKey(int mouseX, int mouseY) {
    if (this.activeTab == TAB_WORLDS && this.worldList != null) {
      for (class_528.class_7414 child : this.worldList.method_25396()) {
        if (child instanceof class_528.class_4272 entry
            && mouseX >= entry.method_46426() && mouseX < entry.method_46426() + entry.method_25368()
            && mouseY >= entry.method_46427() && mouseY < entry.method_46427() + entry.method_25364()) {
          class_34 summary = entry.method_73463();
          return summary != null ? summary.method_248() : null;
        }
      }
    } else if (this.activeTab == TAB_SERVERS && this.serverSelectionList != null) {
      for (ServerSelectionList.Entry child : this.serverSelectionList.method_25396()) {
        if (child instanceof ServerSelectionList.OnlineServerEntry entry
            && mouseX >= entry.method_46426() && mouseX < entry.method_46426() + entry.method_25368()
            && mouseY >= entry.method_46427() && mouseY < entry.method_46427() + entry.method_25364()) {
          return WorldPanorama.serverKey(entry.getServerData().field_3761);
        }
      }
    }
    return null;
  }

  @Override
  public void method_25419() {
    // The LAN detector is stopped before the screen is swapped, so no detection outlives this
    // screen on the back path.
    this.stopLanDetection();
    // Only a CustomTitleScreen parent has its next intro suppressed and is given the current world
    // list, which is null when the servers tab was the last one built.
    if (this.lastScreen instanceof CustomTitleScreen) {
      CustomTitleScreen.suppressNextIntro();
      CustomTitleScreen.refreshRememberedWorld(this.worldList);
    }
    // Clearing the lock lets the panorama go back to following the hover once another screen takes
    // over.
    PanoramaHover.setLocked(null);
    this.field_22787.method_1507(this.lastScreen);
  }

  @Override
  public void method_25432() {
    if (this.worldList != null) {
      this.worldList.method_25396().forEach(entry -> {
        try {
          entry.close();
        } catch (IllegalStateException ignored) {
        }
      });
    }
    this.stopLanDetection();
  }

  @Override
  public void method_25393() {
    super.method_25393();
    if (this.serverSelectionList != null && this.lanServerList != null) {
      List<class_1131> servers = this.lanServerList.method_45912();
      if (servers != null && !servers.isEmpty()) {
        this.lanServers = servers;
        this.serverSelectionList.updateNetworkServers(servers);
      }
    }
  }

  /**
   * Does nothing when a detector is already running, so rebuilding the servers tab does not start
   * a second one. If creating the detector throws IOException, both fields go back to null and LAN
   * polling stays off.
   */
  private void startLanDetection() {
    if (this.lanServerDetector != null) {
      return;
    }
    this.lanServerList = new class_1134.class_1136();
    try {
      this.lanServerDetector = new class_1134.class_1135(this.lanServerList);
      this.lanServerDetector.start();
     } catch (IOException ignored) {
      this.lanServerList = null;
      this.lanServerDetector = null;
    }
  }

  /**
   * Interrupts the detector and drops both references. Calling it again, or with no detector, is
   * harmless.
   */
  private void stopLanDetection() {
    if (this.lanServerDetector != null) {
      this.lanServerDetector.interrupt();
      this.lanServerDetector = null;
    }
    this.lanServerList = null;
  }

  /**
   * The row is at most 538 wide and keeps 16 pixels free on each side, and the search box gets
   * what is left after the tool button, the create button and two 8 pixel gaps. At width 640,
   * rowWidth is 538, searchWidth 395, controlX 51, toolX 454 and createX 490, so the row ends at
   * 589, which is 51 plus 538. Below a row width of 263 the search box stays at 120, and the row
   * then grows past rowWidth. The list starts 8 below the controls at y 86.
   */
  private ControlRowLayout getControlRowLayout() {
    int rowWidth = Math.min(CONTENT_ROW_WIDTH, this.field_22789 - CONTENT_SIDE_PADDING);
    int searchWidth = Math.max(120, rowWidth - CONTROL_GAP * 2 - TOOL_BUTTON_SIZE - CREATE_BUTTON_WIDTH);
    int controlX = this.field_22789 / 2 - rowWidth / 2;
    int toolX = controlX + searchWidth + CONTROL_GAP;
    int createX = toolX + TOOL_BUTTON_SIZE + CONTROL_GAP;
    int listTop = CONTROL_Y + CONTROL_HEIGHT + 8;
    int listHeight = this.field_22790 - listTop;
    return new ControlRowLayout(controlX, searchWidth, toolX, createX, listTop, listHeight);
  }

  /**
   * Positions of the shared control row and the list below it, computed per build so both tabs
   * line up identically.
   */
  @Environment(EnvType.CLIENT)
  private record ControlRowLayout(int controlX, int searchWidth, int toolX, int createX, int listTop, int listHeight) {
  }

  @Environment(EnvType.CLIENT)
  class WorldsTab implements class_8087 {
    private static final class_2561 TITLE =
        class_2561.method_48321("mco.configure.worlds.title", "Worlds");

    @Override
    public class_2561 method_48610() {
      return TITLE;
    }

    @Override
    public class_2561 method_71245() {
      return class_2561.method_43473();
    }

    @Override
    public void method_48612(Consumer<class_339> consumer) {
      // The server widgets are removed first and the world widgets are removed and closed second,
      // so nothing from an earlier build of either tab is left on screen.
      CustomSelectWorldScreen.this.activeTab = TAB_WORLDS;
      PanoramaHover.setLocked(null);
      CustomSelectWorldScreen.this.clearServerWidgets();
      CustomSelectWorldScreen.this.clearWorldWidgets();
      ControlRowLayout controls = CustomSelectWorldScreen.this.getControlRowLayout();

      CustomSelectWorldScreen.this.searchBox =
          new class_342(
              CustomSelectWorldScreen.this.field_22793,
              controls.controlX(),
              CONTROL_Y,
              controls.searchWidth(),
              CONTROL_HEIGHT,
              class_2561.method_48321("selectWorld.search", "search for worlds"));
      // Restoring the saved query before the responder is attached keeps the restore from calling
      // back into the list, which does not exist yet.
      CustomSelectWorldScreen.this.searchBox.method_1852(CustomSelectWorldScreen.this.worldSearchQuery);
      // Each edit stores the query and filters the current list. Both steps are needed, because
      // the stored value seeds the next list after a rebuild.
      CustomSelectWorldScreen.this.searchBox.method_1863(
          string -> {
            CustomSelectWorldScreen.this.worldSearchQuery = string;
            if (CustomSelectWorldScreen.this.worldList != null) {
              CustomSelectWorldScreen.this.worldList.method_44677(string);
            }
          });
      CustomSelectWorldScreen.this.registerWorldWidget(CustomSelectWorldScreen.this.searchBox, consumer);

      GridLayoutButton gridLayoutButton =
          new GridLayoutButton(
              CustomSelectWorldScreen.this.field_22787,
              controls.toolX(),
              CONTROL_Y,
              CONTROL_HEIGHT,
              CONTROL_HEIGHT,
              CustomSelectWorldScreen.this.worldGridLayout,
              () -> {
                // The current search text is saved before method_41843 rebuilds the screen.
                // activeTab still holds TAB_WORLDS, so the worlds tab is selected again and builds
                // the other list class with the same query.
                CustomSelectWorldScreen.this.worldGridLayout = !CustomSelectWorldScreen.this.worldGridLayout;
                if (CustomSelectWorldScreen.this.searchBox != null) {
                  CustomSelectWorldScreen.this.worldSearchQuery = CustomSelectWorldScreen.this.searchBox.method_1882();
                }
                CustomSelectWorldScreen.this.method_41843();
              });
      // The tooltip names the mode a press switches to, so it says switch_list while the grid is
      // shown. It is set once per build, which is enough because each toggle triggers a rebuild.
      gridLayoutButton.method_47400(
          class_7919.method_47407(
              class_2561.method_43470(
                  class_2561.method_43471(
                          CustomSelectWorldScreen.this.worldGridLayout
                              ? "elvifen.worlds.switch_list"
                              : "elvifen.worlds.switch_grid")
                      .getString())));
      CustomSelectWorldScreen.this.registerWorldWidget(gridLayoutButton, consumer);

      TexturedButton createButton =
          new TexturedButton(
              CustomSelectWorldScreen.this.field_22787,
              controls.createX(),
              CONTROL_Y,
              CREATE_BUTTON_WIDTH,
              CONTROL_HEIGHT,
              class_2561.method_48321("selectWorld.newWorld", "New World"),
              NEW_WORLD_BUTTON_TEX,
              NEW_WORLD_TEX_WIDTH,
              NEW_WORLD_TEX_HEIGHT,
              BUTTON_NORMAL_TEX,
              BUTTON_NORMAL_TEX_WIDTH,
              BUTTON_NORMAL_TEX_HEIGHT,
              () -> {
                // The create action runs only while a world list exists, because it hands
                // class_525.method_31130 that list's method_73451.
                if (CustomSelectWorldScreen.this.worldList != null) {
                  class_525.method_31130(
                      CustomSelectWorldScreen.this.field_22787,
                      CustomSelectWorldScreen.this.worldList::method_73451);
                }
              });
      CustomSelectWorldScreen.this.registerWorldWidget(createButton, consumer);

      Consumer<class_528.class_4272> onJoin = class_528.class_4272::method_20164;
      var oldList = CustomSelectWorldScreen.this.worldList;
      // Both list classes take the same arguments, so only the chosen class changes the layout.
      // The search query is applied when the list is constructed.
      if (CustomSelectWorldScreen.this.worldGridLayout) {
        CustomSelectWorldScreen.this.worldList =
            new GridWorldSelectionList(
                CustomSelectWorldScreen.this,
                CustomSelectWorldScreen.this.field_22787,
                CustomSelectWorldScreen.this.field_22789,
                controls.listHeight(),
                CustomSelectWorldScreen.this.worldSearchQuery,
                oldList,
                CustomSelectWorldScreen.this::updateWorldButtonStatus,
                onJoin,
                class_528.class_11781.field_62201);
      } else {
        CustomSelectWorldScreen.this.worldList =
            new CustomWorldSelectionList(
                CustomSelectWorldScreen.this,
                CustomSelectWorldScreen.this.field_22787,
                CustomSelectWorldScreen.this.field_22789,
                controls.listHeight(),
                CustomSelectWorldScreen.this.worldSearchQuery,
                oldList,
                CustomSelectWorldScreen.this::updateWorldButtonStatus,
                onJoin,
                class_528.class_11781.field_62201);
      }
      // The list's top edge and height come from the control row layout. The height is clamped at
      // 0 because windows shorter than 86 pixels give a negative listHeight.
      CustomSelectWorldScreen.this.worldList.method_46419(controls.listTop());
      CustomSelectWorldScreen.this.worldList.method_53533(Math.max(0, controls.listHeight()));
      CustomSelectWorldScreen.this.registerWorldWidget(CustomSelectWorldScreen.this.worldList, consumer);

      // Called last, after every world widget exists, to start from the no-selection state.
      CustomSelectWorldScreen.this.updateWorldButtonStatus(null);
    }

    @Override
    public void method_48611(class_8030 rect) {}
  }

  @Environment(EnvType.CLIENT)
  class ServersTab implements class_8087 {
    private static final class_2561 TITLE =
        class_2561.method_48321("options.online.servers.header", "Servers");

    @Override
    public class_2561 method_48610() {
      return TITLE;
    }

    @Override
    public class_2561 method_71245() {
      return class_2561.method_43473();
    }

    @Override
    public void method_48612(Consumer<class_339> consumer) {
      CustomSelectWorldScreen.this.activeTab = TAB_SERVERS;
      PanoramaHover.setLocked(null);
      CustomSelectWorldScreen.this.clearWorldWidgets();
      CustomSelectWorldScreen.this.clearServerWidgets();
      ControlRowLayout controls = CustomSelectWorldScreen.this.getControlRowLayout();

      // This box has no saved query, so every build of the servers tab starts with an empty
      // filter.
      CustomSelectWorldScreen.this.serverSearchBox =
          new class_342(
              CustomSelectWorldScreen.this.field_22793,
              controls.controlX(),
              CONTROL_Y,
              controls.searchWidth(),
              CONTROL_HEIGHT,
              class_2561.method_48321("gui.selectWorld.search", "Search..."));
      CustomSelectWorldScreen.this.serverSearchBox.method_1863(CustomSelectWorldScreen.this::applyServerFilter);
      CustomSelectWorldScreen.this.registerServerWidget(CustomSelectWorldScreen.this.serverSearchBox, consumer);

      IconButton refreshIconButton =
          new IconButton(
              CustomSelectWorldScreen.this.field_22787,
              controls.toolX(),
              CONTROL_Y,
              CONTROL_HEIGHT,
              CONTROL_HEIGHT,
              class_2960.method_60654("elvifen:textures/gui/icons/refresh.png"),
              CustomSelectWorldScreen.this::refreshServerList);
      refreshIconButton.method_47400(
          class_7919.method_47407(class_2561.method_48321("selectServer.refresh", "Refresh")));
      CustomSelectWorldScreen.this.registerServerWidget(refreshIconButton, consumer);

      TexturedButton createServerButton =
          new TexturedButton(
              CustomSelectWorldScreen.this.field_22787,
              controls.createX(),
              CONTROL_Y,
              CREATE_BUTTON_WIDTH,
              CONTROL_HEIGHT,
              class_2561.method_48321("selectServer.add", "Add Server"),
              NEW_WORLD_BUTTON_TEX,
              NEW_WORLD_TEX_WIDTH,
              NEW_WORLD_TEX_HEIGHT,
              BUTTON_NORMAL_TEX,
              BUTTON_NORMAL_TEX_WIDTH,
              BUTTON_NORMAL_TEX_HEIGHT,
              () ->
                  CustomSelectWorldScreen.this.field_22787.method_1507(
                      new DirectConnectOrAddScreen(CustomSelectWorldScreen.this, true)));
      CustomSelectWorldScreen.this.registerServerWidget(createServerButton, consumer);

      CustomSelectWorldScreen.this.addAuthMeButton(consumer);

      // A fresh list is made and loaded through method_2981 on every build, so changes saved by
      // addServer, updateServer or deleteServer appear after their rebuild.
      CustomSelectWorldScreen.this.serverList = new class_641(CustomSelectWorldScreen.this.field_22787);
      CustomSelectWorldScreen.this.serverList.method_2981();
      CustomSelectWorldScreen.this.serverSelectionList =
          new ServerSelectionList(
              CustomSelectWorldScreen.this,
              CustomSelectWorldScreen.this.field_22787,
              CustomSelectWorldScreen.this.field_22789,
              Math.max(0, controls.listHeight()),
              controls.listTop(),
              58);
      // Detection starts before the first fill, and the list is seeded with lanServers from any
      // earlier run, so known LAN games appear before the next tick poll.
      CustomSelectWorldScreen.this.startLanDetection();
      CustomSelectWorldScreen.this.serverSelectionList.updateNetworkServers(CustomSelectWorldScreen.this.lanServers);
      CustomSelectWorldScreen.this.serverSelectionList.updateOnlineServers(CustomSelectWorldScreen.this.serverList);
      // Runs after both serverList and serverSelectionList are set, because applyServerFilter
      // returns early while either is null.
      CustomSelectWorldScreen.this.applyServerFilter(
          CustomSelectWorldScreen.this.serverSearchBox != null
              ? CustomSelectWorldScreen.this.serverSearchBox.method_1882()
              : "");
      CustomSelectWorldScreen.this.registerServerWidget(CustomSelectWorldScreen.this.serverSelectionList, consumer);

      CustomSelectWorldScreen.this.updateServerButtonStatus(null);
    }

    @Override
    public void method_48611(class_8030 rect) {}
  }

  @Environment(EnvType.CLIENT)
  static class TexturedButton extends class_339 {
    private final class_310 minecraft;
    private final class_2960 texture;
    private final int textureWidth;
    private final int textureHeight;
    private final class_2960 selectedTexture;
    private final int selectedTextureWidth;
    private final int selectedTextureHeight;
    private final Runnable onPress;

    TexturedButton(
        class_310 minecraft,
        int x,
        int y,
        int width,
        int height,
        class_2561 message,
        class_2960 texture,
        int textureWidth,
        int textureHeight,
        class_2960 selectedTexture,
        int selectedTextureWidth,
        int selectedTextureHeight,
        Runnable onPress) {
      super(x, y, width, height, message);
      this.minecraft = minecraft;
      this.texture = texture;
      this.textureWidth = textureWidth;
      this.textureHeight = textureHeight;
      this.selectedTexture = selectedTexture;
      this.selectedTextureWidth = selectedTextureWidth;
      this.selectedTextureHeight = selectedTextureHeight;
      this.onPress = onPress;
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
      // The pose is scaled so the whole texture maps onto the button, and the position is divided
      // by the same scale to land at the button's corner. For a 99 by 28 button with the 480 by
      // 136 texture, the scales are about 0.206 and 0.206. While hovered, the 200 by 20 texture
      // gives 0.495 and 1.4.
      boolean highlighted = this.method_25367();
      class_2960 drawTexture = highlighted ? this.selectedTexture : this.texture;
      int drawWidth = highlighted ? this.selectedTextureWidth : this.textureWidth;
      int drawHeight = highlighted ? this.selectedTextureHeight : this.textureHeight;
      float scaleX = (float) this.field_22758 / drawWidth;
      float scaleY = (float) this.field_22759 / drawHeight;
      guiGraphics.method_51448().pushMatrix();
      guiGraphics.method_51448().scale(scaleX, scaleY);
      Draw.tex(
          guiGraphics,
          drawTexture,
          Math.round(this.method_46426() / scaleX),
          Math.round(this.method_46427() / scaleY),
          0.0F,
          0.0F,
          drawWidth,
          drawHeight,
            drawWidth,
            drawHeight);
      // Popping restores the unscaled pose, so the label below is drawn at normal size.
      guiGraphics.method_51448().popMatrix();
      int textColor = -1;
      // The label is centered by measured width and by a fixed text height of 9. The white -1
      // color is the same whether hovered or not.
      int textX = this.method_46426() + (this.field_22758 - this.minecraft.field_1772.method_27525(this.method_25369())) / 2;
      int textY = this.method_46427() + (this.field_22759 - 9) / 2;
      guiGraphics.method_27535(this.minecraft.field_1772, this.method_25369(), textX, textY, textColor);
    }

    @Override
    public void method_25348(class_11909 mouseButtonEvent, boolean doubled) {
      // Inactive buttons ignore clicks. Active ones call Ui.click and then run the action.
      if (!this.field_22763) {
        return;
      }
      Ui.click(this.minecraft.method_1483());
      this.onPress.run();
    }

    @Override
    protected void method_47399(class_6382 narrationOutput) {
      this.method_37021(narrationOutput);
    }
  }

  @Environment(EnvType.CLIENT)
  static class BackButtonContainer extends class_339 {
    BackButtonContainer(int x, int y, int width, int height) {
      super(x, y, width, height, class_2561.method_43473());
      this.field_22763 = false;
      this.field_22764 = false;
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {}

    @Override
    protected void method_47399(class_6382 narrationOutput) {}
  }

  @Environment(EnvType.CLIENT)
  static class IconButton extends class_339 {
    private final class_310 minecraft;
    private final class_2960 icon;
    private final Runnable onPress;
    private static final class_2960 BUTTON_SPRITE =
        class_2960.method_60656("widget/button");
    private static final class_2960 BUTTON_HOVER_SPRITE =
        class_2960.method_60656("widget/button_highlighted");

    IconButton(
        class_310 minecraft,
        int x,
        int y,
        int width,
        int height,
        class_2960 icon,
        Runnable onPress) {
      super(x, y, width, height, class_2561.method_43473());
      this.minecraft = minecraft;
      this.icon = icon;
      this.onPress = onPress;
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
      class_2960 sprite = this.method_25367() ? BUTTON_HOVER_SPRITE : BUTTON_SPRITE;
      Draw.sprite(guiGraphics, sprite, this.method_46426(), this.method_46427(), this.field_22758, this.field_22759);

      int iconSize = Math.round(Math.min(this.field_22758, this.field_22759) * 0.7F);
      int iconX = this.method_46426() + (this.field_22758 - iconSize) / 2;
      int iconY = this.method_46427() + (this.field_22759 - iconSize) / 2;
      Draw.tex(guiGraphics, this.icon, iconX, iconY, 0.0F, 0.0F, iconSize, iconSize, iconSize, iconSize);
    }

    @Override
    public void method_25348(class_11909 mouseButtonEvent, boolean doubled) {
      if (!this.field_22763) {
        return;
      }
      Ui.click(this.minecraft.method_1483());
      this.onPress.run();
    }

    @Override
    protected void method_47399(class_6382 narrationOutput) {
      this.method_37021(narrationOutput);
    }
  }

  @Environment(EnvType.CLIENT)
  static class GridLayoutButton extends class_339 {
    private final class_310 minecraft;
    private final boolean gridMode;
    private final Runnable onPress;
    private static final class_2960 BUTTON_SPRITE =
        class_2960.method_60656("widget/button");
    private static final class_2960 BUTTON_HOVER_SPRITE =
        class_2960.method_60656("widget/button_highlighted");

    GridLayoutButton(
        class_310 minecraft,
        int x,
        int y,
        int width,
        int height,
        boolean gridMode,
        Runnable onPress) {
      super(x, y, width, height, class_2561.method_43473());
      this.minecraft = minecraft;
      this.gridMode = gridMode;
      this.onPress = onPress;
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
      class_2960 sprite = this.method_25367() ? BUTTON_HOVER_SPRITE : BUTTON_SPRITE;
      Draw.sprite(guiGraphics, sprite, this.method_46426(), this.method_46427(), this.field_22758, this.field_22759);

      // Both icons share one geometry. For 28 by 28, iconSize is 18, cell 3 and gap 1, so the 11
      // pixel block starts 8 pixels in. cell never drops below 2 and gap never drops below 1, so
      // the icon stays visible on very small buttons.
      int iconColor = -2039584;
      if (this.gridMode) {
        int iconSize = Math.min(this.field_22758, this.field_22759) - 10;
        int cell = Math.max(2, iconSize / 5);
        int gap = Math.max(1, cell / 2);
        int totalSize = cell * 3 + gap * 2;
        int startX = this.method_46426() + (this.field_22758 - totalSize) / 2;
        int startY = this.method_46427() + (this.field_22759 - totalSize) / 2;
        for (int row = 0; row < 3; row++) {
          for (int col = 0; col < 3; col++) {
            int x = startX + col * (cell + gap);
            int y = startY + row * (cell + gap);
            guiGraphics.method_25294(x, y, x + cell, y + cell, iconColor);
          }
        }
      } else {
        int iconSize = Math.min(this.field_22758, this.field_22759) - 10;
        int cell = Math.max(2, iconSize / 5);
        int gap = Math.max(1, cell / 2);
        int totalSize = cell * 3 + gap * 2;
        int startX = this.method_46426() + (this.field_22758 - totalSize) / 2;
        int startY = this.method_46427() + (this.field_22759 - totalSize) / 2;
        // Each bar spans the full block width, so the list icon covers the same square as the grid
        // icon.
        for (int i = 0; i < 3; i++) {
          int y = startY + i * (cell + gap);
          guiGraphics.method_25294(startX, y, startX + totalSize, y + cell, iconColor);
        }
      }
    }

    @Override
    public void method_25348(class_11909 mouseButtonEvent, boolean doubled) {
      if (!this.field_22763) {
        return;
      }
      Ui.click(this.minecraft.method_1483());
      this.onPress.run();
    }

    @Override
    protected void method_47399(class_6382 narrationOutput) {
      this.method_37021(narrationOutput);
    }
  }

  /**
   * Trims and lowercases the query, then keeps entries whose field_3752 or field_3761 contains it,
   * ignoring case. An empty query keeps every entry. Serves as the search box responder, so it
   * runs on each keystroke, and it does nothing until both server lists exist.
   */
  private void applyServerFilter(String filter) {
    if (this.serverList == null || this.serverSelectionList == null) {
      return;
    }
    String needle = filter.trim().toLowerCase();
    List<class_642> filtered = new ArrayList<>();
    for (int i = 0; i < this.serverList.method_2984(); i++) {
      class_642 data = this.serverList.method_2982(i);
      if (needle.isEmpty()
          || data.field_3752.toLowerCase().contains(needle)
          || data.field_3761.toLowerCase().contains(needle)) {
        filtered.add(data);
      }
    }
    this.serverSelectionList.updateFilteredServers(filtered);
  }

  /**
   * method_2981 loads the entries again, the display list is refilled from them, and the current
   * search text is applied again so the filter survives the refresh.
   */
  public void refreshServerList() {
    if (this.serverList != null) {
      this.serverList.method_2981();
    }
    if (this.serverSelectionList != null && this.serverList != null) {
      this.serverSelectionList.updateOnlineServers(this.serverList);
    }
    this.applyServerFilter(this.serverSearchBox != null ? this.serverSearchBox.method_1882() : "");
  }

  /**
   * The entry is removed through method_2983, the list is written back through method_2987, and
   * the screen is rebuilt so the servers tab loads the stored list again.
   */
  public void deleteServer(class_642 serverData) {
    if (this.serverList != null) {
      this.serverList.method_2983(serverData);
      this.serverList.method_2987();
      this.method_41843();
    }
  }

  public void editServer(class_642 serverData) {
    this.field_22787.method_1507(new DirectConnectOrAddScreen(this, serverData));
  }

  /**
   * Looks up the optional authentication button classes and their config by name. Any missing
   * class, field or access failure throws a ReflectiveOperationException, which is caught here so
   * the servers tab simply has no such button. The button's x, y and draggable values are read
   * from static config fields each time the tab is built.
   */
  private void addAuthMeButton(Consumer<class_339> consumer) {
    try {
      Class<?> buttonClass = Class.forName("me.axieum.mcmod.authme.api.gui.widget.AuthButtonWidget");
      Class<?> moveActionClass =
          Class.forName("me.axieum.mcmod.authme.api.gui.widget.AuthButtonWidget$MoveAction");
      Class<?> configClass = Class.forName("me.axieum.mcmod.authme.api.Config$AuthButton");

      Field xField = configClass.getField("x");
      Field yField = configClass.getField("y");
      Field draggableField = configClass.getField("draggable");

      int x = xField.getInt(null);
      int y = yField.getInt(null);
      boolean draggable = draggableField.getBoolean(null);

      // The move callback exists only when dragging is allowed. The proxy answers every method by
      // returning null, and a call with a single widget argument writes that widget's position
      // back into the static x and y fields.
      Object moveAction = null;
      if (draggable) {
        moveAction =
            Proxy.newProxyInstance(
                moveActionClass.getClassLoader(),
                new Class<?>[] {moveActionClass},
                (proxy, method, args) -> {
                  if (args != null && args.length == 1) {
                    Object arg = args[0];
                    if (arg instanceof class_339 movedWidget) {
                      xField.setInt(null, movedWidget.method_46426());
                      yField.setInt(null, movedWidget.method_46427());
                    }
                  }
                  return null;
                });
      }

      // The press action loads the method screen by name and opens it with this screen as the
      // parent. A reflection failure at press time is dropped, so the press does nothing.
      class_4185.class_4241 onPress =
          button -> {
            try {
              Class<?> screenClass =
                  Class.forName("me.axieum.mcmod.authme.api.gui.screen.AuthMethodScreen");
              Constructor<?> ctor = screenClass.getConstructor(class_437.class);
              class_437 screen = (class_437) ctor.newInstance(this);
              this.field_22787.method_1507(screen);
            } catch (ReflectiveOperationException ignored) {
            }
          };

      class_5250 label = class_2561.method_43471("gui.authme.button.auth");
      class_5250 tooltipText =
          class_2561.method_43469(
              "gui.authme.button.auth.tooltip",
              class_2561.method_43470(this.field_22787.method_1548().method_1676()));
      class_7919 tooltip = class_7919.method_47407(tooltipText);

      class_339 widget = createAuthButtonWidget(buttonClass, moveActionClass, x, y, onPress, moveAction, tooltip, label);
      if (widget != null) {
        registerServerWidget(widget, consumer);
      }
    } catch (ReflectiveOperationException ignored) {
    }
  }

  /**
   * Returns a widget from the first public constructor shaped like one of two signatures, with 7
   * or with 5 parameters, and returns null when neither shape exists so the caller adds nothing.
   * getConstructors has no defined order, so if both shapes exist either may be chosen. moveAction
   * may be null, meaning no drag callback.
   */
  private class_339 createAuthButtonWidget(
      Class<?> buttonClass,
      Class<?> moveActionClass,
      int x,
      int y,
      class_4185.class_4241 onPress,
      Object moveAction,
      class_7919 tooltip,
      class_2561 label)
      throws ReflectiveOperationException {
    for (Constructor<?> ctor : buttonClass.getConstructors()) {
      Class<?>[] params = ctor.getParameterTypes();
      // The fifth parameter is checked as a supertype of the move action class, so a constructor
      // declaring that interface or a wider type accepts the proxy.
      if (params.length == 7
          && class_437.class.isAssignableFrom(params[0])
          && params[1] == int.class
          && params[2] == int.class
          && class_4185.class_4241.class.isAssignableFrom(params[3])
          && params[4].isAssignableFrom(moveActionClass)
          && class_7919.class.isAssignableFrom(params[5])
          && class_2561.class.isAssignableFrom(params[6])) {
        return (class_339) ctor.newInstance(this, x, y, onPress, moveAction, tooltip, label);
      }
      if (params.length == 5
          && class_437.class.isAssignableFrom(params[0])
          && params[1] == int.class
          && params[2] == int.class
          && class_4185.class_4241.class.isAssignableFrom(params[3])
          && params[4].isAssignableFrom(moveActionClass)) {
        return (class_339) ctor.newInstance(this, x, y, onPress, moveAction);
      }
    }
    return null;
  }
}
