// Stand-in for Minecraft's StateSwitchingButton (class_361), so ElviFen runs without the game.
package net.minecraft;

public class class_361 extends class_339 { // StateSwitchingButton
    protected boolean field_2197; // isStateTriggered

    public class_361(int x, int y, int width, int height, boolean initialState) {
        super(x, y, width, height, class_2561.method_43473());
        this.field_2197 = initialState;
    }

    public void method_1964(boolean triggered) { // setStateTriggered
        this.field_2197 = triggered;
    }

    public boolean method_1965() { // isStateTriggered
        return this.field_2197;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) { // renderWidget
        // Vanilla blits the sprite of its WidgetSprites here; the mod draws these buttons itself.
    }

    @Override
    protected void method_47399(class_6382 output) { // updateWidgetNarration
        method_37021(output);
    }
}
