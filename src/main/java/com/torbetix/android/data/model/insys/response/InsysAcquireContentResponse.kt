/*
 * Models the JSON reply to a content-acquisition request as data classes read by Gson: lists of
 * DRM systems and of media files with their formats, plus session and polling settings for a
 * content access provider and a signature string. The result field overrides the one declared by
 * InsysResponse.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.annotations.SerializedName

data class InsysAcquireContentResponse(
    val drmInfo: List<DrmInfo>,
    val mediaFiles: List<MediaFile>,
    val cap: ContentAccessProvider,
    val signature: String,
    override val result: Result
) : InsysResponse() {

    data class ContentAccessProvider(
        val sessionId: String,
        val sessionTimeoutSeconds: Long,
        @SerializedName("cAPPublicUrl") val publicUrl: String,
        @SerializedName("cAPIntervalSeconds") val intervalSeconds: Long,
        @SerializedName("cAPRetryCount") val retryCount: Long,
        @SerializedName("cAPRetrySeconds") val retrySeconds: Long,
        @SerializedName("cAPConnectionTimeoutSeconds") val connectionTimeoutSeconds: Long
    )

    data class DrmInfo(
        val drmSystem: String,
        val drmSystemId: String?,
        val commonKeySystemName: String?,
        val licenseServerUrl: String,
        val drmChallengeCustomData: String,
        val certificateUrl: String?
    )

    data class MediaFile(
        val id: Long,
        val mediaContentMediaFileId: Long,
        val roleCodename: String,
        val roleName: String,
        val formats: List<MediaFormat>,
        val orderNumber: Long,
        val isPaid: Boolean
    )

    data class MediaFormat(
        val id: Long,
        val url: String,
        val type: Long,
        val protection: Long,
        val keyId: String,
        val audioBitrate: String,
        val videoBitrate: String
    )

}
