package com.torbetix.android.data.extension

import io.realm.Realm
import io.realm.RealmObject

/**
 * Stores the object, replacing the stored one with the same primary key.
 */
fun <T : RealmObject> save(item: T) {
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { it.copyToRealmOrUpdate(item) }
    }
}

/**
 * Stores all the objects in one transaction.
 */
fun <T : RealmObject> save(items: List<T>) {
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { it.copyToRealmOrUpdate(items) }
    }
}

/**
 * Deletes every stored object of the class.
 */
fun <T : RealmObject> removeAll(clazz: Class<T>) {
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { it.delete(clazz) }
    }
}
