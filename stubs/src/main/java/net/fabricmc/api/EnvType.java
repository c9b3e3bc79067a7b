// Stand-in for Fabric Loader's EnvType, so ElviFen runs without Fabric.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
