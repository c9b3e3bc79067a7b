// Stand-in for Minecraft's LinearLayout (class_8667), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

// Children in a row or a column, `spacing` apart; arrangeElements places them from the layout's x/y.
public class class_8667 implements class_8021 { // LinearLayout
    private final boolean horizontal; // orientation
    private final List<class_8021> children = new ArrayList<>(); // children
    private final class_7847 defaultSettings = new class_7847(); // defaultCellSetting
    private int spacing; // spacing
    private int x; // x
    private int y; // y
    private int width; // width
    private int height; // height

    private class_8667(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public static class_8667 method_52741() { // vertical
        return new class_8667(false);
    }

    public static class_8667 method_52742() { // horizontal
        return new class_8667(true);
    }

    public class_8667 method_52735(int spacing) { // spacing
        this.spacing = spacing;
        return this;
    }

    public class_7847 method_52740() { // defaultCellSetting
        return this.defaultSettings;
    }

    /**
     * No per-child cell settings are recorded, unlike the game, whose addChild copies the default
     * settings for each child.
     */
    public <T extends class_8021> T method_52736(T child) { // addChild
        this.children.add(child);
        return child;
    }

    /**
     * Only the default cell's horizontal alignment is used, and only in a column: row children all
     * sit at the layout's top, and padding and vertical alignment, which the game's LinearLayout
     * applies, are not kept.
     */
    public void method_48222() { // arrangeElements
        int across = 0;
        for (class_8021 child : this.children) {
            if (child instanceof class_8667 layout) {
                layout.method_48222();
            }
            across = Math.max(across, this.horizontal ? child.method_25364() : child.method_25368());
        }
        int pos = this.horizontal ? this.x : this.y;
        for (class_8021 child : this.children) {
            if (this.horizontal) {
                child.method_48229(pos, this.y);
                pos += child.method_25368() + this.spacing;
            } else {
                int free = across - child.method_25368();
                child.method_48229(this.x + Math.round(free * this.defaultSettings.xAlignment), pos);
                pos += child.method_25364() + this.spacing;
            }
        }
        int along = this.children.isEmpty() ? 0 : pos - this.spacing - (this.horizontal ? this.x : this.y);
        this.width = this.horizontal ? along : across;
        this.height = this.horizontal ? across : along;
    }

    @Override
    public void method_46421(int x) { // setX: moves the children along
        for (class_8021 child : this.children) {
            child.method_46421(child.method_46426() + x - this.x);
        }
        this.x = x;
    }

    @Override
    public void method_46419(int y) { // setY
        for (class_8021 child : this.children) {
            child.method_46419(child.method_46427() + y - this.y);
        }
        this.y = y;
    }

    @Override
    public int method_46426() { // getX
        return this.x;
    }

    @Override
    public int method_46427() { // getY
        return this.y;
    }

    @Override
    public int method_25368() { // getWidth
        return this.width;
    }

    @Override
    public int method_25364() { // getHeight
        return this.height;
    }

    @Override
    public void method_48206(Consumer<class_339> visitor) { // visitWidgets
        for (class_8021 child : this.children) {
            child.method_48206(visitor);
        }
    }
}
