// Stand-in for Minecraft's ServerList (class_641), so ElviFen runs without the game.
package net.minecraft;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

// servers.dat in the game dir, one server a line: hidden<TAB>name<TAB>ip<TAB>base64 icon (may be empty)
public class class_641 {
    private final class_310 minecraft;
    private final List<class_642> serverList = new ArrayList<>(); // serverList
    private final List<class_642> hiddenServerList = new ArrayList<>(); // hiddenServerList

    public class_641(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    private Path file() {
        return this.minecraft.field_1697.toPath().resolve("servers.dat");
    }

    // load
    public void method_2981() {
        this.serverList.clear();
        this.hiddenServerList.clear();
        try {
            if (!Files.exists(file())) {
                return;
            }
            // Tab-separated text lines are read here, while the game reads servers.dat as NBT.
            for (String line : Files.readAllLines(file(), StandardCharsets.UTF_8)) {
                String[] parts = line.split("\t", -1);
                if (parts.length < 3) {
                    continue;
                }
                class_642 data = new class_642(parts[1], parts[2], class_642.class_8678.field_45611);
                if (parts.length > 3 && !parts[3].isEmpty()) {
                    data.iconBytes = Base64.getDecoder().decode(parts[3]);
                }
                (parts[0].equals("1") ? this.hiddenServerList : this.serverList).add(data);
            }
        } catch (IOException | IllegalArgumentException e) {
            System.err.println("Couldn't load server list: " + e);
        }
    }

    // save
    public void method_2987() {
        List<String> lines = new ArrayList<>();
        for (class_642 data : this.serverList) {
            lines.add(line("0", data));
        }
        for (class_642 data : this.hiddenServerList) {
            lines.add(line("1", data));
        }
        try {
            // The file is overwritten directly, while the game first writes a temporary file and
            // keeps the previous one as a backup.
            Files.write(file(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Couldn't save server list: " + e);
        }
    }

    private static String line(String hidden, class_642 data) {
        String icon = data.iconBytes == null ? "" : Base64.getEncoder().encodeToString(data.iconBytes);
        return hidden + "\t" + data.field_3752.replace('\t', ' ') + "\t" + data.field_3761.replace('\t', ' ') + "\t" + icon;
    }

    // get
    public class_642 method_2982(int index) {
        return this.serverList.get(index);
    }

    // remove
    public void method_2983(class_642 data) {
        if (!this.serverList.remove(data)) {
            this.hiddenServerList.remove(data);
        }
    }

    // add
    public void method_2988(class_642 data, boolean hidden) {
        if (hidden) {
            // There is no limit on hidden servers here, while the game keeps at most 16 and drops
            // the oldest.
            this.hiddenServerList.add(0, data);
        } else {
            this.serverList.add(data);
        }
    }

    // size
    public int method_2984() {
        return this.serverList.size();
    }
}
