// Stand-in for Minecraft's PackSelectionScreen (class_5375), so ElviFen runs without the game.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

// One button per available pack (click selects/unselects); Done commits the selection to the repository.
public class class_5375 extends class_437 {
    private final class_8132 field_49544 = new class_8132(this); // layout
    private final class_3283 repository; // repository
    private final Consumer<class_3283> output; // output
    private final Path packDir; // packDir
    private final List<String> selected;
    private class_8134.ScrollArea packList; // the pack list

    public class_5375(class_3283 repository, Consumer<class_3283> output, Path packDir, class_2561 title) {
        super(title);
        this.repository = repository;
        this.output = output;
        this.packDir = packDir;
        this.selected = new ArrayList<>(repository.method_29210());
    }

    @Override
    protected void method_25426() { // init
        this.field_49544.method_57726(this.field_22785, this.field_22793);
        this.packList = this.method_37063(new class_8134.ScrollArea(this.field_22787));
        for (String id : this.repository.method_29206()) {
            this.packList.add(class_4185.method_46430(label(id), button -> {
                // Any pack can be toggled off here, while the game keeps required packs selected;
                // a pack that is selected again goes to the end of the list.
                if (!this.selected.remove(id)) {
                    this.selected.add(id);
                }
                button.method_25355(label(id));
            }).method_46434(0, 0, 200, 20).method_46431());
        }
        class_8667 footer = this.field_49544.method_48996(class_8667.method_52742().method_52735(8));
        footer.method_52736(class_4185.method_46430(class_2561.method_48321("pack.openFolder", "Open Pack Folder"),
                button -> class_156.method_668().method_670(this.packDir.toUri().toString())).method_46431());
        footer.method_52736(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419()).method_46431());
        this.field_49544.method_48206(this::method_37063);
        this.method_48640();
    }

    private class_2561 label(String id) {
        return class_2561.method_43470((this.selected.contains(id) ? "[x] " : "[ ] ") + id);
    }

    @Override
    protected void method_48640() { // repositionElements: the list fills the room between header and footer
        this.field_49544.method_48222();
        this.packList.method_73369(204, this.field_49544.method_57727(), this.field_22789 / 2 - 102, this.field_49544.method_48998());
    }

    @Override
    public void method_25419() { // onClose: commit
        this.repository.method_14447(this.selected);
        this.output.accept(this.repository);
    }
}
