// Stand-in for Minecraft's Block (class_2248), so ElviFen runs without the game.
package net.minecraft;

public class class_2248 { // Block
    private final class_2680 defaultState = new class_2680(this);

    public class_2680 method_9564() { // defaultBlockState
        return this.defaultState;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) { // useWithoutItem
        return class_1269.field_5811;
    }

    /** Stand-in for opening a block's menu: the player's container menu is set and its screen shown. */
    protected static class_1269 openMenu(class_1657 player, class_1703 menu, class_437 screen) {
        player.field_7512 = menu;
        class_310.method_1551().method_1507(screen);
        return class_1269.field_5812;
    }
}
