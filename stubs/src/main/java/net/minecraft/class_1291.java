// Stand-in for Minecraft's MobEffect (class_1291), so ElviFen runs without the game.
package net.minecraft;

public class class_1291 { // MobEffect
    private final String descriptionId;

    public class_1291(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public class_2561 method_5560() { // getDisplayName
        return class_2561.method_43471(this.descriptionId);
    }

    @Override
    public String toString() {
        return this.descriptionId;
    }
}
