package com.torbetix.android.data.datasource.network.api

import com.torbetix.android.domain.constants.BuildType
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType

interface SessionApiService {

    companion object {
        val ENDPOINT = endpoint(buildType("release"))

        private fun endpoint(buildType: BuildType): String {
            // The when covers every BuildType with no else branch, so adding a new build type will
            // not compile until it gets a host. Every build type reads the host from the back-end
            // setting.
            return when (buildType) {
                BuildType.STAGING,
                BuildType.DEBUG,
                BuildType.PREPROD,
                BuildType.RELEASE -> Constants.backendUrl() + "session/"
            }
        }

        /**
         * Returns the base endpoint itself, with no extra path.
         */
        fun myProfileUrl(): String {
            return ENDPOINT
        }
    }
}
