// Stand-in for Minecraft's TextureManager (class_1060), so ElviFen runs without the game.
package net.minecraft;

import com.mojang.logging.LogUtils;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.slf4j.Logger;

public class class_1060 { // TextureManager
    private static final Logger LOGGER = LogUtils.getLogger();
    public final Map<class_2960, class_1044> byPath = new HashMap<>(); // byPath
    private final class_3300 resourceManager; // resourceManager

    public class_1060(class_3300 resourceManager) {
        this.resourceManager = resourceManager;
    }

    /** Registers the texture; the one it replaces is closed. */
    public void method_4616(class_2960 id, class_1044 texture) { // register
        class_1044 old = this.byPath.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    /** Removes the texture and closes it. */
    public void method_4615(class_2960 id) { // release
        class_1044 texture = this.byPath.remove(id);
        if (texture != null) texture.close();
    }

    /** Registers, loads and uploads (vanilla takes any ReloadableTexture; CubeMapTexture is the one used). */
    public void method_65876(class_2960 id, class_11405 texture) { // registerAndLoad
        method_4616(id, texture);
        class_10539 contents;
        try {
            contents = texture.method_65809(this.resourceManager);
        } catch (IOException e) {
            LOGGER.warn("Failed to load texture {} into slot {}", id, id, e);
            contents = new class_10539(new class_1011(16, 16, false), null); // the missing texture
        }
        texture.method_65857(contents);
    }
}
