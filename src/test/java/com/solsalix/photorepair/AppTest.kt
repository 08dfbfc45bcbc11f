/*
 * Shared base for the whole-app tests. It runs under AppTestRunner and exposes the one server per
 * JVM, and waitFor polls a condition while driving the main looper. Before each test it creates
 * App Startup's provider, and after each test it stops Koin, so the next test's app builds a new
 * container.
 */
package com.solsalix.photorepair

import android.os.Looper
import java.time.Duration
import androidx.startup.InitializationProvider
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Base of the tests that start the whole app: the server's state is per test JVM, Koin per test. */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    val server: StubServer get() = AppTestRunner.server

    /** Runs the main looper, its clock going on, until [done] holds or ten seconds pass (network replies come in on other threads). */
    fun waitFor(done: () -> Boolean): Boolean {
        // The deadline is wall-clock time, apart from the looper's own clock, which idleFor moves
        // 50 ms ahead each round.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            // This short real sleep lets work on other threads post back before the next round;
            // the method returns true on the first round where [done] holds.
            Thread.sleep(20)
        }
        return false
    }

    /** A device creates the manifest's providers at start (App Startup: splitties' appCtx); Robolectric does not. */
    @Before
    fun startProviders() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.whymjy.photorepair.androidx-startup")
    }

    @After
    fun stopApp() {
        stopKoin()
    }
}
