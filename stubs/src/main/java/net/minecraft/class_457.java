// Stand-in for Minecraft's AdvancementsScreen (class_457), so ElviFen runs without the game.
package net.minecraft;

public class class_457 extends StandInBackScreen {
    /**
     * The advancements argument is ignored here; vanilla's screen draws the advancement tabs.
     */
    public class_457(class_632 advancements, class_437 lastScreen) {
        super(class_2561.method_48321("gui.advancements", "Advancements"), lastScreen);
    }
}
