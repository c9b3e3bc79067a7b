// Stand-in for Minecraft's WorldDataConfiguration (class_7712), so ElviFen runs without the game.
package net.minecraft;

import java.util.List;

// The data packs and experiments a new world starts with (pack ids).
public record class_7712(List<String> dataPacks, List<String> experiments) {
    public static final class_7712 DEFAULT = new class_7712(List.of("vanilla"), List.of()); // DEFAULT
}
