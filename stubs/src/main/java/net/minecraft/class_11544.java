// Stand-in for Minecraft's ChunkLoadStatusView (class_11544), so ElviFen runs without the game.
package net.minecraft;

public interface class_11544 {
    // radius
    int method_72276();

    // get: status of cell (x, z), both in 0..2*radius; null when nothing is known yet
    class_2806 method_72277(int x, int z);
}
