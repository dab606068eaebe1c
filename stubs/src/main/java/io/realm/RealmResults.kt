// Stands in for Realm's io.realm.RealmResults (Realm needs native code and a byte-code enhancer that don't run here).
package io.realm

/**
 * The objects a query found, in the order they were first saved.
 */
class RealmResults<E> internal constructor(items: Collection<E>) : ArrayList<E>(items)
