// Stand-in for Minecraft's RecipeType (class_3956), so ElviFen runs without the game.
package net.minecraft;

public final class class_3956<T> { // RecipeType
    public static final class_3956<Object> field_17546 = new class_3956<>("smelting"); // SMELTING
    public static final class_3956<Object> field_17547 = new class_3956<>("blasting"); // BLASTING
    public static final class_3956<Object> field_17548 = new class_3956<>("smoking"); // SMOKING
    private final String name;

    private class_3956(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "minecraft:" + this.name;
    }
}
