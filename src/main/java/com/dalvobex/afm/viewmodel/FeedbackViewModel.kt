/*
 * Submits a FeedbackForm through FeedbackRepository on the IO dispatcher, then publishes the
 * returned string to the feedback LiveData when the call succeeds.
 */
package com.dalvobex.afm.viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.source.remote.FeedbackRepository
import com.ralrolix.andn.vnxm.FeedbackForm
import com.common.model.bean.base.DataResult
import com.dalvobex.afm.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) : BaseViewModel() {
    val feedback = MutableLiveData<String>()

    fun getFeedback(bean: FeedbackForm): Job {
        return launch {
            // Only a Success result updates feedback; any other DataResult leaves its previous
            // value unchanged.
            when (val result = withContext(Dispatchers.IO) {
                feedbackRepository.feedback(bean)
            }) {
                is DataResult.Success -> {
                    feedback.value = result.data
                }
            }
        }
    }
}
