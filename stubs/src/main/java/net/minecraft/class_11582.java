// Stand-in for Minecraft's CopperChestBlock (class_11582), so ElviFen runs without the game.
package net.minecraft;

public class class_11582 extends class_2248 { // CopperChestBlock (a single chest)
    private final class_5955.class_5811 weatherState;

    public class_11582(class_5955.class_5811 weatherState) {
        this.weatherState = weatherState;
    }

    public class_5955.class_5811 method_72601() { // getState
        return this.weatherState;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) { // useWithoutItem
        // Vanilla refuses to open a blocked chest, but this stub always opens it.
        class_1707 menu = new class_1707(class_3917.field_17326, 1, player.method_31548(), level.containerAt(pos, 27), 3);
        return openMenu(player, menu, new class_476(menu, player.method_31548(), class_2561.method_43471("container.chest")));
    }
}
