package com.solsalix.photorepair.ui

import androidx.lifecycle.ViewModel

/** View model of the screens StubActivity hosts; they keep no shared state. */
class StubViewModel : ViewModel()
