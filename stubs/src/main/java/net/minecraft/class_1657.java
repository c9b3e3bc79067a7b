// Stand-in for Minecraft's Player (class_1657), so ElviFen runs without the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.HashSet;
import java.util.Set;

public abstract class class_1657 extends class_1309 { // Player
    private final GameProfile gameProfile;
    private final class_1661 inventory;
    private final class_1730 enderChestInventory = new class_1730(); // enderChestInventory
    public final class_1723 field_7498; // inventoryMenu
    public class_1703 field_7512; // containerMenu
    public int field_7520; // experienceLevel
    public float field_7510; // experienceProgress
    public int foodLevel = 20; // foodData.foodLevel (stand-in: the player never gets hungry)
    private class_1306 mainArm = class_1306.RIGHT;
    private final Set<class_516.Entry> unlockedRecipes = new HashSet<>(); // vanilla: the server's recipe book

    public class_1657(class_1937 level, GameProfile gameProfile) {
        super(level);
        this.gameProfile = gameProfile;
        this.inventory = new class_1661(this);
        this.field_7498 = new class_1723(this.inventory, true, this);
        this.field_7512 = this.field_7498;
    }

    /**
     * Stand-in for the recipe advancements ("has_ITEM"): recipes whose ingredient the player now has unlock, shown by a
     * recipe toast. (The stand-in's recipe book lists every known recipe.)
     */
    public void unlockRecipes(class_374 toasts) {
        class_1799 first = null;
        for (class_516.Entry recipe : class_516.KNOWN) {
            for (int i = 0; i < 36 && !this.unlockedRecipes.contains(recipe); i++) {
                if (recipe.needs().containsKey(this.inventory.method_5438(i).method_7909()) && this.unlockedRecipes.add(recipe) && first == null) {
                    first = recipe.result();
                }
            }
        }
        if (first != null) toasts.method_1999(new class_366(first));
    }

    public class_1661 method_31548() { // getInventory
        return this.inventory;
    }

    public class_1730 method_7274() { // getEnderChestInventory
        return this.enderChestInventory;
    }

    @Override
    public class_2561 method_5477() { // getName
        return class_2561.method_43470(this.gameProfile.name());
    }

    @Override
    public class_1306 method_6068() { // getMainArm
        return this.mainArm;
    }

    public void method_7283(class_1306 arm) { // setMainArm
        this.mainArm = arm;
    }

    @Override
    public class_1799 method_6118(class_1304 slot) { // getItemBySlot (main hand: the selected hotbar slot)
        return slot == class_1304.field_6173 ? this.inventory.method_7391() : super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) { // setItemSlot
        if (slot == class_1304.field_6173) {
            this.inventory.method_5447(this.inventory.method_67532(), stack);
        } else {
            super.method_5673(slot, stack);
        }
    }

    /** Stand-in: the client's game mode decides (vanilla: abilities.instabuild / LocalPlayer.isCreative). */
    public boolean method_7337() { // isCreative
        class_310 minecraft = class_310.method_1551();
        return minecraft != null && minecraft.field_1761 != null && minecraft.field_1761.method_2920().method_8386();
    }

    public boolean method_56992() { // hasInfiniteMaterials
        return method_7337();
    }

    public int method_7349() { // getXpNeededForNextLevel
        if (this.field_7520 >= 30) return 112 + (this.field_7520 - 30) * 9;
        return this.field_7520 >= 15 ? 37 + (this.field_7520 - 15) * 5 : 7 + this.field_7520 * 2;
    }

    public void method_7255(int points) { // giveExperiencePoints
        this.field_7510 += (float) points / method_7349();
        while (this.field_7510 >= 1.0F) {
            this.field_7510 = (this.field_7510 - 1.0F) * method_7349();
            this.field_7520++;
            this.field_7510 /= method_7349();
        }
    }

    public void method_7353(class_2561 message, boolean overlay) { // displayClientMessage (LocalPlayer shows it)
    }

    /** The open menu is removed (it hands back what it holds) and the inventory menu is current again. */
    public void method_7346() { // closeContainer
        if (this.field_7512 != this.field_7498) this.field_7512.method_7595(this);
        this.field_7512 = this.field_7498;
    }
}
