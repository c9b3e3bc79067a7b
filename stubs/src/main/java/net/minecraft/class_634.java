// Stand-in for Minecraft's ClientPacketListener (class_634), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 { // ClientPacketListener (the local server answers at once; no network)
    private final class_310 minecraft;
    private final class_632 advancements = new class_632();
    public final List<class_11200> waypoints = new ArrayList<>(); // waypointManager (stand-in: the tracked waypoints)
    /** Every packet sent to the server, in order. */
    public final List<class_2596<?>> sent = new ArrayList<>();

    public class_634(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public class_632 method_2869() { // getAdvancements
        return this.advancements;
    }

    public void method_52787(class_2596<?> packet) { // send
        this.sent.add(packet);
        class_1132 server = this.minecraft.method_1576();
        if (packet instanceof class_4210 change && server != null) { // the server's handleChangeDifficulty
            class_5219 data = server.method_27728();
            if (!data.method_197()) {
                data.method_208(change.method_19477());
                if (this.minecraft.field_1687 != null) {
                    this.minecraft.field_1687.method_28104().method_27875(change.method_19477()); // ClientboundChangeDifficultyPacket
                }
            }
        }
    }

    /** The login: the client level, game mode and player appear, with the world's settings. */
    public void method_11120() { // handleLogin
        class_5219 data = this.minecraft.method_1576().method_27728();
        class_638 level = new class_638(this, new class_638.class_5271(data.method_207(), data.method_197()));
        this.minecraft.field_1687 = level;
        this.minecraft.field_1761 = new class_636(this.minecraft, this, data.method_210());
        this.minecraft.field_1724 = new class_746(this.minecraft, level, this, new class_3469());
        this.minecraft.field_1690.method_1643(); // broadcastOptions: the client information
    }
}
