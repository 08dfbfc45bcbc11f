/*
 * Writes a bitmap to the app's image folder as a PNG named after the current time. Only when the
 * write succeeds does it register the file with the media scanner and call back.
 */
package com.solsalix.photorepair.ui.user

import android.content.Context
import android.graphics.Bitmap
import com.solsalix.photorepair.extensions.imageDirectoryPath
import com.solsalix.photorepair.extensions.scanFile
import java.io.File

object ImageSaver {
    /** Saves bitmap as a PNG in the app's picture folder, adds it to the gallery, then runs onSaved. */
    fun saveBitmap(bitmap: Bitmap, context: Context, onSaved: () -> Unit) {
        // mkdirs creates the folder when it is missing and does nothing when it exists.
        val file = File(File(imageDirectoryPath).apply { mkdirs() }, "${System.currentTimeMillis()}.png")
        val saved = runCatching {
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.getOrDefault(false)
        if (saved) {
            scanFile(context, file.absolutePath)
            onSaved()
        }
    }
}
