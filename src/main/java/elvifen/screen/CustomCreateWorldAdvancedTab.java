/*
 * A create-world tab holding two buttons that open the data pack and experiments screens of the
 * host class_525. The constructor builds both buttons at zero size and registers them.
 * method_48612 hands them to the caller in registration order, and method_48611 sizes and places
 * them inside the tab area. A click reads the current world config from the shared uiState and
 * passes it to an accessor method on the host screen.
 */
package elvifen.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import elvifen.mixin.client.CreateWorldScreenAccessor;
import elvifen.util.Lang;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_525;
import net.minecraft.class_7712;
import net.minecraft.class_8030;
import net.minecraft.class_8087;
import net.minecraft.class_8100;

@Environment(EnvType.CLIENT)
public class CustomCreateWorldAdvancedTab implements class_8087 {
  private final class_525 screen;
  private final class_8100 uiState;
  /**
   * Holds both buttons in order: data packs first, then experiments.
   */
  private final List<class_339> widgets = new ArrayList<>();
  private final class_4185 dataPacksButton;
  private final class_4185 experimentsButton;

  public CustomCreateWorldAdvancedTab(class_525 screen) {
    this.screen = screen;
    this.uiState = ((CreateWorldScreenAccessor) screen).elvifen$getUiState();

    // The buttons start at position 0,0 with zero size, so they occupy nothing until method_48611
    // runs.
    this.dataPacksButton = class_4185.method_46430(
        class_2561.method_48321("selectWorld.dataPacks", "Data Packs"),
        button -> this.openDataPacks()
    ).method_46434(0, 0, 0, 0).method_46431();

    this.experimentsButton = class_4185.method_46430(
        class_2561.method_48321("selectWorld.experiments", "Experiments"),
        button -> this.openExperiments()
    ).method_46434(0, 0, 0, 0).method_46431();

    this.widgets.add(this.dataPacksButton);
    this.widgets.add(this.experimentsButton);
  }

  public class_2561 method_48610() {
    return Lang.preferOwn("elvifen.createworld.tab.advanced", "createWorld.tab.more.title");
  }

  public class_2561 method_71245() {
    return class_2561.method_43473();
  }

  public void method_48612(Consumer<class_339> consumer) {
    for (class_339 widget : this.widgets) {
      consumer.accept(widget);
    }
  }

  public void method_48611(class_8030 rect) {
    int buttonWidth = 210;
    int buttonHeight = 20;
    int gap = 12;

    // Example: method_49620 0, comp_1196 400 and method_49618 30 give centerX 200 and startY 70.
    // Data packs sits at (95, 70), and experiments at (95, 102), since 70 + 20 + 12 = 102.
    int startY = rect.method_49618() + 40;
    int centerX = rect.method_49620() + rect.comp_1196() / 2;

    this.dataPacksButton.method_48229(centerX - buttonWidth / 2, startY);
    this.dataPacksButton.method_25358(buttonWidth);
    this.dataPacksButton.method_53533(buttonHeight);

    this.experimentsButton.method_48229(centerX - buttonWidth / 2, startY + buttonHeight + gap);
    this.experimentsButton.method_25358(buttonWidth);
    this.experimentsButton.method_53533(buttonHeight);
  }

  private void openDataPacks() {
    // The config is read at click time, so the opened screen reflects the current state rather
    // than the state at construction.
    class_7712 config = this.uiState.method_48728().comp_1030();
    ((CreateWorldScreenAccessor) this.screen).elvifen$openDataPackSelectionScreen(config);
  }

  private void openExperiments() {
    class_7712 config = this.uiState.method_48728().comp_1030();
    ((CreateWorldScreenAccessor) this.screen).elvifen$openExperimentsScreen(config);
  }
}
