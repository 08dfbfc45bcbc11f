/*
 * Shows the account-deregistration confirmation dialog, whose confirm button stays disabled
 * through a ten-second countdown. initView first wires the buttons. It then registers a dismiss
 * listener that cancels the countdown, and finally starts the countdown flow. The flow counts on a
 * background dispatcher and updates the confirm button on the main thread. Confirming passes the
 * onSure callback to LoginViewModel.unregister inside the fragment's lifecycle scope.
 */
package com.solsalix.photorepair.dialog

import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.qmuiteam.qmui.kotlin.onClick
import com.solsalix.photorepair.databinding.DialogUnregisterBinding
import com.solsalix.photorepair.ui.base.BaseDialogFragment
import com.solsalix.photorepair.ui.vm.LoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 注销账号弹窗
 *
 */
class UnregisterDialog(val onSure: () -> Unit = {}): BaseDialogFragment<DialogUnregisterBinding>() {
    private val viewModel: LoginViewModel by viewModels()
    override fun getGravity() = defaultGravity
    override fun calcWidth(width: Int)= width
    // Holds the running countdown so the dismiss listener can cancel it; it is null until initView
    // assigns it.
    private var countDownJob: Job? =null
    override fun getEnterAnim(): Int {
        return defaultEnterAnim
    }

    override fun getExitAnim(): Int {
        return defaultExitAnim
    }
    override fun initView() {
        requireBinding().btnLeft.onClick {
            dismiss()
        }
        requireBinding().btnRight.onClick {
            // unregister runs in a coroutine tied to this dialog's lifecycle, and onSure is only
            // handed over as its callback.
            lifecycleScope.launch {
                viewModel.unregister { onSure() }
            }
        }
        requireBinding().ivDelete.onClick {
            dismiss()
        }

        // Cancelling on dismiss stops later emissions from updating the binding of a dialog that
        // has closed.
        setOnDismissListener {
            if(countDownJob?.isActive==true){
                countDownJob?.cancel()
            }
        }

        // Emits eleven values, 10 down to 0, one second apart. The first flowOn moves only this
        // emitter to Dispatchers.Default, and flowOn(Main) runs the onEach button updates on the
        // main thread. The empty catch discards any exception.
        countDownJob= flow {
            var second = 10
            while (second>=0){

                // The post-decrement emits the current value before lowering it, so 0 is emitted
                // and then the loop ends.
                emit(second--)
                delay(1000L)
            }
        }.flowOn(Dispatchers.Default)
            .onEach {
                // For values 10 to 1 the button is disabled, dimmed to 40% and labelled with the
                // seconds left, e.g. "注销(3)". At 0 it is enabled again at full opacity with the
                // plain label.
                if (it>0){
                    requireBinding().btnRight.isEnabled=false
                    requireBinding().btnRight.alpha=0.4f
                    requireBinding().btnRight.text = "注销(${it})"
                }else{
                    requireBinding().btnRight.isEnabled=true
                    requireBinding().btnRight.alpha=1f
                    requireBinding().btnRight.text = "注销"
                }
            }
            .flowOn(Dispatchers.Main)
            .catch { e ->
            }
            .launchIn(lifecycleScope)

    }



    override fun initData() {
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        return DialogUnregisterBinding.inflate(inflater)
    }

}
