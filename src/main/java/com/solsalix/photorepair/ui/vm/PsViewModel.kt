/*
 * Counts elapsed seconds in a state flow, using a coroutine that adds one after each one-second
 * delay for as long as the job runs.
 */
package com.solsalix.photorepair.ui.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class PsViewModel : ViewModel(), KoinComponent {

    private var timerJob: Job? = null

    private val _elapsedSeconds = MutableStateFlow(0)


    fun startTimeJob() {
        timerJob?.cancel() // 防止重复启动
        // Restarting does not reset the count. The loop ends only when this job is cancelled here
        // or viewModelScope is cleared.
        timerJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                delay(1000)
                _elapsedSeconds.update { it + 1 }
            }
        }
    }

    override fun getKoin(): Koin = GlobalContext.get()

}
