package app.ads;

/**
 * Static settings of the quiz screens. The defaults turn on the optional features (lucky box,
 * withdraw guide) and the normal, non-novice mode; endText is filled from behaviors/config.
 */
public final class AppConfig {

    /** 1 keeps the title bar laid out but invisible. */
    public static int displayMode = 0;

    /** Non-empty: the answer page shows only this (HTML) text instead of questions. */
    public static String endText = null;

    /** 0 pauses the players under result and error dialogs (with playerMode 0 or 1). */
    public static int holdPlayers = 0;

    /** 0 or 1 pause the players under dialogs; other values keep them playing. */
    public static int playerMode = 0;

    /** 1 asks for the lucky box info when the answer page opens. */
    public static int luckyBoxEnabled = 1;

    /** 1 is novice mode: no first-enter dialog, barrage, streak banner or progress. */
    public static int noviceMode = 0;

    /** 2 opens the withdraw guide from the progress tips. */
    public static int withdrawMode = 2;

    /**
     * Holds only static settings, so it is never instantiated.
     */
    private AppConfig() {
    }
}
