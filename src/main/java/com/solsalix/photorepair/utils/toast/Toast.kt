/*
 * App-wide toast helper built on one shared ToastConfig that every call reads. toast() moves
 * itself to the main thread, cancels the previous toast when configured, builds either a system
 * toast or a custom-layout toast, and remembers it. showToast adds a dismiss callback that runs
 * after a delay.
 */
package com.solsalix.photorepair.utils.toast

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import splitties.init.appCtx

/** App-wide toast look; set once at start with ToastConfig.init. */
class ToastConfig {
    /** Layout holding a TextView for the message; 0 keeps the system look. */
    var layoutRes: Int = 0
    /** Whether a new toast cancels the one still showing. */
    var isCancelable: Boolean = true
    var gravity: Int = Gravity.BOTTOM
    var offsetY: Int = 0
    var duration: Int = Toast.LENGTH_SHORT

    companion object {
        /**
         * Single shared instance; init only changes its fields, so a later init call affects the
         * toasts that follow.
         */
        val config = ToastConfig()
        fun init(block: (ToastConfig) -> Unit) = block(config)
    }
}

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
/**
 * Read and written only on the main thread, because toast() posts itself there first.
 */
private var lastToast: Toast? = null

/**
 * Depth-first search that returns the first TextView found, the view itself included, or null.
 */
private fun View.firstTextView(): TextView? = this as? TextView
    ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).firstTextView() } }

/** Shows message as a toast from any thread; null or empty shows nothing. */
fun toast(message: CharSequence?, context: Context = appCtx) {
    if (message.isNullOrEmpty()) return
    // A call from another thread re-posts the same call to the main looper and returns.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        mainHandler.post { toast(message, context) }
        return
    }
    val config = ToastConfig.config
    if (config.isCancelable) lastToast?.cancel()
    // The application context keeps the toast from holding on to the caller.
    val toast = Toast.makeText(context.applicationContext, message, config.duration)
    if (config.layoutRes != 0) {
        // Inflated with the caller's context so its theme applies. If the layout holds no
        // TextView, the view still shows, but without the message.
        val view = LayoutInflater.from(context).inflate(config.layoutRes, null)
        view.firstTextView()?.text = message
        @Suppress("DEPRECATION")
        toast.view = view
    }
    toast.setGravity(config.gravity, 0, config.offsetY)
    toast.show()
    lastToast = toast
}

/** Shows message, then runs onDismiss once the toast's time is over. */
fun Context.showToast(message: CharSequence?, onDismiss: (() -> Unit)? = null) {
    toast(message, this)
    // Uses fixed times of 3.5 s for long and 2 s for short toasts, counted from this call. The
    // callback runs even when the message was empty and nothing was shown.
    val time = if (ToastConfig.config.duration == Toast.LENGTH_LONG) 3500L else 2000L
    onDismiss?.let { mainHandler.postDelayed(it, time) }
}
