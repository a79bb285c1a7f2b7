package com.app.youjindi.yysh;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.youjindi.yysh.mainManager.controller.MlmmApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Starts the stand-in server once on a free port and points CommonUrl at it (yysh.server), and
 * waits for its replies on the main looper.
 */
public class TestSupport {

    private static final String DATA = "stubs/server/data.json";
    private static StandInServer server;
    private static int port;

    public static void startServer() throws IOException {
        if (server == null) {
            server = new StandInServer(DATA, 0);
            port = server.getPort();
            System.setProperty("yysh.server", "http://localhost:" + port);
        }
    }

    /** Stops the server; restartServer() brings it back on the same port. */
    public static void stopServer() {
        server.stop();
    }

    public static void restartServer() throws IOException {
        server = new StandInServer(DATA, port);
    }

    /** Runs the main looper, 10 ms of its clock at a time, until done holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Lets the app's double-tap guard (MlmmApp.isCanClick) accept a tap again, whatever an earlier test left in it. */
    public static void openClickGuard() {
        while (!MlmmApp.isCanClick()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The view of a list's row, once the list has scrolled to it and laid it out. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens a detail screen for a course the server does not know, then with the server stopped:
     * each shows its toast, and a failed request closes the loading dialog.
     */
    public static void openUnknownThenUnreachable(Class<? extends Activity> screen) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent unknown = new Intent(app, screen).putExtra("SPORTID", "99");
        Robolectric.buildActivity(screen, unknown).setup();
        waitFor(() -> app.getString(R.string.toast_request_failed).equals(ShadowToast.getTextOfLatestToast()));
        stopServer();
        try {
            Robolectric.buildActivity(screen, unknown).setup();
            waitFor(() -> app.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            restartServer();
        }
    }
}
