/*
 * Plays a 90-frame, 30 fps intro animation from numbered PNG resources, then opens the screen
 * returned by the supplier. Setup reads frame 0 to learn the source size, or ends at once if that
 * frame can't be read. Each draw call works out the current frame from the wall clock, loads it
 * into one shared runtime texture only when the frame changes, and letterboxes it on black. After
 * the last frame, a 500 ms fading overlay runs, then finish() releases the texture and switches
 * screens. Enter skips to finish() at any time.
 */
package elvifen.screen;

import java.util.function.Supplier;

import elvifen.compat.Draw;
import elvifen.compat.Tex;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class IntroScreen extends class_437 {
	/**
	 * Frame numbers are zero-padded to three digits, so frames 0 to 89 resolve to intro_000.png
	 * through intro_089.png.
	 */
	private static final String FRAME_PATH_FORMAT = "elvifen:textures/intro/intro_%03d.png";
	private static final int FRAME_COUNT = 90;
	private static final int FPS = 30;
	/**
	 * Integer division gives 33 ms, so the 90 frames last 2970 ms rather than a full 3000 ms.
	 */
	private static final int FRAME_MS = 1000 / FPS;
	private static final int FADE_OUT_MS = 500;
	/**
	 * One id is reused for every frame; registering a new frame under it replaces the previous
	 * texture.
	 */
	private static final class_2960 INTRO_RUNTIME_ID = class_2960.method_60654("elvifen:intro_frame");

	private final Supplier<class_437> nextScreen;
	/**
	 * The -1 sentinel means the clock starts on the first draw, not at construction.
	 */
	private long startMs = -1;
	private boolean finished = false;
	private boolean hasFrames = true;
	private int introWidth = 1920;
	private int introHeight = 1080;
	private class_2960 currentFrameId;
	private long fadeStartMs = -1;

	public IntroScreen(final Supplier<class_437> nextScreen) {
		super(class_2561.method_43471("elvifen.intro.title"));
		this.nextScreen = nextScreen;
	}

	@Override
	protected void method_25426() {
		if (this.field_22787 == null) {
			return;
		}
		// When frame 0 is missing or unreadable, the intro is skipped and the next screen opens
		// immediately.
		this.hasFrames = this.loadIntroInfo();
		if (!this.hasFrames) {
			this.finish();
		}
	}

	@Override
	public void method_25394(final class_332 guiGraphics,
			final int mouseX,
			final int mouseY,
			final float partialTick) {
		if (this.finished || !this.hasFrames) {
			return;
		}

		if (this.startMs < 0) {
			this.startMs = System.currentTimeMillis();
		}

		final long elapsed = System.currentTimeMillis() - this.startMs;
		// For example, 1000 ms elapsed gives 1000 / 33 = frame 30.
		final int frame = (int) (elapsed / FRAME_MS);

		// During the fade, no frame is drawn; only an overlay whose alpha falls linearly is
		// painted.
		if (frame >= FRAME_COUNT) {
			// Animation complete, fade out
			if (this.fadeStartMs < 0) {
				this.fadeStartMs = System.currentTimeMillis();
			}
			final long fadeElapsed = System.currentTimeMillis() - this.fadeStartMs;
			if (fadeElapsed >= FADE_OUT_MS) {
				this.finish();
				return;
			}
			final float alpha = 1.0f - Math.min(1.0f, (float) fadeElapsed / FADE_OUT_MS);
			// With zero RGB bits, the overlay is black; at 250 ms into the fade, alpha is 0.5,
			// giving 127 << 24.
			final int overlay = ((int) (alpha * 255)) << 24;
			guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, overlay);
			return;
		}

		final class_2960 frameId = class_2960.method_60654(String.format(FRAME_PATH_FORMAT, frame));
		final class_2960 renderId = this.ensureFrameTexture(frameId);
		// A frame that fails to load leaves this tick blank instead of ending the intro.
		if (renderId == null) {
			return;
		}

		final int srcW = this.introWidth > 0 ? this.introWidth : this.field_22789;
		final int srcH = this.introHeight > 0 ? this.introHeight : this.field_22790;
		// The image fits the screen while keeping its aspect ratio; a 1920x1080 source on an
		// 854x480 screen scales by min(0.4448, 0.4444) to 853x480.
		final float baseScale = Math.min((float) this.field_22789 / (float) srcW,
				(float) this.field_22790 / (float) srcH);
		float scale = baseScale;
		int targetW = Math.round(srcW * scale);
		int targetH = Math.round(srcH * scale);
		// The recomputation clamps each dimension to at least 1 pixel for very small screens.
		if (targetW < 1 || targetH < 1) {
			scale = baseScale;
			targetW = Math.max(1, Math.round(srcW * scale));
			targetH = Math.max(1, Math.round(srcH * scale));
		}

		final int drawX = (this.field_22789 - targetW) / 2;
		final int drawY = (this.field_22790 - targetH) / 2;

		// The full-screen black fill paints the letterbox bars around the centred frame.
		guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF000000);
		Draw.tex(guiGraphics, renderId, drawX, drawY, 0, 0, targetW, targetH, targetW, targetH);

		// Skip hint
		this.drawSkipHint(guiGraphics);
	}

	@Override
	public boolean method_25402(final class_11909 mouseButtonEvent, final boolean doubleClick) {
		// Mouse clicks are not consumed, so only Enter skips the intro.
		return false;
	}

	@Override
	public boolean method_25404(final class_11908 keyEvent) {
		if (keyEvent.comp_4795() == GLFW.GLFW_KEY_ENTER || keyEvent.comp_4795() == GLFW.GLFW_KEY_KP_ENTER) {
			this.finish();
			return true;
		}
		return false;
	}

	/**
	 * Only frame 0 is decoded, to take its size; the image is closed at once, and any exception
	 * counts as having no frames.
	 */
	private boolean loadIntroInfo() {
		if (this.field_22787 == null) {
			return false;
		}
		final class_2960 frameId = class_2960.method_60654(String.format(FRAME_PATH_FORMAT, 0));
		try {
			final var resource = this.field_22787.method_1478().method_14486(frameId);
			if (resource.isEmpty()) {
				return false;
			}
			try (final java.io.InputStream input = resource.get().method_14482()) {

				final class_1011 image = class_1011.method_4309(input);

				this.introWidth = image.method_4307();
				this.introHeight = image.method_4323();
				image.close();
				return true;
			}
		} catch (final Exception e) {
			return false;
		}
	}

	private class_2960 ensureFrameTexture(final class_2960 frameId) {
		if (this.field_22787 == null) {
			return null;
		}
		// This cache check means each frame is decoded once, even though draw runs many times per
		// frame.
		if (frameId.equals(this.currentFrameId)) {
			return INTRO_RUNTIME_ID;
		}

		try {
			final var resource = this.field_22787.method_1478().method_14486(frameId);
			if (resource.isEmpty()) {
				return null;
			}

			try (final java.io.InputStream input = resource.get().method_14482()) {
				final class_1011 image = class_1011.method_4309(input);
				final class_1043 texture = Tex.dynamic("intro_frame", image);
				texture.method_4524();
				this.field_22787.method_1531().method_4616(INTRO_RUNTIME_ID, texture);
				// The current frame id is recorded only after the texture is registered, so a
				// failed load is retried on the next draw.
				this.currentFrameId = frameId;
				return INTRO_RUNTIME_ID;
			}
		} catch (final Exception ignored) {
			return null;
		}
	}

	private void finish() {
		// The finished flag lets Enter and the end of the fade both call this method while
		// switching screens only once.
		if (this.finished) {
			return;
		}
		this.finished = true;
		// The global client instance is a fallback for when this screen has no client reference.
		final class_310 minecraft = this.field_22787 != null ? this.field_22787 : class_310.method_1551();
		if (minecraft != null) {
			minecraft.method_1531().method_4615(INTRO_RUNTIME_ID);
		}
		if (minecraft != null && this.nextScreen != null) {
			minecraft.method_1507(this.nextScreen.get());
		}
	}

	private void drawSkipHint(final class_332 guiGraphics) {
		if (this.field_22787 == null) {
			return;
		}
		final String text = "Press Enter ↵ to skip intro";
		final int textWidth = this.field_22787.field_1772.method_1727(text);
		final int x = (this.field_22789 - textWidth) / 2;
		// The hint sits one font line plus 10 pixels above the bottom edge, drawn in white at
		// alpha 0x66.
		final int y = this.field_22790 - this.field_22787.field_1772.field_2000 - 10;
		guiGraphics.method_25303(this.field_22787.field_1772, text, x, y, 0x66FFFFFF);
	}
}
