// Stand-in for Minecraft's FormattedText (class_5348), so ElviFen runs without the game.
package net.minecraft;

@FunctionalInterface
public interface class_5348 { // FormattedText
    String getString(); // getString

    static class_5348 method_29433(class_5348... parts) { // composite
        StringBuilder text = new StringBuilder();
        // Joins the text once here; vanilla keeps the parts and their styles.
        for (class_5348 part : parts) text.append(part.getString());
        String joined = text.toString();
        return () -> joined;
    }
}
