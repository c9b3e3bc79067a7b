// Stand-in for Minecraft's BlockState (class_2680), so ElviFen runs without the game.
package net.minecraft;

public class class_2680 { // BlockState
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() { // getBlock
        return this.block;
    }

    public class_1269 method_55780(class_1937 level, class_1657 player, class_3965 hit) { // useWithoutItem
        return this.block.method_55766(this, level, hit.method_17777(), player, hit);
    }
}
