package id.nf21.pro.api;

import id.nf21.pro.utils.AppUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static ApiService createService() {

        // The interceptor is configured but never attached to the client.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        /**  Buat Custom OkHttpClient  */
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .a(5, TimeUnit.SECONDS)
                .c(10, TimeUnit.SECONDS)
                .b(30, TimeUnit.SECONDS)

                .cache((Cache) null)
                .build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(AppUtils.decrypt("b/CYLzX9ExpHxX9WBC3Fs74XsjvJOvCFvLZAWjTSgYs="))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient);

        return builder.build().create(ApiService.class);
    }

}
