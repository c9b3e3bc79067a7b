// Stand-in for Minecraft's ServerboundChangeDifficultyPacket (class_4210), so ElviFen runs without the game.
package net.minecraft;

public class class_4210 implements class_2596<Object> { // ServerboundChangeDifficultyPacket
    private final class_1267 difficulty;

    public class_4210(class_1267 difficulty) {
        this.difficulty = difficulty;
    }

    public class_1267 method_19477() { // getDifficulty
        return this.difficulty;
    }
}
