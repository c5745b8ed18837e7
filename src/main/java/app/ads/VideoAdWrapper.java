package app.ads;

/**
 * What the reward and full-screen video ad wrappers share: the platform the ad came from, its AdInfo, when it was
 * loaded and the interaction listener the app sets, which the loaders read to pass the play events on. Once it has
 * its AdInfo (it is loaded) AdCacheManager keeps it under its slot until the slot's cache is released.
 */
abstract class VideoAdWrapper<L> {

    private final String source;
    private AdInfo adInfo;
    private long cachedAt;
    private L interactionListener;

    VideoAdWrapper(String source, AdInfo adInfo) {
        this.source = source;
        // cache() is reached from here before the subclass constructor body has run, so a
        // subclass's cache() must not rely on its own fields.
        setAdInfo(adInfo);
    }

    /**
     * Puts this loaded ad in AdCacheManager's list for its kind and slot.
     */
    abstract void cache();

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        // A null AdInfo leaves the old load time in place and calls nothing; each non-null one
        // restarts the age and calls cache() again.
        if (adInfo != null) {
            cachedAt = System.currentTimeMillis();
            cache();
        }
    }

    /**
     * How long the ad has been loaded and waiting, in ms; 0 before it is loaded.
     */
    public long getCacheTime() {
        // Loaded at 10 000 ms and read at 13 500 ms gives 3500.
        return adInfo == null ? 0 : System.currentTimeMillis() - cachedAt;
    }

    public void setAdInteractionListener(L listener) {
        this.interactionListener = listener;
    }

    public L getAdInteractionListener() {
        return interactionListener;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + source + " " + (adInfo == null ? "" : adInfo.getDescription()) + "}";
    }
}
