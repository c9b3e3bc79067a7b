// Stand-in for Minecraft's Minecraft (class_310), so ElviFen runs without the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.nio.file.Path;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor { // Minecraft
    private static class_310 instance;

    public final File field_1697; // gameDirectory
    public final class_315 field_1690; // options
    public final class_327 field_1772; // font
    public final class_757 field_1773; // gameRenderer
    public final class_309 field_1774; // keyboardHandler
    public final class_312 field_1729; // mouseHandler
    public final class_329 field_1705; // gui
    private final class_374 toastManager = new class_374(this); // toastManager
    public class_437 field_1755; // screen
    public class_746 field_1724; // player
    public class_638 field_1687; // level
    public class_636 field_1761; // gameMode

    private final class_1041 window;
    private final class_276 mainRenderTarget;
    private final class_320 user;
    private final GameProfile profile;
    private final class_1071 skinManager = new class_1071();
    private final class_5599 entityModels = new class_5599();
    private final class_1144 soundManager = new class_1144();
    private final class_3300 resourceManager;
    private final class_1060 textureManager;
    private final class_1076 languageManager;
    private final class_3283 resourcePackRepository;
    private final class_32 levelSource;
    private final class_9779 deltaTracker = class_9779.field_51956;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_1132 singleplayerServer;
    private class_642 currentServer;
    private class_634 connection;
    private volatile boolean running = true;
    private long ticks;
    private int fps;
    private int framesThisSecond;
    private long fpsSecondStart = System.currentTimeMillis();

    public class_310(File gameDirectory) {
        instance = this;
        this.field_1697 = gameDirectory;
        gameDirectory.mkdirs();
        FabricLoaderImpl.INSTANCE.setGameDir(gameDirectory.toPath());
        this.window = new class_1041(854, 480);
        this.mainRenderTarget = new class_276(854, 480);
        this.user = new class_320("Player");
        this.profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:Player").getBytes()), "Player");
        // Fabric runs the main entrypoints while the client starts
        FabricLoaderImpl.INSTANCE.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        this.field_1690 = new class_315(this, gameDirectory);
        this.resourceManager = new class_3300();
        this.textureManager = new class_1060(this.resourceManager);
        class_2960 panorama = class_2960.method_60656("textures/gui/title/background/panorama");
        this.textureManager.method_65876(panorama, new class_11405(panorama)); // the title panorama's cube map
        this.languageManager = new class_1076(this.field_1690.field_1883);
        this.resourcePackRepository = new class_3283(method_1479());
        this.levelSource = new class_32(gameDirectory.toPath().resolve("saves"));
        this.field_1772 = new class_327();
        this.field_1773 = new class_757(this);
        this.field_1774 = new class_309(this);
        this.field_1729 = new class_312(this);
        this.field_1705 = new class_329(this);
        method_1507(new class_442());
    }

    public static class_310 method_1551() { // getInstance
        return instance;
    }

    /** Vanilla order: old.removed(), store, new.added(), new.init(mc, w, h); null without a level gives a title screen. */
    public void method_1507(class_437 screen) { // setScreen
        if (this.field_1755 != null) {
            this.field_1755.method_25432(); // removed
        }
        if (screen == null && this.field_1687 == null) {
            screen = new class_442();
        }
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_49589(); // added
            screen.method_25423(this, this.window.method_4486(), this.window.method_4502()); // init
        }
    }

    public void method_20539(boolean pauseOnly) { // pauseGame
        if (this.field_1755 == null) {
            method_1507(new class_433(true));
        }
    }

    // ---- the loop: one tick, then one frame ----

    public void method_1523(boolean advanceGameTime) { // runTick
        Runnable task;
        while ((task = this.tasks.poll()) != null) {
            task.run();
        }
        if (advanceGameTime) {
            method_1574();
        }
        this.field_1773.method_3192(this.deltaTracker, true); // render
        this.framesThisSecond++;
        long now = System.currentTimeMillis();
        if (now - this.fpsSecondStart >= 1000L) {
            this.fps = this.framesThisSecond;
            this.framesThisSecond = 0;
            this.fpsSecondStart = now;
        }
    }

    public void method_1574() { // tick
        this.ticks++;
        // a pause screen pauses a local world that is not open to LAN
        boolean pause = method_1496() && this.field_1755 != null && this.field_1755.method_25421()
                && !this.singleplayerServer.method_3860();
        if (this.singleplayerServer != null && !pause) {
            this.singleplayerServer.method_3748(() -> true); // tickServer
            if (this.field_1687 == null && this.connection != null && this.singleplayerServer.isReady()) {
                this.connection.method_11120(); // handleLogin: level and player appear
            }
        }
        if (this.field_1755 != null) {
            this.field_1755.method_25393(); // tick
        }
        if (this.field_1724 != null && this.field_1687 != null) { // in a world
            this.field_1705.tick(pause); // gui.tick: held-item name timer
            if (!pause) {
                this.field_1724.method_5773(); // player.tick: effects run down
                if (this.field_1724.field_6012 == 100) { // the tutorial's movement hint, 100 ticks into the world
                    this.toastManager.method_1999(new class_372(this.field_1772, class_2561.method_43471("tutorial.move.title"),
                            class_2561.method_43471("tutorial.move.description")));
                }
                this.field_1724.unlockRecipes(this.toastManager); // the server's recipe advancements
                this.field_1724.field_7512.method_7623(); // the open menu's server tick: furnace progress, state id
                this.field_1687.setDayTime(this.field_1687.method_8532() + 1); // level clock
            }
        }
    }

    public long ticks() {
        return this.ticks;
    }

    public boolean isRunning() {
        return this.running;
    }

    /** Window resized to width x height: the screen is resized to the new GUI size. */
    public void method_15993(int width, int height) { // resizeDisplay
        this.window.method_4485(width, height);
        this.mainRenderTarget.method_1234(width, height);
        if (this.field_1755 != null) {
            this.field_1755.method_25410(this, this.window.method_4486(), this.window.method_4502()); // resize
        }
    }

    @Override
    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    public void method_1592() { // stop
        this.running = false;
    }

    // ---- the world: joining and leaving ----

    /** Stand-in hook for WorldOpenFlows: a local server starts and the client connects to it. */
    public void startLocalServer(class_1132 server) {
        this.singleplayerServer = server;
        this.connection = new class_634(this);
    }

    public void method_73360(class_2561 reason) { // disconnect (from the world, as the pause menu does)
        boolean local = method_1542();
        if (this.singleplayerServer != null) {
            this.singleplayerServer.method_3747(false); // halt (saves the world)
        }
        this.singleplayerServer = null;
        this.connection = null;
        this.currentServer = null;
        this.field_1761 = null;
        this.field_1724 = null;
        this.field_1687 = null;
        method_1507(local ? new class_442() : new class_500(new class_442()));
    }

    public boolean method_1496() { // hasSingleplayerServer
        return this.singleplayerServer != null;
    }

    public boolean method_1542() { // isLocalServer
        return this.singleplayerServer != null;
    }

    public class_1132 method_1576() { // getSingleplayerServer
        return this.singleplayerServer;
    }

    public class_642 method_1558() { // getCurrentServer
        return this.currentServer;
    }

    public class_634 method_1562() { // getConnection
        return this.connection;
    }

    public class_7196 method_41735() { // createWorldOpenFlows
        return new class_7196(this, this.levelSource);
    }

    // ---- plain getters ----

    public class_374 method_1566() { // getToastManager
        return this.toastManager;
    }

    public class_1041 method_22683() { // getWindow
        return this.window;
    }

    public class_276 method_1522() { // getMainRenderTarget
        return this.mainRenderTarget;
    }

    public class_9779 method_61966() { // getDeltaTracker
        return this.deltaTracker;
    }

    public int method_47599() { // getFps
        return this.fps;
    }

    public class_320 method_1548() { // getUser
        return this.user;
    }

    public GameProfile method_53462() { // getGameProfile
        return this.profile;
    }

    public class_1071 method_1582() { // getSkinManager
        return this.skinManager;
    }

    public class_5599 method_31974() { // getEntityModels
        return this.entityModels;
    }

    public class_1060 method_1531() { // getTextureManager
        return this.textureManager;
    }

    public class_3300 method_1478() { // getResourceManager
        return this.resourceManager;
    }

    public class_1144 method_1483() { // getSoundManager
        return this.soundManager;
    }

    public class_1076 method_1526() { // getLanguageManager
        return this.languageManager;
    }

    public class_32 method_1586() { // getLevelSource
        return this.levelSource;
    }

    public class_3283 method_1520() { // getResourcePackRepository
        return this.resourcePackRepository;
    }

    public Path method_1479() { // getResourcePackDirectory
        return this.field_1697.toPath().resolve("resourcepacks");
    }

    public CompletableFuture<Void> method_1521() { // reloadResourcePacks
        this.languageManager.method_14491(this.resourceManager); // onResourceManagerReload
        return CompletableFuture.completedFuture(null);
    }
}
