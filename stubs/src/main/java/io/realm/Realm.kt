// Stands in for Realm's io.realm.Realm (Realm needs native code and a byte-code enhancer that don't run here):
// an in-memory store of objects per configuration name, keyed by their @PrimaryKey field.
package io.realm

import android.content.Context
import io.realm.annotations.PrimaryKey
import java.io.Closeable
import java.lang.reflect.Field

class Realm private constructor(private val store: MutableMap<Class<*>, LinkedHashMap<Any, Any>>) : Closeable {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(this, clazz)

    /**
     * Runs the block under the store's lock, so a reader never sees half of a transaction.
     */
    fun executeTransaction(transaction: Transaction) {
        synchronized(store) { transaction.execute(this) }
    }

    /**
     * Stores the object, replacing the one that has the same primary key; an object without a
     * primary key field is always added.
     */
    fun <E : RealmObject> copyToRealmOrUpdate(obj: E): E {
        synchronized(store) {
            val key = primaryKey(obj.javaClass)?.get(obj) ?: Any()
            store.getOrPut(obj.javaClass) { LinkedHashMap() }[key] = obj
        }
        return obj
    }

    fun <E : RealmObject> copyToRealmOrUpdate(objects: Iterable<E>): List<E> = objects.map { copyToRealmOrUpdate(it) }

    /**
     * The objects as a plain list; they are plain objects here already, so nothing is detached.
     */
    fun <E : RealmObject> copyFromRealm(objects: Iterable<E>): List<E> = objects.toList()

    fun delete(clazz: Class<out RealmObject>) {
        synchronized(store) { store.remove(clazz) }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <E> table(clazz: Class<E>): Collection<E> =
        synchronized(store) { store[clazz]?.values?.toList().orEmpty() as Collection<E> }

    override fun close() {}

    companion object {
        private val stores = HashMap<String, MutableMap<Class<*>, LinkedHashMap<Any, Any>>>()
        private var defaultConfiguration: RealmConfiguration? = null

        @JvmStatic
        fun init(context: Context) {}

        @JvmStatic
        @Synchronized
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        @Synchronized
        fun getDefaultInstance(): Realm {
            val name = (defaultConfiguration ?: RealmConfiguration.Builder().build()).realmFileName
            return Realm(stores.getOrPut(name) { HashMap() })
        }

        private fun primaryKey(clazz: Class<*>): Field? =
            generateSequence<Class<*>>(clazz) { it.superclass }
                .flatMap { it.declaredFields.asSequence() }
                .firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }
                ?.apply { isAccessible = true }
    }
}
