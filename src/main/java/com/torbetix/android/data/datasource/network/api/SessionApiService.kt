package com.torbetix.android.data.datasource.network.api

import com.torbetix.android.domain.constants.BuildType
import com.torbetix.android.domain.constants.buildType

interface SessionApiService {

    companion object {
        val ENDPOINT = endpoint(buildType("release"))

        private fun endpoint(buildType: BuildType): String {
            // The when covers every BuildType with no else branch, so adding a new build type will
            // not compile until it gets a host. PREPROD shares the production host.
            return when (buildType) {
                BuildType.STAGING,
                BuildType.DEBUG -> "https://auth-test.team.example/"

                BuildType.PREPROD,
                BuildType.RELEASE -> "https://auth.team.example/"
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
