// Stand-in for Minecraft's SkinManager (class_1071), so ElviFen runs without the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1071 { // SkinManager (no skin service: records the profiles it was asked for)
    public final List<GameProfile> requested = new ArrayList<>();

    public Supplier<class_8685> method_73544(GameProfile profile, boolean requireSecure) { // createLookup
        this.requested.add(profile);
        class_8685 skin = new class_8685(class_2960.method_60656("textures/entity/player/wide/steve.png"));
        return () -> skin; // no skin service: the default skin
    }
}
