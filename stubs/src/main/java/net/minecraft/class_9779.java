// Stand-in for Minecraft's DeltaTracker (class_9779), so ElviFen runs without the game.
package net.minecraft;

public interface class_9779 { // DeltaTracker
    class_9779 field_51956 = new class_9779() { // ONE (the stand-in loop advances whole ticks)
        public float method_60637(boolean runsNormally) {
            return 1.0F;
        }

        public float method_60638() {
            return 1.0F;
        }
    };

    float method_60637(boolean runsNormally); // getGameTimeDeltaPartialTick

    float method_60638(); // getRealtimeDeltaTicks
}
