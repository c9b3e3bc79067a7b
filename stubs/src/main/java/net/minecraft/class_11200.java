// Stand-in for Minecraft's TrackedWaypoint (class_11200), so ElviFen runs without the game.
package net.minecraft;

public class class_11200 { // TrackedWaypoint (here: one at a block position, as its Vec3iWaypoint)
    private final int x;
    private final int z;

    public class_11200(int x, int z) {
        this.x = x;
        this.z = z;
    }

    /** The waypoint's yaw from the camera's view direction, in degrees. */
    double yawAngleToCamera(class_1297 camera) { // yawAngleToCamera
        double dx = camera.method_23317() - (this.x + 0.5);
        double dz = camera.method_23321() - (this.z + 0.5);
        return class_3532.method_15393((float) Math.toDegrees(Math.atan2(dx, -dz)) - camera.method_36454());
    }
}
