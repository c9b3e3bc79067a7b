// Stand-in for Minecraft's MenuType (class_3917), so ElviFen runs without the game.
package net.minecraft;

/**
 * Each type here holds only its name, and only these fourteen exist. Minecraft's MenuType also
 * carries a menu factory and feature flags, is registered, and has further types such as anvil and
 * beacon.
 */
public final class class_3917<T extends class_1703> { // MenuType
    public static final class_3917<class_1707> field_18664 = new class_3917<>("generic_9x1"); // GENERIC_9x1
    public static final class_3917<class_1707> field_18665 = new class_3917<>("generic_9x2"); // GENERIC_9x2
    public static final class_3917<class_1707> field_17326 = new class_3917<>("generic_9x3"); // GENERIC_9x3
    public static final class_3917<class_1707> field_18666 = new class_3917<>("generic_9x4"); // GENERIC_9x4
    public static final class_3917<class_1707> field_18667 = new class_3917<>("generic_9x5"); // GENERIC_9x5
    public static final class_3917<class_1707> field_17327 = new class_3917<>("generic_9x6"); // GENERIC_9x6
    public static final class_3917<class_1716> field_17328 = new class_3917<>("generic_3x3"); // GENERIC_3x3
    public static final class_3917<class_1714> field_17333 = new class_3917<>("crafting"); // CRAFTING
    public static final class_3917<class_1718> field_17334 = new class_3917<>("enchantment"); // ENCHANTMENT
    public static final class_3917<class_3858> field_17335 = new class_3917<>("furnace"); // FURNACE
    public static final class_3917<class_3705> field_17331 = new class_3917<>("blast_furnace"); // BLAST_FURNACE
    public static final class_3917<class_3706> field_17342 = new class_3917<>("smoker"); // SMOKER
    public static final class_3917<class_1722> field_17337 = new class_3917<>("hopper"); // HOPPER
    public static final class_3917<class_1733> field_17341 = new class_3917<>("shulker_box"); // SHULKER_BOX
    private final String name;

    private class_3917(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "minecraft:" + this.name;
    }
}
