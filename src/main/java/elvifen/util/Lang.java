package elvifen.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Centralized language picker used by runtime/inventory UI text. On English
 * clients this uses ElviFen's own key. On non-English clients the caller's
 * vanilla key is used, with ElviFen's own translation as the fallback when the
 * vanilla key has no entry.
 */
@Environment(EnvType.CLIENT)
public final class Lang {

    private Lang() {
    }

    public static class_2561 preferOwn(String elvifenKey, String vanillaKey) {
        if (english()) {
            return class_2561.method_43471(elvifenKey);
        }
        return class_2561.method_48321(vanillaKey, class_2561.method_43471(elvifenKey).getString());
    }

    public static String preferOwnString(String elvifenKey, String vanillaKey) {
        return preferOwn(elvifenKey, vanillaKey).getString();
    }

    /**
     * Like {@link #preferOwn} but returns the chosen translation key rather
     * than translated text.
     */
    public static String preferOwnKey(String elvifenKey, String vanillaKey) {
        return english() ? elvifenKey : vanillaKey;
    }

    public static boolean english() {
        String selected = class_310.method_1551().method_1526().method_4669();
        return selected == null || selected.startsWith("en");
    }
}
