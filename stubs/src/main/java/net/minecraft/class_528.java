// Stand-in for Minecraft's WorldSelectionList (class_528), so ElviFen runs without the game.
package net.minecraft;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

// The worlds in saves/, newest first, filtered by name or folder; selecting tells onEntrySelect,
// double click or Enter hands the entry to onEntryInteract.
public class class_528 extends class_350<class_528.class_7414> {
    private final class_437 screen; // screen
    private final Consumer<class_34> onEntrySelect; // onEntrySelect
    private final Consumer<class_4272> onEntryInteract; // onEntryInteract
    private final class_11781 entryType; // entryType
    private List<class_34> currentlyDisplayedLevels; // currentlyDisplayedLevels
    private String filter; // filter

    public class_528(class_437 screen, class_310 minecraft, int width, int height, String filter, class_528 oldList,
                     Consumer<class_34> onEntrySelect, Consumer<class_4272> onEntryInteract, class_11781 entryType) {
        super(minecraft, width, height, 0, 36);
        this.screen = screen;
        this.onEntrySelect = onEntrySelect;
        this.onEntryInteract = onEntryInteract;
        this.entryType = entryType;
        this.filter = filter;
        this.currentlyDisplayedLevels = oldList != null ? oldList.currentlyDisplayedLevels : loadLevels();
        fillLevels();
    }

    private List<class_34> loadLevels() { // loadLevels
        class_32 source = this.field_22740.method_1586();
        class_32.class_7410 candidates = source.method_235();
        // Blocks on the world summaries with join, while the game loads them in the background and
        // shows a loading entry until they arrive.
        return candidates.method_43421() ? List.of() : source.method_43417(candidates).join();
    }

    private void fillLevels() { // fillLevels
        method_25339();
        String needle = this.filter.toLowerCase(Locale.ROOT);
        for (class_34 summary : this.currentlyDisplayedLevels) {
            if (summary.method_252().toLowerCase(Locale.ROOT).contains(needle) || summary.method_248().toLowerCase(Locale.ROOT).contains(needle)) {
                method_25321(new class_4272(this, summary));
            }
        }
        method_44382(method_44387());
    }

    // setFilter
    public void method_44677(String filter) {
        if (!filter.equals(this.filter)) {
            this.filter = filter;
            fillLevels();
        }
    }

    // returnToScreen: reload the worlds and show the list's screen again
    public void method_73451() {
        this.currentlyDisplayedLevels = loadLevels();
        fillLevels();
        this.field_22740.method_1507(this.screen);
    }

    @Override
    protected void method_25339() { // clearEntries: entries give their icons back
        method_25396().forEach(class_7414::close);
        super.method_25339();
    }

    @Override
    public void method_25313(class_7414 entry) { // setSelected
        super.method_25313(entry);
        this.onEntrySelect.accept(entry instanceof class_4272 world ? world.summary : null);
    }

    @Override
    public boolean method_25404(class_11908 event) { // keyPressed: Enter or Space plays the selected world
        int key = event.comp_4795();
        if ((key == 257 || key == 335 || key == 32) && method_25334() instanceof class_4272 world) {
            this.onEntryInteract.accept(world);
            return true;
        }
        return super.method_25404(event);
    }

    /**
     * The body is empty, so this list gives no narration, unlike the game's list, which narrates
     * the hovered or selected entry.
     */
    @Override
    protected void method_47399(class_6382 output) { // updateWidgetNarration
    }

    // Entry
    public abstract static class class_7414 extends class_350.class_351<class_7414> implements AutoCloseable {
        @Override
        public void close() { // close
        }
    }

    // WorldListEntry
    public static class class_4272 extends class_7414 {
        private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        private final class_528 list; // list
        final class_34 summary; // summary
        private final class_8573 field_19141; // icon
        private final class_7842 field_62211; // worldNameText
        private final class_7842 field_62212; // idAndLastPlayedText
        private final class_7842 field_62213; // infoText
        private final class_2960 iconLocation; // icon texture; the unknown-server picture without icon.png

        public class_4272(class_528 list, class_34 summary) {
            this.list = list;
            this.summary = summary;
            class_327 font = list.field_22740.field_1772;
            class_2960 icon = class_2960.method_60656("worlds/" + Integer.toHexString(summary.method_248().hashCode()) + "/icon");
            // This icon texture is only created and later closed, and nothing from icon.png is
            // ever uploaded into it; the game loads the world's icon image into its texture.
            this.field_19141 = new class_8573(icon);
            this.iconLocation = Files.exists(list.field_22740.method_1586().baseDir().resolve(summary.method_248()).resolve("icon.png"))
                    ? icon : class_2960.method_60656("textures/misc/unknown_server.png");
            this.field_62211 = new class_7842(class_2561.method_43470(summary.method_252()), font);
            this.field_62212 = new class_7842(class_2561.method_43470(summary.method_248() + " (" + DATE_FORMAT.format(new Date(summary.method_249())) + ")"), font);
            this.field_62213 = new class_7842(summary.isHardcore() ? class_2561.method_48321("gameMode.hardcore", "Hardcore Mode") : summary.method_247().method_8383(), font);
        }

        // getLevelSummary
        public class_34 method_73463() {
            return this.summary;
        }

        // joinWorld
        public void method_20164() {
            if (this.summary.method_54552()) {
                this.list.field_22740.method_41735().method_57784(this.summary.method_248(), this.list::method_73451);
            }
        }

        @Override
        public void method_25343(class_332 graphics, int mouseX, int mouseY, boolean hovered, float partialTick) { // renderContent
            int x = method_73380();
            int y = method_73382();
            graphics.method_25290(class_10799.field_56883, this.iconLocation, x, y, 0.0F, 0.0F, 32, 32, 32, 32);
            this.field_62211.method_48229(x + 35, y + 1);
            this.field_62212.method_48229(x + 35, y + 12);
            this.field_62213.method_48229(x + 35, y + 22);
            this.field_62211.method_25394(graphics, mouseX, mouseY, partialTick);
            this.field_62212.method_25394(graphics, mouseX, mouseY, partialTick);
            this.field_62213.method_25394(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public boolean method_25402(class_11909 event, boolean doubleClick) { // mouseClicked: double click plays
            // Only a double click plays here, while in the game a single click on the 32-pixel
            // icon also joins the world.
            if (doubleClick) {
                this.list.onEntryInteract.accept(this);
            }
            return true;
        }

        @Override
        public void close() { // close
            this.field_19141.close();
        }
    }

    // EntryType
    public enum class_11781 {
        field_62201 // SINGLEPLAYER
    }
}
