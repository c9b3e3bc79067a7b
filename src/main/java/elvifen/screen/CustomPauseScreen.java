/*
 * Builds a pause menu whose rows are placed in one column by an init pass that first computes a
 * gap and button height to fit the window, then adds each button at a running y offset. Row
 * buttons open other screens with this one passed in as the parent, while the two leave buttons
 * share one exit path. That exit path saves a panorama and, for a local world, Continue data, then
 * disconnects and may close the game. A reflective lookup adds an optional mods row, and F7 can
 * open a developer screen.
 */
package elvifen.screen;

import java.lang.reflect.Constructor;
import java.nio.file.Path;

import elvifen.ElviFen;
import elvifen.compat.Ui;
import elvifen.util.Lang;
import elvifen.util.WorldPanorama;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_407;
import net.minecraft.class_4185;
import net.minecraft.class_436;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_447;
import net.minecraft.class_457;
import net.minecraft.class_5218;
import net.minecraft.class_5522;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

/**
 * Pause menu laid out as a single column of buttons that shrinks to fit the
 * window height. Leaving the world records a panorama and the last played
 * world before disconnecting.
 */
@Environment(EnvType.CLIENT)
public class CustomPauseScreen extends class_437 {
    private static final int BUTTON_WIDTH = 204;
    private static final int BUTTON_HEIGHT = 34;
    private static final int GAP = 4;
    private static final String REPORT_BUG_URL = "https://bugs.mojang.com/";
    private static final String FEEDBACK_URL = "https://feedback.minecraft.net/";
    private int layoutButtonHeight = BUTTON_HEIGHT;
    private int layoutGap = GAP;
    private int layoutStartY = 0;

    public CustomPauseScreen() {
        super(class_2561.method_48321("menu.game", "Game Menu"));
    }

