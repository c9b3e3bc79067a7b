/*
 * Edits a server's name and address in a two-field form and returns the result to a
 * CustomSelectWorldScreen. One constructor builds a fresh default server entry; the other edits an
 * existing one in place. Confirm copies the text into that entry, calls addServer or updateServer,
 * then reopens the parent. Cancel and method_25419 return without copying anything.
 */
package elvifen.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_642;

/**
 * Form for adding a new server or editing the name and address of an
 * existing one; the result is handed back to the parent screen.
 */
@Environment(EnvType.CLIENT)
public class DirectConnectOrAddScreen extends class_437 {
    private final CustomSelectWorldScreen parent;
    private final boolean isNew;
    /**
     * In edit mode this is the caller's own instance, so Confirm writes the new values straight
     * into it before calling updateServer.
     */
    private final class_642 serverData;
    private class_342 nameField;
    private class_342 addressField;

    public DirectConnectOrAddScreen(CustomSelectWorldScreen parent, boolean isNew) {
        super(class_2561.method_43471(isNew ? "selectServer.add" : "addServer.title"));
        this.parent = parent;
        this.isNew = isNew;
        // Starts from the translated default name (with a fallback), an empty address and
        // field_45611.
        this.serverData = new class_642(class_2561.method_48321("selectServer.defaultName", "Minecraft Server").getString(), "", class_642.class_8678.field_45611);
    }

    public DirectConnectOrAddScreen(CustomSelectWorldScreen parent, class_642 serverData) {
        super(class_2561.method_48321("addServer.title", "Edit Server Info"));
        this.parent = parent;
        this.isNew = false;
        this.serverData = serverData;
    }

    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int y = this.field_22790 / 4;
        this.nameField = method_37063(new class_342(this.field_22793, centerX - 100, y, 200, 20, class_2561.method_48321("addServer.enterName", "Server Name")));
        this.nameField.method_1880(128);
        // Both fields are seeded from serverData, so edit mode shows the current name and address.
        this.nameField.method_1852(this.serverData.field_3752);
        this.addressField = method_37063(new class_342(this.field_22793, centerX - 100, y + 50, 200, 20, class_2561.method_48321("addServer.enterIp", "Server Address")));
        this.addressField.method_1880(128);
        this.addressField.method_1852(this.serverData.field_3761);
        // The text is copied into serverData before the parent receives it, so addServer and
        // updateServer see the edited values.
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> {
            this.serverData.field_3752 = this.nameField.method_1882();
            this.serverData.field_3761 = this.addressField.method_1882();
            if (this.isNew) {
                this.parent.addServer(this.serverData);
            } else {
                this.parent.updateServer(this.serverData);
            }
            this.field_22787.method_1507(this.parent);
        }).method_46434(centerX - 100, y + 100, 95, 20).method_46431());
        // Cancel leaves serverData unchanged.
        method_37063(class_4185.method_46430(class_5244.field_24335,
                button -> this.field_22787.method_1507(this.parent)
        ).method_46434(centerX + 5, y + 100, 95, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        int centerX = this.field_22789 / 2;
        // Uses the same y as method_25426, so each label sits 12 pixels above its field. For a
        // height of 240, y = 60 puts the labels at 48 and 98, above fields at 60 and 110.
        int y = this.field_22790 / 4;
        guiGraphics.method_27534(this.field_22793, this.field_22785, centerX, 20, -1);
        guiGraphics.method_27535(this.field_22793, class_2561.method_48321("addServer.enterName", "Server Name"), centerX - 100, y - 12, 0xFFA0A0A0);
        guiGraphics.method_27535(this.field_22793, class_2561.method_48321("addServer.enterIp", "Server Address"), centerX - 100, y + 38, 0xFFA0A0A0);
    }

    @Override
    public void method_25419() {
        // Returns to the parent without copying the field text, the same as Cancel.
        this.field_22787.method_1507(this.parent);
    }
}
