/*
 * Translates intermediary class and field names into the running game's namespace through Fabric
 * Loader's mapping resolver, fetched once when the class loads.
 */
package elvifen.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.MappingResolver;

@Environment(EnvType.CLIENT)
public final class MappingUtil {
    private static final MappingResolver RESOLVER = FabricLoader.getInstance().getMappingResolver();
    private static final String SOURCE_NAMESPACE = "intermediary";

    private MappingUtil() {}

    public static String mapClass(String className) {
        return RESOLVER.mapClassName(SOURCE_NAMESPACE, className);
    }

    /**
     * Owner and descriptor are given in intermediary form as well.
     */
    public static String mapField(String owner, String name, String desc) {
        return RESOLVER.mapFieldName(SOURCE_NAMESPACE, owner, name, desc);
    }
}