    protected void method_25426() {
        boolean singleplayer = this.field_22787 != null && this.field_22787.method_1496();
        boolean showLanSlot = true;
        // Counts rows rather than buttons, because the bug and feedback pair share one row: 8 rows
        // without the mods class, 9 with it.
        int buttonCount = 7 + (isModMenuPresent() ? 2 : 1) - (showLanSlot ? 0 : 1);
        // Keeps 8 pixels of margin in total, and never treats less than 32 pixels as available.
        int availableHeight = Math.max(32, this.field_22790 - 8);
        int gap = GAP;
        int buttonHeight = BUTTON_HEIGHT;
        int totalHeight = buttonHeight * buttonCount + gap * (buttonCount - 1);
        // First shrink pass scales the gap by the overflow ratio and splits what remains between
        // rows. Example with height 240 and 8 rows: available 232, total 300, gap
        // floor(4*232/300)=3, height max(16,211/8)=26, new total 229.
        if (totalHeight > availableHeight) {
            gap = Math.max(1, (int) Math.floor(GAP * ((float) availableHeight / (float) totalHeight)));
            buttonHeight = Math.max(16, (availableHeight - gap * (buttonCount - 1)) / buttonCount);
            totalHeight = buttonHeight * buttonCount + gap * (buttonCount - 1);
        }
        // Second pass runs only when the 16 pixel floor still overflows. At height 100 with 8 rows
        // it ends at gap 1 and height 12, a total of 103, which is still more than the 92
        // available.
        if (totalHeight > availableHeight) {
            gap = 1;
            buttonHeight = Math.max(12, (availableHeight - gap * (buttonCount - 1)) / buttonCount);
            totalHeight = buttonHeight * buttonCount + gap * (buttonCount - 1);
        }
        // When the column is taller than the window the centering offset goes negative, so it is
        // clamped to 2 and the column runs off the bottom instead.
        int startY = Math.max(2, (this.field_22790 - totalHeight) / 2);
        int x = this.field_22789 / 2 - BUTTON_WIDTH / 2;
        int y = startY;
        this.layoutButtonHeight = buttonHeight;
        this.layoutGap = gap;
        this.layoutStartY = startY;
        method_37063(class_4185.method_46430(Lang.preferOwn(
                "elvifen.pause.resume",
                "menu.returnToGame"
        ), button -> this.field_22787.method_1507(null)).method_46434(x, y, BUTTON_WIDTH, buttonHeight).method_46431());
        y += buttonHeight + gap;
        method_37063(class_4185.method_46430(class_2561.method_48321(
                "mco.configure.world.buttons.settings", "Settings"
        ), button -> this.field_22787.method_1507(new CustomSettingsScreen(this))).method_46434(x, y, BUTTON_WIDTH, buttonHeight).method_46431());
        y += buttonHeight + gap;
        if (isModMenuPresent()) {
            method_37063(class_4185.method_46430(class_2561.method_48321("modmenu.title", "Mods"),
                    button -> openModMenu()).method_46434(x, y, BUTTON_WIDTH, buttonHeight).method_46431());
            y += buttonHeight + gap;
        }
        if (showLanSlot) {
            // The LAN button appears only for a singleplayer session whose local server returns
            // false from method_3860. In every other case this row becomes the Player Reporting
            // button, so the row count stays the same.
            boolean canOpenToLan = singleplayer && !this.field_22787.method_1576().method_3860();
            method_37063(class_4185.method_46430(canOpenToLan
                            ? class_2561.method_48321("menu.shareToLan", "Open to LAN")
                            : class_2561.method_48321("menu.playerReporting", "Player Reporting"),
                    button -> this.field_22787.method_1507(canOpenToLan ? new class_436(this) : new class_5522(this))
            ).method_46434(x, y, BUTTON_WIDTH, buttonHeight).method_46431());
            y += buttonHeight + gap;
        }
        method_37063(class_4185.method_46430(class_2561.method_48321("gui.advancements", "Advancements"),
                button -> {
                    // Both references are checked inside the click handler because the player or
                    // its connection can be missing when the button is pressed.
                    if (this.field_22787.field_1724 != null && this.field_22787.field_1724.field_3944 != null) {
                        this.field_22787.method_1507(new class_457(this.field_22787.field_1724.field_3944.method_2869(), this));
                    }
                }
        ).method_46434(x, y, BUTTON_WIDTH, buttonHeight).method_46431());
        y += buttonHeight + gap;
        method_37063(class_4185.method_46430(class_2561.method_48321("gui.stats", "Statistics"),
                button -> {
                    if (this.field_22787.field_1724 != null) {
                        this.field_22787.method_1507(new class_447(this, this.field_22787.field_1724.method_3143()));
                    }
                }
        ).method_46434(x, y, BUTTON_WIDTH, buttonHeight).method_46431());
        y += buttonHeight + gap;
        // Two buttons plus one gap fill the full width. With gap 4 each half is 100 pixels and the
        // second starts at x + 104.
        int halfWidth = (BUTTON_WIDTH - gap) / 2;
        method_37063(class_4185.method_46430(class_2561.method_48321("upgradeWorld.aborted.reportBug", "Report a Bug"),
                button -> openLink(REPORT_BUG_URL)).method_46434(x, y, halfWidth, buttonHeight).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_48321("menu.sendFeedback", "Give Feedback"),
                button -> openLink(FEEDBACK_URL)).method_46434(x + halfWidth + gap, y, halfWidth, buttonHeight).method_46431());
        y += buttonHeight + gap;
        // The label and the later quit-to-desktop key both depend on method_1542, which is the
        // same check leaveToMenu uses to choose the local-world branch.
        method_37063(class_4185.method_46430(this.field_22787 != null && this.field_22787.method_1542()
                        ? class_2561.method_48321("menu.returnToMenu", "Save and Quit to Title")
                        : class_2561.method_48321("menu.disconnect", "Disconnect"),
                button -> leaveToMenu(false)).method_46434(x, y, BUTTON_WIDTH, buttonHeight).method_46431());
        y += buttonHeight + gap;
        method_37063(class_4185.method_46430(
                Lang.preferOwn(this.field_22787 != null && this.field_22787.method_1542()
                                ? "elvifen.pause.quit_to_desktop"
                                : "elvifen.pause.quit_to_desktop_server",
                        "menu.quit"),
                button -> leaveToMenu(true)
        ).method_46434(x, y, BUTTON_WIDTH, buttonHeight).method_46431());
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws the background only when Ui.current() reports another screen, and leaves drawing
        // to the superclass otherwise.
        if (Ui.current() != this) {
            method_25420(guiGraphics, mouseX, mouseY, partialTick);
        }
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void openLink(String url) {
        // The confirmation screen receives the URL for display. Whatever the choice, the callback
        // reopens this pause screen, so cancelling returns here.
        this.field_22787.method_1507(new class_407(confirmed -> {
            if (confirmed) {
                class_156.method_668().method_670(url);
            }
            this.field_22787.method_1507(this);
        }, url, true));
    }

