// Stand-in for Minecraft's Tab (class_8087), so ElviFen runs without the game.
package net.minecraft;

import java.util.function.Consumer;

public interface class_8087 { // Tab
    class_2561 method_48610(); // getTabTitle

    class_2561 method_71245(); // getTabExtraNarration

    void method_48612(Consumer<class_339> visitor); // visitChildren

    void method_48611(class_8030 area); // doLayout
}
