/*
 * One server is shared by every test in the JVM; it starts on first use, on the port of
 * AppConfig.baseUrl, so the app's calls reach it. A polling wait keeps the main looper running.
 */
package com.pelvirel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvirel.constants.AppConfig;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/**
 * The back-end stand-in on the port of AppConfig.baseUrl, and waiting while the main looper runs.
 */
public final class TestServer {
    private static StandInServer server;

    public static synchronized StandInServer get() {
        if (server == null) {
            server = StandInServer.start(URI.create(AppConfig.baseUrl).getPort());
        }
        return server;
    }

    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor advances the paused looper's clock by 50ms and runs due tasks; the real
            // sleep leaves background threads time to reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
