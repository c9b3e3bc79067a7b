// Stand-in for Minecraft's ChatFormatting (class_124), so ElviFen runs without the game.
package net.minecraft;

public enum class_124 { // ChatFormatting
    field_1080(0xAAAAAA), // GRAY
    field_1061(0xFF5555), // RED
    field_1067(null); // BOLD

    final Integer color; // color (RGB), null for formats

    class_124(Integer color) {
        this.color = color;
    }
}
