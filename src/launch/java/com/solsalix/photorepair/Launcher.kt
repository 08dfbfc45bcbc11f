package com.solsalix.photorepair

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import com.google.android.material.tabs.TabLayout
import com.ralterix.android.ad.core.splash.SplashAdLauncherActivity
import com.whymjy.photorepair.R
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start (README): the stand-in server and the app in its host, Robolectric, from the
 * launcher activity through to MainActivity and its tabs; a picture of each screen it reaches is
 * written to target/screens where this machine can draw. It drives the app and checks nothing.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    private val screens = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        println("stand-in server on port ${AppTestRunner.server.port}")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.whymjy.photorepair.androidx-startup")
        val splash = Robolectric.buildActivity(SplashAdLauncherActivity::class.java).setup().get()
        picture(splash, "1-splash")
        var next: Intent? = null
        run(10_000) { next = shadowOf(splash).nextStartedActivity; next != null }
        val main = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get()
        run(3_000) { false }
        println("reached ${main.javaClass.simpleName}")
        picture(main, "2-main")
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        for (i in 1 until tabs.tabCount) {
            tabs.getTabAt(i)!!.select()
            run(2_000) { false }
            picture(main, "${i + 2}-tab${i + 1}")
        }
    }

    /** Runs the main looper, its clock going on, until [done] holds or [ms] pass. */
    private fun run(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The activity's window, then each dialog showing over it. */
    private fun picture(activity: Activity, name: String) {
        val views = mutableListOf(activity.window.decorView)
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()
            ?.mapNotNullTo(views) { it.dialog?.window?.decorView }
        views.forEachIndexed { i, view -> save(view, if (i == 0) name else "$name-dialog$i") }
    }

    private fun save(view: View, name: String) {
        try {
            val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen: target/screens/$name.png")
        } catch (e: Throwable) {
            println("screen $name not drawn here: $e")
        }
    }
}
