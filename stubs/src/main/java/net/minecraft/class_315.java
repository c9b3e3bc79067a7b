// Stand-in for Minecraft's Options (class_315), so ElviFen runs without the game.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The options the mod reaches, kept in {@code <gameDir>/options.txt} as {@code key:value} lines. */
public class class_315 { // Options
    private static final String[] SOUND_NAMES = {"master", "music", "record", "weather", "block", "hostile", "neutral",
            "player", "ambient", "voice"}; // SoundSource names, in class_3419 order
    private final class_310 minecraft;
    private final File field_1897; // optionsFile
    private final Map<String, class_7172<?>> saved = new LinkedHashMap<>(); // option instances by options.txt key
    private final Map<class_3419, class_7172<Double>> field_1916 = new EnumMap<>(class_3419.class); // soundSourceVolumes
    public boolean field_1815; // hideServerAddress
    public String field_1883 = "en_us"; // languageCode
    public String field_1864 = ""; // lastMpIp (options.txt "lastServer")
    public final List<String> field_1887 = new ArrayList<>(); // resourcePacks
    /**
     * Only these nineteen mappings exist here, while Minecraft's list is longer, with the nine
     * hotbar slots, the advancements and social interactions keys and the toolbar save and load
     * keys among the rest.
     */
    public final class_304[] field_1839 = { // keyMappings
            new class_304("key.forward", 87, "key.categories.movement"),
            new class_304("key.left", 65, "key.categories.movement"),
            new class_304("key.back", 83, "key.categories.movement"),
            new class_304("key.right", 68, "key.categories.movement"),
            new class_304("key.jump", 32, "key.categories.movement"),
            new class_304("key.sneak", 340, "key.categories.movement"),
            new class_304("key.sprint", 341, "key.categories.movement"),
            new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay"),
            new class_304("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay"),
            new class_304("key.pickItem", class_3675.class_307.field_1672, 2, "key.categories.gameplay"),
            new class_304("key.drop", 81, "key.categories.inventory"),
            new class_304("key.inventory", 69, "key.categories.inventory"),
            new class_304("key.swapOffhand", 70, "key.categories.inventory"),
            new class_304("key.chat", 84, "key.categories.multiplayer"),
            new class_304("key.playerlist", 258, "key.categories.multiplayer"),
            new class_304("key.command", 47, "key.categories.multiplayer"),
            new class_304("key.screenshot", 291, "key.categories.misc"),
            new class_304("key.togglePerspective", 294, "key.categories.misc"),
            new class_304("key.fullscreen", 300, "key.categories.misc")};

