// Stand-in for Minecraft's EnchantmentNames (class_487), so ElviFen runs without the game.
package net.minecraft;

import java.util.Random;

public class class_487 { // EnchantmentNames
    private static final class_487 INSTANCE = new class_487();
    private static final String[] WORDS = "the elder scrolls klaatu berata niktu xyzzy bless curse light darkness fire air earth water hot dry cold wet ignite snuff embiggen twist shorten stretch fiddle destroy imbue galvanize enchant free limited range of towards inside sphere cube self other ball mental physical grow shrink demon elemental spirit animal creature beast humanoid undead fresh stale phnglui mglwnafh cthulhu rlyeh wgahnagl fhtagnbaguette".split(" ");
    private final Random random = new Random();

    public static class_487 method_2481() { // getInstance
        return INSTANCE;
    }

    public void method_2480(long seed) { // initSeed
        this.random.setSeed(seed);
    }

    /** Two to four random words, cut to the width given. */
    public class_5348 method_2479(class_327 font, int maxWidth) { // getRandomName
        StringBuilder name = new StringBuilder();
        int words = this.random.nextInt(2) + 3;
        for (int i = 0; i < words; i++) {
            if (i > 0) name.append(' ');
            name.append(WORDS[this.random.nextInt(WORDS.length)]);
        }
        String text = name.toString();
        while (!text.isEmpty() && font.method_1727(text) > maxWidth) text = text.substring(0, text.length() - 1);
        // The name is plain text in the default font, while vanilla styles it with the alternate
        // enchanting font, so the galactic look is missing here.
        return class_2561.method_43470(text);
    }
}
