// Stand-in for Minecraft's BlockPos (class_2338), so ElviFen runs without the game.
package net.minecraft;

public class class_2338 { // BlockPos
    private final int x, y, z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { // getX
        return this.x;
    }

    public int method_10264() { // getY
        return this.y;
    }

    public int method_10260() { // getZ
        return this.z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2338 p && p.x == this.x && p.y == this.y && p.z == this.z;
    }

    @Override
    public int hashCode() {
        return (this.y + this.z * 31) * 31 + this.x;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + this.x + ", y=" + this.y + ", z=" + this.z + "}";
    }
}
