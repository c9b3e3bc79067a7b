// Stand-in for Minecraft's ResourceManager (class_3300), so ElviFen runs without the game.
package net.minecraft;

import java.net.URL;
import java.util.Optional;

/** Resources come from the class path: assets/<namespace>/<path>. */
public class class_3300 { // ResourceManager
    public Optional<class_3298> method_14486(class_2960 id) { // getResource
        URL url = class_3300.class.getClassLoader().getResource("assets/" + id.method_12836() + "/" + id.method_12832());
        return Optional.ofNullable(url).map(class_3298::new);
    }
}
