// Stand-in for Minecraft's Screenshot (class_318), so ElviFen runs without the game.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

public class class_318 { // Screenshot
    /** Writes {@code <dir>/screenshots/<name>}: a blank PNG of the target's size (no real pixels). */
    public static void method_22690(File gameDirectory, String name, class_276 target, int downscale,
                                    Consumer<class_2561> callback) { // grab
        File dir = new File(gameDirectory, "screenshots");
        dir.mkdirs();
        File file = new File(dir, name);
        try {
            int w = Math.max(1, target.field_1482 / downscale);
            int h = Math.max(1, target.field_1481 / downscale);
            ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", file);
            callback.accept(class_2561.method_43469("screenshot.success", file.getName()));
        } catch (Exception e) {
            callback.accept(class_2561.method_43469("screenshot.failure", e.getMessage()));
        }
    }
}
