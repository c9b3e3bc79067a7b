// Stand-in for Minecraft's Entity (class_1297), so ElviFen runs without the game.
package net.minecraft;

public abstract class class_1297 { // Entity
    private final class_1937 level;
    private double x, y, z;
    private float yRot, xRot;
    public float field_5982; // yRotO
    public float field_6004; // xRotO
    public int field_6012; // tickCount

    protected class_1297(class_1937 level) {
        this.level = level;
    }

    public class_1937 method_73183() { // level
        return this.level;
    }

    public void method_5773() { // tick
        this.field_5982 = this.yRot;
        this.field_6004 = this.xRot;
        this.field_6012++;
    }

    public void method_5814(double x, double y, double z) { // setPos
        // Only the coordinates are stored; vanilla also moves the bounding box.
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() { // getX
        return this.x;
    }

    public double method_23318() { // getY
        return this.y;
    }

    public double method_23321() { // getZ
        return this.z;
    }

    public class_2338 method_24515() { // blockPosition
        return new class_2338((int) Math.floor(this.x), (int) Math.floor(this.y), (int) Math.floor(this.z));
    }

    public float method_36454() { // getYRot
        return this.yRot;
    }

    public float method_36455() { // getXRot
        return this.xRot;
    }

    public void method_36456(float yRot) { // setYRot
        // Any value is kept, NaN or infinite too; vanilla ignores a non-finite rotation.
        this.yRot = yRot;
    }

    public void method_36457(float xRot) { // setXRot
        this.xRot = xRot;
    }

    public abstract class_2561 method_5477(); // getName
}
