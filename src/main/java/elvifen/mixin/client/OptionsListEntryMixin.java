/*
 * Lays out each options row on a CustomSettingsScreen in fixed columns and draws it, in place of
 * the vanilla row rendering. At the start of every row render, layoutChildren splits a 450-pixel
 * row centred on the screen into one or two columns. Each column gives a share to a label drawn as
 * text and the rest to the control. Label and value come from the widget's option where it has
 * one, or else from parsing the widget's message. Full messages are kept in a weak map, because
 * the layout overwrites some widgets' messages with just the value.
 */
package elvifen.mixin.client;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import elvifen.screen.CustomSettingsScreen;
import elvifen.widget.OptionDropdownWidget;
import elvifen.widget.OptionSwitchWidget;
import elvifen.widget.OptionsHeaderWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_353;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Forces options rows in {@link elvifen.screen.CustomSettingsScreen} to use a
 * fixed split between the label and its widget/value.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_353.class_354.class)
public abstract class OptionsListEntryMixin {
    private static final int ROW_WIDTH = 450;
    private static final int COLUMN_GAP = 10;
    private static final float LABEL_RATIO = 0.45f; // label gets 45% of each column
    /**
     * Keyed weakly, so an entry is dropped once its widget is no longer referenced elsewhere;
     * holds the last full "Label: Value" message seen for each widget.
     */
    private static final Map<class_339, String> CACHED_MESSAGES = new WeakHashMap<>();

    @Inject(method = "renderContent", at = @At("HEAD"), cancellable = true)
    private void elvifen$renderContent(class_332 guiGraphics, int mouseX, int mouseY, boolean hovered, float tickDelta, CallbackInfo ci) {
        // Only rows shown while the current screen is a CustomSettingsScreen are changed;
        // elsewhere vanilla rendering runs untouched.
        if (!shouldApply()) {
            return;
        }

        // The row's content y is shared by every child, so both columns sit on the same line.
        int contentY = ((class_4265.class_4266)(Object)this).method_73382();
        // The vanilla body is cancelled only when this layout drew the row; header-only or empty
        // rows fall through to vanilla rendering.
        if (layoutChildren(contentY, guiGraphics, mouseX, mouseY, tickDelta)) {
            ci.cancel();
        }
    }

    /**
     * Returns true when it positioned (and, with non-null graphics, drew) the children, and false
     * when the row must be left to vanilla.
     */
    private boolean layoutChildren(int contentY, class_332 guiGraphics, int mouseX, int mouseY, float tickDelta) {
        List<?> children = method_25396();
        if (children == null || children.isEmpty()) return false;
        // Skip layout if this entry contains a standalone header/title widget
        if (children.size() == 1) {
            Object first = children.get(0);
            if (first instanceof OptionsHeaderWidget) return false;
            if (first instanceof class_339) {
                String cls = first.getClass().getSimpleName();
                if (cls.equals("TextWidget") || cls.equals("StringWidget") || cls.equals("TitleWidget")) {
                    return false;
                }
            }
        }

        // With null graphics only positions and sizes are applied; labels, messages and drawing
        // are skipped.
        final boolean render = guiGraphics != null;
        // Defensive: skip any difficulty header sneaking through
        if (render) {
            if (this.getClass().getName().contains("GeneralOptionsScreen$DifficultyHeaderWidget")) {
                return false;
            }
        }
        class_437 screen = class_310.method_1551().field_1755;
        // Centres the row on the current screen's width, or on the window's when no screen is
        // open; for a width of 854, baseX is 427 - 225 = 202.
        int baseX = (screen != null ? screen.field_22789 : class_310.method_1551().method_22683().method_4486()) / 2 - ROW_WIDTH / 2;
        class_327 font = class_310.method_1551().field_1772;
        boolean isSingleItem = children.size() == 1;
        // Two children split the row minus the gap: (450 - 10) / 2 = 220 each, so the label gets
        // round(220 * 0.45) = 99 and the control 121; a single child gets 450, split 203 / 247.
        int columnWidth = isSingleItem ? ROW_WIDTH : (ROW_WIDTH - COLUMN_GAP) / 2;
        int labelWidth = Math.round(columnWidth * LABEL_RATIO);
        int controlWidth = columnWidth - labelWidth;

        for (int idx = 0; idx < children.size(); idx++) {
            Object child = children.get(idx);
            // The second column starts one column plus the gap to the right, for example 202 + 230
            // = 432.
            int columnX = baseX + idx * (columnWidth + COLUMN_GAP);
            int controlX = columnX + labelWidth;

            if (child instanceof class_339 widget) {
                String label = "";
                String value = "";

                class_7172<?> option = null;
                if (widget instanceof OptionSwitchWidget) {
                    option = ((OptionSwitchWidget) widget).getOption();
                } else if (widget instanceof OptionDropdownWidget) {
                    option = ((OptionDropdownWidget<?>) widget).getOption();
                }

                // Options reached through the custom switch or dropdown give the label and value
                // directly; other widgets have theirs parsed from the message text.
                if (option != null) {
                    label = resolveLabelText(option);
                    value = resolveValueText(option);
                } else {
                    String message = getWidgetMessage(widget);
                    String[] parts = splitLabelValue(message);
                    label = parts[0];
                    value = parts[1];
                }

                // Sliders (class_357) count as labelled even when the label is empty, so they
                // still get the narrower control width rather than the full column.
                boolean hadLabel = !label.isEmpty() || widget instanceof class_357;

                if (render && hadLabel) {
                    // Centres the text vertically on the widget by halving the difference between
                    // the widget's height and the font line height.
                    int textY = contentY + (widget.method_25364() - font.field_2000) / 2;
                    if (!label.isEmpty()) {
                        guiGraphics.method_25303(font, label, columnX + 2, textY, 0xFFFFFFFF);
                    }
                    // For sliders the value is drawn right-aligned inside the label area, 4 pixels
                    // before the control; for example 202 + 99 - 12 - 4 = 285 for a value 12
                    // pixels wide.
                    if (!value.isEmpty() && widget instanceof class_357) {
                        int valueWidth = font.method_1727(value);
                        int valueX = columnX + labelWidth - valueWidth - 4;
                        int valueY = contentY + (widget.method_25364() - font.field_2000) / 2;
                        guiGraphics.method_25303(font, value, valueX, valueY, 0xFFFFFFFF);
                        widget.method_25355(class_2561.method_43473());
                    } else if (!value.isEmpty()) {
                        // Other labelled widgets show only the value as their message, since the
                        // label is already drawn to the left; getWidgetMessage relies on the cache
                        // to recover the full text afterwards.
                        widget.method_25355(class_2561.method_43470(value));
                    }
                }
                if (widget instanceof OptionSwitchWidget) {
                    ((OptionSwitchWidget) widget).applyLayout(controlX, contentY, controlWidth, widget.method_25364());
                } else if (widget instanceof OptionDropdownWidget) {
                    ((OptionDropdownWidget<?>) widget).applyLayout(controlX, contentY, controlWidth, widget.method_25364());
                } else if (hadLabel) {
                    // Labelled widgets fill the control area to the right of the label; unlabelled
                    // ones take the whole column.
                    widget.method_25358(controlWidth);
                    widget.method_48229(controlX, contentY);
                } else {
                    widget.method_25358(columnWidth);
                    widget.method_48229(columnX, contentY);
                }

                if (render) {
                    widget.method_25394(guiGraphics, mouseX, mouseY, tickDelta);
                }
            }
        }
        return true;
    }

