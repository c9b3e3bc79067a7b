// Stand-in for Sodium's ConfigManager, so ElviFen's Video tab meets Sodium without the mod.
package net.caffeinemc.mods.sodium.client.config;

import java.util.EnumSet;
import java.util.List;

import net.caffeinemc.mods.sodium.client.config.structure.BooleanOption;
import net.caffeinemc.mods.sodium.client.config.structure.Config;
import net.caffeinemc.mods.sodium.client.config.structure.EnumOption;
import net.caffeinemc.mods.sodium.client.config.structure.IntegerOption;
import net.caffeinemc.mods.sodium.client.config.structure.ModOptions;
import net.caffeinemc.mods.sodium.client.config.structure.OptionGroup;
import net.caffeinemc.mods.sodium.client.config.structure.Page;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

/** Holds the registered config: Sodium's own options on two pages, stored in {@code config/sodium-options.json}. */
public final class ConfigManager {
    public static Config CONFIG;

    /** Sodium's graphics quality setting (leaves, weather). */
    public enum GraphicsQuality { DEFAULT, FANCY, FAST }

    private ConfigManager() {}

    public static void registerConfigsEarly() {
        // The stand-in has no early options; everything is registered late.
    }

    /**
     * This stub builds one fixed Config of Sodium-like options, and a second call returns early
     * and keeps it; Sodium instead builds its config from what mods register.
     */
    public static void registerConfigsLate() {
        if (CONFIG != null) {
            return;
        }
        Page general = new Page(class_2561.method_43470("General"), List.of(new OptionGroup(class_2561.method_43473(), List.of(
            new IntegerOption(id("general.gui_scale"), class_2561.method_43471("options.guiScale"), 0, 0, 4, 1,
                v -> v == 0 ? "Auto" : v + "x"),
            new IntegerOption(id("general.framerate_limit"), class_2561.method_43470("Max Framerate"), 60, 10, 260, 10,
                v -> v == 260 ? "Unlimited" : v + " FPS"),
            new BooleanOption(id("general.vsync"), class_2561.method_43470("VSync"), true)))));
        Page quality = new Page(class_2561.method_43470("Quality"), List.of(new OptionGroup(class_2561.method_43470("Details"), List.of(
            new EnumOption<>(id("quality.leaves_quality"), class_2561.method_43470("Leaves Quality"), GraphicsQuality.class,
                GraphicsQuality.DEFAULT, state -> EnumSet.allOf(GraphicsQuality.class)),
            new BooleanOption(id("quality.entity_shadows"), class_2561.method_43470("Entity Shadows"), true)))));
        CONFIG = new Config(List.of(new ModOptions("sodium", List.of(general, quality))),
            FabricLoader.getInstance().getConfigDir().resolve("sodium-options.json"));
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("sodium", path);
    }
}
