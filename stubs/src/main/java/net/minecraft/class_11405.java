// Stand-in for Minecraft's CubeMapTexture (class_11405), so ElviFen runs without the game.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

/** Six faces <base>_0.png .. _5.png stacked into one strip. */
public class class_11405 extends class_1044 { // CubeMapTexture
    private final class_2960 resourceId; // resourceId

    public class_11405(class_2960 resourceId) {
        this.resourceId = resourceId;
    }

    public class_10539 method_65809(class_3300 resourceManager) throws IOException { // loadContents
        int size = 0;
        for (int i = 0; i < 6; i++) {
            class_2960 face = class_2960.method_60655(this.resourceId.method_12836(), this.resourceId.method_12832() + "_" + i + ".png");
            class_3298 resource = resourceManager.method_14486(face).orElseThrow(() -> new IOException("Missing " + face));
            try (InputStream in = resource.method_14482(); class_1011 image = class_1011.method_4309(in)) {
                if (i > 0 && (image.method_4307() != size || image.method_4323() != size)) {
                    throw new IOException("Image dimensions of cubemap '" + this.resourceId + "' don't match");
                }
                size = image.method_4307();
            }
        }
        // Returns a blank strip of the faces' size; vanilla copies each face's pixels into it,
        // while here faces are only read to compare sizes.
        return new class_10539(new class_1011(size, size * 6, false), new class_1084(true, false));
    }

    public void method_65857(class_10539 contents) { // apply
        this.width = contents.image().method_4307();
        this.height = contents.image().method_4323();
        contents.close();
    }
}
