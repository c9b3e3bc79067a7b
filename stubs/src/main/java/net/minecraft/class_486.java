// Stand-in for Minecraft's EnchantmentScreen (class_486), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_486 extends class_465<class_1718> { // EnchantmentScreen
    private static final class_2960[] field_45464 = { // ENABLED_LEVEL_SPRITES
            class_2960.method_60656("container/enchanting_table/level_1"), class_2960.method_60656("container/enchanting_table/level_2"),
            class_2960.method_60656("container/enchanting_table/level_3")};
    private static final class_2960[] field_45465 = { // DISABLED_LEVEL_SPRITES
            class_2960.method_60656("container/enchanting_table/level_1_disabled"), class_2960.method_60656("container/enchanting_table/level_2_disabled"),
            class_2960.method_60656("container/enchanting_table/level_3_disabled")};
    private static final class_2960 field_45466 = class_2960.method_60656("container/enchanting_table/enchantment_slot_disabled"); // ENCHANTMENT_SLOT_DISABLED_SPRITE
    private static final class_2960 field_45467 = class_2960.method_60656("container/enchanting_table/enchantment_slot_highlighted"); // ENCHANTMENT_SLOT_HIGHLIGHTED_SPRITE
    private static final class_2960 field_45468 = class_2960.method_60656("container/enchanting_table/enchantment_slot"); // ENCHANTMENT_SLOT_SPRITE
    private static final class_2960 ENCHANTING_TABLE_LOCATION = class_2960.method_60656("textures/gui/container/enchanting_table.png");

    public class_486(class_1718 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    /** A click on an affordable entry enchants (through the game mode, as vanilla sends it to the server). */
    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) { // mouseClicked
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        for (int i = 0; i < 3; i++) {
            double dx = event.comp_4798() - (x + 60);
            double dy = event.comp_4799() - (y + 14 + 19 * i);
            if (dx >= 0 && dy >= 0 && dx < 108 && dy < 19 && this.field_2797.method_7604(this.field_22787.field_1724, i)) {
                this.field_22787.field_1761.method_2900(this.field_2797.field_7763, i);
                return true;
            }
        }
        return super.method_25402(event, doubleClick);
    }

    /** Panel, book, and the three entries: cost, galactic name, level sprite; greyed out when not affordable. */
    @Override
    protected void method_2389(class_332 g, float partialTick, int mouseX, int mouseY) { // renderBg
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        g.method_25290(class_10799.field_56883, ENCHANTING_TABLE_LOCATION, x, y, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);
        method_52223(g, x, y);
        class_487.method_2481().method_2480(this.field_2797.method_17413());
        class_1657 player = this.field_22787.field_1724;
        int lapis = this.field_2797.method_7638();
        for (int i = 0; i < 3; i++) {
            int rowX = x + 60;
            int rowY = y + 14 + 19 * i;
            int cost = this.field_2797.field_7808[i];
            if (cost == 0) {
                g.method_52706(class_10799.field_56883, field_45466, rowX, rowY, 108, 19);
                continue;
            }
            String costText = "" + cost;
            int nameWidth = 86 - this.field_22793.method_1727(costText);
            class_5348 name = class_487.method_2481().method_2479(this.field_22793, nameWidth);
            int color = 0x685E4A;
            if ((lapis < i + 1 || player.field_7520 < cost) && !player.method_56992() || this.field_2797.field_7812[i] == -1) {
                g.method_52706(class_10799.field_56883, field_45466, rowX, rowY, 108, 19);
                g.method_52706(class_10799.field_56883, field_45465[i], rowX + 1, rowY + 1, 16, 16);
                g.method_51440(this.field_22793, name, rowX + 20, rowY + 2, nameWidth, class_9848.method_61334((color & 0xFEFEFE) >> 1), false);
                color = 0x407F10;
            } else {
                if (mouseX - rowX >= 0 && mouseY - rowY >= 0 && mouseX - rowX < 108 && mouseY - rowY < 19) {
                    g.method_52706(class_10799.field_56883, field_45467, rowX, rowY, 108, 19);
                    g.method_74037(class_11876.field_62455);
                    color = 0xFFFF80;
                } else {
                    g.method_52706(class_10799.field_56883, field_45468, rowX, rowY, 108, 19);
                }
                g.method_52706(class_10799.field_56883, field_45464[i], rowX + 1, rowY + 1, 16, 16);
                g.method_51440(this.field_22793, name, rowX + 20, rowY + 2, nameWidth, class_9848.method_61334(color), false);
                color = 0x80FF20;
            }
            g.method_25303(this.field_22793, costText, rowX + 106 - this.field_22793.method_1727(costText), rowY + 9, class_9848.method_61334(color));
        }
    }

    /** Vanilla draws the animated book model here; the stand-in draws no models. */
    private void method_52223(class_332 g, int x, int y) { // renderBook
    }

    /** The panel, then the hovered entry's tooltip: clue, and (survival) level requirement or costs. */
    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) { // render
        super.method_25394(g, mouseX, mouseY, partialTick);
        method_2380(g, mouseX, mouseY);
        class_1657 player = this.field_22787.field_1724;
        for (int i = 0; i < 3; i++) {
            int cost = this.field_2797.field_7808[i];
            int level = this.field_2797.field_7810[i];
            if (this.method_2378(60, 14 + 19 * i, 108, 17, mouseX, mouseY) && cost > 0 && level >= 0) {
                Optional<class_6880.class_6883<class_1887>> clue = this.field_22787.field_1687.method_30349()
                        .method_30530(class_7924.field_41265).method_40265(this.field_2797.field_7812[i]);
                if (clue.isEmpty()) {
                    break;
                }
                List<class_2561> lines = new ArrayList<>();
                lines.add(class_2561.method_43469("container.enchant.clue", class_1887.method_8179(clue.get(), level)));
                if (!player.method_56992()) {
                    // Vanilla first adds a blank line and, when the level is enough, adds a grey
                    // level-cost line after the lapis line, turning the lapis line red when lapis
                    // is short; this stub adds a single line, and its lapis line is always grey.
                    lines.add(player.field_7520 < cost
                            ? class_2561.method_43469("container.enchant.level.requirement", cost).method_27692(class_124.field_1061)
                            : class_2561.method_43469(i == 0 ? "container.enchant.lapis.one" : "container.enchant.lapis.many", i + 1).method_27692(class_124.field_1080));
                }
                g.method_51434(this.field_22793, lines, mouseX, mouseY);
                break;
            }
        }
    }
}
