// Stand-in for Minecraft's TextureContents (class_10539), so ElviFen runs without the game.
package net.minecraft;

public record class_10539(class_1011 image, class_1084 metadata) implements AutoCloseable { // TextureContents
    @Override
    public void close() { // close
        this.image.close();
    }
}
