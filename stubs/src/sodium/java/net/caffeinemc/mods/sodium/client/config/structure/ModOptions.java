// Stand-in for Sodium's ModOptions (one mod's registered config), so ElviFen runs without Sodium.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.List;

public record ModOptions(String configId, List<Page> pages) {}
