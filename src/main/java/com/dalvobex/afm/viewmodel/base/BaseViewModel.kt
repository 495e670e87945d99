package com.dalvobex.afm.viewmodel.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** A view model whose work runs on the main thread and stops when the view model is cleared. */
open class BaseViewModel : ViewModel() {
    /**
     * SupervisorJob keeps one failed launch from cancelling the others. All launches start on the
     * main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    override fun onCleared() = scope.cancel()
}
