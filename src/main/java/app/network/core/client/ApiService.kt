/*
 * Retrofit interface of the backend, built by ApiClient. It posts feedback, fetches the agreement
 * list, and posts channel settings to get a config record. Each call is a suspend function whose
 * body arrives wrapped in ApiResult.
 */
package app.network.core.client

import com.garnonex.api.response.ApiResult
import com.ralrolix.andn.vnxm.ChannelConfig
import com.ralrolix.andn.vnxm.ConfigRecord
import com.ralrolix.andn.vnxm.FeedbackForm
import com.ralrolix.andn.vnxm.ProtocolConfig
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The app's backend API.
 */
interface ApiService {
    @POST("api/feedback")
    suspend fun feedback(@Body bean: FeedbackForm): ApiResult<String>

    @GET("api/agreements")
    suspend fun getAgreementList(): ApiResult<List<ProtocolConfig?>>

    @POST("api/config")
    suspend fun fetchConfig(@Body bean: ChannelConfig): ApiResult<ConfigRecord>
}
