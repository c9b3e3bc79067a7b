// Stand-in for Minecraft's WorldCreationContext (class_7193), so ElviFen runs without the game.
package net.minecraft;

public class class_7193 {
    private final class_7712 dataConfiguration; // dataConfiguration

    public class_7193(class_7712 dataConfiguration) {
        this.dataConfiguration = dataConfiguration;
    }

    // dataConfiguration
    public class_7712 comp_1030() {
        return this.dataConfiguration;
    }
}
