// Stand-in for Minecraft's SmokerScreen (class_3874), so ElviFen runs without the game.
package net.minecraft;

public class class_3874 extends class_489<class_3706> { // SmokerScreen
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/gui/container/smoker.png");
    private static final class_2960 LIT_PROGRESS_SPRITE = class_2960.method_60656("container/smoker/lit_progress");
    private static final class_2960 BURN_PROGRESS_SPRITE = class_2960.method_60656("container/smoker/burn_progress");

    public class_3874(class_3706 menu, class_1661 inventory, class_2561 title) {
        // Minecraft's smoker screen also passes a recipe-book filter name and recipe-book tabs to
        // its superclass; this stub does not.
        super(menu, inventory, title, TEXTURE, LIT_PROGRESS_SPRITE, BURN_PROGRESS_SPRITE);
    }
}
