/*
 * Shows a web page in a WebView under a title bar. start and intent put the URL and the title into
 * extras, and the init methods read them back. initListener, initData and onDestroy all use
 * webView, which only initView sets, so initView must run first or the lateinit access throws.
 */
package com.solsalix.photorepair.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.whymjy.photorepair.R
import com.solsalix.photorepair.ui.base.BaseActivity

/** The one web page screen: loads a URL under a title bar. */
class SimpleBrowserActivity : BaseActivity() {

    data class Data(val url: String, val title: String)

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        fun intent(context: Context, data: Data): Intent =
            Intent(context, SimpleBrowserActivity::class.java)
                .putExtra(EXTRA_URL, data.url)
                .putExtra(EXTRA_TITLE, data.title)

        fun start(context: Context, url: String, title: String) {
            val intent = intent(context, Data(url, title))
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, because there is no task to join.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var webView: WebView

    override fun initView() {
        setContentView(R.layout.activity_simple_browser)
        findViewById<TextView>(R.id.tv_title)!!.text = intent.getStringExtra(EXTRA_TITLE)
        webView = findViewById(R.id.web_view)!!
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
    }

    override fun initListener() {
        findViewById<View>(R.id.iv_back)!!.setOnClickListener {
            // Back walks through the page history first and only closes the screen once there is
            // no page left to go back to.
            if (webView.canGoBack()) webView.goBack() else finish()
        }
    }

    override fun initData() {
        // A missing URL extra becomes an empty string, so loadUrl is never given null.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
