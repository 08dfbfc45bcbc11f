/*
 * Loads one image from the KEY_URL extra with Coil into a single view, and closes the screen when
 * back is tapped.
 */
package com.solsalix.photorepair.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import coil.load
import com.whymjy.photorepair.R
import com.solsalix.photorepair.ui.base.BaseActivity

/** Shows one picture of the user's album full screen. */
class AlbumPreviewActivity : BaseActivity() {
    override fun initView() {
        setContentView(R.layout.activity_album_preview)
        // Coil loads the image asynchronously, so the view is empty at first. If the load fails,
        // bg_error is shown instead.
        findViewById<ImageView>(R.id.iv_content).load(intent.getStringExtra(KEY_URL)) {
            error(R.drawable.bg_error)
        }
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
    }

    companion object {
        const val KEY_ID = "ALBUM_ID"
        const val KEY_URL = "ALBUM_URL"

        fun start(context: Context, id: String, url: String) {
            context.startActivity(
                Intent(context, AlbumPreviewActivity::class.java).putExtra(KEY_ID, id).putExtra(KEY_URL, url)
            )
        }
    }
}
