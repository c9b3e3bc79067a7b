// Stand-in for Minecraft's PackRepository (class_3283), so ElviFen runs without the game.
package net.minecraft;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_3283 { // PackRepository: "vanilla" plus each folder or .zip in the resource pack directory
    private final Path directory;
    private final List<String> available = new ArrayList<>();
    private final List<String> selected = new ArrayList<>(List.of("vanilla"));

    public class_3283(Path directory) {
        this.directory = directory;
        method_14445();
    }

    public void method_14445() { // reload
        this.available.clear();
        this.available.add("vanilla");
        File[] files = this.directory.toFile().listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory() || f.getName().endsWith(".zip")) this.available.add("file/" + f.getName());
            }
        }
        this.selected.retainAll(this.available);
    }

    public Collection<String> method_29206() { // getAvailableIds
        return List.copyOf(this.available);
    }

    public Collection<String> method_29210() { // getSelectedIds
        return List.copyOf(this.selected);
    }

    public void method_14447(Collection<String> ids) { // setSelected
        this.selected.clear();
        for (String id : ids) {
            // The game keeps required packs such as vanilla selected whatever ids are passed, but
            // this stub simply drops any id left out, vanilla included.
            if (this.available.contains(id) && !this.selected.contains(id)) this.selected.add(id);
        }
    }
}
