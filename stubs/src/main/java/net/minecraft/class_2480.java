// Stand-in for Minecraft's ShulkerBoxBlock (class_2480), so ElviFen runs without the game.
package net.minecraft;

public class class_2480 extends class_2248 { // ShulkerBoxBlock
    private final class_1767 color;

    public class_2480(class_1767 color) {
        this.color = color;
    }

    public class_1767 method_10528() { // getColor (null: the uncoloured box)
        return this.color;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) { // useWithoutItem
        class_1733 menu = new class_1733(1, player.method_31548(), level.containerAt(pos, 27));
        return openMenu(player, menu, new class_495(menu, player.method_31548(), class_2561.method_43471("container.shulkerBox")));
    }
}
