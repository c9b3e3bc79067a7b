// Stand-in for Sodium's OptionGroup, so ElviFen runs without Sodium.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.List;

import net.minecraft.class_2561;

public record OptionGroup(class_2561 name, List<Option> options) {}
