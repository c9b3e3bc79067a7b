// Stand-in for Fabric Loader's MappingResolver, so ElviFen runs without Fabric.
package net.fabricmc.loader.api;

/**
 * Maps names from a namespace into the runtime one ({@code intermediary}). The stand-in game is
 * itself in intermediary names and carries no other mappings, so every name comes back unchanged:
 * identity within {@code intermediary}, and unchanged for a namespace it has no mappings for.
 */
public interface MappingResolver {
    String mapClassName(String namespace, String className);

    String mapFieldName(String namespace, String owner, String name, String descriptor);
}
