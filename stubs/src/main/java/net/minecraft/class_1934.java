// Stand-in for Minecraft's GameType (class_1934), so ElviFen runs without the game.
package net.minecraft;

public enum class_1934 { // GameType
    field_9215("survival"), // SURVIVAL
    field_9220("creative"), // CREATIVE
    field_9216("adventure"), // ADVENTURE
    field_9219("spectator"); // SPECTATOR

    private final String name;

    class_1934(String name) {
        this.name = name;
    }

    public String method_8381() { // getName
        return this.name;
    }

    public class_2561 method_8383() { // getLongDisplayName
        return class_2561.method_43471("gameMode." + this.name);
    }

    public boolean method_8386() { // isCreative
        return this == field_9220;
    }

    public static class_1934 method_8385(String name) { // byName (unknown names give SURVIVAL)
        for (class_1934 type : values()) {
            if (type.name.equals(name)) return type;
        }
        return field_9215;
    }
}
