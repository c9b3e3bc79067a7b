/*
 * Builds and draws a replacement main menu. It lays out a left column of navigation buttons and a
 * right column with "continue last world" and "last server" buttons, plus a container holding the
 * player's name and a player doll, then slides every widget up from below in a staggered intro.
 * Static fields carry the remembered world and the intro flags between instances, so other screens
 * can call rememberWorld, markStartupDelay, suppressNextIntro or requestIntroNext before this
 * screen next builds its widgets. Widget setup computes the layout and registers each widget with
 * its resting position; each render pass then shifts widgets by the current animation offset,
 * draws the right-column labels and icons over the buttons, and draws the footer. A footer link
 * copies a JSON system report to the clipboard and opens the bug-report page.
 */
package elvifen.screen;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;
import com.sun.jna.Platform;
import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Supplier;

import elvifen.ElviFen;
import elvifen.compat.Draw;
import elvifen.compat.Tex;
import elvifen.compat.Ui;
import elvifen.config.ElviFenConfigManager;
import elvifen.util.PanoramaHover;
import elvifen.util.WorldPanorama;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1011;
import net.minecraft.class_155;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_32;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_34;
import net.minecraft.class_412;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_528;
import net.minecraft.class_639;
import net.minecraft.class_641;
import net.minecraft.class_642;
import net.minecraft.class_7077;
import net.minecraft.class_8020;
import net.minecraft.class_8219;
import net.minecraft.class_8685;
import net.minecraft.class_8765;

@Environment(EnvType.CLIENT)
public class CustomTitleScreen extends class_437 {
    /**
     * Translated credits text with an English fallback; its measured width right-aligns the
     * credits link in the footer.
     */
    private static final class_2561 COPYRIGHT_TEXT = class_2561.method_48321("title.credits", "Copyright Mojang AB. Do not distribute!");
    /**
     * The remembered world fields are static, so a newly created instance still shows the last
     * world; a null id means there is no world to continue.
     */
    private static String lastWorldId = null;
    private static String lastWorldName = null;
    private static String lastWorldMode = null;
    /**
     * Set on the first world lookup; later setups only reload the icon, so the asynchronous scan
     * runs once per instance.
     */
    private boolean worldsRequested = false;
    /**
     * Makes the intro decision happen once per instance, even though widget setup can run many
     * times, for example after a resize or a rebuild.
     */
    private boolean introDecided = false;
    private class_642 lastServerData = null;
    private class_2960 worldIcon = null;
    private class_2960 serverIcon = null;
    private final class_8020 logoRenderer;
    private class_8765 playerDoll = null;
    private class_4185 continueButton = null;
    private class_4185 lastServerButton = null;
    private String continueLabel = "";
    private String lastServerLabel = "";
    /**
     * Column metrics in GUI pixels: each column is 204 wide, with a 4 pixel gap on each side of
     * the screen centre.
     */
    private static final int BUTTON_WIDTH = 204;
    private static final int BUTTON_HEIGHT = 34;
    private static final int GAP = 4;
    private static final int RIGHT_BUTTON_WIDTH = 204;
    private static final int CONTAINER_PADDING = 10;
    private static final int USERNAME_HEIGHT = 20;
    private static final int ICON_PADDING = 8;
    private static final int LEFT_BUTTON_COUNT = 6;
    /**
     * Widgets start 1000 pixels below their resting place and ease up over 900 ms. Each row waits
     * a further 60 ms times its index, and the whole intro waits 5000 ms when a startup delay was
     * marked.
     */
    private static final int ANIM_OFFSET_Y = 1000;
    private static final long ANIM_DURATION_MS = 900L;
    private static final int ANIM_STAGGER_MS = 60;
    private static final int ANIM_START_DELAY_MS = 5000;
    /**
     * serializeNulls keeps keys whose value is null in the report as JSON null; by default Gson
     * leaves such keys out.
     */
    private static final Gson BUG_REPORT_GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
    private static final String BUG_REPORT_URL = "https://bugs.example/clipboard";
    private static final boolean FOOTER_ON_RIGHT = false;
    private static final int FOOTER_BOTTOM = 2;
    private static final int FOOTER_INSET = 2;
    /**
     * Starts true, so the first title screen plays the intro; setup resets it to false once it has
     * been read.
     */
    private static boolean playIntroNext = true;
    /**
     * Set by markStartupDelay and consumed by the next intro decision, which copies it into
     * useStartDelay and clears it.
     */
    private static boolean startupDelayPending = false;
    /**
     * Zero means the animation clock hasn't started; getAnimOffsetY then returns 0, which leaves
     * widgets at rest.
     */
    private long openedAtMs = 0L;
    /**
     * Rebuilt on every widget setup, because setup recreates all widgets and each entry records
     * that widget's resting position.
     */
    private final List<AnimatedWidget> animatedWidgets = new ArrayList<>();
    private boolean useStartDelay = true;
    private boolean introArmed = false;
    private boolean introSuppressed = false;
    /**
     * Reset at each setup so the marquee labels restart from their left-aligned position.
     */
    private long textScrollStartMs = 0L;
    /**
     * Written by updateLayoutValues and read by both widget setup and rendering, so the container
     * and buttons share one set of sizes.
     */
    private int layoutButtonHeight = BUTTON_HEIGHT;
    private int layoutGap = GAP;
    private int layoutStartYLeft = 0;
    private int layoutRightButtonHeight = BUTTON_HEIGHT;

    /**
     * The logo renderer is created once with false and reused on every frame.
     */
    public CustomTitleScreen() {
        super(class_2561.method_43471("elvifen.title.main_menu"));
        this.logoRenderer = new class_8020(false);
    }

    public static void markStartupDelay() {
        startupDelayPending = true;
    }

    public static void suppressNextIntro() {
        playIntroNext = false;
    }

    public static void requestIntroNext() {
        playIntroNext = true;
    }

    /**
     * A null id is ignored. An empty or null name falls back to the id, so the continue label
     * always has text to show.
     */
    public static void rememberWorld(String levelId, String levelName, String gameMode) {
        if (levelId == null) {
            return;
        }
        lastWorldId = levelId;
        lastWorldName = levelName == null || levelName.isEmpty() ? levelId : levelName;
        lastWorldMode = gameMode;
    }

