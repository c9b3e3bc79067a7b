// Stand-in for Minecraft's Level (class_1937), so ElviFen runs without the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 { // Level
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld")); // OVERWORLD
    private static final class_2680 AIR = new class_2248().method_9564();
    private final class_5455 registryAccess = new class_5455();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_1277> containers = new HashMap<>();
    private class_6880<class_1959> biome = new class_6880.class_6883<>(
            class_5321.method_29179(class_7924.field_41236, class_2960.method_60656("plains")), new class_1959());
    private long dayTime;

    public class_5321<class_1937> method_27983() { // dimension
        return field_25179;
    }

    public class_5455 method_30349() { // registryAccess
        return this.registryAccess;
    }

    public abstract class_1267 method_8407(); // getDifficulty

    public long method_8532() { // getDayTime
        return this.dayTime;
    }

    /** Stand-in: the level's clock, set by the loop (vanilla: from the server's time packets). */
    public void setDayTime(long dayTime) { // setDayTime
        this.dayTime = dayTime;
    }

    /** The stand-in world has one biome everywhere. */
    public class_6880<class_1959> method_23753(class_2338 pos) { // getBiome
        return this.biome;
    }

    /** Stand-in: sets the one biome, e.g. "desert". */
    public void setBiome(String path) {
        this.biome = new class_6880.class_6883<>(class_5321.method_29179(class_7924.field_41236, class_2960.method_60656(path)), new class_1959());
    }

    public class_2680 method_8320(class_2338 pos) { // getBlockState
        return this.blocks.getOrDefault(pos, AIR);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { // setBlock
        if (method_8320(pos).method_26204() != state.method_26204()) this.containers.remove(pos); // another block: a new block entity
        this.blocks.put(pos, state);
        return true;
    }

    /** Stand-in for a container block entity's items at a position (kept while the level lives and the block stays). */
    public class_1277 containerAt(class_2338 pos, int size) {
        return this.containers.computeIfAbsent(pos, p -> new class_1277(size));
    }
}
