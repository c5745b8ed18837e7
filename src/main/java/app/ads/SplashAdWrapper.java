package app.ads;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.qq.e.ads.splash.SplashAD;

/**
 * A splash ad of any platform as a UnionSplashAd: the SDK object it was loaded as, its AdInfo and the interaction
 * listener the app sets, which the loaders read to pass show, click and skip on.
 *
 * Splash loads of several platforms may race for one launch screen. The first loaded ad handed out takes the
 * screen for SCREEN_MS; ads loaded while it is taken are held back (getShowMode), and failures of racing loads
 * are then kept from their listener (canNotify).
 */
public class SplashAdWrapper implements UnionSplashAd {

    // 开屏展示时长
    private static final long SCREEN_MS = 5000L;
    /**
     * The start of the current screen hold. It is 0 until an ad takes the screen, so the first
     * call always finds it free.
     */
    private static long screenTakenAt;

    private final String source;
    private AdInfo adInfo;
    private LiquidSplashAd adxAd;
    private TTSplashAd ttAd;
    private KsSplashScreenAd ksAd;
    private SplashAD splashAD;
    /**
     * Only stored here; the loaders read it back to pass show, click and skip on.
     */
    private SplashAdInteractionListener interactionListener;

    public SplashAdWrapper(LiquidSplashAd ad, AdInfo adInfo) {
        this.source = "adx";
        this.adxAd = ad;
        this.adInfo = adInfo;
    }

    public SplashAdWrapper(TTSplashAd ad, AdInfo adInfo) {
        this.source = "tt";
        this.ttAd = ad;
        this.adInfo = adInfo;
    }

    public SplashAdWrapper(KsSplashScreenAd ad, AdInfo adInfo) {
        this.source = "ks";
        this.ksAd = ad;
        this.adInfo = adInfo;
    }

    /**
     * For an ad whose SDK object and AdInfo come later (set once the load answers).
     */
    public SplashAdWrapper(AdInfo adInfo, String source) {
        this.source = source;
        this.adInfo = adInfo;
    }

    /**
     * Whether a failure or timeout of a splash load may reach its listener. A load in mode 1 races others: its
     * failure stays silent while another splash ad holds the screen. Loads in other modes always tell.
     */
    public static synchronized boolean canNotify(int mode) {
        // With the screen taken at t, a mode 1 failure at t+3000 stays silent and one at t+5000 is
        // passed on.
        return mode != 1 || System.currentTimeMillis() - screenTakenAt >= SCREEN_MS;
    }

    /**
     * The show mode of a splash ad just loaded: mode (held back, not handed out) while another splash ad holds the
     * screen, otherwise 0 and this ad takes the screen.
     */
    public static synchronized int getShowMode(int mode) {
        // Synchronized on the class, so check and take are one step, and two loads answering
        // together cannot both take the screen.
        long now = System.currentTimeMillis();
        if (now - screenTakenAt < SCREEN_MS) {
            return mode;
        }
        // The hold runs from when this ad finished loading, not from when it is shown.
        screenTakenAt = now;
        return 0;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public SplashAD getSplashAD() {
        return splashAD;
    }

    public void setSplashAd(SplashAD splashAD) {
        this.splashAD = splashAD;
    }

    @Override
    public void setInteractionListener(SplashAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public SplashAdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public String toString() {
        // Prints the source tag and the AdInfo description; a null AdInfo prints as empty.
        return "SplashAdWrapper{" + source + " " + (adInfo == null ? "" : adInfo.getDescription()) + "}";
    }
}
