// Stand-in for Minecraft's WorldData (class_5219), so ElviFen runs without the game.
package net.minecraft;

public class class_5219 { // WorldData (PrimaryLevelData's settings a level runs with)
    private final String levelName;
    private class_1934 gameType;
    private class_1267 difficulty;
    private boolean difficultyLocked;

    public class_5219(String levelName, class_1934 gameType, class_1267 difficulty, boolean difficultyLocked) {
        this.levelName = levelName;
        this.gameType = gameType;
        this.difficulty = difficulty;
        this.difficultyLocked = difficultyLocked;
    }

    public String method_150() { // getLevelName
        return this.levelName;
    }

    public class_1934 method_210() { // getGameType
        return this.gameType;
    }

    public void method_211(class_1934 gameType) { // setGameType
        this.gameType = gameType;
    }

    public class_1267 method_207() { // getDifficulty
        return this.difficulty;
    }

    public void method_208(class_1267 difficulty) { // setDifficulty
        this.difficulty = difficulty;
    }

    public boolean method_197() { // isDifficultyLocked
        return this.difficultyLocked;
    }
}
