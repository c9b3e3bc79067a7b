// Stand-in for Sodium's Page (in Sodium an interface that OptionPage implements), so ElviFen runs without Sodium.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.List;

import net.minecraft.class_2561;

public record Page(class_2561 name, List<OptionGroup> groups) {}
