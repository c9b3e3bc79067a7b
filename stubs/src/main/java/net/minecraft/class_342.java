// Stand-in for Minecraft's EditBox (class_342), so ElviFen runs without the game.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 { // EditBox
    private final class_327 field_2105; // font
    private String field_2092 = ""; // value
    private int field_2108 = 32; // maxLength
    private boolean field_2096 = true; // bordered
    private boolean field_2094 = true; // canLoseFocus
    private boolean field_2095 = true; // isEditable
    private int field_2102; // cursorPos
    private Consumer<String> field_2088; // responder
    private class_2561 field_41200; // hint

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.field_2105 = font;
    }

    public void method_1863(Consumer<String> responder) { // setResponder
        this.field_2088 = responder;
    }

    public void method_1852(String value) { // setValue
        this.field_2092 = value.length() > this.field_2108 ? value.substring(0, this.field_2108) : value;
        this.field_2102 = this.field_2092.length();
        onValueChange();
    }

    public String method_1882() { // getValue
        return this.field_2092;
    }

    public void method_1880(int maxLength) { // setMaxLength
        this.field_2108 = maxLength;
        if (this.field_2092.length() > maxLength) {
            method_1852(this.field_2092);
        }
    }

    public void method_47404(class_2561 hint) { // setHint
        this.field_41200 = hint;
    }

    public void method_1862(boolean visible) { // setVisible
        this.field_22764 = visible;
    }

    public boolean method_1885() { // isVisible
        return this.field_22764;
    }

    public void method_1858(boolean bordered) { // setBordered
        this.field_2096 = bordered;
    }

    public void method_1888(boolean editable) { // setEditable
        this.field_2095 = editable;
    }

    public void method_1856(boolean canLoseFocus) { // setCanLoseFocus
        this.field_2094 = canLoseFocus;
    }

    @Override
    public void method_25365(boolean focused) { // setFocused
        if (this.field_2094 || focused) {
            super.method_25365(focused);
        }
    }

    private void onValueChange() {
        if (this.field_2088 != null) {
            this.field_2088.accept(this.field_2092);
        }
    }

    private boolean canConsumeInput() {
        return this.field_22764 && this.field_22763 && method_25370() && this.field_2095;
    }

    private void insertText(String text) {
        int room = this.field_2108 - this.field_2092.length();
        if (room <= 0) {
            return;
        }
        String add = text.length() > room ? text.substring(0, room) : text;
        this.field_2092 = this.field_2092.substring(0, this.field_2102) + add + this.field_2092.substring(this.field_2102);
        this.field_2102 += add.length();
        onValueChange();
    }

    private void deleteChars(int offset) { // offset < 0 removes before the cursor, > 0 after it
        int from = Math.max(0, Math.min(this.field_2102, this.field_2102 + offset));
        int to = Math.min(this.field_2092.length(), Math.max(this.field_2102, this.field_2102 + offset));
        if (from < to) {
            this.field_2092 = this.field_2092.substring(0, from) + this.field_2092.substring(to);
            this.field_2102 = from;
            onValueChange();
        }
    }

    @Override
    public boolean method_25400(class_11905 event) { // charTyped
        if (!canConsumeInput()) {
            return false;
        }
        int cp = event.comp_4793();
        if (cp >= 32 && cp != 127 && cp != 167) { // StringUtil.isAllowedChatCharacter
            insertText(event.method_74227());
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25404(class_11908 event) { // keyPressed
        if (!canConsumeInput()) {
            return false;
        }
        // Only these six keys act, each moving by one character with no selection. Vanilla also
        // handles Shift selection, Ctrl word moves and deletes, and select-all, copy, cut and
        // paste.
        switch (event.comp_4795()) {
            case 259 -> deleteChars(-1); // Backspace
            case 261 -> deleteChars(1); // Delete
            case 263 -> this.field_2102 = Math.max(0, this.field_2102 - 1); // Left
            case 262 -> this.field_2102 = Math.min(this.field_2092.length(), this.field_2102 + 1); // Right
            case 268 -> this.field_2102 = 0; // Home
            case 269 -> this.field_2102 = this.field_2092.length(); // End
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public void method_25348(class_11909 event, boolean doubleClick) { // onClick: cursor to the clicked character
        int textX = this.field_2096 ? method_46426() + 4 : method_46426();
        int offset = (int) Math.floor(event.comp_4798()) - textX;
        this.field_2102 = this.field_2105.method_27523(this.field_2092, offset).length();
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) { // renderWidget
        int textX = method_46426();
        int textY = method_46427();
        if (this.field_2096) {
            String sprite = method_25370() ? "widget/text_field_highlighted" : "widget/text_field";
            graphics.method_52706(class_10799.field_56883, class_2960.method_60656(sprite), method_46426(), method_46427(),
                    this.field_22758, this.field_22759);
            textX += 4;
            textY += (this.field_22759 - 8) / 2;
        }
        int innerWidth = this.field_2096 ? this.field_22758 - 8 : this.field_22758;
        // The text is cut by width from its start, without vanilla's horizontal scrolling. A
        // cursor beyond the visible end therefore draws no caret, and a click maps only into the
        // visible part.
        String shown = this.field_2105.method_27523(this.field_2092, innerWidth);
        int color = this.field_2095 ? 0xFFE0E0E0 : 0xFF707070;
        if (!shown.isEmpty()) {
            graphics.method_25303(this.field_2105, shown, textX, textY, color);
        }
        if (this.field_41200 != null && this.field_2092.isEmpty() && !method_25370()) {
            graphics.method_27535(this.field_2105, this.field_41200, textX, textY, color);
        }
        // The caret is a steady bar here. Vanilla blinks it and draws an underscore instead when
        // the cursor sits at the end of a value shorter than the maximum length.
        if (method_25370() && this.field_2102 <= shown.length()) { // cursor
            int cursorX = textX + this.field_2105.method_1727(shown.substring(0, this.field_2102));
            graphics.method_25294(cursorX, textY - 1, cursorX + 1, textY + 10, 0xFFD0D0D0);
        }
    }

    @Override
    protected void method_47399(class_6382 output) { // updateWidgetNarration
    }
}
