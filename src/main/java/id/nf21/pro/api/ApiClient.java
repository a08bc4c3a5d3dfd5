/*
 * Builds the Retrofit implementation of ApiService that the app uses for server calls. It combines
 * an OkHttp client that has fixed timeouts and logs each request and response in full, a base URL
 * decoded at build time, and Gson for JSON bodies.
 */
package id.nf21.pro.api;

import id.nf21.pro.activities.MyApplication;
import id.nf21.pro.utils.AppUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Each call creates a new OkHttpClient and a new Retrofit, so the services it returns share
     * nothing.
     */
    public static ApiService createService() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs headers and full bodies of every request and response, including form
        // fields.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        /**  Buat Custom OkHttpClient  */
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging)

                .cache(null)
                .build();

        // The base URL is decoded again on every call, and Retrofit needs it to end with a slash
        // so the relative paths in ApiService resolve beneath it.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(AppUtils.decode(MyApplication.encodedBaseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient);

        return builder.build().create(ApiService.class);
    }

}
