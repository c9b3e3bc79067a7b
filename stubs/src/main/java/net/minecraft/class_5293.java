// Stand-in for Minecraft's PresetEditor (class_5293), so ElviFen runs without the game.
package net.minecraft;

public interface class_5293 {
    // Superflat's editor (CreateFlatWorldScreen): a titled screen whose close returns to world creation
    class_5293 FLAT = (parent, settings) -> new class_437(class_2561.method_48321("createWorld.customize.flat.title", "Superflat Customization")) {
        @Override
        public void method_25419() { // onClose
            this.field_22787.method_1507(parent);
        }
    };

    // createEditScreen
    class_437 createEditScreen(class_525 parent, class_7193 settings);
}
