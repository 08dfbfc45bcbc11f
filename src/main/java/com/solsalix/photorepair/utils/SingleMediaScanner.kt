/*
 * Runs MediaScannerConnection.scanFile for one path, starting the scan from the constructor.
 */
package com.solsalix.photorepair.utils

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

/** Adds one file to the media store as soon as it is created; onScanned runs when the scan completes. */
class SingleMediaScanner(context: Context, file: File, onScanned: () -> Unit) {
    init {
        // The application context avoids holding an activity. A null MIME type lets the scanner
        // infer the type from the extension. The completion callback may run off the main thread.
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(file.absolutePath), null) { _, _ ->
            onScanned()
        }
    }
}
