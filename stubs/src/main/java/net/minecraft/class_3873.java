// Stand-in for Minecraft's FurnaceScreen (class_3873), so ElviFen runs without the game.
package net.minecraft;

public class class_3873 extends class_489<class_3858> { // FurnaceScreen
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/gui/container/furnace.png");
    private static final class_2960 LIT_PROGRESS_SPRITE = class_2960.method_60656("container/furnace/lit_progress");
    private static final class_2960 BURN_PROGRESS_SPRITE = class_2960.method_60656("container/furnace/burn_progress");

    public class_3873(class_3858 menu, class_1661 inventory, class_2561 title) {
        // Minecraft's furnace screen also passes a recipe-book filter name and recipe-book tabs to
        // its superclass, which this stub leaves out.
        super(menu, inventory, title, TEXTURE, LIT_PROGRESS_SPRITE, BURN_PROGRESS_SPRITE);
    }
}
