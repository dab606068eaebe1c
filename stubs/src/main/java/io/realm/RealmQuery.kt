// Stands in for Realm's io.realm.RealmQuery (Realm needs native code and a byte-code enhancer that don't run here).
package io.realm

class RealmQuery<E : RealmObject> internal constructor(private val realm: Realm, private val clazz: Class<E>) {

    fun findAll(): RealmResults<E> = RealmResults(realm.table(clazz))
}
