package com.torbetix.android.data.datasource.database.realm

import io.reactivex.Maybe
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults

/**
 * Runs Realm queries inside Rx streams. Each subscription opens the default Realm, copies what
 * the query finds into a plain list, and closes the Realm again.
 */
object RxRealm {

    fun <T : RealmObject> getList(query: (Realm) -> RealmResults<T>): Maybe<List<T>> =
        Maybe.fromCallable {
            Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(query(realm)) }
        }
}
