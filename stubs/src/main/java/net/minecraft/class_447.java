// Stand-in for Minecraft's StatsScreen (class_447), so ElviFen runs without the game.
package net.minecraft;

public class class_447 extends StandInBackScreen {
    public class_447(class_437 lastScreen, class_3469 stats) {
        // The stats argument is ignored here; vanilla's screen lists the player's statistics.
        super(class_2561.method_48321("gui.stats", "Statistics"), lastScreen);
    }
}
