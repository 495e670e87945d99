package app.network.core.client

import com.garnonex.api.response.ApiResult
import com.ralrolix.andn.vnxm.ChannelConfig
import com.ralrolix.andn.vnxm.ConfigRecord
import com.ralrolix.andn.vnxm.FeedbackForm
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's backend API.
 */
interface PathProvider {
    @POST("api/feedback")
    suspend fun feedback(@Body bean: FeedbackForm): ApiResult<String>

    @POST("api/config")
    suspend fun fetchConfig(@Body bean: ChannelConfig): ApiResult<ConfigRecord>
}
