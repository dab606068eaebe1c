// Stands in for Realm's io.realm.RealmList (Realm needs native code and a byte-code enhancer that don't run here).
package io.realm

/**
 * A list field of a stored object; here a plain list held in memory.
 */
class RealmList<E> : ArrayList<E>()
