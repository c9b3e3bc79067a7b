// Stand-in for Minecraft's InventoryScreen (class_490), so ElviFen runs without the game.
package net.minecraft;

public class class_490 extends class_10260<class_1723> { // InventoryScreen
    private static final class_2960 INVENTORY_LOCATION = class_2960.method_60656("textures/gui/container/inventory.png");
    private float xMouse; // xMouse
    private float yMouse; // yMouse

    public class_490(class_1657 player) {
        super(player.field_7498, new class_507<>(player.field_7498), player.method_31548(), class_2561.method_43471("container.crafting"));
    }

    /** A player with infinite materials (creative) gets the creative inventory instead. */
    @Override
    protected void method_25426() { // init
        if (this.field_22787.field_1724.method_56992()) {
            this.field_22787.method_1507(new class_481(this.field_22787.field_1724));
        } else {
            super.method_25426();
        }
    }

    @Override
    protected class_8029 method_64509() { // getRecipeBookButtonPosition
        return new class_8029(this.field_2776 + 104, this.field_22790 / 2 - 22);
    }

    /** The effects list fits right of the panel (vanilla: EffectsInInventory.canSeeEffects). */
    @Override
    public boolean method_64507() { // showsActiveEffects
        return this.field_22789 - (this.field_2776 + this.field_2792 + 2) >= 32;
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) { // render
        super.method_25394(g, mouseX, mouseY, partialTick);
        this.xMouse = mouseX;
        this.yMouse = mouseY;
    }

    @Override
    protected void method_2388(class_332 g, int mouseX, int mouseY) { // renderLabels
        g.method_51439(this.field_22793, this.field_22785, 97, 6, 0xFF404040, false);
    }

    @Override
    protected void method_2389(class_332 g, float partialTick, int mouseX, int mouseY) { // renderBg: panel and player doll
        g.method_25290(class_10799.field_56883, INVENTORY_LOCATION, this.field_2776, this.field_2800, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);
        method_2486(g, this.field_2776 + 26, this.field_2800 + 8, this.field_2776 + 75, this.field_2800 + 78, 30, 0.0625F, this.xMouse, this.yMouse, this.field_22787.field_1724);
    }

    /**
     * Vanilla draws the entity in the box, its head turned toward the mouse. The stand-in draws no model: it records an
     * "entity" entry for the box with the entity's name and the head yaw and pitch (degrees) vanilla would give it.
     */
    public static void method_2486(class_332 g, int x1, int y1, int x2, int y2, int scale, float yOffset, float mouseX, float mouseY, class_1309 entity) { // renderEntityInInventoryFollowsMouse
        float yaw = (float) Math.atan(((x1 + x2) / 2.0F - mouseX) / 40.0F) * 40.0F;
        float pitch = -(float) Math.atan(((y1 + y2) / 2.0F - mouseY) / 40.0F) * 20.0F;
        g.drawn.add(new class_332.Drawn("entity", String.format(java.util.Locale.ROOT, "%s yaw=%.1f pitch=%.1f",
                entity.method_5477().getString(), yaw, pitch), x1, y1, x2 - x1, y2 - y1, scale));
    }
}
