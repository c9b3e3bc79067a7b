/*
 * A create-world tab that embeds a game-rules editing screen inside one widget filling the tab
 * area. The child screen starts from the uiState's current rules. Its cancel button, text widgets
 * and done button are hidden, and its list is re-laid-out at a fixed width. The wrapper forwards
 * drawing and input to the child, shifting coordinates into the child's space. After each click,
 * key press or typed character, it copies the child's rules back into uiState.
 */
package elvifen.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import elvifen.mixin.client.CreateWorldScreenAccessor;
import elvifen.mixin.client.EditGameRulesScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1928;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_350;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5235;
import net.minecraft.class_5244;
import net.minecraft.class_525;
import net.minecraft.class_6382;
import net.minecraft.class_7842;
import net.minecraft.class_8030;
import net.minecraft.class_8087;
import net.minecraft.class_8100;

@Environment(EnvType.CLIENT)
public class CustomCreateWorldGameRulesTab implements class_8087 {
  private final class_525 screen;
  private final class_8100 uiState;
  private final List<class_339> widgets = new ArrayList<>();
  private final CustomCreateWorldGameRulesTab.EmbeddedScreenWidget embedded;

  public CustomCreateWorldGameRulesTab(class_525 screen) {
    this.screen = screen;
    this.uiState = ((CreateWorldScreenAccessor) screen).elvifen$getUiState();

    // The callback writes the result back through method_48697 only when the Optional is present.
    // An empty result leaves uiState unchanged.
    CustomCreateWorldGameRulesTab.EmbeddedEditGameRulesScreen rulesScreen =
        new CustomCreateWorldGameRulesTab.EmbeddedEditGameRulesScreen(
            this.uiState.method_48734(),
            optional -> optional.ifPresent(this.uiState::method_48697),
            this.uiState
        );

    this.embedded = new CustomCreateWorldGameRulesTab.EmbeddedScreenWidget(rulesScreen, this.uiState);
    this.widgets.add(this.embedded);
  }

  public class_2561 method_48610() {
    return class_2561.method_48321("selectWorld.gameRules", "Game Rules");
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
    // The widget fills the whole tab rect. The child is re-initialised only when the width or
    // height changes.
    this.embedded.setBounds(rect.method_49620(), rect.method_49618(), rect.comp_1196(), rect.comp_1197());
  }

  @Environment(EnvType.CLIENT)
  private static final class EmbeddedEditGameRulesScreen extends class_5235 {
    private final class_8100 uiState;

    private EmbeddedEditGameRulesScreen(
        class_1928 gameRules,
        Consumer<Optional<class_1928>> callback,
        class_8100 uiState
    ) {
      super(gameRules, callback);
      this.uiState = uiState;
    }

    protected void method_25426() {
      super.method_25426();
      // Runs after super's init, so the buttons it creates already exist when the cancel button is
      // searched for.
      this.removeCancelButton();
    }

    /**
     * Deliberately empty, so the child paints no background of its own.
     */
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float delta) {}

    protected void method_48640() {
      // Super's layout runs first, then this override takes over. Every class_7842 child has
      // field_22764 cleared, and each class_350 list is resized.
      super.method_48640();

      for (class_364 listener : this.method_25396()) {
        if (listener instanceof class_7842 text) {
          text.field_22764 = false;
          continue;
        }

        if (listener instanceof class_350 entryList) {
          // Example: a width of 800 gives listX (800 - 450) / 2 = 175. A height of 300 gives
          // listHeight 252, while a height of 50 is raised to the floor of 10. A width under 450
          // makes listX negative.
          int listWidth = 450;
          int listX = (this.field_22789 - listWidth) / 2;
          int listHeight = Math.max(10, this.field_22790 - 48);

          entryList.method_73369(listWidth, listHeight, listX, 0);
          // The list's own method_44387 value is passed back through method_44382 after the
          // resize, with the new dimensions in place.
          entryList.method_44382(entryList.method_44387());
        }
      }
    }

