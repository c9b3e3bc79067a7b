// Stand-in for Fabric Loader's ModInitializer, so ElviFen runs without Fabric.
package net.fabricmc.api;

/** A mod's {@code main} entrypoint, run while the client starts. */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
