// Stands in for Realm's io.realm.RealmObject (Realm needs native code and a byte-code enhancer that don't run here).
package io.realm

/**
 * Base class of the objects the store keeps.
 */
abstract class RealmObject
