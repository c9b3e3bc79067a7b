// Stand-in for Minecraft's ServerData (class_642), so ElviFen runs without the game.
package net.minecraft;

public class class_642 {
    public String field_3752; // name
    public String field_3761; // ip
    public final class_8678 type; // type
    byte[] iconBytes; // iconBytes

    public class_642(String name, String ip, class_8678 type) {
        this.field_3752 = name;
        this.field_3761 = ip;
        this.type = type;
    }

    // getIconBytes
    public byte[] method_49306() {
        return this.iconBytes;
    }

    // isRealm
    public boolean method_52811() {
        return this.type == class_8678.field_45610;
    }

    // ServerData.Type
    public enum class_8678 {
        field_45609, // LAN
        field_45610, // REALM
        field_45611 // OTHER
    }
}
