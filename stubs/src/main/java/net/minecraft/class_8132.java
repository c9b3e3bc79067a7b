// Stand-in for Minecraft's HeaderAndFooterLayout (class_8132), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

// A header band, the contents, and a footer band over the screen's width; children centred in their band.
public class class_8132 { // HeaderAndFooterLayout
    private final class_437 field_42482; // screen
    private final List<class_8021> header = new ArrayList<>(); // headerFrame
    private final List<class_8021> contents = new ArrayList<>(); // contentsFrame
    private final List<class_8021> footer = new ArrayList<>(); // footerFrame
    private int field_42484 = 33; // headerHeight
    private int field_42485 = 33; // footerHeight

    public class_8132(class_437 screen) {
        this.field_42482 = screen;
    }

    public <T extends class_8021> T method_48992(T element) { // addToHeader
        this.header.add(element);
        return element;
    }

    public class_7842 method_57726(class_2561 title, class_327 font) { // addTitleHeader
        return method_48992(new class_7842(title, font));
    }

    public <T extends class_8021> T method_48999(T element) { // addToContents
        this.contents.add(element);
        return element;
    }

    public <T extends class_8021> T method_48996(T element) { // addToFooter
        this.footer.add(element);
        return element;
    }

    public int method_48998() { // getHeaderHeight
        return this.field_42484;
    }

    public void method_48995(int height) { // setHeaderHeight
        this.field_42484 = height;
    }

    public int method_48994() { // getFooterHeight
        return this.field_42485;
    }

    public void method_48991(int height) { // setFooterHeight
        this.field_42485 = height;
    }

    public int method_57727() { // getContentHeight
        return this.field_42482.field_22790 - this.field_42484 - this.field_42485;
    }

    public void method_48222() { // arrangeElements
        int width = this.field_42482.field_22789;
        center(this.header, width, 0, this.field_42484);
        center(this.footer, width, this.field_42482.field_22790 - this.field_42485, this.field_42485);
        int contentsHeight = 0;
        for (class_8021 element : this.contents) {
            // Only linear layouts get arranged here, whereas Minecraft's frames arrange every
            // child that is a layout, of any kind.
            if (element instanceof class_8667 layout) {
                layout.method_48222();
            }
            contentsHeight = Math.max(contentsHeight, element.method_25364());
        }
        int top = Math.min(this.field_42484 + 30, this.field_42482.field_22790 - this.field_42485 - contentsHeight);
        center(this.contents, width, top, contentsHeight);
    }

    private static void center(List<class_8021> elements, int width, int top, int height) {
        for (class_8021 element : elements) {
            if (element instanceof class_8667 layout) {
                layout.method_48222();
            }
            element.method_48229((width - element.method_25368()) / 2, top + (height - element.method_25364()) / 2);
        }
    }

    public void method_48206(Consumer<class_339> visitor) { // visitWidgets
        for (List<class_8021> band : List.of(this.header, this.contents, this.footer)) {
            for (class_8021 element : band) {
                element.method_48206(visitor);
            }
        }
    }
}
