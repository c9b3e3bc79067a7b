// Stand-in for Minecraft's MutableComponent (class_5250), so ElviFen runs without the game.
package net.minecraft;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

public class class_5250 implements class_2561 { // MutableComponent
    private final class_7417 contents; // contents
    private final Set<class_124> formats = EnumSet.noneOf(class_124.class); // style: formatting codes
    private Integer color; // style: colour (RGB), null = the drawer's colour

    class_5250(class_7417 contents) {
        this.contents = contents;
    }

    @Override
    public class_7417 method_10851() { // getContents
        return this.contents;
    }

    @Override
    public String getString() { // getString
        return this.contents.text();
    }

    public class_5250 method_27692(class_124 format) { // withStyle
        this.formats.add(format);
        if (format.color != null) this.color = format.color;
        return this;
    }

    public class_5250 method_54663(int color) { // withColor
        this.color = color & 0xFFFFFF;
        return this;
    }

    /** Stand-in: the style colour, or null. */
    public Integer color() {
        return this.color;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 other && this.contents.equals(other.contents)
                && this.formats.equals(other.formats) && Objects.equals(this.color, other.color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.contents, this.formats, this.color);
    }

    @Override
    public String toString() {
        return getString();
    }

    /** Plain text contents (vanilla PlainTextContents.LiteralContents). */
    record Literal(String text) implements class_7417 {}
}
