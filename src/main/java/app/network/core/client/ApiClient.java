package app.network.core.client;

import com.garnonex.imageconfig.AppContextHolder;
import com.js.wifi.brushcloud.R;

import cleaner.core.data.util.SpUtils;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the app's backend. Its address is a setting: the stored "api_base_url", else the
 * api_base_url string resource.
 */
public class ApiClient {
    private final ApiService service;

    /**
     * Only a missing key falls back to the resource; a stored empty string is still used. Retrofit
     * rejects a base URL whose path does not end in a slash.
     */
    public ApiClient(int version) {
        String stored = SpUtils.INSTANCE.getString("api_base_url");
        String baseUrl = stored != null ? stored : AppContextHolder.getContext().getString(R.string.api_base_url);
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getService() {
        return service;
    }
}
