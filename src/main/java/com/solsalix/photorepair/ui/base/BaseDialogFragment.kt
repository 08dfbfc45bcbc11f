/*
 * Inflates a ViewBinding in onCreateView, runs initView then initData in onViewCreated, and in
 * onStart sizes, dims and positions the dialog window using the overridable width, height and
 * gravity hooks. The binding exists only between onCreateView and onDestroyView. show sets
 * DialogFragment's private shown flags by reflection and commits with state loss allowed, and
 * dismiss is likewise routed through the state-loss variant. On dismiss the soft keyboard is
 * hidden before the dismiss listener runs.
 */
package com.solsalix.photorepair.ui.base

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.whymjy.photorepair.R
import com.solsalix.photorepair.extensions.screenSize

abstract class BaseDialogFragment<T : ViewBinding> : DialogFragment() {
    private var _binding: T? = null
    val binding: T get() = requireBinding()
    /**
     * Throws when called before onCreateView or after onDestroyView, for example from a callback
     * that arrives after the view is gone.
     */
    fun requireBinding(): T = _binding ?: throw IllegalStateException("binding is only set while the view exists")

    val defaultGravity = Gravity.CENTER
    open fun getGravity(): Int = defaultGravity

    /**
     * 背景透明度0~1
     */
    val dimAmount = 0.5f

    /**
     * Receives screenSize(context)[0] from onStart; the default returns MATCH_PARENT, which is a
     * layout constant rather than a pixel size.
     */
    open fun calcWidth(screenWidth: Int): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    open fun calcHeight(screenHeight: Int): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    val showListener: () -> Unit = {}

    var dismissListener: () -> Unit = {}

    val defaultEnterAnim = R.style.DialogEnterDefault
    val defaultExitAnim = R.style.DialogExitDefault
    open fun getEnterAnim(): Int = defaultEnterAnim
    open fun getExitAnim(): Int = defaultExitAnim

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }


    /**
     * Every dismiss goes through dismissAllowingStateLoss, so dismissing after the host has saved
     * its state does not throw IllegalStateException.
     */
    final override fun dismiss() {
        dismissAllowingStateLoss()
    }

    abstract fun createBinding(inflater: LayoutInflater): ViewBinding

    abstract fun initView()

    abstract fun initData()

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast is unchecked because createBinding returns a plain ViewBinding; if a subclass
        // returns another binding type, the failure appears later at the first typed use of
        // binding.
        @Suppress("UNCHECKED_CAST")
        val newBinding = createBinding(inflater) as T
        _binding = newBinding
        return newBinding.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be freed while the fragment instance
        // lives on.
        _binding = null
    }

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // requireActivity throws if the fragment is no longer attached by the time the dialog
        // dismisses.
        val context = requireActivity()
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputMethodManager.isActive) {
            // If the activity's decor view has no window token, the keyboard is left as it is.
            context.window.decorView.windowToken?.let {
                inputMethodManager.hideSoftInputFromWindow(
                    it,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
        // Runs last, after the keyboard has been hidden.
        dismissListener()
    }

    final override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val layoutParams = attributes
            // Window attributes are set in onStart because the dialog window exists by then; the
            // transparent background lets the layout's own background show, with the dim at
            // dimAmount of 0.5.
            layoutParams.width = calcWidth(screenSize(context)[0])
            layoutParams.height = calcHeight(screenSize(context)[1])
            attributes = layoutParams
            setDimAmount(dimAmount)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(getGravity())
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        // Only the enter animation style is applied here; getExitAnim is not read in this class.
        dialog?.window?.setWindowAnimations(getEnterAnim())
        dialog?.setOnShowListener {
            // The show listener runs 100 ms after the dialog reports it is shown, posted on the
            // root view.
            view.postDelayed({
                showListener()
            }, 100L)
        }
    }

    /**
     * 手动创建FragmentTransaction并调用commitAllowingStateLoss()而不是commit()
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        // Setting mDismissed to false and mShownByMe to true mirrors what DialogFragment.show does
        // internally, so later dismiss handling treats this as a normally shown dialog; if the
        // fields cannot be found, the stack trace is printed and the add still goes ahead.
        try {
            //基类中的私有字段mDismissed改为false
            val mDismissedField = DialogFragment::class.java
                .getDeclaredField("mDismissed")
            mDismissedField.isAccessible = true
            mDismissedField[this] = false

            //基类中的私有字段mShownByMe改为true
            val mShownByMeField = DialogFragment::class.java
                .getDeclaredField("mShownByMe")
            mShownByMeField.isAccessible = true
            mShownByMeField[this] = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // commitAllowingStateLoss lets show succeed even after onSaveInstanceState, though the add
        // is then not kept in saved state.
        ft.commitAllowingStateLoss()
    }




    fun showFragment(fm: FragmentManager) = showFragment(this, fm)

    companion object {
        const val DEFAULT_CODE = 0
        fun showFragment(dialog: BaseDialogFragment<*>, fm: FragmentManager) {
            // The tag joins the class's simple name with the instance's hash code, so two
            // instances of the same dialog class get different tags.
            dialog.show(fm, "${dialog.javaClass.simpleName}${dialog.hashCode()}")
        }
    }
}
