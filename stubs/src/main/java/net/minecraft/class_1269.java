// Stand-in for Minecraft's InteractionResult (class_1269), so ElviFen runs without the game.
package net.minecraft;

public interface class_1269 { // InteractionResult
    class_1269 field_5812 = new class_1269() {}; // SUCCESS
    class_1269 field_5811 = new class_1269() {}; // PASS
}
