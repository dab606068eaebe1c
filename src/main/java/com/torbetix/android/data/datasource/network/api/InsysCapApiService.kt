/*
 * Declares one Retrofit POST whose full target is supplied per call. The @Url argument replaces
 * the relative path that other calls put in the annotation.
 */
package com.torbetix.android.data.datasource.network.api

import com.torbetix.android.data.model.insys.request.InsysPingCapRequest
import com.torbetix.android.data.model.insys.response.InsysPingCapResponse
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface InsysCapApiService {

    @POST
    fun ping(@Url url: String, @Body request: InsysPingCapRequest): Single<InsysPingCapResponse>

    companion object {
        // Built from the same expression as InsysApiService.ENDPOINT, so it yields the same Insys
        // host.
        val ENDPOINT = Constants.insysEndpointUrl(buildType("release"))
    }

}