    @Shadow
    public abstract List<? extends class_364> method_25396();

    private boolean shouldApply() {
        return class_310.method_1551().field_1755 instanceof CustomSettingsScreen;
    }

    /**
     * Prefer the {@link class_7172} caption so labels always match the option
     * even if the widget splices inline value text into translatable messages.
     */
    private String resolveLabelText(class_7172<?> option) {
        try {
            // Uses the accessor's caption when it is present and non-null; a null caption or a
            // runtime failure falls back to the option's toString.
            class_2561 caption = ((OptionInstanceAccessor) option).elvifen$getCaption();
            if (caption != null) {
                return caption.getString();
            }
        } catch (RuntimeException ignored) {
            // If the accessor fails, fall back to the option's string form.
        }
        return option.toString();
    }

    /**
     * Strip the resolved label from the option's formatted value so the value
     * can be rendered without the label duplicated.
     */
    private String resolveValueText(class_7172<?> option) {
        // Formats the option's current value with its own formatter, then removes a leading copy
        // of the label and any separator; any runtime failure gives an empty value.
        try {
            Function<Object, class_2561> toString = ((OptionInstanceAccessor) option).elvifen$getToString();
            Object value = option.method_41753();
            class_2561 valueText = toString.apply(value);
            if (valueText == null) {
                return "";
            }
            String full = valueText.getString();
            String label = resolveLabelText(option);

            if (label.isEmpty() || full.isEmpty()) {
                return full;
            }
            String stripped = full;
            if (stripped.startsWith(label)) {
                stripped = stripped.substring(label.length());
            }
            // Drops leading whitespace, at most one colon or hyphen, and the whitespace after it:
            // "FOV: 70" becomes ": 70" and then "70".
            stripped = stripped.replaceFirst("^\\s*[:\\-]?\\s*", "");
            stripped = stripped.trim();
            // If stripping would leave nothing, the whole formatted text is kept so the control
            // never ends up blank.
            return stripped.isEmpty() ? full : stripped;
        } catch (RuntimeException ignored) {
            return "";
        }
    }

    private String resolveValueText(class_7172<?> option, class_339 widget) {
        String label = resolveLabelText(option);
        String full = widget.method_25369() != null ? widget.method_25369().getString() : "";
        if (label.isEmpty() || full.isEmpty()) return full;
        String stripped = full;
        if (stripped.startsWith(label)) {
            stripped = stripped.substring(label.length());
        }
        stripped = stripped.replaceFirst("^\\s*[:\\-]?\\s*", "");
        stripped = stripped.trim();
        return stripped.isEmpty() ? full : stripped;
    }

    /**
     * Split a widget message of the form "Label: Value" into components.
     * Returns {label, value}; if no colon present, value will be empty.
     */
    private String[] splitLabelValue(String message) {
        if (message == null || message.isEmpty()) {
            return new String[]{"", ""};
        }
        // Splits at the first colon only, so "Key: a:b" gives label "Key" and value "a:b".
        int sep = message.indexOf(':');
        if (sep < 0) {
            return new String[]{message, ""};
        }
        String label = message.substring(0, sep).trim();
        String value = message.substring(sep + 1).trim();
        return new String[]{label, value};
    }

    private String getWidgetMessage(class_339 widget) {
        String current = widget.method_25369() != null ? widget.method_25369().getString() : "";
        // A message that is only the cached message's value was written by the layout above: keep the cached one.
        if (!current.isEmpty() && !current.equals(splitLabelValue(CACHED_MESSAGES.get(widget))[1])) {
            CACHED_MESSAGES.put(widget, current);
            return current;
        }
        // An empty message, or one equal to the cached value part, returns the earlier full
        // message, or an empty string if none was cached.
        String cached = CACHED_MESSAGES.get(widget);
        return cached != null ? cached : "";
    }
}