    /**
     * Looks for the world list entry whose summary id matches the remembered id and copies its
     * current name and mode, stopping at the first match; nothing changes if no entry matches.
     */
    public static void refreshRememberedWorld(class_528 list) {
        if (lastWorldId == null || list == null) {
            return;
        }
        for (Object entry : list.method_25396()) {
            if (entry instanceof class_528.class_4272 worldEntry) {
                class_34 summary = worldEntry.method_73463();
                if (summary != null && lastWorldId.equals(summary.method_248())) {
                    lastWorldName = summary.method_252();
                    lastWorldMode = summary.method_247().method_8383().getString();
                    return;
                }
            }
        }
    }

    /**
     * Suppressing the intro also clears the clock and the armed flag and moves every widget back
     * to its resting position, so no widget is left partway up the screen.
     */
    private void setIntroSuppressed(boolean suppressed) {
        this.introSuppressed = suppressed;
        if (suppressed) {
            this.openedAtMs = 0L;
            this.introArmed = false;
            resetAnimatedPositions();
        }
    }

    /**
     * Finds the last server address, first from the mod config and then from the lastServer line
     * of options.txt. It then looks for a saved server list entry with exactly that address; if
     * none matches, it builds a placeholder entry named by a translated label. Any failure is
     * logged and leaves serverIcon null; the button then shows no icon and its label has no
     * leading spaces.
     */
    private void loadLastServer() {
        try {
            String lastServerAddress = ElviFenConfigManager.getLastServerAddress();
            if (lastServerAddress.isEmpty()) {
                File optionsFile = new File(this.field_22787.field_1697, "options.txt");
                if (optionsFile.exists()) {
                    Scanner scanner = new Scanner(optionsFile);
                    while (scanner.hasNextLine()) {
                        String line = scanner.nextLine();
                        if (line.startsWith("lastServer:")) {
                            lastServerAddress = line.substring("lastServer:".length()).trim();
                            break;
                        }
                    }
                    scanner.close();
                }
            }
            if (!lastServerAddress.isEmpty()) {
                class_641 serverList = new class_641(this.field_22787);
                serverList.method_2981();
                for (int i = 0; i < serverList.method_2984(); i++) {
                    class_642 data = serverList.method_2982(i);
                    if (data.field_3761.equals(lastServerAddress)) {
                        this.lastServerData = data;
                        break;
                    }
                }
                if (this.lastServerData == null) {
                    this.lastServerData = new class_642(
                        class_2561.method_43471("elvifen.title.last_server").getString(),
                        lastServerAddress,
                        class_642.class_8678.field_45611
                    );
                }
                if (this.lastServerData != null) {
                    // The entry's stored icon bytes are decoded into an image and registered under
                    // a fixed id. That id is reused on every load, and the render pass draws it
                    // over the server button.
                    byte[] iconBytes = this.lastServerData.method_49306();
                    if (iconBytes != null) {
                        try (InputStream is = new ByteArrayInputStream(iconBytes)) {
                            class_1011 nativeImage = class_1011.method_4309(is);
                            class_2960 iconId = class_2960.method_60654("elvifen:server_icon");
                            this.field_22787.method_1531().method_4616(iconId, Tex.dynamic("world_icon", nativeImage));
                            this.serverIcon = iconId;
                        }
                    }
                }
            }
        } catch (Exception exception) {
            ElviFen.LOGGER.warn("last server icon load failed", exception);
        }
    }

    /**
     * The address is saved to the config before connecting, so the next title screen finds this
     * server even if the connection fails.
     */
    private void connectToServer(class_642 data) {
        try {
            ElviFenConfigManager.setLastServerAddress(data.field_3761);
            class_639 address = class_639.method_2950(data.field_3761);
            class_412.method_36877(this, this.field_22787, address, data, false, null);
        } catch (Exception exception) {
            ElviFen.LOGGER.warn("connecting to the last server failed", exception);
        }
    }

    /**
     * Mod Menu is an optional dependency, so its screen is loaded by name through reflection and
     * built with its constructor that takes the parent screen; this screen is passed as the
     * parent.
     */
    private void openModsScreen() {
        try {
            Class<?> modsScreenClass = Class.forName("com.terraformersmc.modmenu.gui.ModsScreen");
            Constructor<?> ctor = modsScreenClass.getConstructor(class_437.class);
            class_437 modsScreen = (class_437) ctor.newInstance(this);
            this.field_22787.method_1507(modsScreen);
        } catch (Exception exception) {
            ElviFen.LOGGER.warn("opening the Mod Menu screen failed", exception);
        }
    }

    /**
     * Called during layout and on every frame; the result decides whether the Mods row and the
     * taller right-hand buttons exist.
     */
    private boolean isModMenuPresent() {
        try {
            Class.forName("com.terraformersmc.modmenu.gui.ModsScreen");
            return true;
        } catch (ClassNotFoundException exception) {
            return false;
        }
    }

    /**
     * Six rows with Mod Menu (Worlds, Servers, Settings, Mods, Accessibility, Quit), five without
     * it, plus one more when Realms is available.
     */
    private int getLeftButtonCount() {
        int count = isModMenuPresent() ? LEFT_BUTTON_COUNT : (LEFT_BUTTON_COUNT - 1);
        return isRealmsAvailable() ? (count + 1) : count;
    }

    private boolean isRealmsAvailable() {
        return realmsSupported() && !ElviFenConfigManager.isRealmsHidden();
    }

    public static boolean realmsSupported() {
        return false;
    }

    /**
     * The right-hand second slot shows a Realm instead of the last server only if Realms is
     * available and the config records that the last join was a Realm.
     */
    private boolean useRealmSlot() {
        return isRealmsAvailable() && ElviFenConfigManager.wasLastJoinRealm();
    }

    private void openLastRealm() {
    }

    private void openRealmsScreen() {
    }

