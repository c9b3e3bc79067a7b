package elvifen.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.MixinEnvironment;

/**
 * Smoke test: when {@code ELVIFEN_SMOKE=1} is set, runs the mixin audit,
 * prints a result marker and halts the JVM.
 */
@Environment(EnvType.CLIENT)
public final class SmokeTest {

    /**
     * The variable is read once at class load, so setting it later has no effect.
     */
    private static final boolean ENABLED = "1".equals(System.getenv("ELVIFEN_SMOKE"));
    private static final String RESULT = "ELVIFEN_SMOKE_RESULT:";

    private SmokeTest() {}

    private static boolean ran;

    /**
     * Runs the mixin audit once, prints the verdict (and stack trace on
     * failure), and halts with exit code 0 or 1.
     */
    public static void runOnce() {
        if (!ENABLED || ran) {
            return;
        }
        // This is set before the audit, so a throwing audit still runs only once.
        ran = true;
        int code = 0;
        try {
            MixinEnvironment.getCurrentEnvironment().audit();
            System.out.println(RESULT + " OK");
        } catch (Throwable t) {
            System.out.println(RESULT + " FAIL " + t);
            t.printStackTrace(System.out);
            code = 1;
        }
        // halt skips shutdown hooks, so output is flushed first so the result marker is not lost.
        System.out.flush();
        Runtime.getRuntime().halt(code);
    }
}