    private final class_7172<Integer> fov = opt("fov", "options.fov", new class_7172.class_7174(30, 110), 70);
    private final class_7172<Double> screenEffectScale = unit("screenEffectScale", "options.screenEffectScale", 1.0);
    private final class_7172<Double> fovEffectScale = unit("fovEffectScale", "options.fovEffectScale", 1.0);
    private final class_7172<Boolean> bobView = bool("bobView", "options.viewBobbing", true);
    private final class_7172<Integer> renderDistance = opt("renderDistance", "options.renderDistance", new class_7172.class_7174(2, 32), 12);
    private final class_7172<Integer> simulationDistance = opt("simulationDistance", "options.simulationDistance", new class_7172.class_7174(5, 32), 12);
    private final class_7172<Boolean> autoJump = bool("autoJump", "options.autoJump", false);
    private final class_7172<Boolean> toggleCrouch = bool("toggleCrouch", "key.sneak", false);
    private final class_7172<Boolean> toggleSprint = bool("toggleSprint", "key.sprint", false);
    private final class_7172<Boolean> toggleAttack = bool("toggleAttack", "key.attack", false);
    private final class_7172<Boolean> toggleUse = bool("toggleUse", "key.use", false);
    private final class_7172<Integer> sprintWindow = opt("sprintWindow", "options.sprintWindow", new class_7172.class_7174(0, 10), 7);
    private final class_7172<class_4061> attackIndicator = choice("attackIndicator", "options.attackIndicator", class_4061.values(), class_4061.CROSSHAIR);
    private final class_7172<class_1306> mainHand = choice("mainHand", "options.mainHand", class_1306.values(), class_1306.RIGHT);
    private final class_7172<Double> darknessEffectScale = unit("darknessEffectScale", "options.darknessEffectScale", 1.0);
    private final class_7172<Double> damageTiltStrength = unit("damageTiltStrength", "options.damageTiltStrength", 1.0);
    private final class_7172<Boolean> showAutosaveIndicator = bool("showAutosaveIndicator", "options.autosaveIndicator", true);
    private final class_7172<Boolean> reducedDebugInfo = bool("reducedDebugInfo", "options.reducedDebugInfo", false);
    private final class_7172<Boolean> operatorItemsTab = bool("operatorItemsTab", "options.operatorItemsTab", false);
    private final class_7172<Double> panoramaSpeed = unit("panoramaScrollSpeed", "options.accessibility.panorama_speed", 1.0);
    private final class_7172<Integer> menuBackgroundBlurriness = opt("menuBackgroundBlurriness", "options.accessibility.menu_background_blurriness", new class_7172.class_7174(0, 10), 5);
    private final class_7172<Double> textBackgroundOpacity = unit("textBackgroundOpacity", "options.accessibility.text_background_opacity", 0.5);
    private final class_7172<Integer> guiScale = opt("guiScale", "options.guiScale", new class_7172.class_7304(0, this::maxGuiScale), 0);
    private final class_7172<Boolean> fullscreen = bool("fullscreen", "options.fullscreen", false);
    private final class_7172<Boolean> enableVsync = bool("enableVsync", "options.vsync", true);
    private final class_7172<Integer> framerateLimit = opt("maxFps", "options.framerateLimit", new class_7172.class_7174(10, 260), 120);
    private final class_7172<Double> gamma = unit("gamma", "options.gamma", 0.5);
    private final class_7172<Integer> biomeBlendRadius = opt("biomeBlendRadius", "options.biomeBlendRadius", new class_7172.class_7174(0, 7), 2);
    private final class_7172<Integer> mipmapLevels = opt("mipmapLevels", "options.mipmapLevels", new class_7172.class_7174(0, 4), 4);
    private final class_7172<Double> entityDistanceScaling = unit("entityDistanceScaling", "options.entityDistanceScaling", 1.0);
    private final class_7172<Boolean> entityShadows = bool("entityShadows", "options.entityShadows", true);
    private final class_7172<class_4066> particles = choice("particles", "options.particles", class_4066.values(), class_4066.ALL);
    private final class_7172<class_4063> cloudStatus = choice("renderClouds", "options.renderClouds", class_4063.values(), class_4063.FANCY);
    private final class_7172<String> soundDevice = opt("soundDevice", "options.audioDevice", new class_7172.class_7173<>(List.of("")), ""); // no devices: system default only
    private final class_7172<Boolean> directionalAudio = bool("directionalAudio", "options.directionalAudio", false);
    private final class_7172<Boolean> showSubtitles = bool("showSubtitles", "options.showSubtitles", false);
    private final class_7172<Double> sensitivity = unit("mouseSensitivity", "options.sensitivity", 0.5);
    private final class_7172<Double> mouseWheelSensitivity = unit("mouseWheelSensitivity", "options.mouseWheelSensitivity", 1.0);
    private final class_7172<Boolean> invertMouseY = bool("invertYMouse", "options.invertMouseY", false);
    private final class_7172<Boolean> invertMouseX = bool("invertXMouse", "options.invertMouseX", false);
    private final class_7172<Boolean> discreteMouseScroll = bool("discrete_mouse_scroll", "options.discrete_mouse_scroll", false);
    private final class_7172<Boolean> touchscreen = bool("touchscreen", "options.touchscreen", false);
    private final class_7172<Boolean> rawMouseInput = bool("rawMouseInput", "options.rawMouseInput", true);
    private final class_7172<class_4065> narrator = choice("narrator", "options.narrator", class_4065.values(), class_4065.OFF);
    private final class_7172<Boolean> narratorHotkey = bool("narratorHotkey", "options.accessibility.narrator_hotkey", true);
    private final class_7172<Boolean> highContrast = bool("highContrast", "options.accessibility.high_contrast", false);
    private final class_7172<Boolean> highContrastBlockOutline = bool("highContrastBlockOutline", "options.accessibility.high_contrast_block_outline", false);
    private final class_7172<Boolean> darkMojangStudiosBackground = bool("darkMojangStudiosBackground", "options.darkMojangStudiosBackgroundColor", false);
    private final class_7172<Boolean> hideSplashTexts = bool("hideSplashTexts", "options.hideSplashTexts", false);
    private final class_7172<Boolean> backgroundForChatOnly = bool("backgroundForChatOnly", "options.accessibility.text_background", true);
    private final class_7172<Double> chatOpacity = unit("chatOpacity", "options.chat.opacity", 1.0);
    private final class_7172<Double> chatLineSpacing = unit("chatLineSpacing", "options.chat.line_spacing", 0.0);
    private final class_7172<Double> chatDelay = unit("chatDelay", "options.chat.delay", 0.0);
    private final class_7172<Double> notificationDisplayTime = unit("notificationDisplayTime", "options.notifications.display_time", 1.0);
    private final class_7172<Boolean> rotateWithMinecart = bool("rotateWithMinecart", "options.rotateWithMinecart", false);
    private final class_7172<Double> glintSpeed = unit("glintSpeed", "options.glintSpeed", 0.5);
    private final class_7172<Double> glintStrength = unit("glintStrength", "options.glintStrength", 0.75);
    private final class_7172<Boolean> hideLightningFlash = bool("hideLightningFlashes", "options.hideLightningFlashes", false);
    private final class_7172<class_1659> chatVisibility = choice("chatVisibility", "options.chat.visibility", class_1659.values(), class_1659.FULL);
    private final class_7172<Boolean> chatColors = bool("chatColors", "options.chat.color", true);
    private final class_7172<Boolean> chatLinks = bool("chatLinks", "options.chat.links", true);
    private final class_7172<Boolean> chatLinksPrompt = bool("chatLinksPrompt", "options.chat.links.prompt", true);
    private final class_7172<Boolean> onlyShowSecureChat = bool("onlyShowSecureChat", "options.onlyShowSecureChat", false);
    private final class_7172<Double> chatScale = unit("chatScale", "options.chat.scale", 1.0);
    private final class_7172<Double> chatWidth = unit("chatWidth", "options.chat.width", 1.0);
    private final class_7172<Double> chatHeightFocused = unit("chatHeightFocused", "options.chat.height.focused", 1.0);
    private final class_7172<Double> chatHeightUnfocused = unit("chatHeightUnfocused", "options.chat.height.unfocused", 0.4375);
    private final class_7172<Boolean> autoSuggestions = bool("autoSuggestions", "options.autoSuggestCommands", true);
    private final class_7172<Boolean> hideMatchedNames = bool("hideMatchedNames", "options.hideMatchedNames", true);
    private final class_7172<Boolean> forceUnicodeFont = bool("forceUnicodeFont", "options.forceUnicodeFont", false);
    private final class_7172<Boolean> japaneseGlyphVariants = bool("japaneseGlyphVariants", "options.japaneseGlyphVariants", false);

