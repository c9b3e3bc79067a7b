// Stand-in for Minecraft's RecipeToast (class_366), so ElviFen runs without the game.
package net.minecraft;

/** Shown when recipes unlock: the title, the description and the first new recipe's result. */
public class class_366 implements class_368 { // RecipeToast
    private static final class_2960 BACKGROUND_SPRITE = class_2960.method_60656("toast/recipe");
    private static final class_2561 TITLE_TEXT = class_2561.method_43471("recipe.toast.title");
    private static final class_2561 DESCRIPTION_TEXT = class_2561.method_43471("recipe.toast.description");

    private final class_1799 icon;

    public class_366(class_1799 icon) {
        this.icon = icon;
    }

    @Override
    public void method_1986(class_332 guiGraphics, class_327 font, long visibilityTime) { // render
        guiGraphics.method_52706(class_10799.field_56883, BACKGROUND_SPRITE, 0, 0, 160, 32);
        guiGraphics.method_51439(font, TITLE_TEXT, 30, 7, 0xFF500050, false);
        guiGraphics.method_51439(font, DESCRIPTION_TEXT, 30, 18, 0xFF000000, false);
        guiGraphics.method_51445(this.icon, 8, 8);
    }
}
