// Stand-in for Minecraft's PauseScreen (class_433), so ElviFen runs without the game.
package net.minecraft;

public class class_433 extends class_437 {
    private final boolean showPauseMenu; // showPauseMenu

    public class_433(boolean showPauseMenu) {
        super(showPauseMenu ? class_2561.method_48321("menu.game", "Game Menu") : class_2561.method_48321("menu.paused", "Game Paused"));
        this.showPauseMenu = showPauseMenu;
    }

    /**
     * Empty here. Vanilla builds the game-menu buttons in init when showPauseMenu is true.
     */
    @Override
    protected void method_25426() { // init: ElviFen replaces the screen at HEAD
    }
}
