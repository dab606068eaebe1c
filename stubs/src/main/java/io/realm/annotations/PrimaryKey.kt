// Stands in for Realm's io.realm.annotations.PrimaryKey (Realm needs native code and a byte-code enhancer that don't run here).
package io.realm.annotations

/**
 * Marks the field that identifies an object: saving an object with a key already stored replaces it.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