    /**
     * Left with an empty body. method_25394 calls super.method_25420 directly, after the panorama
     * hover update and before the dim overlay.
     */
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    public boolean method_25422() {
        return false;
    }

    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The intro clock starts on the first frame after arming, not at setup, so time spent
        // before the first frame doesn't eat into the animation.
        if (!this.introSuppressed && this.introArmed && this.openedAtMs == 0L) {
            this.openedAtMs = System.currentTimeMillis();
            this.introArmed = false;
        }
        String hoverKey = null;
        // The continue button takes priority. A button counts only while it is both active and
        // hovered, and its key passes to PanoramaHover.update; null clears the hover.
        if (this.continueButton != null && this.continueButton.field_22763 && this.continueButton.method_49606() && lastWorldId != null) {
            hoverKey = lastWorldId;
        } else if (this.lastServerButton != null && this.lastServerButton.field_22763 && this.lastServerButton.method_49606() && this.lastServerData != null) {
            hoverKey = WorldPanorama.serverKey(this.lastServerData.field_3761);
        }
        PanoramaHover.update(this.field_22787, hoverKey);
        super.method_25420(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, PanoramaHover.dimColor());
        if (!this.introSuppressed) {
            applyAnimatedPositions();
        }
        // The logo and the doll container use the row-0 offset, so they move together with the
        // first row of buttons.
        int animOffset = this.introSuppressed ? 0 : getAnimOffsetY(0);
        this.logoRenderer.method_48210(guiGraphics, this.field_22789, 1.0f, 30 + animOffset);
        int leftButtonCount = getLeftButtonCount();
        int startYLeft = this.layoutStartYLeft + animOffset;
        // Bottom edge of the last left-hand button: start plus (rows - 1) steps of height plus
        // gap, plus one height. The container is stretched down to this line.
        int quitButtonBottom = startYLeft + ((this.layoutButtonHeight + this.layoutGap) * (leftButtonCount - 1)) + this.layoutButtonHeight;
        int containerWidth = RIGHT_BUTTON_WIDTH;
        int containerX = (this.field_22789 / 2) + GAP;
        // The container sits under the two right-hand buttons and shares the right column's x
        // position and width.
        int containerY = getDollContainerTop(startYLeft);
        int containerHeight = quitButtonBottom - containerY;
        guiGraphics.method_25294(containerX, containerY, containerX + containerWidth, containerY + containerHeight, -1724434633);
        String name = this.field_22787.method_1548().method_1676();
        if (name == null || name.isEmpty()) {
            name = class_2561.method_43471("elvifen.title.unknown_player").getString();
        }
        guiGraphics.method_25294(containerX, containerY, containerX + containerWidth, containerY + USERNAME_HEIGHT, -869388754);
        int textWidth = this.field_22787.field_1772.method_1727(name);
        int textX = containerX + (containerWidth - textWidth) / 2;
        // The name is centred horizontally in the 20 pixel strip, 5 pixels below the container
        // top.
        guiGraphics.method_25303(this.field_22787.field_1772, name, textX, containerY + CONTAINER_PADDING / 2, -1);
        if (this.playerDoll != null) {
            // Turn the doll towards the mouse; the rotation fields are not exposed, so set them reflectively
            try {
                // Angles come from the mouse offset to the doll's centre: atan(d / 40) * 20. For a
                // 40 pixel offset that is atan(1) * 20, about 15.7, and the value can never pass
                // about 31.4 in either direction. Pitch is negated so moving the mouse down tilts
                // the opposite way to yaw.
                float centerX = this.playerDoll.method_46426() + (this.playerDoll.method_25368() / 2.0f);
                float centerY = this.playerDoll.method_46427() + (this.playerDoll.method_25364() / 2.0f);
                float diffX = mouseX - centerX;
                float diffY = mouseY - centerY;
                float yaw = (float) Math.atan(diffX / 40.0f) * 20.0f;
                float pitch = (float) Math.atan(diffY / 40.0f) * -20.0f;
                Field rxField = class_8765.class.getDeclaredField("field_46005");
                Field ryField = class_8765.class.getDeclaredField("field_46006");
                rxField.setAccessible(true);
                ryField.setAccessible(true);
                // The first field receives pitch and the second receives yaw. If either field is
                // missing, the empty catch leaves the doll in its previous pose.
                rxField.setFloat(this.playerDoll, pitch);
                ryField.setFloat(this.playerDoll, yaw);
            } catch (Exception ignored) {
            }
        }
        // Widgets draw here. The right-hand labels and icons draw afterwards, so they appear on
        // top of the now-empty buttons.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        renderRightButtonLabels(guiGraphics);
        if (this.worldIcon != null && this.continueButton != null) {
            int iconSize = getRightButtonIconSize(this.continueButton.method_25364());
            int iconX = this.continueButton.method_46426() + ICON_PADDING;
            // The icon is centred vertically on the button and raised 2 pixels.
            int iconY = this.continueButton.method_46427() + ((this.continueButton.method_25364() - iconSize) / 2) - 2;
            guiGraphics.method_51448().pushMatrix();
            Draw.tex(guiGraphics, this.worldIcon, iconX, iconY, 0.0f, 0.0f, iconSize, iconSize, iconSize, iconSize);
            guiGraphics.method_51448().popMatrix();
        }
        if (this.serverIcon != null && this.lastServerButton != null) {
            int iconSize = getRightButtonIconSize(this.lastServerButton.method_25364());
            int iconX = this.lastServerButton.method_46426() + ICON_PADDING;
            int iconY = this.lastServerButton.method_46427() + ((this.lastServerButton.method_25364() - iconSize) / 2) - 2;
            guiGraphics.method_51448().pushMatrix();
            Draw.tex(guiGraphics, this.serverIcon, iconX, iconY, 0.0f, 0.0f, iconSize, iconSize, iconSize, iconSize);
            guiGraphics.method_51448().popMatrix();
        }
        int footerY = footerLineY();
        // Counts every loaded mod except the ids "minecraft" and "fabricloader"; the count is
        // redone each frame.
        int modCount = 0;
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            String id = mod.getMetadata().getId();
            if (!"minecraft".equals(id) && !"fabricloader".equals(id)) {
                modCount++;
            }
        }
        String versionText = "Minecraft " + class_155.method_16673().comp_4025() + " / Fabric (" + modCount + " Mods)";
        guiGraphics.method_25303(this.field_22793, versionText, footerX(this.field_22793.method_1727(versionText)), footerY, -1);
    }

    /**
     * Runs at first open and again whenever the screen is rebuilt, so every widget, icon and label
     * is recomputed from scratch each time.
     */
    protected void method_25426() {
        PanoramaHover.setLocked(null);
        this.worldIcon = null;
        this.serverIcon = null;
        this.lastServerData = null;
        if (!this.introDecided) {
            this.introDecided = true;
            // Reads playIntroNext once and resets it to false. A later screen plays the intro only
            // if something calls requestIntroNext again.
            if (playIntroNext) {
                this.useStartDelay = startupDelayPending;
                startupDelayPending = false;
                this.openedAtMs = 0L;
                this.introArmed = true;
                this.introSuppressed = false;
            } else {
                this.openedAtMs = 0L;
                this.introArmed = false;
                this.introSuppressed = true;
            }
            playIntroNext = false;
        }
        this.animatedWidgets.clear();
        this.textScrollStartMs = System.currentTimeMillis();
        // World and server lookups must finish before the labels are built, because icon presence
        // decides the leading spaces. The layout must be computed before any position below is
        // used.
        loadMostRecentWorld();
        loadLastServer();
        updateLayoutValues();
        int centerX = this.field_22789 / 2;
        int leftX = centerX - GAP - RIGHT_BUTTON_WIDTH;
        int rightX = centerX + GAP;
        int leftButtonCount = getLeftButtonCount();
        int startYLeft = this.layoutStartYLeft;
        int startYRight = startYLeft;
        int rightButtonHeight = this.layoutRightButtonHeight;
        String worldButtonText;
        if (lastWorldId != null) {
            String suffix = lastWorldMode != null ? " - " + lastWorldMode : "";
            // Leading spaces leave room for the world icon drawn over the button
            worldButtonText = (this.worldIcon != null ? "             " : "") + lastWorldName + suffix;
        } else {
            worldButtonText = class_2561.method_43471("elvifen.title.no_worlds").getString();
        }
        this.continueLabel = worldButtonText;
        // The id is copied into a local before use, so the callback works with the id that was
        // current at the click. The callback passed along shows this screen again.
        class_4185 continueButton = method_37063(class_4185.method_46430(class_2561.method_43470(worldButtonText), button -> {
            if (lastWorldId != null) {
                String worldId = lastWorldId;
                PanoramaHover.forceApply(this.field_22787, worldId);
                this.field_22787.method_41735().method_57784(worldId, () -> {
                    this.field_22787.method_1507(this);
                });
            }
        }).method_46434(rightX, startYRight, RIGHT_BUTTON_WIDTH, rightButtonHeight).method_46431());
        // The button's own message is replaced, so its built-in text doesn't draw;
        // renderRightButtonLabels draws the label instead.
        continueButton.method_25355(class_2561.method_43473());
        this.continueButton = continueButton;
        // Each widget is registered after its position is final, because AnimatedWidget records
        // the position at registration as its resting place.
        registerAnimated(continueButton, 0);
        if (lastWorldId == null) {
            continueButton.field_22763 = false;
        }
        boolean realmSlot = useRealmSlot();
        if (realmSlot) {
            // In the Realm slot the server icon is dropped, so no server icon is drawn over the
            // Realm label.
            this.serverIcon = null;
        }
        String serverButtonText;
        if (realmSlot) {
            String realmName = ElviFenConfigManager.getLastRealmName();
            serverButtonText = realmName.isEmpty() ? class_2561.method_48321("menu.online", "Minecraft Realms").getString() : realmName;
        } else if (this.lastServerData != null) {
            // The address suffix is left out when options flag field_1815 is set.
            String addressSuffix = this.field_22787.field_1690.field_1815 ? "" : " (" + this.lastServerData.field_3761 + ")";
            serverButtonText = (this.serverIcon != null ? "             " : "") + this.lastServerData.field_3752 + addressSuffix;
        } else {
            serverButtonText = class_2561.method_43471("elvifen.title.no_last_server").getString();
        }
        this.lastServerLabel = serverButtonText;
        class_4185 lastServerButton = method_37063(class_4185.method_46430(class_2561.method_43470(serverButtonText), button -> {
            if (realmSlot) {
                openLastRealm();
            } else if (this.lastServerData != null) {
                PanoramaHover.forceApply(this.field_22787, WorldPanorama.serverKey(this.lastServerData.field_3761));
                connectToServer(this.lastServerData);
            }
        }).method_46434(rightX, startYRight + rightButtonHeight + this.layoutGap, RIGHT_BUTTON_WIDTH, rightButtonHeight).method_46431());
        lastServerButton.method_25355(class_2561.method_43473());
        this.lastServerButton = lastServerButton;
        registerAnimated(lastServerButton, ANIM_STAGGER_MS);
        // With no Realm slot and no known server, the button is disabled, just as the continue
        // button is when no world is known.
        if (!realmSlot && this.lastServerData == null) {
            lastServerButton.field_22763 = false;
        }
        // Worlds and Servers request the intro for the next title screen, while Settings,
        // Accessibility and Mods suppress it.
        class_4185 worldsButton = method_37063(class_4185.method_46430(class_2561.method_48321("mco.configure.worlds.title", "Worlds"), button -> {
            requestIntroNext();
            this.field_22787.method_1507(new CustomSelectWorldScreen(this));
        }).method_46434(leftX, startYLeft, BUTTON_WIDTH, this.layoutButtonHeight).method_46431());
        registerAnimated(worldsButton, 0);
        class_4185 serversButton = method_37063(class_4185.method_46430(class_2561.method_48321("options.online.servers.header", "Servers"), button -> {
            requestIntroNext();
            this.field_22787.method_1507(new CustomSelectWorldScreen(this, CustomSelectWorldScreen.TAB_SERVERS));
        }).method_46434(leftX, startYLeft + (this.layoutButtonHeight + this.layoutGap), BUTTON_WIDTH, this.layoutButtonHeight).method_46431());
        registerAnimated(serversButton, ANIM_STAGGER_MS);
        int realmsOffset = isRealmsAvailable() ? 1 : 0;
        if (isRealmsAvailable()) {
            class_4185 realmsButton = method_37063(class_4185.method_46430(class_2561.method_48321("menu.online", "Minecraft Realms"), button -> {
                requestIntroNext();
                openRealmsScreen();
            }).method_46434(leftX, startYLeft + ((this.layoutButtonHeight + this.layoutGap) * 2), BUTTON_WIDTH, this.layoutButtonHeight).method_46431());
            registerAnimated(realmsButton, ANIM_STAGGER_MS * 2);
        }
        // Rows: 0 Worlds, 1 Servers, 2 Realms when available, then Settings. Mods sits above
        // Accessibility, and Quit comes last. With Mod Menu and no Realms this gives Settings 2,
        // Mods 3, Accessibility 4, Quit 5, which is six rows and matches getLeftButtonCount.
        // Delays are 60 ms times the row index.
        int settingsIndex = 2 + realmsOffset;
        class_4185 settingsButton = method_37063(class_4185.method_46430(class_2561.method_48321("mco.configure.world.buttons.settings", "Settings"), button -> {
            suppressNextIntro();
            this.field_22787.method_1507(new CustomSettingsScreen(this));
        }).method_46434(leftX, startYLeft + ((this.layoutButtonHeight + this.layoutGap) * settingsIndex), BUTTON_WIDTH, this.layoutButtonHeight).method_46431());
        registerAnimated(settingsButton, ANIM_STAGGER_MS * settingsIndex);
        int modsOffset = isModMenuPresent() ? 1 : 0;
        int modsIndex = 3 + realmsOffset;
        int accessibilityIndex = 3 + realmsOffset + modsOffset;
        class_4185 accessibilityButton = method_37063(class_4185.method_46430(class_2561.method_48321("options.accessibility.title", "Accessibility Settings"), button -> {
            suppressNextIntro();
            this.field_22787.method_1507(new CustomSettingsScreen(this, CustomSettingsScreen.TAB_ACCESSIBILITY));
        }).method_46434(leftX, startYLeft + ((this.layoutButtonHeight + this.layoutGap) * accessibilityIndex), BUTTON_WIDTH, this.layoutButtonHeight).method_46431());
        registerAnimated(accessibilityButton, ANIM_STAGGER_MS * accessibilityIndex);
        if (isModMenuPresent()) {
            class_4185 modsButton = method_37063(class_4185.method_46430(class_2561.method_48321("modmenu.title", "Mods"), button -> {
                suppressNextIntro();
                openModsScreen();
            }).method_46434(leftX, startYLeft + ((this.layoutButtonHeight + this.layoutGap) * modsIndex), BUTTON_WIDTH, this.layoutButtonHeight).method_46431());
            registerAnimated(modsButton, ANIM_STAGGER_MS * modsIndex);
        }
        int quitIndex = 4 + realmsOffset + modsOffset;
        class_4185 quitButton = method_37063(class_4185.method_46430(class_2561.method_48321("menu.quit", "Quit Game"), button -> {
            this.field_22787.method_1592();
        }).method_46434(leftX, startYLeft + ((this.layoutButtonHeight + this.layoutGap) * quitIndex), BUTTON_WIDTH, this.layoutButtonHeight).method_46431());
        registerAnimated(quitButton, ANIM_STAGGER_MS * quitIndex);
        try {
            GameProfile profile = this.field_22787.method_53462();
            if (profile != null) {
                Supplier<class_8685> skinSupplier = this.field_22787.method_1582().method_73544(profile, true);
                int containerWidth = RIGHT_BUTTON_WIDTH;
                int containerX = rightX;
                int containerY = getDollContainerTop(startYLeft);
                // The doll takes the container's full width and the height that remains below the
                // username strip, clamped at zero so a very short layout can't give a negative
                // size.
                int quitButtonBottom = startYLeft + ((this.layoutButtonHeight + this.layoutGap) * (leftButtonCount - 1)) + this.layoutButtonHeight;
                int containerHeight = quitButtonBottom - containerY;
                int dollWidth = containerWidth;
                int dollHeight = Math.max(0, containerHeight - USERNAME_HEIGHT);
                this.playerDoll = new class_8765(dollWidth, dollHeight, this.field_22787.method_31974(), skinSupplier);
                int dollX = containerX;
                int dollY = containerY + USERNAME_HEIGHT;
                this.playerDoll.method_46421(dollX);
                this.playerDoll.method_46419(dollY);
                method_37063(this.playerDoll);
                // Any failure fetching the profile or skin is logged and leaves playerDoll null,
                // so the render pass skips the rotation step.
                registerAnimated(this.playerDoll, ANIM_STAGGER_MS * 2);
            }
        } catch (Exception exception) {
            ElviFen.LOGGER.warn("player doll setup failed", exception);
        }
        int creditsWidth = this.field_22793.method_27525(COPYRIGHT_TEXT);
        // The credits link is right-aligned, 2 pixels from the right edge and 10 pixels above the
        // bottom.
        int creditsX = (this.field_22789 - creditsWidth) - FOOTER_INSET;
        method_37063(new class_7077(creditsX, this.field_22790 - FOOTER_INSET - 8, creditsWidth, 10, COPYRIGHT_TEXT, button -> {
            this.field_22787.method_1507(new class_8219(this));
        }, this.field_22793));
        String bugLabel = class_2561.method_48321("upgradeWorld.aborted.reportBug", "Report a Bug").getString();
        int bugWidth = this.field_22793.method_1727(bugLabel);
        // The bug link sits one text line above the version footer line, at the left inset.
        method_37063(new class_7077(footerX(bugWidth), bugLineY(), bugWidth, 10, class_2561.method_43470(bugLabel), button -> {
            submitBugReport();
        }, this.field_22793));
    }

    private int footerLineY() {
        // For a screen 240 high this gives 229; bugLineY then gives 217.
        return (this.field_22790 - FOOTER_INSET) - 9;
    }

    private int footerX(int textWidth) {
        return FOOTER_INSET;
    }

    private int bugLineY() {
        return footerLineY() - 9 - 3;
    }

    /**
     * If a remembered world still has a folder under saves, only its icon is loaded. Otherwise the
     * remembered id is cleared and the saves are scanned asynchronously for the world with the
     * largest method_249 value. The result is applied on the client executor, and method_41843
     * rebuilds the screen. Because worldsRequested is already set, that rebuild only loads the
     * icon.
     */
    private void loadMostRecentWorld() {
        if (this.worldsRequested) {
            loadWorldIcon();
            return;
        }
        this.worldsRequested = true;
        if (lastWorldId != null && Files.isDirectory(savesDir().resolve(lastWorldId))) {
            loadWorldIcon();
            return;
        }
        lastWorldId = null;
        try {
            class_32 levelSource = this.field_22787.method_1586();
            class_32.class_7410 candidates = levelSource.method_235();
            if (candidates.method_43421()) {
                return;
            }
            levelSource.method_43417(candidates).thenAcceptAsync(worlds -> {
                // The result is discarded if another screen has replaced this one or no world was
                // found, so a late result never changes a screen that is no longer shown.
                if (Ui.current() != this || worlds.isEmpty()) {
                    return;
                }
                class_34 newest = worlds.stream()
                    .max(Comparator.comparingLong(class_34::method_249))
                    .orElse(null);
                if (newest == null) {
                    return;
                }
                lastWorldId = newest.method_248();
                lastWorldName = newest.method_252();
                lastWorldMode = newest.method_247().method_8383().getString();
                method_41843();
            }, this.field_22787).exceptionally(error -> {
                ElviFen.LOGGER.warn("reading the most recent world failed", error);
                return null;
            });
        } catch (Exception exception) {
            ElviFen.LOGGER.warn("reading the most recent world failed", exception);
        }
    }

    private Path savesDir() {
        return this.field_22787.field_1697.toPath().resolve("saves");
    }

    /**
     * Reads icon.png from the remembered world's folder, if present. The image is registered under
     * one fixed id, and worldIcon is set only after registration succeeds.
     */
    private void loadWorldIcon() {
        if (lastWorldId == null) {
            return;
        }
        try {
            Path iconPath = savesDir().resolve(lastWorldId).resolve("icon.png");
            if (Files.exists(iconPath)) {
                try (InputStream is = Files.newInputStream(iconPath)) {
                    class_1011 nativeImage = class_1011.method_4309(is);
                    class_2960 iconId = class_2960.method_60654("elvifen:world_icon");
                    this.field_22787.method_1531().method_4616(iconId, Tex.dynamic("world_icon", nativeImage));
                    this.worldIcon = iconId;
                }
            }
        } catch (Exception exception) {
            ElviFen.LOGGER.warn("world icon load failed", exception);
        }
    }

    /**
     * The container starts below the rows that the two right-hand buttons span: three left rows
     * with Mod Menu, two without. At default sizes that is 114 or 76 pixels below the first row.
     */
    private int getDollContainerTop(int startYLeft) {
        if (isModMenuPresent()) {
            return startYLeft + ((this.layoutButtonHeight + this.layoutGap) * 3);
        }
        return startYLeft + ((this.layoutButtonHeight + this.layoutGap) * 2);
    }

    /**
     * With Mod Menu, two right-hand buttons plus one gap fill three left rows. Default: ((34 + 4)
     * * 2 + 34 - 4) / 2 = 53, and 53 + 4 + 53 = 110 = 3 * 34 + 2 * 4. Without Mod Menu each right
     * button matches one left row.
     */
    private int getRightButtonHeight(int buttonHeight, int gap) {
        if (isModMenuPresent()) {
            return (((buttonHeight + gap) * 2) + buttonHeight - gap) / 2;
        }
        return buttonHeight;
    }

    /**
     * Fits the left column within 24 pixel margins, shrinking only when needed. Example, 6 rows on
     * a 200 pixel screen: the space is 152, the stack would be 224, so the gap becomes floor(4 *
     * 152 / 224) = 2 and buttons become (152 - 10) / 6 = 23. The stack is then 148 and starts at
     * (200 - 148) / 2 = 26, which lies between 24 and maxY 28. Buttons never go below 20 pixels
     * and gaps never below 2.
     */
    private void updateLayoutValues() {
        int leftButtonCount = getLeftButtonCount();
        int minMargin = 24;
        int availableHeight = Math.max(40, this.field_22790 - (minMargin * 2));
        int gap = GAP;
        int buttonHeight = BUTTON_HEIGHT;
        int totalHeight = (buttonHeight * leftButtonCount) + (gap * (leftButtonCount - 1));
        if (totalHeight > availableHeight) {
            // Shrink gap and button height proportionally to fit small windows
            gap = Math.max(2, (int) Math.floor(GAP * ((float) availableHeight / (float) totalHeight)));
            buttonHeight = Math.max(20, (availableHeight - (gap * (leftButtonCount - 1))) / leftButtonCount);
            totalHeight = (buttonHeight * leftButtonCount) + (gap * (leftButtonCount - 1));
        }
        int startY = (this.field_22790 - totalHeight) / 2;
        int maxY = (this.field_22790 - totalHeight) - minMargin;
        if (startY < minMargin) {
            startY = minMargin;
        }
        // When the stack is taller than the screen minus margins, maxY becomes small or negative;
        // the start is then held at no less than 4.
        if (startY > maxY) {
            startY = Math.max(GAP, maxY);
        }
        this.layoutButtonHeight = buttonHeight;
        this.layoutGap = gap;
        this.layoutStartYLeft = startY;
        this.layoutRightButtonHeight = getRightButtonHeight(buttonHeight, gap);
    }

    private int getRightButtonIconSize(int rightButtonHeight) {
        // Icon size is the button height minus 8, clamped to 18..32: 34 gives 26, and 53 gives 32.
        return Math.max(18, Math.min(32, rightButtonHeight - 8));
    }

    private void renderRightButtonLabels(class_332 guiGraphics) {
        if (this.continueButton == null || this.lastServerButton == null) {
            return;
        }
        renderScrollableButtonText(guiGraphics, this.continueButton, this.continueLabel, this.worldIcon != null);
        renderScrollableButtonText(guiGraphics, this.lastServerButton, this.lastServerLabel, this.serverIcon != null);
    }

    /**
     * Chooses one of four ways to draw a label. A label without an icon that fits within 20 pixels
     * of spare width is centred on the whole button. With an icon, the text without its leading
     * spaces is centred in the area right of the icon if it fits. A label that is only slightly
     * too wide is drawn from clipLeft, with its leading spaces covering the icon. Anything wider
     * scrolls as a marquee, clipped to the text area.
     */
    private void renderScrollableButtonText(class_332 guiGraphics, class_4185 button, String label, boolean hasIcon) {
        if (label == null || label.isEmpty()) {
            return;
        }
        int buttonX = button.method_46426();
        int buttonY = button.method_46427();
        int buttonWidth = button.method_25368();
        int buttonHeight = button.method_25364();
        int paddingLeft = GAP;
        int paddingRight = 8;
        int iconSize = 0;
        int iconSpace = 0;
        if (hasIcon) {
            iconSize = getRightButtonIconSize(buttonHeight);
            iconSpace = iconSize + 8;
        } else {
            paddingLeft = 0;
            paddingRight = 0;
        }
        // For a 53 high button with an icon: icon 32, text area from x + 44 to x + 196, 152 wide.
        // clipLeft is max(x + 2, x + 44 - 40) = x + 4.
        int textLeft = buttonX + paddingLeft + iconSpace;
        int textRight = buttonX + buttonWidth - paddingRight;
        int textWidth = Math.max(0, textRight - textLeft);
        if (textWidth <= 0) {
            return;
        }
        int labelWidth = this.field_22787.field_1772.method_1727(label);
        int textY = buttonY + ((buttonHeight - this.field_22787.field_1772.field_2000) / 2);
        int scrollThreshold = 20;
        if (!hasIcon && labelWidth <= textWidth + scrollThreshold) {
            int centeredX = buttonX + ((buttonWidth - labelWidth) / 2);
            guiGraphics.method_44379(buttonX, buttonY, buttonX + buttonWidth, buttonY + buttonHeight);
            guiGraphics.method_25303(this.field_22787.field_1772, label, centeredX, textY, -1);
            guiGraphics.method_44380();
            return;
        }
        int returnShift = 40;
        int clipLeft = Math.max(buttonX + 2, textLeft - returnShift);
        String trimmedLabel = label.stripLeading();
        int trimmedWidth = this.field_22787.field_1772.method_1727(trimmedLabel);
        if (hasIcon && trimmedWidth <= textWidth) {
            int centeredX = textLeft + ((textWidth - trimmedWidth) / 2);
            guiGraphics.method_44379(textLeft, buttonY, textRight, buttonY + buttonHeight);
            guiGraphics.method_25303(this.field_22787.field_1772, trimmedLabel, centeredX, textY, -1);
            guiGraphics.method_44380();
            return;
        }
        if (labelWidth <= textWidth + scrollThreshold) {
            guiGraphics.method_44379(clipLeft, buttonY, textRight, buttonY + buttonHeight);
            guiGraphics.method_25303(this.field_22787.field_1772, label, clipLeft, textY, -1);
            guiGraphics.method_44380();
            return;
        }
        // The last 30 pixels of overflow are tolerated without scrolling, so a range of 0 is drawn
        // statically from clipLeft.
        int scrollRange = Math.max(0, labelWidth - textWidth - 30);
        if (scrollRange == 0) {
            guiGraphics.method_44379(clipLeft, buttonY, textRight, buttonY + buttonHeight);
            guiGraphics.method_25303(this.field_22787.field_1772, label, clipLeft, textY, -1);
            guiGraphics.method_44380();
            return;
        }
        // Marquee cycle: pause, scroll left, pause, scroll back
        int dwellStartMs = 1000;
        int dwellEndMs = 1000;
        int scrollSpeed = 60;
        // Scrolling takes 60 ms per pixel. Example: label 250 in a 152 area gives range 68, scroll
        // 4080 ms, period 10160 ms. At 3040 ms into the period, t = 2040 / 4080 = 0.5 and the
        // offset is 34.
        int scrollDuration = Math.max(1, scrollRange * scrollSpeed);
        int period = dwellStartMs + scrollDuration + dwellEndMs + scrollDuration;
        long elapsed = (System.currentTimeMillis() - this.textScrollStartMs) % period;
        int offset;
        if (elapsed < dwellStartMs) {
            offset = 0;
        } else if (elapsed < dwellStartMs + scrollDuration) {
            float t = (float) (elapsed - dwellStartMs) / (float) scrollDuration;
            offset = Math.round(t * scrollRange);
        } else if (elapsed < dwellStartMs + scrollDuration + dwellEndMs) {
            offset = scrollRange;
        } else {
            float t = (float) (elapsed - dwellStartMs - scrollDuration - dwellEndMs) / (float) scrollDuration;
            offset = Math.round((1.0f - t) * scrollRange);
        }
        guiGraphics.method_44379(clipLeft, buttonY, textRight, buttonY + buttonHeight);
        guiGraphics.method_25303(this.field_22787.field_1772, label, clipLeft - offset, textY, -1);
        guiGraphics.method_44380();
    }

    /**
     * Records the widget's current position as its resting place, so it must be called after the
     * widget is finally positioned.
     */
    private void registerAnimated(class_339 widget, int delayMs) {
        this.animatedWidgets.add(new AnimatedWidget(widget, widget.method_46426(), widget.method_46427(), delayMs));
    }

    /**
     * Moves each widget to its resting position plus its own offset. All offsets in one frame use
     * one timestamp.
     */
    private void applyAnimatedPositions() {
        long now = System.currentTimeMillis();
        for (AnimatedWidget animated : this.animatedWidgets) {
            int offset = getAnimOffsetY(animated.delayMs, now);
            animated.widget.method_48229(animated.baseX, animated.baseY + offset);
        }
    }

    private void resetAnimatedPositions() {
        for (AnimatedWidget animated : this.animatedWidgets) {
            animated.widget.method_48229(animated.baseX, animated.baseY);
        }
    }

    /**
     * The JSON is placed on the clipboard only when the client and its keyboard handler exist. The
     * report page opens whether or not the copy happened.
     */
    private void submitBugReport() {
        String payload = buildBugReportJson();
        if (this.field_22787 != null && this.field_22787.field_1774 != null) {
            this.field_22787.field_1774.method_1455(payload);
        }
        class_156.method_668().method_670(BUG_REPORT_URL);
    }

    /**
     * LinkedHashMap keeps keys in insertion order, so the JSON sections always appear in this
     * order. Unknown values are left null and still appear, because of serializeNulls.
     */
    private String buildBugReportJson() {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("schema_version", 1);
        root.put("generated_at", Instant.now().toString());

        Map<String, Object> minecraftInfo = new LinkedHashMap<>();
        minecraftInfo.put("version", class_155.method_16673().comp_4025());
        minecraftInfo.put("loader", "fabric");
        minecraftInfo.put("environment", "client");
        minecraftInfo.put("fps", this.field_22787 != null ? this.field_22787.method_47599() : 0);
        root.put("minecraft", minecraftInfo);

        Map<String, Object> modInfo = new LinkedHashMap<>();
        modInfo.put("id", "elvifen");
        String modVersion = FabricLoader.getInstance().getModContainer("elvifen")
            .map(container -> container.getMetadata().getVersion().getFriendlyString())
            .orElse("unknown");
        modInfo.put("version", modVersion);
        modInfo.put("build", null);
        root.put("mod", modInfo);

        Map<String, Object> systemInfo = new LinkedHashMap<>();
        systemInfo.put("os_name", System.getProperty("os.name"));
        systemInfo.put("os_version", System.getProperty("os.version"));
        systemInfo.put("os_arch", System.getProperty("os.arch"));
        systemInfo.put("username", null);
        root.put("system", systemInfo);

        Map<String, Object> javaInfo = new LinkedHashMap<>();
        javaInfo.put("version", System.getProperty("java.version"));
        javaInfo.put("vendor", System.getProperty("java.vendor"));
        javaInfo.put("vm_name", System.getProperty("java.vm.name"));
        root.put("java", javaInfo);

        Map<String, Object> hardwareInfo = new LinkedHashMap<>();
        hardwareInfo.put("cpu_threads", Runtime.getRuntime().availableProcessors());
        hardwareInfo.put("cpu_model", getCpuModel());
        hardwareInfo.put("motherboard", null);
        root.put("hardware", hardwareInfo);

        Map<String, Object> graphicsInfo = new LinkedHashMap<>();
        graphicsInfo.put("gpu_renderer", RenderSystem.getDevice().getRenderer());
        graphicsInfo.put("gpu_vendor", RenderSystem.getDevice().getVendor());
        graphicsInfo.put("opengl_version", RenderSystem.getDevice().getVersion());
        root.put("graphics", graphicsInfo);

        Map<String, Object> memoryInfo = new LinkedHashMap<>();
        memoryInfo.put("physical_total_mb", null);
        memoryInfo.put("physical_free_mb", null);
        try {
            OperatingSystemMXBean osBean = ManagementFactory.getOperatingSystemMXBean();
            // Physical memory is filled in only when the platform bean is the com.sun subtype;
            // otherwise those two fields stay null.
            if (osBean instanceof com.sun.management.OperatingSystemMXBean sunBean) {
                memoryInfo.put("physical_total_mb", sunBean.getTotalMemorySize() / 1024 / 1024);
                memoryInfo.put("physical_free_mb", sunBean.getFreeMemorySize() / 1024 / 1024);
            }
        } catch (Exception ignored) {
        }
        long jvmMax = Runtime.getRuntime().maxMemory();
        long jvmTotal = Runtime.getRuntime().totalMemory();
        long jvmFree = Runtime.getRuntime().freeMemory();
        // All sizes are in whole megabytes, rounded down by integer division. A non-positive JVM
        // maximum is reported as null.
        memoryInfo.put("jvm_max_mb", jvmMax > 0 ? jvmMax / 1024 / 1024 : null);
        memoryInfo.put("jvm_allocated_mb", jvmTotal / 1024 / 1024);
        memoryInfo.put("jvm_free_mb", jvmFree / 1024 / 1024);
        root.put("memory", memoryInfo);

        Map<String, Object> envInfo = new LinkedHashMap<>();
        envInfo.put("minecraft_directory", null);
        envInfo.put("instance_type", "launcher");
        envInfo.put("modpack_name", null);
        root.put("environment", envInfo);

        List<Map<String, Object>> mods = new ArrayList<>();
        // Every loaded mod is listed, including minecraft and fabricloader, unlike the footer
        // count.
        FabricLoader.getInstance().getAllMods().forEach(mod -> {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", mod.getMetadata().getId());
            entry.put("version", mod.getMetadata().getVersion().getFriendlyString());
            mods.add(entry);
        });
        root.put("mods", mods);

        return BUG_REPORT_GSON.toJson(root);
    }

    /**
     * On Windows the name is read from the registry entry for the first processor. If that is
     * missing, blank or fails, the PROCESSOR_IDENTIFIER environment variable is used. The result
     * is trimmed, and an empty value becomes null.
     */
    private static String getCpuModel() {
        String model = null;
        try {
            if (Platform.isWindows()) {
                model = Advapi32Util.registryGetStringValue(
                    WinReg.HKEY_LOCAL_MACHINE,
                    "HARDWARE\\DESCRIPTION\\System\\CentralProcessor\\0",
                    "ProcessorNameString"
                );
            }
        } catch (Exception ignored) {
        }
        if (model == null || model.isBlank()) {
            model = System.getenv("PROCESSOR_IDENTIFIER");
        }
        if (model != null) {
            model = model.trim();
            if (model.isEmpty()) {
                model = null;
            }
        }
        return model;
    }

    private int getAnimOffsetY(int delayMs) {
        return getAnimOffsetY(delayMs, System.currentTimeMillis());
    }

    /**
     * t is the fraction of the 900 ms run after the start delay and the row delay. Before t
     * reaches 0 the widget sits 1000 pixels down, and from t = 1 onward it rests. Example, delay
     * 60 with no start delay, 510 ms after opening: t = 0.5, eased 0.875, offset round(0.125 *
     * 1000) = 125.
     */
    private int getAnimOffsetY(int delayMs, long now) {
        if (this.openedAtMs <= 0L) {
            return 0;
        }
        int startDelay = this.useStartDelay ? ANIM_START_DELAY_MS : 0;
        float t = (float) (now - this.openedAtMs - startDelay - delayMs) / (float) ANIM_DURATION_MS;
        if (t <= 0.0f) {
            return ANIM_OFFSET_Y;
        }
        if (t >= 1.0f) {
            return 0;
        }
        float eased = easeOutCubic(t);
        return Math.round((1.0f - eased) * ANIM_OFFSET_Y);
    }

    /**
     * 1 - (1 - t)^3 falls off quickly at first and slows near the end; t = 0.5 gives 0.875.
     */
    private float easeOutCubic(float t) {
        float inv = 1.0f - t;
        return 1.0f - (inv * inv * inv);
    }

    /**
     * Pairs a widget with the resting position captured at registration and its extra start delay,
     * so an offset can be applied to a fixed base each frame instead of adding up across frames.
     */
    @Environment(EnvType.CLIENT)
    private static final class AnimatedWidget {
        private final class_339 widget;
        private final int baseX;
        private final int baseY;
        private final int delayMs;

        private AnimatedWidget(class_339 widget, int baseX, int baseY, int delayMs) {
            this.widget = widget;
            this.baseX = baseX;
            this.baseY = baseY;
            this.delayMs = delayMs;
        }
    }
}
