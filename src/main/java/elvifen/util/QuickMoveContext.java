/*
 * Keeps a per-thread nesting count so code can ask whether it runs inside push/pop pairs, which
 * must be matched on the same thread.
 */
package elvifen.util;

public final class QuickMoveContext {

    private static final ThreadLocal<Integer> DEPTH = ThreadLocal.withInitial(() -> 0);

    private QuickMoveContext() {}

    public static void push() {
        DEPTH.set(DEPTH.get() + 1);
    }

    public static void pop() {
        int next = DEPTH.get() - 1;
        // An unmatched extra pop clears the thread's value back to zero instead of going negative.
        if (next <= 0) {
            DEPTH.remove();
        } else {
            DEPTH.set(next);
        }
    }

    public static boolean isActive() {
        return DEPTH.get() > 0;
    }
}
