// Stand-in for Minecraft's BlastFurnaceScreen (class_3871), so ElviFen runs without the game.
package net.minecraft;

public class class_3871 extends class_489<class_3705> { // BlastFurnaceScreen
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/gui/container/blast_furnace.png");
    private static final class_2960 LIT_PROGRESS_SPRITE = class_2960.method_60656("container/blast_furnace/lit_progress");
    private static final class_2960 BURN_PROGRESS_SPRITE = class_2960.method_60656("container/blast_furnace/burn_progress");

    public class_3871(class_3705 menu, class_1661 inventory, class_2561 title) {
        // Minecraft's blast furnace screen also hands its superclass a recipe-book filter name and
        // a list of recipe-book tabs; this stub passes neither.
        super(menu, inventory, title, TEXTURE, LIT_PROGRESS_SPRITE, BURN_PROGRESS_SPRITE);
    }
}