    public class_315(class_310 minecraft, File gameDirectory) {
        this.minecraft = minecraft;
        this.field_1897 = new File(gameDirectory, "options.txt");
        for (class_3419 source : class_3419.values()) {
            String name = SOUND_NAMES[source.ordinal()];
            this.field_1916.put(source, unit("soundCategory_" + name, "soundCategory." + name, 1.0));
        }
        this.method_1636();
    }

    private <T> class_7172<T> opt(String key, String caption, class_7172.class_7178<T> values, T initial) {
        // This helper and bool below give every option a change callback that does nothing, so a
        // new value is only stored, while in Minecraft some options act at once, such as guiScale
        // resizing the display or fullscreen and vsync updating the window.
        class_7172<T> option = new class_7172<>(caption, class_7172.method_42399(), class_315::valueText, values, initial, value -> {});
        this.saved.put(key, option);
        return option;
    }

    private class_7172<Boolean> bool(String key, String caption, boolean initial) {
        class_7172<Boolean> option = class_7172.method_41751(caption, initial, value -> {});
        this.saved.put(key, option);
        return option;
    }

    private class_7172<Double> unit(String key, String caption, double initial) {
        return opt(key, caption, class_7172.class_7177.field_37875, initial);
    }

    private <E extends Enum<E>> class_7172<E> choice(String key, String caption, E[] values, E initial) {
        return opt(key, caption, new class_7172.class_7173<>(List.of(values)), initial);
    }

