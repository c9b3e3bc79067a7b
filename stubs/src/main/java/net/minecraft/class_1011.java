// Stand-in for Minecraft's NativeImage (class_1011), so ElviFen runs without the game.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/** Keeps only its size: no pixels. */
public class class_1011 implements AutoCloseable { // NativeImage
    private final int width; // width
    private final int height; // height
    private boolean closed;

    public class_1011(int width, int height, boolean useCalloc) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.width = width;
        this.height = height;
    }

    public static class_1011 method_4309(InputStream in) throws IOException { // read
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("Could not load image: not a PNG");
        return new class_1011(image.getWidth(), image.getHeight(), false);
    }

    public int method_4307() { // getWidth
        return this.width;
    }

    public int method_4323() { // getHeight
        return this.height;
    }

    /** Copies a w x h block to dst (the stand-in has no pixels: only the bounds are checked). */
    public void method_47594(class_1011 dst, int srcX, int srcY, int dstX, int dstY, int w, int h,
                             boolean flipX, boolean flipY) { // copyRect
        if (this.closed || dst.closed) throw new IllegalStateException("Image is not allocated.");
        if (srcX < 0 || srcY < 0 || srcX + w > this.width || srcY + h > this.height
                || dstX < 0 || dstY < 0 || dstX + w > dst.width || dstY + h > dst.height) {
            throw new IllegalArgumentException("copyRect out of bounds");
        }
    }

    @Override
    public void close() { // close
        this.closed = true;
    }
}
