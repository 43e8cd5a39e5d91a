package com.meltezo.adsdkgroup.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The SDK's own HTTP client. Every request names its full URL; answers are read as JSON maps, in
 * which numbers arrive as Double.
 */
public class HttpManager {

    private final Service service;

    /**
     * Connect and read each time out after 10 seconds; the write timeout keeps OkHttp's default.
     */
    private HttpManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL without a trailing slash; an absolute @Url replaces the base
        // entirely.
        service = new Retrofit.Builder()
                // Only a placeholder: each call passes its absolute URL.
                .baseUrl("https://api.backend.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    public static HttpManager getInstance() {
        return Holder.instance;
    }

    /**
     * Whether the app was built debuggable; such builds send their hits at once.
     */
    public static boolean isDebugable(Context context) {
        // A null context counts as not debuggable.
        if (context == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public Observable<HashMap<String, Object>> getRequest(String url, Map<String, String> params) {
        // Retrofit rejects a null @QueryMap, so a null map becomes an empty one.
        return service.get(url, params == null ? new HashMap<String, String>() : params);
    }

    public Observable<HashMap<String, Object>> postRequest(String url, Object body) {
        // Gson turns the body into JSON.
        return service.post(url, body);
    }

    private interface Service {
        @GET
        Observable<HashMap<String, Object>> get(@Url String url, @QueryMap Map<String, String> params);

        @POST
        Observable<HashMap<String, Object>> post(@Url String url, @Body Object body);
    }

    /**
     * The client is built on first getInstance; class initialisation makes that happen once across
     * threads.
     */
    private static final class Holder {
        private static final HttpManager instance = new HttpManager();
    }
}