    /** Sliders show "caption: value" (percent for 0..1 values); cycled values show the value alone. */
    private static class_2561 valueText(class_2561 caption, Object value) {
        // Every Double shows as a rounded percent and every Integer as the bare number in this
        // stub, whereas Minecraft gives many options their own labels, such as FOV 70 as Normal,
        // render distance in chunks, a frame limit of 260 as Unlimited and gamma's Moody and
        // Bright ends.
        if (value instanceof Double d) return class_2561.method_43469("options.generic_value", caption, Math.round(d * 100) + "%");
        if (value instanceof Integer i) return class_2561.method_43469("options.generic_value", caption, i);
        if ("".equals(value)) return class_2561.method_43471("options.audioDevice.default");
        // Enum values show as the lower-cased constant name, untranslated and without the caption,
        // unlike Minecraft's option buttons, which show the caption with a translated value, as in
        // Clouds: Fancy.
        return class_2561.method_43470(value instanceof Enum<?> e ? e.name().toLowerCase() : String.valueOf(value));
    }

    /** Largest GUI scale the window allows (vanilla Window.calculateScale with auto). */
    private int maxGuiScale() {
        class_1041 window = this.minecraft.method_22683();
        // This loop ignores forceUnicodeFont, which in Minecraft's scale calculation rounds an odd
        // result up to the next even scale.
        int scale = 1;
        while (window.method_4489() / (scale + 1) >= 320 && window.method_4506() / (scale + 1) >= 240) scale++;
        return scale;
    }

