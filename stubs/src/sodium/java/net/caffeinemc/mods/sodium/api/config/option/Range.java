// Stand-in for Sodium's Range, so ElviFen runs without Sodium.
package net.caffeinemc.mods.sodium.api.config.option;

public record Range(int min, int max, int step) implements SteppedValidator {}
