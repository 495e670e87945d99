/*
 * Sends a feedback form to the remote data source and returns its DataResult to the caller as is,
 * whether Success or Error.
 */
package app.data.source.remote

import app.data.source.remote.OnItemClickListener.FeedbackRemoteDataSource
import com.ralrolix.andn.vnxm.FeedbackForm
import com.common.model.bean.base.DataResult

class FeedbackRepository constructor(val feedbackRemoteDataSource: FeedbackRemoteDataSource) {

    suspend fun feedback(bean: FeedbackForm) : DataResult<String> {

        // Both branches return this same result.
        val dataSourceResult = feedbackRemoteDataSource.feedback(bean)
        return if(dataSourceResult is DataResult.Success){
            dataSourceResult
        }else{
            dataSourceResult
        }
    }
}
