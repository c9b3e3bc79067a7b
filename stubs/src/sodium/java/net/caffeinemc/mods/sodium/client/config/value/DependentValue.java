// Stand-in for Sodium's DependentValue (a value computed from the config state), so ElviFen runs without Sodium.
package net.caffeinemc.mods.sodium.client.config.value;

import net.caffeinemc.mods.sodium.client.config.structure.Config;

public interface DependentValue<V> {
    V get(Config state);
}