    public void method_1636() { // load
        if (!this.field_1897.exists()) return;
        try {
            for (String line : Files.readAllLines(this.field_1897.toPath(), StandardCharsets.UTF_8)) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon);
                String value = line.substring(colon + 1);
                switch (key) {
                    case "lang" -> this.field_1883 = value;
                    case "lastServer" -> this.field_1864 = value;
                    case "hideServerAddress" -> this.field_1815 = Boolean.parseBoolean(value);
                    case "resourcePacks" -> {
                        this.field_1887.clear();
                        // The pack list is read by stripping brackets and quotes and splitting on
                        // commas, and saved further down by wrapping each id in quotes, while
                        // Minecraft reads and writes it as JSON, so an id holding a comma or a
                        // quote comes back differently here.
                        for (String id : value.replaceAll("[\\[\\]\"]", "").split(",")) {
                            if (!id.isBlank()) this.field_1887.add(id.trim());
                        }
                    }
                    default -> {
                        class_7172<?> option = this.saved.get(key);
                        if (option != null) parseInto(option, value);
                        for (class_304 mapping : this.field_1839) {
                            if (key.equals("key_" + mapping.method_1431())) mapping.method_1422(class_3675.method_15981(value));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A read failure escapes as UncheckedIOException here, while Minecraft logs it and
            // carries on.
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void parseInto(class_7172<T> option, String text) {
        Object current = option.method_41753();
        Object value = text;
        try {
            if (current instanceof Boolean) value = Boolean.parseBoolean(text);
            else if (current instanceof Integer) value = Integer.parseInt(text);
            else if (current instanceof Double) value = Double.parseDouble(text);
            else if (current instanceof Enum<?> e) {
                for (Object constant : e.getDeclaringClass().getEnumConstants()) {
                    if (((Enum<?>) constant).name().equalsIgnoreCase(text)) value = constant;
                }
            }
        } catch (NumberFormatException e) {
            return;
        }
        option.method_41748((T) value);
    }

    public void method_1640() { // save, then broadcastOptions
        // No version line is written here and load does no upgrading of older files, unlike
        // Minecraft, which records the data version first and passes older files through its data
        // fixer when loading.
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, class_7172<?>> entry : this.saved.entrySet()) {
            Object value = entry.getValue().method_41753();
            lines.add(entry.getKey() + ":" + (value instanceof Enum<?> e ? e.name().toLowerCase() : value));
        }
        lines.add("lang:" + this.field_1883);
        lines.add("lastServer:" + this.field_1864);
        lines.add("hideServerAddress:" + this.field_1815);
        lines.add("resourcePacks:[" + String.join(",", this.field_1887.stream().map(id -> "\"" + id + "\"").toList()) + "]");
        for (class_304 mapping : this.field_1839) {
            lines.add("key_" + mapping.method_1431() + ":" + mapping.method_1428());
        }
        try {
            Files.write(this.field_1897.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A write failure throws here, where Minecraft logs it instead, and the
            // broadcastOptions call after it is then skipped.
            throw new UncheckedIOException(e);
        }
        this.method_1643();
    }

    /** Vanilla sends the client information to the server, which sets the player's main arm; here it is set at once. */
    public void method_1643() { // broadcastOptions
        if (this.minecraft.field_1724 != null) this.minecraft.field_1724.method_7283(this.mainHand.method_41753());
    }

    /** Stores the selected packs (the built-in "vanilla" stays fixed), saves, and reloads if they changed. */
    public void method_49598(class_3283 repository) { // updateResourcePacks
        List<String> before = List.copyOf(this.field_1887);
        this.field_1887.clear();
        for (String id : repository.method_29210()) {
            // Only the pack named vanilla is left out here, while Minecraft leaves out every pack
            // with a fixed position and also records which selected packs are incompatible.
            if (!id.equals("vanilla")) this.field_1887.add(id);
        }
        this.method_1640();
        if (!before.equals(this.field_1887)) this.minecraft.method_1521();
    }

    public class_7172<Double> method_45578(class_3419 source) { return this.field_1916.get(source); } // getSoundSourceOptionInstance
    public class_7172<Integer> method_41808() { return this.fov; } // fov
    public class_7172<Double> method_42453() { return this.screenEffectScale; } // screenEffectScale
    public class_7172<Double> method_42454() { return this.fovEffectScale; } // fovEffectScale
    public class_7172<Boolean> method_42448() { return this.bobView; } // bobView
    public class_7172<Integer> method_42503() { return this.renderDistance; } // renderDistance
    public class_7172<Integer> method_42510() { return this.simulationDistance; } // simulationDistance
    public class_7172<Boolean> method_42423() { return this.autoJump; } // autoJump
    public class_7172<Boolean> method_42449() { return this.toggleCrouch; } // toggleCrouch
    public class_7172<Boolean> method_42450() { return this.toggleSprint; } // toggleSprint
    public class_7172<Boolean> method_72707() { return this.toggleAttack; } // toggleAttack
    public class_7172<Boolean> method_72708() { return this.toggleUse; } // toggleUse
    public class_7172<Integer> method_72709() { return this.sprintWindow; } // sprintWindow
    public class_7172<class_4061> method_42565() { return this.attackIndicator; } // attackIndicator
    public class_7172<class_1306> method_42552() { return this.mainHand; } // mainHand
    public class_7172<Double> method_42472() { return this.darknessEffectScale; } // darknessEffectScale
    public class_7172<Double> method_48974() { return this.damageTiltStrength; } // damageTiltStrength
    public class_7172<Boolean> method_42452() { return this.showAutosaveIndicator; } // showAutosaveIndicator
    public class_7172<Boolean> method_42442() { return this.reducedDebugInfo; } // reducedDebugInfo
    public class_7172<Boolean> method_47395() { return this.operatorItemsTab; } // operatorItemsTab
    public class_7172<Double> method_45581() { return this.panoramaSpeed; } // panoramaSpeed
    public class_7172<Integer> method_57702() { return this.menuBackgroundBlurriness; } // menuBackgroundBlurriness
    public class_7172<Double> method_42550() { return this.textBackgroundOpacity; } // textBackgroundOpacity
    public class_7172<Integer> method_42474() { return this.guiScale; } // guiScale
    public class_7172<Boolean> method_42447() { return this.fullscreen; } // fullscreen
    public class_7172<Boolean> method_42433() { return this.enableVsync; } // enableVsync
    public class_7172<Integer> method_42524() { return this.framerateLimit; } // framerateLimit
    public class_7172<Double> method_42473() { return this.gamma; } // gamma
    public class_7172<Integer> method_41805() { return this.biomeBlendRadius; } // biomeBlendRadius
    public class_7172<Integer> method_42563() { return this.mipmapLevels; } // mipmapLevels
    public class_7172<Double> method_42517() { return this.entityDistanceScaling; } // entityDistanceScaling
    public class_7172<Boolean> method_42435() { return this.entityShadows; } // entityShadows
    public class_7172<class_4066> method_42475() { return this.particles; } // particles
    public class_7172<class_4063> method_42528() { return this.cloudStatus; } // cloudStatus
    public class_7172<String> method_42477() { return this.soundDevice; } // soundDevice
    public class_7172<Boolean> method_42444() { return this.directionalAudio; } // directionalAudio
    public class_7172<Boolean> method_42443() { return this.showSubtitles; } // showSubtitles
    public class_7172<Double> method_42495() { return this.sensitivity; } // sensitivity
    public class_7172<Double> method_41806() { return this.mouseWheelSensitivity; } // mouseWheelSensitivity
    public class_7172<Boolean> method_42438() { return this.invertMouseY; } // invertMouseY
    public class_7172<Boolean> method_72706() { return this.invertMouseX; } // invertMouseX
    public class_7172<Boolean> method_42439() { return this.discreteMouseScroll; } // discreteMouseScroll
    public class_7172<Boolean> method_42446() { return this.touchscreen; } // touchscreen
    public class_7172<Boolean> method_41807() { return this.rawMouseInput; } // rawMouseInput
    public class_7172<class_4065> method_42476() { return this.narrator; } // narrator
    public class_7172<Boolean> method_53530() { return this.narratorHotkey; } // narratorHotkey
    public class_7172<Boolean> method_49600() { return this.highContrast; } // highContrast
    public class_7172<Boolean> method_64858() { return this.highContrastBlockOutline; } // highContrastBlockOutline
    public class_7172<Boolean> method_41772() { return this.darkMojangStudiosBackground; } // darkMojangStudiosBackground
    public class_7172<Boolean> method_54581() { return this.hideSplashTexts; } // hideSplashTexts
    public class_7172<Boolean> method_42445() { return this.backgroundForChatOnly; } // backgroundForChatOnly
    public class_7172<Double> method_42542() { return this.chatOpacity; } // chatOpacity
    public class_7172<Double> method_42546() { return this.chatLineSpacing; } // chatLineSpacing
    public class_7172<Double> method_42561() { return this.chatDelay; } // chatDelay
    public class_7172<Double> method_48191() { return this.notificationDisplayTime; } // notificationDisplayTime
    public class_7172<Boolean> method_61967() { return this.rotateWithMinecart; } // rotateWithMinecart
    public class_7172<Double> method_48580() { return this.glintSpeed; } // glintSpeed
    public class_7172<Double> method_48581() { return this.glintStrength; } // glintStrength
    public class_7172<Boolean> method_41784() { return this.hideLightningFlash; } // hideLightningFlash
    public class_7172<class_1659> method_42539() { return this.chatVisibility; } // chatVisibility
    public class_7172<Boolean> method_42427() { return this.chatColors; } // chatColors
    public class_7172<Boolean> method_42429() { return this.chatLinks; } // chatLinks
    public class_7172<Boolean> method_42431() { return this.chatLinksPrompt; } // chatLinksPrompt
    public class_7172<Boolean> method_44026() { return this.onlyShowSecureChat; } // onlyShowSecureChat
    public class_7172<Double> method_42554() { return this.chatScale; } // chatScale
    public class_7172<Double> method_42556() { return this.chatWidth; } // chatWidth
    public class_7172<Double> method_41803() { return this.chatHeightFocused; } // chatHeightFocused
    public class_7172<Double> method_41801() { return this.chatHeightUnfocused; } // chatHeightUnfocused
    public class_7172<Boolean> method_42425() { return this.autoSuggestions; } // autoSuggestions
    public class_7172<Boolean> method_42451() { return this.hideMatchedNames; } // hideMatchedNames
    public class_7172<Boolean> method_42437() { return this.forceUnicodeFont; } // forceUnicodeFont
    public class_7172<Boolean> method_60328() { return this.japaneseGlyphVariants; } // japaneseGlyphVariants
}
