/*
 * Holds pending option changes in static state so a settings screen can apply or drop them
 * together: vanilla options are keyed by option object, Sodium options by identifier, and there is
 * one pending language code. Callers switch the staging flag on and off. stageVanilla compares the
 * new value with the live one, so staging an unchanged value removes the entry. applyAll sets the
 * language, then the vanilla options, then runs the Sodium callback while applying is true, and
 * finally clears everything.
 */
package elvifen.util;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7172;

/**
 * Stages option changes so they can be applied or discarded together.
 *
 * While the staging context is active, changes are held here instead of being applied.
 */
@Environment(EnvType.CLIENT)
public class StagingManager {

    /**
     * Identity map, so option objects are matched by reference and not by equals.
     */
    private static final Map<class_7172<?>, Object> stagedVanillaOptions = new IdentityHashMap<>();
    private static final Map<class_2960, Object> stagedSodiumOptions = new HashMap<>();
    private static String stagedLanguage = null;
    private static boolean inStagingContext = false;
    private static boolean applying = false;

    public static void setStagingContext(boolean active) { inStagingContext = active; }
    public static boolean isStagingContext() { return inStagingContext; }
    public static boolean isApplying() { return applying; }

    public static <T> void stageVanilla(class_7172<T> option, T value) {
        // Read the option's current value with the staging context switched off
        boolean wasStaging = isStagingContext();
        setStagingContext(false);
        T original = option.method_41753();
        setStagingContext(wasStaging);
        // A null current value never counts as equal, so it always keeps an entry; staging 5 when
        // the option already reads 5 drops any earlier staged value.
        if (original != null && original.equals(value)) {
            stagedVanillaOptions.remove(option);
        } else {
            stagedVanillaOptions.put(option, value);
        }
    }

    public static void unstageSodium(class_2960 id) {
        stagedSodiumOptions.remove(id);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getVanillaStaged(class_7172<T> option) {
        return (T) stagedVanillaOptions.get(option);
    }

    public static boolean hasVanillaStaged(class_7172<?> option) {
        return stagedVanillaOptions.containsKey(option);
    }

    public static void stageSodium(class_2960 id, Object value) {
        stagedSodiumOptions.put(id, value);
    }

    public static Object getSodiumStaged(class_2960 id) {
        return stagedSodiumOptions.get(id);
    }

    public static boolean hasSodiumStaged(class_2960 id) {
        return stagedSodiumOptions.containsKey(id);
    }

    /**
     * Returns the live map, so the callback sees the same entries that applyAll clears afterwards.
     */
    public static Map<class_2960, Object> getSodiumChanges() {
        return stagedSodiumOptions;
    }

    public static void stageLanguage(String code, String current) {
        // Choosing the current language clears the staged choice; a null code throws.
        stagedLanguage = code.equals(current) ? null : code;
    }

    public static String getStagedLanguage() { return stagedLanguage; }

    public static boolean hasAnyChanges() {
        return !stagedVanillaOptions.isEmpty() || !stagedSodiumOptions.isEmpty() || stagedLanguage != null;
    }

    public static void applyAll(Runnable applySodiumCallback) {
        applying = true;

        if (stagedLanguage != null) {
            class_310 mc = class_310.method_1551();
            mc.method_1526().method_4667(stagedLanguage);
            mc.field_1690.field_1883 = stagedLanguage;
            mc.field_1690.method_1640();
            mc.method_1521();
            stagedLanguage = null;
        }

        for (var entry : stagedVanillaOptions.entrySet()) {
            @SuppressWarnings("unchecked")
            class_7172<Object> opt = (class_7172<Object>) entry.getKey();
            opt.method_41748(entry.getValue());
        }
        stagedVanillaOptions.clear();

        // The callback runs only when Sodium entries exist and must read them before the next line
        // clears them; with a null callback they are dropped unapplied.
        if (applySodiumCallback != null && !stagedSodiumOptions.isEmpty()) {
            applySodiumCallback.run();
        }
        stagedSodiumOptions.clear();

        // If any earlier step throws, applying stays true and the remaining staged values are
        // kept.
        applying = false;
    }

    /**
     * Leaves the staging flag unchanged.
     */
    public static void discardAll() {
        stagedVanillaOptions.clear();
        stagedSodiumOptions.clear();
        stagedLanguage = null;
    }
}
