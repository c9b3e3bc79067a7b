// Stand-in for Minecraft's LevelSummary (class_34), so ElviFen runs without the game.
package net.minecraft;

public class class_34 implements Comparable<class_34> {
    public static final class_2561 field_46832 = class_2561.method_48321("selectWorld.select", "Play Selected World"); // PLAY_WORLD
    private final String levelId; // levelId
    private final String levelName;
    private final long lastPlayed;
    private final class_1934 gameType;
    private final boolean hardcore;

    public class_34(String levelId, String levelName, long lastPlayed, class_1934 gameType, boolean hardcore) {
        this.levelId = levelId;
        this.levelName = levelName;
        this.lastPlayed = lastPlayed;
        this.gameType = gameType;
        this.hardcore = hardcore;
    }

    // getLevelId
    public String method_248() {
        return this.levelId;
    }

    // getLevelName
    public String method_252() {
        return this.levelName;
    }

    // getLastPlayed
    public long method_249() {
        return this.lastPlayed;
    }

    // getGameMode
    public class_1934 method_247() {
        return this.gameType;
    }

    public boolean isHardcore() { // isHardcore
        return this.hardcore;
    }

    // primaryActionMessage
    public class_2561 method_54551() {
        return field_46832;
    }

    // primaryActionActive
    public boolean method_54552() {
        // These four permissions are fixed at true in this stub; vanilla's answers depend on the
        // world's state, such as whether it is locked or disabled.
        return true;
    }

    // canEdit
    public boolean method_54553() {
        return true;
    }

    // canRecreate
    public boolean method_54554() {
        return true;
    }

    // canDelete
    public boolean method_54555() {
        return true;
    }

    @Override
    public int compareTo(class_34 other) { // newest first, then by id
        int byTime = Long.compare(other.lastPlayed, this.lastPlayed);
        return byTime != 0 ? byTime : this.levelId.compareTo(other.levelId);
    }
}
