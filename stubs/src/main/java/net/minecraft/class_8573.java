// Stand-in for Minecraft's FaviconTexture (class_8573), so ElviFen runs without the game.
package net.minecraft;

public class class_8573 implements AutoCloseable { // FaviconTexture (a world or server icon)
    private final class_2960 textureLocation; // textureLocation

    public class_8573(class_2960 textureLocation) {
        this.textureLocation = textureLocation;
    }

    @Override
    public void close() { // close
    }
}
