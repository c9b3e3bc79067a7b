// Stand-in for Sodium's SteppedValidator (an integer option's range), so ElviFen runs without Sodium.
package net.caffeinemc.mods.sodium.api.config.option;

public interface SteppedValidator {
    int min();

    int max();

    int step();
}
