/*
 * Displays the second help page and finishes its activity when the back control is tapped.
 * onCreateView fills the lateinit binding, and initView depends on it, so initView throws if it
 * runs before the views exist; the remaining overrides do nothing.
 */
package com.solsalix.photorepair.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solsalix.photorepair.databinding.FragmentHelp2Binding
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.ui.base.BaseFragment

class Help2Fragment : BaseFragment() {
    lateinit var mDataBinding: FragmentHelp2Binding


    override fun initData() {

    }

    override fun initView() {
        //返回
        mDataBinding.mustBackAny.setOnSafeClickListener {
            // Ends the hosting activity, so nothing in it stays on screen after the tap.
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
        // The root is returned unattached, and the fragment manager places it in the container.
        mDataBinding = FragmentHelp2Binding.inflate(inflater, container, false)
        return mDataBinding.root
    }
}
