// Stand-in for Minecraft's LocalPlayer (class_746), so ElviFen runs without the game.
package net.minecraft;

public class class_746 extends class_1657 { // LocalPlayer
    public final class_634 field_3944; // connection
    private final class_310 minecraft;
    private final class_3469 stats;
    public int experienceDisplayStartTick; // experienceDisplayStartTick

    public class_746(class_310 minecraft, class_638 level, class_634 connection, class_3469 stats) {
        super(level, minecraft.method_53462());
        this.minecraft = minecraft;
        this.field_3944 = connection;
        this.stats = stats;
    }

    public class_3469 method_3143() { // getStats
        return this.stats;
    }

    /** Then the server's experience update arrives (setExperienceValues): a changed progress restarts the display. */
    @Override
    public void method_7255(int points) { // giveExperiencePoints
        float progress = this.field_7510;
        super.method_7255(points);
        if (this.field_7510 != progress) this.experienceDisplayStartTick = this.field_6012;
    }

    /** To the chat, as the chat listener does (the action bar is not rebuilt). */
    @Override
    public void method_7353(class_2561 message, boolean overlay) { // displayClientMessage
        if (!overlay) this.minecraft.field_1705.chat.add(message);
    }
}
