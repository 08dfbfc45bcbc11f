/*
 * Builds a path to an images folder under DCIM on external storage, and asks the media scanner to
 * index one file at a given path.
 */
package com.solsalix.photorepair.extensions

import android.content.Context
import android.os.Environment
import com.solsalix.photorepair.utils.SingleMediaScanner
import java.io.File

val imageDirectoryPath = Environment.getExternalStorageDirectory().absolutePath + File.separator +
        Environment.DIRECTORY_DCIM + "/whymjyphotorepair" + "/images"

fun scanFile(context: Context, path: String) {
    SingleMediaScanner(
        context,
        File(path)
    ) {
        // The scan result is not used.
    }
}
