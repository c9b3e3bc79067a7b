// Stand-in for Minecraft's ClientLevel (class_638), so ElviFen runs without the game.
package net.minecraft;

public class class_638 extends class_1937 { // ClientLevel
    public static final class_2561 field_61021 = class_2561.method_43471("multiplayer.status.quitting"); // DEFAULT_QUIT_MESSAGE
    private final class_634 connection;
    private final class_5271 clientLevelData;

    public class_638(class_634 connection, class_5271 levelData) {
        this.connection = connection;
        this.clientLevelData = levelData;
    }

    public class_5271 method_28104() { // getLevelData
        return this.clientLevelData;
    }

    public class_1267 method_8407() { // getDifficulty
        return this.clientLevelData.difficulty;
    }

    /**
     * Only the difficulty and its lock are kept here, while the game's ClientLevelData also holds
     * hardcore, spawn and time state.
     */
    public static class class_5271 { // ClientLevelData
        private class_1267 difficulty;
        private boolean difficultyLocked;

        public class_5271(class_1267 difficulty, boolean difficultyLocked) {
            this.difficulty = difficulty;
            this.difficultyLocked = difficultyLocked;
        }

        public boolean method_197() { // isDifficultyLocked
            return this.difficultyLocked;
        }

        public void method_27875(class_1267 difficulty) { // setDifficulty
            this.difficulty = difficulty;
        }

        public void method_27876(boolean locked) { // setDifficultyLocked
            this.difficultyLocked = locked;
        }
    }
}
