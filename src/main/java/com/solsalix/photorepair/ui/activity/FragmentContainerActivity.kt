/*
 * Hosts a single fragment chosen by an int extra: start puts the type code into the Intent, and
 * initView reads it back, builds the matching help, posing-detail or Tab2 fragment, and puts it in
 * the container with replace.
 */
package com.solsalix.photorepair.ui.activity

import android.content.Context
import android.content.Intent
import com.whymjy.photorepair.R
import com.solsalix.photorepair.databinding.ActivityFragmentContainerBinding
import com.solsalix.photorepair.ui.base.BaseActivity
import com.solsalix.photorepair.ui.fragment.Help1Fragment
import com.solsalix.photorepair.ui.fragment.Help2Fragment
import com.solsalix.photorepair.ui.fragment.PosingDetailFragment
import com.solsalix.photorepair.ui.tab2.Tab2Fragment

class FragmentContainerActivity : BaseActivity() {
    private lateinit var mDataBinding: ActivityFragmentContainerBinding

    override fun initView() {
        mDataBinding = ActivityFragmentContainerBinding.inflate(layoutInflater)
        setContentView(mDataBinding.root)

        // A missing extra defaults to 10101, which matches no case and falls to Tab2Fragment, as
        // does any unknown code.
        val type = intent.getIntExtra(KEY_FRAGMENT_TYPE, 10101)
        val fragment = when (type) {
            10201 -> Help1Fragment()
            10202 -> Help2Fragment()

            // Codes 10301 to 10304 map to PosingDetailFragment indices 0 to 3; for example, 10303
            // gives newInstance(2).
            10301 -> PosingDetailFragment.newInstance(0)
            10302 -> PosingDetailFragment.newInstance(1)
            10303 -> PosingDetailFragment.newInstance(2)
            10304 -> PosingDetailFragment.newInstance(3)
            else -> Tab2Fragment()
        }

        // The commit does not throw if the state has already been saved. Replacing drops the copy
        // a recreated activity restores, so only one fragment fills the container.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.must_container_fl, fragment)
            .commitAllowingStateLoss()
    }

    companion object {

        const val KEY_FRAGMENT_TYPE = "KEY_FRAGMENT_TYPE"
        private const val defaultValue = 0

        /**
         * Builds an explicit Intent that carries type under KEY_FRAGMENT_TYPE, the key initView
         * reads.
         */
        fun start(type: Int, context: Context) {
            context.startActivity(
                Intent(context, FragmentContainerActivity::class.java).apply {
                    putExtra(KEY_FRAGMENT_TYPE, type)
                }
            )
        }
    }
}
