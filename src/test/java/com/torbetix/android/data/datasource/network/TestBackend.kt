package com.torbetix.android.data.datasource.network

import com.torbetix.android.domain.constants.Constants
import com.torbetix.backend.BackendServer

/**
 * One back-end replacement per test run: the services read their base URLs once, from the
 * setting this points at the server.
 */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start().also { System.setProperty(Constants.BACKEND_PROPERTY, it.baseUrl) }
    }
}
