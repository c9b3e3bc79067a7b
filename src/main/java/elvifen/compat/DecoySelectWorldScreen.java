package elvifen.compat;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_34;
import net.minecraft.class_437;
import net.minecraft.class_526;

/**
 * A world-select screen that is only a decoy: it never stays on screen and switches
 * straight back to its parent. Picking a world hands the level summary to the caller.
 */
@Environment(EnvType.CLIENT)
public class DecoySelectWorldScreen extends class_526 {
    private final Consumer<class_34> onSelect;
    private final class_437 parentScreen;

    public DecoySelectWorldScreen(class_437 parent, Consumer<class_34> onSelect) {
        super(parent);
        this.parentScreen = parent;
        this.onSelect = onSelect;
    }

    /** Return to the parent screen instead of initializing the world list. */
    @Override
    protected void method_25426() {
        if (this.field_22787 != null && this.parentScreen != null) {
            this.field_22787.method_1507(this.parentScreen);
            return;
        }
        super.method_25426();
    }

    /** If this screen is still the current one, switch back to the parent. */
    @Override
    public void method_25393() {
        super.method_25393();
        if (this.field_22787 != null && this.parentScreen != null && this.field_22787.field_1755 == this) {
            this.field_22787.method_1507(this.parentScreen);
        }
    }

    /** Picking a world hands its summary to the caller. */
    public void method_19940(class_34 summary) {
        this.onSelect.accept(summary);
    }
}
