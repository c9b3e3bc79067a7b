package elvifen.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ChunkProgress {
	// Below this progress the target estimate is not updated.
	private static final float MIN_PROGRESS = 0.15F;
	// Duration of the linear fade-in.
	private static final long FADE_IN_MS = 400L;

	private static int loaded;
	private static int target;
	private static long startNs;

	private ChunkProgress() {}

	public static void setLoaded(final int loadedCells) {
		// A drop in the loaded count starts a new session.
		if (loadedCells < loaded) {
			target = 0;
			startNs = 0L;
		}
		loaded = loadedCells;
		if (startNs == 0L) {
			startNs = System.nanoTime();
		}
	}

	/**
	 * 0 until the first setLoaded call, then ramps linearly to 1 over
	 * FADE_IN_MS.
	 */
	public static float fadeIn() {
		if (startNs == 0L) {
			return 0.0F;
		}
		final long elapsed = (System.nanoTime() - startNs) / 1_000_000L;
		return Math.min(1.0F, elapsed / (float) FADE_IN_MS);
	}

	public static int loaded() {
		return loaded;
	}

	// New estimates are blended 90/10 into the carried target; the result
	// never drops below the loaded count.
	public static int target(final float progress) {
		if (progress >= MIN_PROGRESS) {
			final int estimate = Math.round(loaded / progress);
			target = target == 0 ? estimate : Math.round(target * 0.9f + estimate * 0.1f);
		}
		return Math.max(target, loaded);
	}
}
