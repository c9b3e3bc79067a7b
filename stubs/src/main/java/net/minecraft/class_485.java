// Stand-in for Minecraft's EffectsInInventory (class_485), so ElviFen runs without the game.
package net.minecraft;

/** The effects list beside a container panel; only what ElviFen's (1.21.11-only, here unapplied) mixin names. */
public class class_485 { // EffectsInInventory
    private final class_465<?> field_54477; // screen

    public class_485(class_465<?> screen) {
        this.field_54477 = screen;
    }
}
