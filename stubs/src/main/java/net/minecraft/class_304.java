// Stand-in for Minecraft's KeyMapping (class_304), so ElviFen runs without the game.
package net.minecraft;

public class class_304 { // KeyMapping
    private final String field_1660; // name
    private final String field_1659; // category (a translation key here; 1.21.9 has a Category record)
    private final class_3675.class_306 field_1654; // defaultKey
    private class_3675.class_306 field_1655; // key

    public class_304(String name, int keyCode, String category) {
        this(name, class_3675.class_307.field_1668, keyCode, category);
    }

    public class_304(String name, class_3675.class_307 type, int keyCode, String category) {
        this.field_1660 = name;
        this.field_1659 = category;
        this.field_1654 = this.field_1655 = type.method_1447(keyCode);
    }

    public String method_1431() { // getName
        return this.field_1660;
    }

    public String method_1423() { // getCategory
        return this.field_1659;
    }

    public class_3675.class_306 method_1429() { // getDefaultKey
        return this.field_1654;
    }

    public void method_1422(class_3675.class_306 key) { // setKey
        this.field_1655 = key;
    }

    public boolean method_1427() { // isDefault
        return this.field_1655.equals(this.field_1654);
    }

    public String method_1428() { // saveString
        return this.field_1655.method_1441();
    }

    public class_2561 method_16007() { // getTranslatedKeyMessage
        return this.field_1655.method_27445();
    }
}
