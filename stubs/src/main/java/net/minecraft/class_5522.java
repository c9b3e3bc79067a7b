// Stand-in for Minecraft's SocialInteractionsScreen (class_5522), so ElviFen runs without the game.
package net.minecraft;

public class class_5522 extends StandInBackScreen {
    public class_5522(class_437 lastScreen) {
        super(class_2561.method_48321("gui.socialInteractions.title", "Social Interactions"), lastScreen);
    }
}
