/*
 * Builds every binding registered in the application's Kodein container and collects the ones
 * whose construction throws. Because failures are collected, one failing binding does not stop the
 * others from being tried.
 */
package com.torbetix.android.di

import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.view.app.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.type.TypeToken
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModulesTest {

    /** Building the container rejects a type bound twice; each binding is then built once. */
    @Test
    fun everyBindingOfTheAppContainerIsBuilt() {
        // Only this access to TestBackend.server matters here; the value itself is not used.
        TestBackend.server
        // Runs Firebase's init content provider, which initialises the default FirebaseApp, before
        // the container is read.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        val di = (RuntimeEnvironment.getApplication() as App).di
        // Each key's type and tag select one binding. runCatching turns a thrown construction into
        // a "description: exception" line, and a success maps to null and is dropped.
        val failures = di.container.tree.bindings.keys.mapNotNull { key ->
            @Suppress("UNCHECKED_CAST")
            runCatching { di.direct.Instance(key.type as TypeToken<Any>, key.tag) }
                .exceptionOrNull()?.let { "${key.bindDescription}: $it" }
        }
        // Comparing with an empty list prints every failing binding in the assertion message.
        assertEquals(emptyList<String>(), failures)
    }
}
