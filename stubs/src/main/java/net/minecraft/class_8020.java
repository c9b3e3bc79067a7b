// Stand-in for Minecraft's LogoRenderer (class_8020), so ElviFen runs without the game.
package net.minecraft;

public class class_8020 { // LogoRenderer
    private static final class_2960 MINECRAFT_LOGO = class_2960.method_60656("textures/gui/title/minecraft.png");
    private static final class_2960 MINECRAFT_EDITION = class_2960.method_60656("textures/gui/title/edition.png");
    private final boolean keepLogoThroughFade; // keepLogoThroughFade

    public class_8020(boolean keepLogoThroughFade) {
        this.keepLogoThroughFade = keepLogoThroughFade;
    }

    public void method_48210(class_332 graphics, int screenWidth, float transparency, int y) { // renderLogo
        float alpha = this.keepLogoThroughFade ? 1.0F : transparency;
        int color = Math.round(class_3532.method_15363(alpha, 0.0F, 1.0F) * 255.0F) << 24 | 0xFFFFFF; // ARGB.white
        // Always draws the normal logo here, whereas Minecraft now and then picks a rare
        // alternative logo at random.
        graphics.method_25291(class_10799.field_56883, MINECRAFT_LOGO, screenWidth / 2 - 128, y, 0.0F, 0.0F, 256, 44, 256, 64, color);
        graphics.method_25291(class_10799.field_56883, MINECRAFT_EDITION, screenWidth / 2 - 64, y + 44 - 7, 0.0F, 0.0F, 128, 14, 128, 16, color);
    }
}
