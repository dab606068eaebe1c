// Stands in for Realm's io.realm.RealmConfiguration (Realm needs native code and a byte-code enhancer that don't run here).
package io.realm

/**
 * Names the store. The in-memory store has no schema to migrate and no thread rules, so the other
 * settings are kept only as given.
 */
class RealmConfiguration private constructor(
    val realmFileName: String,
    val deleteRealmIfMigrationNeeded: Boolean,
    val allowQueriesOnUiThread: Boolean,
    val allowWritesOnUiThread: Boolean
) {

    class Builder {
        private var name = DEFAULT_NAME
        private var deleteIfMigrationNeeded = false
        private var queriesOnUiThread = true
        private var writesOnUiThread = false

        fun name(name: String) = apply { this.name = name }

        fun deleteRealmIfMigrationNeeded() = apply { deleteIfMigrationNeeded = true }

        fun allowQueriesOnUiThread(allow: Boolean) = apply { queriesOnUiThread = allow }

        fun allowWritesOnUiThread(allow: Boolean) = apply { writesOnUiThread = allow }

        fun build() = RealmConfiguration(name, deleteIfMigrationNeeded, queriesOnUiThread, writesOnUiThread)
    }

    companion object {
        const val DEFAULT_NAME = "default.realm"
    }
}
