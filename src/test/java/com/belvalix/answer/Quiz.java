package com.belvalix.answer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import com.belvalix.server.GameServer;

import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.ads.AccountManager;
import app.ads.ClickUtils;
import app.ads.NavigationUtils;

/** Test support: a new start of the app with the stand-in game server on a free port, and waiting for replies that arrive on the main looper. */
public final class Quiz {

    private Quiz() {
    }

    /**
     * A new start of the app for each test: the JVM keeps statics between tests and Robolectric restarts its clock,
     * so the account is signed out again and no tap or luck dialog is remembered. Then a fresh stand-in server.
     */
    public static GameServer newStart() throws Exception {
        AccountManager account = AccountManager.getInstance();
        // These fields are private, so they are set through reflection.
        setField(AccountManager.class, account, "loggedIn", false);
        setField(AccountManager.class, account, "balance", 0f);
        setField(AccountManager.class, account, "level", "1");
        account.canLuck = 0;
        account.tipText = null;
        account.tipDelay = 0;
        // A time before any reading of the restarted clock, so a stored time from an earlier test
        // cannot make the first tap count as a repeat.
        setField(ClickUtils.class, null, "lastClickTime", -1000L);
        Field perView = ClickUtils.class.getDeclaredField("lastClickTimes");
        perView.setAccessible(true);
        ((SparseArray<?>) perView.get(null)).clear();
        NavigationUtils.luckDialog = null;
        return startServer();
    }

    public static void setField(Class<?> type, Object owner, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /**
     * Starts a fresh stand-in server and points the HTTP client at it. Frames are paused too: the screen's
     * endless animations (barrage, pulsing icons) then only move when a test advances the clock.
     */
    public static GameServer startServer() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Port 0 lets start pick a free port and return it.
        GameServer server = new GameServer(0);
        int port = server.start();
        // Set before any request, since every request goes to this address.
        System.setProperty("answer.server", "http://127.0.0.1:" + port);
        return server;
    }

    /** Runs the main looper until the condition holds (HTTP replies come from a background thread). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // A 10 s limit in wall-clock time, since the looper's clock only moves when advanced.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            // A pending layout pass holds a sync barrier on the main queue that only its (paused) frame
            // lifts; replies posted behind it wait for that frame, so let one frame's time pass.
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            // Gives the background thread real time to post its reply.
            Thread.sleep(20);
        }
    }
}
