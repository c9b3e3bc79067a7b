// Stand-in for Smooth Scroll's config (smsk.smoothscroll.cfg.SmScCfg), so ElviFen's compatibility runs without the mod.
package smsk.smoothscroll.cfg;

public class SmScCfg {
    public static float creativeScreenSmoothness = 0.5F; // the creative screen's scroll smoothing, 0 = off
}
