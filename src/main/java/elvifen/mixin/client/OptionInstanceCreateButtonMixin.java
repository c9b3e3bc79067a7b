/*
 * Replaces the widgets built by the option type's two createButton overloads with custom ones.
 * This happens only while shouldApply sees the custom settings screen, a screen named
 * DiscardChangesDialog, or that screen's initialization. Both HEAD injections go through
 * elvifen$buildCustomButton, which tries the option kinds in a fixed order and returns null to let
 * the vanilla method run. When the vanilla path runs under the same condition, the ModifyArg swaps
 * its change callback for a shared no-op. Reflective handles for caption keys are cached in two
 * static fields shared by every instance.
 */
package elvifen.mixin.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import elvifen.screen.CustomSettingsScreen;
import elvifen.widget.OptionDropdownWidget;
import elvifen.widget.OptionSwitchWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_5676;
import net.minecraft.class_7172;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_7172.class)
public class OptionInstanceCreateButtonMixin<T> {

    /**
     * Looked up once, from the class of the first caption checked, and reused for every later
     * caption.
     */
    private static java.lang.reflect.Field contentsField;
    /**
     * Shared across all instances; isGuiScaleCaption replaces it when a contents object of another
     * class arrives.
     */
    private static java.lang.reflect.Field keyField;

    /**
     * A single lambda with no effect. It is handed out under an unchecked cast for any element
     * type, since it never touches its argument.
     */
    private static final Consumer<?> NO_OP_CONSUMER = value -> {};
    /**
     * Stripped by describeValue, so "OpenAL Soft on Speakers" is shown as "Speakers".
     */
    private static final String OPEN_AL_PREFIX = "OpenAL Soft on ";

    // Without a change callback from the caller, the custom widget gets a no-op one.
    @Inject(method = "createButton(Lnet/minecraft/client/Options;III)Lnet/minecraft/client/gui/components/AbstractWidget;",
            at = @At("HEAD"),
            cancellable = true)
    private void elvifen$createButtonNoConsumer(
            class_315 options,
            int x,
            int y,
            int width,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<class_339> cir) {

        Consumer<T> noOp = value -> {};
        class_339 custom = elvifen$buildCustomButton(options, x, y, width, noOp);
        // A null result leaves cir untouched, so the original createButton carries on as usual.
        if (custom != null) cir.setReturnValue(custom);
    }

    @Inject(method = "createButton(Lnet/minecraft/client/Options;IIILjava/util/function/Consumer;)Lnet/minecraft/client/gui/components/AbstractWidget;",
            at = @At("HEAD"),
            cancellable = true)
    private void elvifen$createButton(
            class_315 options,
            int x,
            int y,
            int width,
            Consumer<T> onValueChanged,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<class_339> cir) {

        class_339 custom = elvifen$buildCustomButton(options, x, y, width, onValueChanged);
        if (custom != null) cir.setReturnValue(custom);
    }

