// Stand-in for Minecraft's Window (class_1041), so ElviFen runs without the game.
package net.minecraft;

public class class_1041 { // Window (no real window; GUI scale 1, so GUI size = window size)
    private int screenWidth; // window size
    private int screenHeight;
    private int framebufferWidth;
    private int framebufferHeight;
    private int guiScaledWidth;
    private int guiScaledHeight;

    public class_1041(int width, int height) {
        method_4485(width, height);
    }

    /** Stand-in for a window resize: window, framebuffer and GUI size follow it. */
    public void method_4485(int width, int height) { // onResize (stand-in: takes the new size)
        this.screenWidth = this.framebufferWidth = width;
        this.screenHeight = this.framebufferHeight = height;
        this.guiScaledWidth = width;
        this.guiScaledHeight = height;
    }

    public int method_4489() { // getWidth (framebuffer)
        return this.framebufferWidth;
    }

    public int method_4506() { // getHeight (framebuffer)
        return this.framebufferHeight;
    }

    public void method_35642(int width) { // setWidth (framebuffer)
        this.framebufferWidth = width;
    }

    public void method_35643(int height) { // setHeight (framebuffer)
        this.framebufferHeight = height;
    }

    public int method_4480() { // getScreenWidth
        return this.screenWidth;
    }

    public int method_4507() { // getScreenHeight
        return this.screenHeight;
    }

    public int method_4486() { // getGuiScaledWidth
        return this.guiScaledWidth;
    }

    public int method_4502() { // getGuiScaledHeight
        return this.guiScaledHeight;
    }
}
