// Stand-in for Minecraft's ResourceLocation (class_2960), so ElviFen runs without the game.
package net.minecraft;

public class class_2960 { // ResourceLocation
    private final String namespace; // namespace
    private final String path; // path

    private class_2960(String namespace, String path) {
        // Bad characters throw IllegalArgumentException in this stub, whereas Minecraft throws its
        // own ResourceLocationException for them.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]*")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) { // fromNamespaceAndPath
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60656(String path) { // withDefaultNamespace
        return new class_2960("minecraft", path);
    }

    public static class_2960 method_60654(String location) { // parse
        int colon = location.indexOf(':');
        return colon < 0 ? method_60656(location)
                : new class_2960(colon == 0 ? "minecraft" : location.substring(0, colon), location.substring(colon + 1));
    }

    public String method_12832() { // getPath
        return this.path;
    }

    public String method_12836() { // getNamespace
        return this.namespace;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && this.namespace.equals(other.namespace) && this.path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * this.namespace.hashCode() + this.path.hashCode();
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