    private void leaveToMenu(boolean quitToDesktop) {
        MinecraftServer localServer = this.field_22787.method_1576();
        if (this.field_22787.method_1542() && localServer != null) {
            // The Continue entry uses the world folder's name as its id, so the path is made
            // absolute and normalized first so that getFileName returns the real folder name.
            Path worldRoot = localServer.method_27050(class_5218.field_24188).toAbsolutePath().normalize();
            String levelId = worldRoot.getFileName().toString();
            WorldPanorama.capture(this.field_22787, levelId);
            String levelName = null;
            // A failure here only loses the display name: rememberWorld still runs, with levelName
            // left null.
            try {
                levelName = localServer.method_27728().method_150();
            } catch (Exception e) {
                ElviFen.LOGGER.warn("reading the level name for Continue failed", e);
            }
            String gameMode = this.field_22787.field_1761 != null
                    ? this.field_22787.field_1761.method_2920().method_8383().getString()
                    : null;
            CustomTitleScreen.rememberWorld(levelId, levelName, gameMode);
        } else if (this.field_22787.method_1558() != null) {
            WorldPanorama.capture(this.field_22787, WorldPanorama.serverKey(this.field_22787.method_1558().field_3761));
        }
        CustomTitleScreen.requestIntroNext();
        // Both values are read before the disconnect call so that the check below uses the session
        // state from before leaving.
        boolean wasLocalServer = this.field_22787.method_1542();
        class_642 quitServer = this.field_22787.method_1558();
        this.field_22787.method_73360(class_638.field_61021);
        // A title screen is opened only after a remote session whose server entry is null or
        // returns false from method_52811. After a local world, the screen that follows is
        // whatever method_73360 leaves in place.
        if (!wasLocalServer && (quitServer == null || !quitServer.method_52811())) {
            this.field_22787.method_1507(new class_442());
        }
        // Quitting to desktop runs after the disconnect, so a local world goes through the same
        // save and disconnect path as the quit-to-menu button.
        if (quitToDesktop) {
            this.field_22787.method_1592();
        }
    }

    private void openModMenu() {
        if (this.field_22787 == null) {
            return;
        }
        try {
            // Reflection lets this screen build when the mods screen class is absent. A missing
            // class or constructor, or a failed construction, is swallowed, so the click then does
            // nothing.
            Class<?> screenClass = Class.forName("com.terraformersmc.modmenu.gui.ModsScreen");
            Constructor<?> constructor = screenClass.getConstructor(class_437.class);
            Object screen = constructor.newInstance(this);
            if (screen instanceof class_437 modMenuScreen) {
                this.field_22787.method_1507(modMenuScreen);
            }
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /**
     * Called twice in each init pass, once for the row count and once to add the row, so both
     * always agree.
     */
    private boolean isModMenuPresent() {
        try {
            Class.forName("com.terraformersmc.modmenu.gui.ModsScreen");
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    @Override
    public boolean method_25404(class_11908 keyEvent) {
        // Pressing F7 is handled only while DevHarnessScreen.ENABLED is set. Returning true
        // consumes the key, and all other keys fall through to the default handling.
        if (DevHarnessScreen.ENABLED && keyEvent.comp_4795() == GLFW.GLFW_KEY_F7) {
            this.field_22787.method_1507(new DevHarnessScreen(this));
            return true;
        }
        return super.method_25404(keyEvent);
    }
}
