/*
 * Runs loader and mixin checks inside the test JVM against the shared FabricLoaderImpl.INSTANCE,
 * whose failures() list is checked after invoking entrypoints and after a mixin audit. The tests
 * also create and reread the config file under a temporary game directory, and query
 * ElviFenMixinPlugin directly for the mixins it gates in or out.
 */
package elvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import elvifen.compat.ElviFenMixinPlugin;
import elvifen.config.ElviFenConfigManager;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.MixinEnvironment;

/** S1: the mod loads through the stand-in loader's agent, as the game loads it. */
class LoadingTest {

    @Test
    void modLoadsItsEntrypointAndMixinConfigs() {
        // System.err is swapped for a buffer only while the entrypoints run, and is restored in
        // finally so later output still reaches the console if an entrypoint throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The true argument turns on autoflush, so anything printed is in the buffer when it is
        // read below.
        System.setErr(new PrintStream(log, true));
        try {
            FabricLoaderImpl.INSTANCE.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("ElviFen loaded."), log.toString());
        // The cast gives access to mixins(); orElseThrow fails the test if no container with the
        // id elvifen is registered.
        FabricLoaderImpl.Mod mod = (FabricLoaderImpl.Mod) FabricLoaderImpl.INSTANCE.getModContainer("elvifen").orElseThrow();
        // List equality also checks order: the common config comes before the client one.
        assertEquals(List.of("elvifen.mixins.json", "elvifen.client.mixins.json"), mod.mixins());
        assertTrue(FabricLoaderImpl.INSTANCE.failures().isEmpty(), FabricLoaderImpl.INSTANCE.failures().toString());
    }

    @Test
    void s1_everyMixinAppliesOnAudit() {
        // audit() applies every pending mixin now instead of waiting for each target class to
        // load, so any mixin that does not apply shows up in failures() straight away.
        MixinEnvironment.getCurrentEnvironment().audit();
        assertTrue(FabricLoaderImpl.INSTANCE.failures().isEmpty(), FabricLoaderImpl.INSTANCE.failures().toString());
    }

    @Test
    void configIsCreatedInTheGameDirAndReadBack(@TempDir Path gameDir) throws Exception {
        // The game directory has to be set before load() so that the config resolves under the
        // temporary directory.
        FabricLoaderImpl.INSTANCE.setGameDir(gameDir);
        ElviFenConfigManager.load();
        Path file = gameDir.resolve("config/elvifen.json");
        assertTrue(Files.exists(file));
        ElviFenConfigManager.setLastServerAddress("play.example.net:25565");
        // Loading a second time after the setter checks that the address comes back from the same
        // game directory.
        ElviFenConfigManager.load();
        assertEquals("play.example.net:25565", ElviFenConfigManager.getLastServerAddress());
    }

    @Test
    void pluginGatesByMinecraftVersionAndPresentMods() {
        ElviFenMixinPlugin plugin = new ElviFenMixinPlugin();
        // onLoad receives the mixin package before any query is made to the plugin.
        plugin.onLoad("elvifen.mixin.client");
        assertTrue(plugin.shouldApplyMixin("net.minecraft.class_11223", "elvifen.mixin.client.ContextualBarRendererMixin"));
        // getMixins lists extra mixins by their short class names, which is why plain names are
        // compared here.
        List<String> extra = plugin.getMixins();
        assertTrue(extra.containsAll(List.of("BlitRenderStateAlphaMixin", "GuiItemBrightnessLegacyMixin")), extra.toString());
        assertFalse(extra.contains("ReceivingLevelScreenTextMixin"), extra.toString());
        assertFalse(extra.contains("EffectsInInventoryMixin"), extra.toString());
        // The plugin must also be able to refuse a mixin that is listed for a target.
        assertFalse(plugin.shouldApplyMixin("net.minecraft.class_481", "elvifen.mixin.client.InventoryItemGroupsCompatMixin"));
    }
}
