// Stand-in for Fabric Loader's ModContainer, so ElviFen runs without Fabric.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

public interface ModContainer {
    ModMetadata getMetadata();
}
