// Stand-in for Minecraft's MouseButtonEvent (class_11909), so ElviFen runs without the game.
package net.minecraft;

// MouseButtonEvent(x, y, buttonInfo) in GUI coordinates
public record class_11909(double comp_4798, double comp_4799, class_11910 comp_4800) implements class_11907 {
    public int method_74245() { // button
        return this.comp_4800.comp_4801();
    }

    @Override
    public int method_74232() { // modifiers
        return this.comp_4800.comp_4802();
    }
}
