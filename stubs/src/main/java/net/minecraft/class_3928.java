// Stand-in for Minecraft's LevelLoadingScreen (class_3928), so ElviFen runs without the game.
package net.minecraft;

import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;

// Built by the world join with the chunk view, the server's load progress (0..1) and a "level ready" test.
public class class_3928 extends class_437 {
    private final class_11544 statusView; // loadTracker.statusView()
    private final DoubleSupplier serverProgress; // loadTracker.serverProgress()
    private final BooleanSupplier levelReady; // loadTracker.isLevelReady()
    private float field_61632; // smoothedProgress

    public class_3928(class_11544 statusView, DoubleSupplier serverProgress, BooleanSupplier levelReady) {
        super(class_2561.method_48321("narrator.loading", "Loading"));
        this.statusView = statusView;
        this.serverProgress = serverProgress;
        this.levelReady = levelReady;
    }

    @Override
    public void method_25393() { // tick: the level-ready close goes through onClose, polled every tick
        super.method_25393();
        this.field_61632 += ((float) this.serverProgress.getAsDouble() - this.field_61632) * 0.2F;
        if (this.levelReady.getAsBoolean()) {
            this.method_25419();
        }
    }

    @Override
    public void method_25419() { // onClose
        super.method_25419();
    }

    @Override
    public boolean method_25422() { // shouldCloseOnEsc
        return false;
    }

    @Override
    public boolean method_25421() { // isPauseScreen
        return false;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) { // renderBackground
        if (this.field_22787.field_1687 != null) { // the panorama stays up until the screen closes
            method_57728(graphics, partialTick);
        }
        super.method_25420(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) { // render
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        if (this.statusView != null) {
            method_17538(graphics, centerX, centerY, 2, 0, this.statusView);
        }
        graphics.method_27534(this.field_22793, class_2561.method_48321("multiplayer.downloadingTerrain", "Loading terrain..."),
                centerX, centerY - 50, -1);
    }

    // renderChunks: one cell a chunk, loaded ones light
    public static void method_17538(class_332 graphics, int centerX, int centerY, int cellSize, int spacing, class_11544 view) {
        int cells = view.method_72276() * 2 + 1;
        int step = cellSize + spacing;
        int left = centerX - cells * step / 2;
        int top = centerY - cells * step / 2;
        for (int x = 0; x < cells; x++) {
            for (int z = 0; z < cells; z++) {
                // Only two colours here: full chunks white and all others dark grey. Vanilla gives
                // each chunk status its own colour.
                int color = view.method_72277(x, z) == class_2806.field_12803 ? 0xFFFFFFFF : 0xFF303030;
                graphics.method_25294(left + x * step, top + z * step, left + x * step + cellSize, top + z * step + cellSize, color);
            }
        }
    }
}
