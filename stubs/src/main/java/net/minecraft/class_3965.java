// Stand-in for Minecraft's BlockHitResult (class_3965), so ElviFen runs without the game.
package net.minecraft;

public class class_3965 { // BlockHitResult (stand-in: only the block hit, no location or face)
    private final class_2338 blockPos;

    public class_3965(class_2338 blockPos) {
        this.blockPos = blockPos;
    }

    public class_2338 method_17777() { // getBlockPos
        return this.blockPos;
    }
}
