// Stand-in for Minecraft's ResourceKey (class_5321), so ElviFen runs without the game.
package net.minecraft;

import java.util.Objects;

public final class class_5321<T> { // ResourceKey
    private final class_2960 registryName;
    private final class_2960 location;

    /**
     * Each call builds a new key, and equals compares keys by value, while the game interns its
     * keys so that equal keys are the same object.
     */
    private class_5321(class_2960 registryName, class_2960 location) {
        this.registryName = registryName;
        this.location = location;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 location) { // create
        return new class_5321<>(registry.location, location);
    }

    public static <T> class_5321<class_2378<T>> method_29180(class_2960 location) { // createRegistryKey
        return new class_5321<>(class_2960.method_60656("root"), location);
    }

    public class_2960 method_29177() { // location
        return this.location;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5321<?> k && k.registryName.equals(this.registryName) && k.location.equals(this.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.registryName, this.location);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + this.registryName + " / " + this.location + "]";
    }
}
