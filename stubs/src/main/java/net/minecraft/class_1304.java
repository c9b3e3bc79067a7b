// Stand-in for Minecraft's EquipmentSlot (class_1304), so ElviFen runs without the game.
package net.minecraft;

public enum class_1304 { // EquipmentSlot
    field_6173(false, -1), // MAINHAND
    field_6171(false, -1), // OFFHAND
    field_6166(true, 0), // FEET
    field_6172(true, 1), // LEGS
    field_6174(true, 2), // CHEST
    field_6169(true, 3), // HEAD
    field_48824(true, 0), // BODY (animal armour)
    field_55946(false, 0); // SADDLE

    private final boolean armor;
    private final int index;

    class_1304(boolean armor, int index) {
        this.armor = armor;
        this.index = index;
    }

    public boolean method_46643() { // isArmor (humanoid or animal armour)
        return this.armor;
    }

    public int method_5927() { // getIndex (armour order: feet 0 .. head 3)
        return this.index;
    }
}
