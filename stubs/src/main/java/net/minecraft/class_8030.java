// Stand-in for Minecraft's ScreenRectangle (class_8030), so ElviFen runs without the game.
package net.minecraft;

public record class_8030(class_8029 comp_1195, int comp_1196, int comp_1197) { // ScreenRectangle(position, width, height)
    public class_8030(int x, int y, int width, int height) {
        this(new class_8029(x, y), width, height);
    }

    public int method_49618() { // top
        return this.comp_1195.comp_1194();
    }

    public int method_49619() { // bottom
        return this.comp_1195.comp_1194() + this.comp_1197;
    }

    public int method_49620() { // left
        return this.comp_1195.comp_1193();
    }
}
