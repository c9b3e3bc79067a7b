// Stand-in for Minecraft's MobEffects (class_1294), so ElviFen runs without the game.
package net.minecraft;

// A few effects, registered so their holders carry keys (the HUD takes sprite and key from them).
public class class_1294 { // MobEffects
    private static final class_2378<class_1291> REGISTRY = new class_2378<>(class_7924.field_41208);
    public static final class_6880<class_1291> field_5904 = register("speed"); // SPEED
    public static final class_6880<class_1291> field_5924 = register("regeneration"); // REGENERATION
    public static final class_6880<class_1291> field_5925 = register("night_vision"); // NIGHT_VISION
    public static final class_6880<class_1291> field_5899 = register("poison"); // POISON

    private static class_6880<class_1291> register(String path) {
        return REGISTRY.register(path, new class_1291("effect.minecraft." + path));
    }

    /** Stand-in lookup for the loop's effect command ("speed"); null if unknown. */
    public static class_6880<class_1291> byName(String path) {
        for (int id = 0; id < REGISTRY.size(); id++) {
            class_6880<class_1291> holder = REGISTRY.method_40265(id).get();
            if (holder.method_40230().get().method_29177().method_12832().equals(path)) return holder;
        }
        return null;
    }
}
