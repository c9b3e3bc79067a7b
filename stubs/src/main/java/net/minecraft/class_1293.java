// Stand-in for Minecraft's MobEffectInstance (class_1293), so ElviFen runs without the game.
package net.minecraft;

public class class_1293 { // MobEffectInstance
    private final class_6880<class_1291> effect;
    private int duration; // ticks; -1 = infinite
    private final int amplifier;
    private final boolean showIcon;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.showIcon = showIcon;
    }

    public class_6880<class_1291> method_5579() { // getEffect
        return this.effect;
    }

    public int method_5584() { // getDuration
        return this.duration;
    }

    public int method_5578() { // getAmplifier
        return this.amplifier;
    }

    public boolean method_5592() { // showIcon
        return this.showIcon;
    }

    public boolean method_48559() { // isInfiniteDuration
        return this.duration == -1;
    }

    /** One tick passes; false once the effect has run out. */
    boolean tickDown() {
        if (method_48559()) return true;
        return --this.duration > 0;
    }
}
