// Stand-in for Minecraft's CreditsAndAttributionScreen (class_8219), so ElviFen runs without the game.
package net.minecraft;

public class class_8219 extends StandInBackScreen {
    public class_8219(class_437 lastScreen) {
        super(class_2561.method_48321("credits_and_attribution.screen.title", "Credits and Attribution"), lastScreen);
    }
}
