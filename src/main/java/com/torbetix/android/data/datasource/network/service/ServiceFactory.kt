package com.torbetix.android.data.datasource.network.service

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.torbetix.android.data.datasource.network.api.InsysApiService
import com.torbetix.android.data.datasource.network.api.InsysCapApiService
import com.torbetix.android.data.datasource.network.api.StrapiApiService
import com.torbetix.android.data.model.insys.response.InsysAcquireContentResponse
import com.torbetix.android.data.model.insys.response.InsysGetPageContentResponse
import com.torbetix.android.data.model.insys.response.InsysGetTilesResponse
import com.torbetix.android.data.model.strapi.StrapiNewsResponse
import com.torbetix.android.domain.constants.BuildType
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

private const val TIMEOUT_SECONDS = 30L

/**
 * The Insys platform, at the endpoint of the build type. The context is the app's. Tiles and page
 * sections are read as the subclass their type names.
 */
fun createInsysService(buildType: BuildType, context: Context): InsysApiService =
    createService(InsysApiService.ENDPOINT, InsysApiService::class.java, GsonBuilder()
        .registerTypeAdapter(InsysGetTilesResponse.Tile::class.java, InsysGetTilesResponse.Tile.Deserializer())
        .registerTypeAdapter(InsysGetPageContentResponse.Section::class.java, InsysGetPageContentResponse.Section.Deserializer())
        .create())

/**
 * The Strapi CMS. Every request carries the key of the build type as a bearer token. The blocks of
 * an article are read as the subclass their component names.
 */
fun createStrapiService(buildType: BuildType, context: Context): StrapiApiService =
    createService(StrapiApiService.ENDPOINT, StrapiApiService::class.java, GsonBuilder()
        .registerTypeAdapter(StrapiNewsResponse.DynamicContent::class.java, StrapiNewsResponse.DynamicContent.Deserializer())
        .create(), Interceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${StrapiApiService.KEY}").build())
    })

/**
 * The CAP session API of a played content: the content access provider gives the host that the
 * pings go to.
 */
fun createInsysCapService(buildType: BuildType, cap: InsysAcquireContentResponse.ContentAccessProvider): InsysCapApiService =
    createService(cap.publicUrl.toHttpUrl().resolve("/").toString(), InsysCapApiService::class.java)

/**
 * Calls run on the subscribing thread, so callers choose their scheduler.
 */
private fun <T> createService(baseUrl: String, service: Class<T>, gson: Gson = Gson(), vararg interceptors: Interceptor): T =
    Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(OkHttpClient.Builder().apply {
            connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            interceptors.forEach { addInterceptor(it) }
        }.build())
        .baseUrl(baseUrl)
        .build()
        .create(service)
