// Stand-in for Minecraft's AbstractTexture (class_1044), so ElviFen runs without the game.
package net.minecraft;

/** No GPU texture: keeps only the size it was given. */
public abstract class class_1044 implements AutoCloseable { // AbstractTexture
    public int width; // stand-in: size of the uploaded image
    public int height;

    @Override
    public void close() { // close
    }
}
