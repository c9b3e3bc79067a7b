// Stand-in for Minecraft's LanServer (class_1131), so ElviFen runs without the game.
package net.minecraft;

public class class_1131 {
    private final String motd;
    private final String address;

    public class_1131(String motd, String address) {
        this.motd = motd;
        this.address = address;
    }

    // getMotd
    public String method_4813() {
        return this.motd;
    }

    // getAddress
    public String method_4810() {
        return this.address;
    }
}