    /**
     * Only the first button whose message equals class_5244.field_24335 is removed. The loop stops
     * right after that removal.
     */
    private void removeCancelButton() {
      List<? extends class_364> listeners = this.method_25396();
      for (class_364 listener : listeners) {
        if (listener instanceof class_4185 button) {
          if (class_5244.field_24335.equals(button.method_25369())) {
            this.method_37066(button);
            break;
          }
        }
      }
    }
  }

  @Environment(EnvType.CLIENT)
  private static final class EmbeddedScreenWidget extends class_339 {
    private final class_437 child;
    private final class_8100 uiState;

    private EmbeddedScreenWidget(class_437 child, class_8100 uiState) {
      super(0, 0, 0, 0, class_2561.method_43473());
      this.child = child;
      this.uiState = uiState;
    }

    private void setBounds(int x, int y, int width, int height) {
      // The old size is compared before the setters overwrite it. The initial 0x0 size means the
      // first non-empty bounds always trigger an init.
      boolean sizeChanged = this.field_22758 != width || this.field_22759 != height;
      this.method_48229(x, y);
      this.method_25358(width);
      this.method_53533(height);

      if (sizeChanged) {
        this.child.method_25423(class_310.method_1551(), width, height);
        // The done button is hidden after each re-init of the child, not just once at
        // construction.
        hideDoneButton(this.child);
      }
    }

    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
      // The matrix push and pop keep the translation confined to the child. Example: with the
      // widget at (10, 40), a mouse at (110, 90) reaches the child as (100, 50).
      guiGraphics.method_51448().pushMatrix();
      guiGraphics.method_51448().translate(this.method_46426(), this.method_46427());
      this.child.method_25394(guiGraphics, mouseX - this.method_46426(), mouseY - this.method_46427(), partialTick);
      guiGraphics.method_51448().popMatrix();
    }

    public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
      // Only the position is shifted; comp_4800 is carried over unchanged.
      class_11909 adjusted = new class_11909(
          mouseButtonEvent.comp_4798() - this.method_46426(),
          mouseButtonEvent.comp_4799() - this.method_46427(),
          mouseButtonEvent.comp_4800()
      );

      boolean result = this.child.method_25402(adjusted, doubleClick);
      // The rules are synced after every click so mouse toggles reach uiState at once. Release and
      // drag events do not sync.
      this.syncGameRules();
      return result;
    }

    public boolean method_25406(class_11909 mouseButtonEvent) {
      class_11909 adjusted = new class_11909(
          mouseButtonEvent.comp_4798() - this.method_46426(),
          mouseButtonEvent.comp_4799() - this.method_46427(),
          mouseButtonEvent.comp_4800()
      );
      return this.child.method_25406(adjusted);
    }

    public boolean method_25403(class_11909 mouseButtonEvent, double dragX, double dragY) {
      class_11909 adjusted = new class_11909(
          mouseButtonEvent.comp_4798() - this.method_46426(),
          mouseButtonEvent.comp_4799() - this.method_46427(),
          mouseButtonEvent.comp_4800()
      );
      return this.child.method_25403(adjusted, dragX, dragY);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
      // Scroll positions are shifted but not synced.
      return this.child.method_25401(mouseX - this.method_46426(), mouseY - this.method_46427(), horizontalAmount, verticalAmount);
    }

    public boolean method_25404(class_11908 keyEvent) {
      // Key and character events carry no position, so they pass through unshifted and then sync.
      boolean result = this.child.method_25404(keyEvent);
      this.syncGameRules();
      return result;
    }

    public boolean method_25400(class_11905 characterEvent) {
      boolean result = this.child.method_25400(characterEvent);
      this.syncGameRules();
      return result;
    }

    private void syncGameRules() {
      try {
        // A null result is skipped. Any exception is swallowed, leaving uiState as it was.
        class_1928 modifiedRules = ((EditGameRulesScreenAccessor) this.child).elvifen$getGameRules();
        if (modifiedRules != null) {
          this.uiState.method_48697(modifiedRules);
        }
      } catch (Exception ignored) {
      }
    }

    protected void method_47399(class_6382 narrationOutput) {}

    private static void hideDoneButton(class_437 child) {
      // The accessor returns Object, so nothing happens unless it is a class_4185. A match has
      // both flags cleared and is moved to -10000, -10000, far outside any tab area.
      Object doneObj = ((EditGameRulesScreenAccessor) child).elvifen$getDoneButton();
      if (doneObj instanceof class_4185 doneButton) {
        doneButton.field_22764 = false;
        doneButton.field_22763 = false;
        doneButton.method_48229(-10000, -10000);
      }
    }
  }
}
