package app.ads;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * A MediaPlayer for one track at a time: createMusic() plays a track once, createBackground()
 * loops it, getShared() is one app-wide player, getSoundEffect() plays short raw sounds.
 * <p>
 * play(path) starts a track from the beginning once it is prepared. pause() keeps the position;
 * stop() (halt() is the same) lets go of the prepared track but remembers the track and the
 * position; resume() continues a paused or stopped track from where it was. release() frees the
 * player and forgets the track. A source that cannot be opened or played is logged, not thrown.
 * Calls are made on the main thread; the player's callbacks come back on it.
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";

    /**
     * The player's state as this class tracks it. MediaPlayer cannot be asked for it, so every
     * call and callback that moves the player updates it.
     */
    private static final int IDLE = 0;
    private static final int PREPARING = 1;
    private static final int PREPARED = 2;
    private static final int PLAYING = 3;
    private static final int PAUSED = 4;
    private static final int STOPPED = 5;
    private static final int COMPLETED = 6;

    private static AudioPlayer shared;
    private static SoundEffect soundEffect;

    private final boolean looping;
    private MediaPlayer player;
    private String path;
    private int state = IDLE;
    /**
     * Read by onPrepared. pause() during preparation clears it, so the track ends up PREPARED and
     * silent until resume().
     */
    private boolean startWhenPrepared;
    /**
     * Milliseconds to seek to once prepared. stop() saves it; play(), completion and release() set
     * it to zero.
     */
    private int resumePosition;

    private AudioPlayer(boolean looping) {
        this.looping = looping;
    }

    public static AudioPlayer createMusic() {
        return new AudioPlayer(false);
    }

    public static AudioPlayer createBackground() {
        return new AudioPlayer(true);
    }

    public static synchronized AudioPlayer getShared() {
        if (shared == null) {
            shared = new AudioPlayer(false);
        }
        return shared;
    }

    public static synchronized SoundEffect getSoundEffect() {
        if (soundEffect == null) {
            soundEffect = new SoundEffect();
        }
        return soundEffect;
    }

    public void play(String path) {
        if (TextUtils.isEmpty(path)) {
            Logger.d(TAG, "play: empty path");
            return;
        }
        this.path = path;
        resumePosition = 0;
        open();
    }

    public void pause() {
        if (state == PLAYING) {
            player.pause();
            state = PAUSED;
        } else if (state == PREPARING) {
            startWhenPrepared = false;
        }
    }

    public void resume() {
        if (state == PAUSED || state == PREPARED) {
            player.start();
            state = PLAYING;
        } else if (state == PREPARING) {
            startWhenPrepared = true;
        } else if (state == STOPPED) {
            // reset() in stop() dropped the source, so the remembered path is opened again and
            // seeks to the saved position.
            open();
        }
    }

    public void stop() {
        // Read before reset(), which would lose it. During PREPARING, the position saved earlier
        // is kept.
        if (state == PLAYING || state == PAUSED || state == PREPARED) {
            resumePosition = player.getCurrentPosition();
        }
        // After completion nothing is reset and resume() does nothing; play(path) is needed to
        // start over.
        if (state == IDLE || state == STOPPED || state == COMPLETED) {
            return;
        }
        player.reset();
        state = STOPPED;
    }

    /** The same as stop(); the shared player's callers name it halt. */
    public void halt() {
        stop();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        path = null;
        resumePosition = 0;
        state = IDLE;
    }

    /** Opens path and starts it at resumePosition once prepared. */
    private void open() {
        if (player == null) {
            player = newPlayer();
        } else {
            // setDataSource works only on an idle player, so a reused player is reset first.
            player.reset();
        }
        try {
            player.setDataSource(path);
            player.setLooping(looping);
            // Every open plays once prepared, so resuming a stopped track starts it playing.
            startWhenPrepared = true;
            state = PREPARING;
            player.prepareAsync();
        } catch (Exception e) {
            Logger.d(TAG, "cannot open " + path + ": " + e);
            // Back to IDLE with the path kept; resume() does nothing until play() is called.
            player.reset();
            state = IDLE;
        }
    }

    private MediaPlayer newPlayer() {
        MediaPlayer mp = new MediaPlayer();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = PREPARED;
                if (resumePosition > 0) {
                    mp.seekTo(resumePosition);
                }
                if (startWhenPrepared) {
                    mp.start();
                    state = PLAYING;
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A looping player does not reach completion, so only the one-shot players reset
                // the position here.
                resumePosition = 0;
                state = COMPLETED;
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.d(TAG, "cannot play " + path + ": what=" + what + " extra=" + extra);
                mp.reset();
                state = IDLE;
                // Returning true marks the error handled, so MediaPlayer does not also call
                // onCompletion.
                return true;
            }
        });
        return mp;
    }

    /**
     * Short sounds from raw resources, each on its own player that is released when it ends.
     */
    public static class SoundEffect {

        private SoundEffect() {
        }

        /** A null context (e.g. a detached fragment's activity) falls back to the app context. */
        public void playSound(Context context, int rawRes) {
            Context ctx = context != null ? context : AppContext.get();
            // create() returns an already prepared player, or null when the resource cannot be
            // opened.
            MediaPlayer mp = MediaPlayer.create(ctx, rawRes);
            if (mp == null) {
                Logger.d(TAG, "cannot open sound " + rawRes);
                return;
            }
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each sound's player is freed when it ends, so overlapping sounds each run on
                    // their own player.
                    mp.release();
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.d(TAG, "cannot play sound " + rawRes + ": what=" + what);
                    mp.release();
                    return true;
                }
            });
            mp.start();
        }
    }
}