    private @Nullable class_339 elvifen$buildCustomButton(
            class_315 options,
            int x,
            int y,
            int width,
            Consumer<T> onValueChanged) {
        // Outside the allowed screens this returns null at once, so vanilla's own button creation
        // is left unchanged.
        if (!shouldApply()) return null;

        // Casting through Object is how a mixin reaches its target instance as the target type.
        class_7172<?> instance = (class_7172<?>) (Object) this;
        Object current = instance.method_41753();

        // GUI scale is checked before the Boolean and enum cases because its value is an Integer
        // whose range must be turned into a list.
        if (isGuiScaleOption(instance, options)) {
            @SuppressWarnings("unchecked")
            class_7172<Integer> intInstance = (class_7172<Integer>) instance;
            java.util.List<Integer> values = getGuiScaleValues(instance);
            java.util.function.Function<Integer, class_2561> formatter = v -> {
                // A value of 0 shows the translated "Auto" label; any other value shows its
                // number, so 3 becomes "3".
                if (v != null && v == 0) return class_2561.method_48321("options.guiScale.auto", "Auto");
                return class_2561.method_43470(String.valueOf(v));
            };
            // Generics are erased, so this unchecked cast always succeeds at runtime.
            Consumer<Integer> consumer = (Consumer<Integer>) onValueChanged;
            return new OptionDropdownWidget<>(x, y, width, 20, intInstance, values, formatter, consumer);
        }

        if (current instanceof Boolean) {
            @SuppressWarnings("unchecked")
            class_7172<Boolean> booleanInstance = (class_7172<Boolean>) instance;
            Consumer<Boolean> consumer = (Consumer<Boolean>) onValueChanged;
            // Boolean options get a switch instead of a dropdown.
            return new OptionSwitchWidget(x, y, width, 20, booleanInstance, consumer);
        }

        if (current != null && current.getClass().isEnum()) {
            @SuppressWarnings("unchecked")
            class_7172<T> typedInstance = (class_7172<T>) instance;
            java.util.List<T> values = getEnumValues(current);
            // An empty or unreadable constant list falls through to the cycleable check below.
            if (values != null && !values.isEmpty()) {
                java.util.function.Function<T, class_2561> formatter = v -> {
                    if (v instanceof Enum<?> e) return class_2561.method_43470(formatEnumName(e.name()));
                    return class_2561.method_43470(v.toString());
                };
                return new OptionDropdownWidget<>(x, y, width, 20, typedInstance, values, formatter, onValueChanged);
            }
        }

        // Any other option whose value set gives a fixed list becomes a dropdown, with each entry
        // labelled by describeValue.
        java.util.List<T> cycleValues = getCycleableValues(instance);
        if (cycleValues != null && !cycleValues.isEmpty()) {
            @SuppressWarnings("unchecked")
            class_7172<T> typedInstance = (class_7172<T>) instance;
            java.util.function.Function<T, class_2561> formatter =
                    v -> class_2561.method_43470(describeValue(v));
            return new OptionDropdownWidget<>(x, y, width, 20, typedInstance, cycleValues, formatter, onValueChanged);
        }

        // Null tells both injections to let vanilla build the button.
        return null;
    }

    /**
     * Returns null when the value set is missing or is the int-range kind. For the cycleable kind,
     * it takes a supplier from method_42721 and the values from method_32626, and any
     * RuntimeException on the way becomes null.
     */
    private <E> List<E> getCycleableValues(class_7172<?> instance) {
        Object valueSet = instance.method_41754();
        if (valueSet == null) return null;
        if (valueSet instanceof class_7172.class_7176) {
            return null;
        }

        if (valueSet instanceof class_7172.class_7305<?>) {
            class_7172.class_7305<?> cycleable = (class_7172.class_7305<?>) valueSet;
            try {
                class_5676.class_5680<?> supplier = cycleable.method_42721();
                // The supplier's list is returned as it comes, under an unchecked cast to List<E>.
                return supplier == null ? null : (List<E>) supplier.method_32626();
            } catch (RuntimeException ignored) {
                return null;
            }
        }

        return null;
    }

