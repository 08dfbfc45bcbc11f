/*
 * Shows a help page whose back control finishes the hosting activity. The binding is assigned in
 * onCreateView, and initView reads it, so the views must be inflated before initView runs; the
 * data, loading and listener hooks are empty.
 */
package com.solsalix.photorepair.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solsalix.photorepair.databinding.FragmentHelp1Binding
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.ui.base.BaseFragment

class Help1Fragment : BaseFragment() {

    lateinit var mDataBinding: FragmentHelp1Binding


    override fun initData() {

    }

    override fun initView() {
        //返回
        mDataBinding.mustBackAny.setOnSafeClickListener {
            // This finishes the whole activity rather than popping this fragment, so the user
            // leaves the screen that hosts it.
            requireActivity().finish()
        }
    }

    override fun loadData() {

    }

    override fun initListener() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mDataBinding = FragmentHelp1Binding.inflate(inflater, container,false)
        return mDataBinding.root
    }

}
