// Stand-in for Minecraft's GuiRenderer (class_11228), so ElviFen runs without the game.
package net.minecraft;

/** Turns submitted items into blits from the item atlas, as vanilla does when it renders the GUI. */
public class class_11228 { // GuiRenderer
    private static final int ATLAS_SIZE = 512;
    private static final int PIXELS_PER_ITEM = 16;
    private final class_11246 renderState; // renderState
    private int slot; // next free cell of the item atlas

    public class_11228(class_11246 renderState) {
        this.renderState = renderState;
    }

    public void render() { // render (here: only the items)
        for (class_11245 item : this.renderState.items) {
            int perRow = ATLAS_SIZE / PIXELS_PER_ITEM;
            float u = (float) (this.slot % perRow * PIXELS_PER_ITEM) / ATLAS_SIZE;
            float v = (float) (this.slot / perRow * PIXELS_PER_ITEM) / ATLAS_SIZE;
            this.slot = (this.slot + 1) % (perRow * perRow);
            method_70887(item, u, v, PIXELS_PER_ITEM, ATLAS_SIZE);
        }
        this.renderState.items.clear();
    }

    private void method_70887(class_11245 item, float u, float v, int pixelsPerItem, int atlasSize) { // submitBlitFromItemAtlas
        float u1 = u + (float) pixelsPerItem / atlasSize;
        float v1 = v + (float) pixelsPerItem / atlasSize;
        this.renderState.method_71996(new class_11241(class_10799.field_56883, new class_11231("item", item.name()),
                item.pose(), item.x(), item.y(), item.x() + 16, item.y() + 16, u, u1, v, v1, -1,
                item.scissorArea()));
    }
}
