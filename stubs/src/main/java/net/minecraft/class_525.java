// Stand-in for Minecraft's CreateWorldScreen (class_525), so ElviFen runs without the game.
package net.minecraft;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.function.Consumer;

public class class_525 extends class_437 {
    private final class_8132 field_49557 = new class_8132(this); // layout
    private final class_8100 field_42172 = new class_8100(); // uiState
    private final class_8088 tabManager = new class_8088(this::method_37063, this::method_37066); // tabManager
    private final Runnable onClose; // callback back to the screen that opened this one
    private class_8089 tabNavigationBar; // tabNavigationBar

    private class_525(Runnable onClose) {
        super(class_2561.method_48321("selectWorld.create", "Create New World"));
        this.onClose = onClose;
    }

    // openFresh
    public static void method_31130(class_310 minecraft, Runnable onClose) {
        minecraft.method_1507(new class_525(onClose));
    }

    // getUiState
    public class_8100 method_48657() {
        return this.field_42172;
    }

    @Override
    protected void method_25426() { // init
        this.tabNavigationBar = class_8089.method_48623(this.tabManager, this.field_22789)
                .method_48631(new class_8087[] {new VanillaTab("createWorld.tab.game.title", "Game"),
                        new VanillaTab("createWorld.tab.world.title", "World"), new VanillaTab("createWorld.tab.more.title", "More")})
                .method_48627();
        this.method_37063(this.tabNavigationBar);
        class_8667 footer = this.field_49557.method_48996(class_8667.method_52742().method_52735(8));
        footer.method_52736(class_4185.method_46430(this.field_22785, button -> this.onCreate()).method_46431());
        footer.method_52736(class_4185.method_46430(class_5244.field_24335, button -> this.method_25419()).method_46431());
        this.field_49557.method_48206(widget -> {
            widget.method_48591(1);
            this.method_37063(widget);
        });
        this.tabNavigationBar.method_48987(0, false);
        this.field_42172.onChanged();
        this.method_48640();
    }

    @Override
    public void method_48640() { // repositionElements
        if (this.tabNavigationBar != null) {
            this.tabNavigationBar.method_48618(this.field_22789);
            this.tabNavigationBar.method_49613();
            int top = this.tabNavigationBar.method_48202().method_49619();
            this.tabManager.method_48616(new class_8030(0, top, this.field_22789, this.field_22790 - this.field_49557.method_48994() - top));
            this.field_49557.method_48995(top);
            this.field_49557.method_48222();
        }
    }

    @Override
    protected void method_57735(class_332 graphics) { // renderMenuBackground
        super.method_57735(graphics);
    }

    @Override
    public void method_25419() { // onClose
        this.onClose.run();
    }

    // Create: the world folder is written and opened
    private void onCreate() {
        class_8100 state = this.field_42172;
        Properties data = new Properties();
        data.setProperty("GameType", Integer.toString(state.method_48721().gameType));
        data.setProperty("hardcore", Boolean.toString(state.method_48723()));
        data.setProperty("Difficulty", Integer.toString(state.method_48722().ordinal()));
        data.setProperty("allowCommands", Boolean.toString(state.method_48724()));
        String seed = state.method_48725().trim();
        // Only up to 18 digits are parsed as a number here, whereas vanilla parses any value that
        // fits a long. A seed such as 9223372036854775807 has 19 digits, so this stub uses its
        // string hash while vanilla uses the number itself.
        long seedValue = seed.isEmpty() ? new Random().nextLong() : seed.matches("-?\\d{1,18}") ? Long.parseLong(seed) : seed.hashCode();
        data.setProperty("seed", Long.toString(seedValue));
        data.setProperty("generator", state.method_48730().key);
        data.setProperty("generateStructures", Boolean.toString(state.method_48726()));
        data.setProperty("bonusChest", Boolean.toString(state.method_48727()));
        data.setProperty("dataPacks", String.join(",", state.method_48728().comp_1030().dataPacks()));
        data.setProperty("experiments", String.join(",", state.method_48728().comp_1030().experiments()));
        for (Map.Entry<String, Boolean> rule : state.method_48734().values().entrySet()) {
            data.setProperty("gamerule." + rule.getKey(), rule.getValue().toString());
        }
        try {
            String levelId = this.field_22787.method_1586().createLevel(state.method_48715(), data);
            this.field_22787.method_41735().method_57784(levelId, () -> this.field_22787.method_1507(this));
        } catch (IOException e) {
            System.err.println("Failed to create world: " + e);
        }
    }

    // openExperimentsScreen
    private void method_49010(class_7712 config) {
        this.field_22787.method_1507(new class_8134(this, config, this.applyConfig()));
    }

    // openDataPackSelectionScreen
    private void method_29694(class_7712 config) {
        class_3283 packs = new class_3283(this.field_22787.field_1697.toPath().resolve("datapacks"));
        packs.method_14447(config.dataPacks());
        this.field_22787.method_1507(new class_5375(packs, repository -> this.applyConfig().accept(
                new class_7712(java.util.List.copyOf(repository.method_29210()), config.experiments())),
                this.field_22787.field_1697.toPath().resolve("datapacks"), class_2561.method_48321("dataPack.title", "Select Data Packs")));
    }

    private Consumer<class_7712> applyConfig() {
        return config -> {
            this.field_42172.setSettings(new class_7193(config));
            this.field_22787.method_1507(this);
        };
    }

    // Vanilla's Game/World/More tabs; ElviFen replaces them
    private record VanillaTab(String key, String fallback) implements class_8087 {
        public class_2561 method_48610() { return class_2561.method_48321(this.key, this.fallback); } // getTabTitle
        public class_2561 method_71245() { return class_2561.method_43473(); } // getTabExtraNarration
        /**
         * These tabs hold and lay out no widgets, whereas vanilla's Game, World and More tabs
         * carry the world name, game mode, difficulty, seed and other controls.
         */
        public void method_48612(Consumer<class_339> visitor) {} // visitChildren
        public void method_48611(class_8030 area) {} // doLayout
    }
}
