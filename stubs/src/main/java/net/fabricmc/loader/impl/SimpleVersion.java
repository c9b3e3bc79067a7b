// Stand-in for Fabric Loader's semantic version, so ElviFen runs without Fabric.
package net.fabricmc.loader.impl;

import java.util.Arrays;

import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.VersionParsingException;

/** A dotted numeric version ({@code 1.21.10}, {@code 26.1}); build metadata after '+' is ignored. */
public final class SimpleVersion implements Version {
    private final String friendly;
    private final int[] parts;

    private SimpleVersion(String friendly, int[] parts) {
        this.friendly = friendly;
        this.parts = parts;
    }

    public static SimpleVersion parse(String string) throws VersionParsingException {
        // Text after '-' is dropped as well, so 1.2-beta equals 1.2, while Fabric Loader ranks a
        // pre-release below its release.
        String core = string.split("[+-]", 2)[0];
        if (core.isEmpty()) {
            throw new VersionParsingException("Empty version: " + string);
        }
        try {
            return new SimpleVersion(string, Arrays.stream(core.split("\\.")).mapToInt(Integer::parseInt).toArray());
        } catch (NumberFormatException e) {
            throw new VersionParsingException("Not a version: " + string);
        }
    }

    @Override
    public String getFriendlyString() {
        return friendly;
    }

    @Override
    public int compareTo(Version other) {
        int[] o = ((SimpleVersion) other).parts;
        for (int i = 0; i < Math.max(parts.length, o.length); i++) {
            int c = Integer.compare(i < parts.length ? parts[i] : 0, i < o.length ? o[i] : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return friendly;
    }
}
