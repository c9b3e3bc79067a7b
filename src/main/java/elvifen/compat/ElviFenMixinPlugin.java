package elvifen.compat;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.VersionParsingException;
import net.fabricmc.loader.api.metadata.version.VersionPredicate;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Mixin config plugin: gates mixins by Minecraft version, skips Axiom-incompatible mixins
 * when Axiom is loaded, and applies the Inventory Item Groups compat mixins only when that
 * mod is present.
 */
@Environment(EnvType.CLIENT)
public class ElviFenMixinPlugin implements IMixinConfigPlugin {

    /** Listed mixins apply only when the Minecraft version matches the associated predicate. */
    private static final Map<String, String> VERSION_CONSTRAINTS = Map.of(
        "elvifen.mixin.client.ContextualBarRendererMixin",                 ">=1.21.8",
        "elvifen.mixin.client.ExperienceBarRendererMixin",                 ">=1.21.8",
        "elvifen.mixin.client.LocatorBarRendererMixin",                    ">=1.21.8"
    );

    /**
     * Extra mixins (simple class name → Minecraft version predicate) returned by
     * {@link #getMixins()} when their predicate matches.
     */
    private static final Map<String, String> CONDITIONAL_MIXINS = Map.ofEntries(
        Map.entry("EffectsInInventoryMixin",                    ">=1.21.11"),
        Map.entry("AbstractRecipeBookScreenAccessor",           ">=1.21.2"),
        Map.entry("AbstractRecipeBookScreenMixin",              ">=1.21.2"),
        Map.entry("ContainerEventHandlerScrollMixin",           "<1.21.2"),
        Map.entry("FriendEntryMixin",                           ">=26.2"),
        Map.entry("FriendsOverlayScreenMixin",                  ">=26.2"),
        Map.entry("MinecraftFriendsKeyMixin",                   ">=26.2"),
        Map.entry("RealmsMainScreenMixin",                      ">=26.1"),
        Map.entry("HeaderAndFooterLayoutRealmsMixin",           ">=26.1"),
        Map.entry("ScreenRealmsRaiseMixin",                     ">=26.1"),
        Map.entry("RealmsPlayersTabMixin",                      ">=26.1"),
        Map.entry("GuiRendererPanoramaPitchMixin",              ">=26.1"),
        Map.entry("BlitRenderStateAlphaMixin",                  ">=1.21.6"),
        Map.entry("GuiTextRenderStateAlphaMixin",               ">=1.21.6"),
        Map.entry("ReceivingLevelScreenTextMixin",              "<1.21.9"),
        Map.entry("RenderPipelinesGuiSnippetAccessor",          ">=1.21.6"),
        Map.entry("GuiItemBrightnessMixin",                     ">=26.1"),
        Map.entry("GuiItemBrightnessLegacyMixin",               ">=1.21.6,<26.1"),
        Map.entry("GuiGraphicsItemBrightnessMixin",             "<1.21.6")
    );

    /** Mixins skipped when Axiom is loaded. */
    private static final Set<String> AXIOM_INCOMPATIBLE_MIXINS = Set.of(
        "elvifen.mixin.client.CreativeModeInventoryScreenMixin",
        "elvifen.mixin.client.CreativeItemPickerMenuMixin",
        "elvifen.mixin.client.InventoryItemGroupsCompatMixin",
        "elvifen.mixin.client.InventoryItemGroupsCreativeCompatMixin"
    );

    public static final boolean AXIOM_PRESENT = FabricLoader.getInstance().isModLoaded("axiom");

    /** Mixins whose name contains "InventoryItemGroups" apply only when this mod is loaded. */
    private static final boolean INVENTORY_ITEM_GROUPS_PRESENT =
        FabricLoader.getInstance().isModLoaded("inventory_item_groups");

    /** True if MC's current version satisfies the constraint string (comma-separated AND). */
    private static boolean matches(String constraint) {
        try {
            Version minecraft = FabricLoader.getInstance().getModContainer("minecraft")
                .orElseThrow().getMetadata().getVersion();
            for (String term : constraint.split(",")) {
                if (!VersionPredicate.parse(term.trim()).test(minecraft)) return false;
            }
            return true;
        } catch (VersionParsingException e) {
            // Unparsable predicate: treat as matching.
            return true;
        }
    }

    @Override
    public void onLoad(String mixinPackage) {}

    @Override
    public String getRefMapperConfig() { return null; }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // 1. Axiom-incompatible disabling.
        if (AXIOM_PRESENT && AXIOM_INCOMPATIBLE_MIXINS.contains(mixinClassName)) return false;
        // 2. Inventory Item Groups compat mixins only when that mod is loaded.
        if (mixinClassName.contains("InventoryItemGroups")) {
            return INVENTORY_ITEM_GROUPS_PRESENT;
        }
        // 3. MC-version gate.
        String constraint = VERSION_CONSTRAINTS.get(mixinClassName);
        return constraint == null || matches(constraint);
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

    @Override
    public List<String> getMixins() {
        return CONDITIONAL_MIXINS.entrySet().stream()
            .filter(e -> matches(e.getValue()))
            .map(Map.Entry::getKey)
            .toList();
    }

    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
