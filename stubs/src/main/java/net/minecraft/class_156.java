// Stand-in for Minecraft's Util (class_156), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_156 { // Util
    private static final class_158 PLATFORM = new class_158();

    public static long method_658() { // getMillis
        return System.nanoTime() / 1_000_000L;
    }

    public static class_158 method_668() { // getPlatform
        return PLATFORM;
    }

    /** The platform; its stand-in browser records the URIs it was given. */
    public static class class_158 { // OS
        public final List<String> openedUris = new ArrayList<>();

        public void method_670(String uri) { // openUri
            // The URI is only recorded here, whereas vanilla hands it to the system browser.
            this.openedUris.add(uri);
        }
    }
}
