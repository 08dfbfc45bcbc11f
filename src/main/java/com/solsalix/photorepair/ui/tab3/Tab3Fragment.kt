/*
 * Inflates the third tab's layout by hand and checks that its two required child views exist
 * before returning the root. It resolves Koin dependencies from the global context, reports true
 * from needsEventBus and leaves the other BaseFragment hooks empty.
 */
package com.solsalix.photorepair.ui.tab3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import com.whymjy.photorepair.R
import com.solsalix.photorepair.ui.base.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.solsalix.photorepair.ui.vm.LoginViewModel

class Tab3Fragment : BaseFragment(), KoinComponent {
    /**
     * Scoped to the host activity, so this tab shares one LoginViewModel instance with the other
     * fragments of that activity.
     */
    private val loginViewModel: LoginViewModel by activityViewModel()

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view lifecycle reaches CREATED and is cancelled when
            // the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    loginViewModel.userDataState.collectLatest {

                    }
                }
            }
        }
    }


    override fun getKoin(): Koin {
        // Throws if Koin has not been started before this fragment resolves anything.
        return GlobalContext.get()
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun loadData() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tab3, container, false)
        // 校验布局中必需的子视图是否存在
        var id = R.id.fl_ad
        if (ViewBindings.findChildViewById<CardView>(view, R.id.fl_ad) != null) {
            id = R.id.top_bar
            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.top_bar) != null) {
                return view as FrameLayout
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // Failing during view creation surfaces a layout that lacks either view at once.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onPause() {
        super.onPause()
    }
}
