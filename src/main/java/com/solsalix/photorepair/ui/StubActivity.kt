/*
 * Creates a fragment from the class name in the KEY_FRAGMENT extra and adds it as the whole
 * content of the activity. All of the extras are passed on as the fragment's arguments.
 */
package com.solsalix.photorepair.ui

import android.content.Context
import android.content.Intent
import com.solsalix.photorepair.ui.base.BaseActivity

/** Hosts one fragment, named by its class name in KEY_FRAGMENT. */
class StubActivity : BaseActivity() {
    override fun initView() {
        // Without a class name, the activity finishes at once.
        val name = intent.getStringExtra(KEY_FRAGMENT) ?: return finish()
        // After a configuration change the fragment manager restores the fragment itself, so a new
        // one is only added when the container is empty.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        const val KEY_FRAGMENT = "KEY_FRAGMENT"

        fun start(context: Context, fragmentClassName: String) {
            context.startActivity(Intent(context, StubActivity::class.java).putExtra(KEY_FRAGMENT, fragmentClassName))
        }
    }
}
