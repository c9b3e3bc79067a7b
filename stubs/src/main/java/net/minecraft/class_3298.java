// Stand-in for Minecraft's Resource (class_3298), so ElviFen runs without the game.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class class_3298 { // Resource
    private final URL url;

    public class_3298(URL url) {
        this.url = url;
    }

    public InputStream method_14482() throws IOException { // open
        return this.url.openStream();
    }
}