    private static @Nullable Method findMethod(Object target, String name, Class<?>... params) {
        try {
            Method m = target.getClass().getMethod(name, params);
            m.setAccessible(true);
            return m;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }

    /**
     * String.valueOf turns null into "null". An empty string maps to the translated "System
     * Default" label, and any other string only loses the OpenAL prefix if it has one.
     */
    private String describeValue(Object value) {
        String raw = String.valueOf(value);
        if (raw.isEmpty()) {
            return class_2561.method_48321("options.audioDevice.default", "System Default").getString();
        }
        return raw.startsWith(OPEN_AL_PREFIX) ? raw.substring(OPEN_AL_PREFIX.length()) : raw;
    }

    /**
     * Lists the constants of the value's class in declaration order. A null from getEnumConstants,
     * or any exception, gives null.
     */
    private <E> List<E> getEnumValues(Object enumValue) {
        try {
            Class<?> enumClass = enumValue.getClass();
            Object[] constants = enumClass.getEnumConstants();
            if (constants == null) return null;

            List<E> values = new java.util.ArrayList<>();
            for (Object c : constants) values.add((E) c);
            return values;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns a constant name into title case, where each underscore becomes a space and starts a
     * new word: FANCY_GRAPHICS becomes "Fancy Graphics". Two underscores in a row give two spaces.
     */
    private String formatEnumName(String name) {
        StringBuilder result = new StringBuilder();
        boolean capitalizeNext = true;
        for (char c : name.toCharArray()) {
            if (c == '_') {
                result.append(' ');
                capitalizeNext = true;
            } else if (capitalizeNext) {
                result.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                result.append(Character.toLowerCase(c));
            }
        }
        return result.toString();
    }

    /**
     * Lists every integer from the range's lower bound to its upper bound inclusive, so bounds 0
     * and 4 give [0, 1, 2, 3, 4].
     */
    private List<Integer> getGuiScaleValues(class_7172<?> instance) {
        Object valuesObj = instance.method_41754();
        if (valuesObj != null) {
            try {
                // The slider ends of an int range are its bounds: fromSliderValue(0) and fromSliderValue(1).
                var range = (class_7172.class_7176<Integer>) valuesObj;
                int min = range.method_41759(0.0);
                int max = range.method_41759(1.0);
                // Reversed bounds fall through to the fallback. So does a value set that is not an
                // int range, because the cast throws ClassCastException, which is caught below.
                if (max >= min) {
                    List<Integer> values = new java.util.ArrayList<>();
                    for (int i = min; i <= max; i++) values.add(i);
                    return values;
                }
            } catch (RuntimeException ignored) {
            }
        }

        // Fallback range when the value set's bounds can't be read.
        List<Integer> fallback = new java.util.ArrayList<>();
        for (int i = 0; i <= 4; i++) fallback.add(i);
        return fallback;
    }

    private boolean isGuiScaleOption(class_7172<?> instance, class_315 options) {
        // An instance that is identical to the one options.method_42474() returns settles the
        // check at once. With no options, or a different instance, the caption's translation key
        // decides instead.
        if (options != null && instance == options.method_42474()) return true;

        class_2561 caption = getCaption(instance);
        if (caption == null) return false;
        return isGuiScaleCaption(caption);
    }

    private boolean isGuiScaleCaption(class_2561 caption) {
        try {
            if (contentsField == null) {
                contentsField = caption.getClass().getDeclaredField("contents");
                contentsField.setAccessible(true);
            }
            Object contents = contentsField.get(caption);
            if (contents == null) return false;

            // Re-resolve the key field whenever the contents implementation changes.
            if (keyField == null || !keyField.getDeclaringClass().equals(contents.getClass())) {
                keyField = contents.getClass().getDeclaredField("key");
                keyField.setAccessible(true);
            }
            Object key = keyField.get(contents);
            // Only the exact key "options.guiScale" matches; a missing field or a denied access
            // gives false.
            return "options.guiScale".equals(key);
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    private class_2561 getCaption(class_7172<?> instance) {
        try {
            // The cast works because OptionInstanceAccessor is mixed into the same target. A
            // runtime failure gives null, which isGuiScaleOption treats as "not GUI scale".
            return ((OptionInstanceAccessor) instance).elvifen$getCaption();
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    private boolean shouldApply() {
        // The current screen is read again on every call, so the answer follows screen changes.
        class_437 currentScreen = class_310.method_1551().field_1755;

        // Always allow on our custom screen
        if (currentScreen instanceof CustomSettingsScreen) {
            return true;
        }

        // Allow while vanilla's discard dialog is the current screen.
        if (currentScreen != null && currentScreen.getClass().getSimpleName().equals("DiscardChangesDialog")) {
            return true;
        }

        // Allow while CustomSettingsScreen is initializing, whatever the current screen is.
        if (CustomSettingsScreen.isInitializing) {
            return true;
        }

        // Otherwise: never transform vanilla's own creation.
        return false;
    }

    // Suppress the on-change callback during our dialog flow by replacing it with a no-op.
    @ModifyArg(
            method = "createButton(Lnet/minecraft/client/Options;IIILjava/util/function/Consumer;)Lnet/minecraft/client/gui/components/AbstractWidget;",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/OptionInstance$ValueSet;createButton(Lnet/minecraft/client/OptionInstance$TooltipSupplier;Lnet/minecraft/client/Options;IIILjava/util/function/Consumer;)Ljava/util/function/Function;"
            ),
            index = 5)
    private Consumer<T> elvifen$suppressLiveConsumer(Consumer<T> onValueChanged) {
        // This runs only when the HEAD injection did not return a widget. So with shouldApply
        // true, it covers options that buildCustomButton left to vanilla, and their value changes
        // then reach no callback.
        if (!shouldApply()) return onValueChanged;
        @SuppressWarnings("unchecked")
        Consumer<T> noop = (Consumer<T>) NO_OP_CONSUMER;
        return noop;
    }
}
