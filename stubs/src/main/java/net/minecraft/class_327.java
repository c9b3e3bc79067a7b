// Stand-in for Minecraft's Font (class_327), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Fixed advance of 6 px a character, lines 9 px apart. */
public class class_327 { // Font
    private static final int ADVANCE = 6;
    public final int field_2000 = 9; // lineHeight

    public int method_1727(String text) { // width
        return text == null ? 0 : text.length() * ADVANCE;
    }

    public int method_27525(class_5348 text) { // width
        return method_1727(text.getString());
    }

    public String method_27523(String text, int maxWidth) { // plainSubstrByWidth
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth) / ADVANCE));
    }

    public class_5348 method_1714(class_5348 text, int maxWidth) { // substrByWidth
        String cut = method_27523(text.getString(), maxWidth);
        return () -> cut;
    }

    /** Word wrap: breaks at spaces where it can, else inside a word. */
    public List<class_5481> method_1728(class_5348 text, int maxWidth) { // split
        List<class_5481> lines = new ArrayList<>();
        int perLine = Math.max(1, maxWidth / ADVANCE);
        for (String paragraph : text.getString().split("\n", -1)) {
            String rest = paragraph;
            while (rest.length() > perLine) {
                int cut = rest.lastIndexOf(' ', perLine);
                String line = rest.substring(0, cut > 0 ? cut : perLine);
                lines.add(() -> line);
                rest = rest.substring(cut > 0 ? cut + 1 : perLine);
            }
            String last = rest;
            lines.add(() -> last);
        }
        return lines;
    }
}
