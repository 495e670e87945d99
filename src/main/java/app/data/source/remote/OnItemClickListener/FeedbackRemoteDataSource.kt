/*
 * Posts a feedback form to the API and turns the response into a DataResult. Callers use feedback,
 * which runs requestFeedback inside CallExecutor.execute.
 */
package app.data.source.remote.OnItemClickListener

import app.common.base.util.CallExecutor
import app.network.core.client.ApiClient
import app.network.core.client.ApiService
import com.ralrolix.andn.vnxm.FeedbackForm
import com.common.model.bean.base.DataResult
import java.io.IOException

class FeedbackRemoteDataSource {
    suspend fun requestFeedback(bean: FeedbackForm): DataResult<String> {
        val apiService: ApiService = ApiClient(1).getService()
        val result = apiService.feedback(bean)
        // Only code 200 counts as success; any other code gives an Error whose message includes
        // the response message.
        return if (result.code == 200) {
            DataResult.Success(result.data)
        } else {
            DataResult.Error(IOException("Failed to get feedback" + result.message))
        }
    }

    // the request runs through the shared call executor
    suspend fun feedback(bean: FeedbackForm): DataResult<String> = CallExecutor.execute {
        requestFeedback(bean)
    }

}
