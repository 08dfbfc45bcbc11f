/*
 * Koin module that registers each screen's view model with a no-argument factory. Each viewModel
 * block is handed to the Android ViewModel machinery, so one instance is kept per owning screen
 * rather than one for the whole app. None of these view models receives injected constructor
 * arguments.
 */
package com.solsalix.photorepair

import com.solsalix.photorepair.ui.StubViewModel
import com.solsalix.photorepair.ui.main.MainViewModel
import com.solsalix.photorepair.ui.main.TabSwitchInsertAdViewModel
import com.solsalix.photorepair.ui.tab1.Tab1ViewModel
import com.solsalix.photorepair.ui.vip.VipViewModel
import com.solsalix.photorepair.ui.vm.AlbumViewModel
import com.solsalix.photorepair.ui.vm.LoginViewModel
import com.solsalix.photorepair.ui.vm.PsViewModel
import com.solsalix.photorepair.ui.vm.UserViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The module must be in the module list passed to Koin before any of these view models can be
 * resolved.
 */
val viewModelModule = module {
    viewModel {
        TabSwitchInsertAdViewModel()
    }

    viewModel {
        LoginViewModel()
    }

    viewModel {
        UserViewModel()
    }

    viewModel {
        VipViewModel()
    }

    viewModel {
        AlbumViewModel()
    }

    viewModel {
        PsViewModel()
    }

    viewModel {
        StubViewModel()
    }

    viewModel {
        Tab1ViewModel()
    }

    viewModel {
        MainViewModel()
    }
}
