// Stand-in for Fabric Loader's FabricLoader, so ElviFen runs without Fabric.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Optional;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    boolean isModLoaded(String id);

    Optional<ModContainer> getModContainer(String id);

    Collection<ModContainer> getAllMods();

    /** The game directory's {@code config} folder; created when missing. */
    Path getConfigDir();

    Path getGameDir();

    /** Follows the system property {@code fabric.development}, as in Fabric. */
    boolean isDevelopmentEnvironment();

    MappingResolver getMappingResolver();
}
