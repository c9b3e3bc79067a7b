// Stand-in for Minecraft's CommonComponents (class_5244), so ElviFen runs without the game.
package net.minecraft;

public class class_5244 { // CommonComponents
    public static final class_2561 field_24334 = class_2561.method_43471("gui.done"); // GUI_DONE
    public static final class_2561 field_24335 = class_2561.method_43471("gui.cancel"); // GUI_CANCEL
    public static final class_2561 field_24339 = class_2561.method_43471("gui.back"); // GUI_BACK
}
