// Stand-in for Minecraft's WorldCreationUiState (class_8100), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

// What the Create World screen edits; every setter tells the listeners.
public class class_8100 {
    private final List<Consumer<class_8100>> listeners = new ArrayList<>();
    /**
     * Both preset lists are fixed here, whereas Minecraft reads them from the normal and extended
     * world preset tags, so its alternative list also holds every normal preset.
     */
    private final List<class_8101> normalPresetList = List.of( // normalPresetList
            new class_8101("normal", "Default"), new class_8101("flat", "Superflat"),
            new class_8101("large_biomes", "Large Biomes"), new class_8101("amplified", "AMPLIFIED"),
            new class_8101("single_biome_surface", "Single Biome"));
    private final List<class_8101> altPresetList = List.of(new class_8101("debug_all_block_states", "Debug Mode")); // altPresetList
    private String name = "New World";
    private String seed = "";
    private class_4539 gameMode = class_4539.field_20624;
    private class_1267 difficulty = class_1267.field_5802;
    private boolean allowCommands;
    private boolean generateStructures = true;
    private boolean bonusChest;
    private class_8101 worldType = this.normalPresetList.get(0);
    private class_1928 gameRules = new class_1928();
    private class_7193 settings = new class_7193(class_7712.DEFAULT);

    // addListener
    public void method_48712(Consumer<class_8100> listener) {
        this.listeners.add(listener);
    }

    public void onChanged() { // onChanged
        for (Consumer<class_8100> listener : this.listeners) {
            listener.accept(this);
        }
    }

    public void method_48710(String name) { this.name = name; onChanged(); } // setName
    public String method_48715() { return this.name; } // getName
    public void method_48716(String seed) { this.seed = seed; onChanged(); } // setSeed
    public String method_48725() { return this.seed; } // getSeed
    public void method_48704(class_4539 gameMode) { this.gameMode = gameMode; onChanged(); } // setGameMode
    public class_4539 method_48721() { return this.gameMode; } // getGameMode
    public void method_48696(class_1267 difficulty) { this.difficulty = difficulty; onChanged(); } // setDifficulty
    public class_1267 method_48722() { return method_48723() ? class_1267.field_5807 : this.difficulty; } // getDifficulty
    public boolean method_48723() { return this.gameMode == class_4539.field_20625; } // isHardcore
    public void method_48713(boolean allow) { this.allowCommands = allow; onChanged(); } // setAllowCommands
    public boolean method_48724() { return !method_48723() && this.allowCommands; } // isAllowCommands
    public void method_48717(boolean value) { this.generateStructures = value; onChanged(); } // setGenerateStructures
    public boolean method_48726() { return this.generateStructures; } // isGenerateStructures
    public void method_48720(boolean value) { this.bonusChest = value; onChanged(); } // setBonusChest
    public boolean method_48727() { return this.bonusChest; } // isBonusChest
    public void method_48705(class_8101 type) { this.worldType = type; onChanged(); } // setWorldType
    public class_8101 method_48730() { return this.worldType; } // getWorldType
    public List<class_8101> method_48732() { return this.normalPresetList; } // getNormalPresetList
    public List<class_8101> method_48733() { return this.altPresetList; } // getAltPresetList
    public void method_48697(class_1928 rules) { this.gameRules = rules; onChanged(); } // setGameRules
    public class_1928 method_48734() { return this.gameRules; } // getGameRules
    public class_7193 method_48728() { return this.settings; } // getSettings
    public void setSettings(class_7193 settings) { this.settings = settings; onChanged(); } // setSettings

    // getPresetEditor: only Superflat has one here
    public class_5293 method_48731() {
        // Only the flat preset gets an editor in this stub, whereas Minecraft also has one for the
        // single-biome surface preset.
        return this.worldType.key.equals("flat") ? class_5293.FLAT : null;
    }

    // SelectedGameMode
    public enum class_4539 {
        /**
         * This enum has no debug entry, unlike Minecraft's, which adds one for spectator mode.
         */
        field_20624(0), // SURVIVAL
        field_20625(0), // HARDCORE
        field_20626(1); // CREATIVE

        final int gameType; // gameType (GameType id)

        class_4539(int gameType) {
            this.gameType = gameType;
        }
    }

    // WorldTypeEntry: a world preset by key (the preset's value stands in as its key string)
    public static class class_8101 {
        private static final class_5321<class_2378<String>> WORLD_PRESET = class_5321.method_29180(class_2960.method_60656("worldgen/world_preset"));
        final String key;
        private final String name;

        class_8101(String key, String name) {
            this.key = key;
            this.name = name;
        }

        // preset
        public class_6880<String> comp_1238() {
            return new class_6880.class_6883<>(class_5321.method_29179(WORLD_PRESET, class_2960.method_60656(this.key)), this.key);
        }

        // describePreset
        public class_2561 method_48737() {
            return class_2561.method_48321("generator.minecraft." + this.key, this.name);
        }

        // isAmplified
        public boolean method_48739() {
            return this.key.equals("amplified");
        }
    }
}
