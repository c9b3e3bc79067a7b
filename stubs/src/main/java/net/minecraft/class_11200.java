// Stand-in for Minecraft's TrackedWaypoint (class_11200), so ElviFen runs without the game.
package net.minecraft;

public class class_11200 { // TrackedWaypoint
    private final double yawOffset;

    public class_11200(double yawOffset) {
        this.yawOffset = yawOffset;
    }

    double yawOffset() { // stand-in: the waypoint's yaw relative to the camera, in degrees
        return this.yawOffset;
    }
}
