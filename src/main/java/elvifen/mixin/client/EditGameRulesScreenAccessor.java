/*
 * Exposes four private fields of class_5235 as getters: layout, ruleList, doneButton and
 * gameRules. Other code reaches them by casting a class_5235 instance to this interface.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1928;
import net.minecraft.class_4185;
import net.minecraft.class_5235;
import net.minecraft.class_8132;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_5235.class)
public interface EditGameRulesScreenAccessor {
    @Accessor("layout")
    class_8132 elvifen$getLayout();

    @Accessor("ruleList")
    class_5235.class_5241 elvifen$getRuleList();

    @Accessor("doneButton")
    class_4185 elvifen$getDoneButton();

    @Accessor("gameRules")
    class_1928 elvifen$getGameRules();
}
