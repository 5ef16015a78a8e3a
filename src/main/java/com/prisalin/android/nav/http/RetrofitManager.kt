/*
 * Holds one lazily built Retrofit client for the gateway base URL, using Gson conversion and an
 * OkHttp client that logs full bodies.
 */
package com.prisalin.android.nav.http

import com.welvilio.sdk.agent.engine.external.Instrumented

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * API 数据请求管理器
 */
@Instrumented
object RetrofitManager {
    private var retrofit : Retrofit? = null
    fun getRetrofit(): Retrofit {
        if (retrofit == null) {
            val logInterceptor = HttpLoggingInterceptor()
            logInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // Connections fail after 5 seconds and are not retried, while reads and writes may
            // take up to 60 seconds.
            val okHttpClientBuilder = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(logInterceptor)
            val okHttpClient =  okHttpClientBuilder.build()
            retrofit =  Retrofit.Builder()
                .baseUrl("https://api.courier.example/gateway/gateway/interface/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

        // Non-null here because the branch above assigns it on the first call, and later calls
        // reuse it.
        return retrofit!!
    }
}
