/*
 * Checks the subscription check and the product catalogue use case against fake repositories and
 * instances supplied by TestBackend. The helper isSubscribed wires IsUserSubscribedUseCase from a
 * counting user repository, an optional product repository and the shared persistence. Before
 * building it, each test either sets the stored token or leaves it unset. The last test runs
 * GetProductsUseCase on its own to show how back end prices and store prices are merged.
 */
package com.torbetix.android.interactor

import com.torbetix.android.billing.BillingManager
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.purchase.SendInAppPurchaseInfoUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.model.OLCredentials
import com.torbetix.android.domain.model.Product
import com.torbetix.android.domain.model.User
import com.torbetix.android.domain.repository.ProductRepository
import com.torbetix.android.domain.repository.UserRepository
import com.torbetix.android.interactor.subscription.GetProductsUseCase
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionRulesTest {

    /**
     * JUnit makes a new test instance for each test, so these lazies resolve once per test, on
     * first use.
     */
    private val persistence by lazy { TestBackend.bound<Persistence>() }
    private val executor by lazy { TestBackend.bound<Executor>() }

    /** A profile that is or isn't premium; counts the lookups. */
    private class Users(val premium: Boolean) : UserRepository {
        /**
         * Incremented inside fromCallable, so it counts subscriptions to the returned Single, not
         * calls to getUser.
         */
        var lookups = 0
        override fun getUser(forceUpdate: Boolean): Single<User> = Single.fromCallable {
            lookups++
            User(7, null, "fan@example.org", "Fan", premium, null, null, emptyList())
        }
        /**
         * These members throw IllegalStateException through error(), so a test that reaches any of
         * them fails.
         */
        override fun getOauthUrl(appVersion: String): Single<String> = error("unused")
        override fun authenticateOauth(oauthToken: String, oauthVerifier: String): Single<OLCredentials> = error("unused")
        override fun sendOrderId(userId: Int, orderId: String): Completable = error("unused")
        override fun refreshToken(): Single<Unit> = error("unused")
        override fun logout(): Completable = error("unused")
    }

    /**
     * Only the id, the price and the price without discount vary; every product is monthly and
     * priced in USD on the back end.
     */
    private fun product(productId: String, price: Double, withoutDiscount: Double?) = Product(
        productId, productId, "store", productId, "", price, withoutDiscount, "USD",
        true, true, null, null, Product.Period.Monthly, 0, 0
    )

    /**
     * Builds the use case from the given users and products (TestBackend's product repository by
     * default) and returns its Single without subscribing to it.
     */
    private fun isSubscribed(users: UserRepository, products: ProductRepository = TestBackend.bound()) =
        IsUserSubscribedUseCase(
            GetUserUseCase(users, executor), TestBackend.bound<SendInAppPurchaseInfoUseCase>(),
            GetProductsUseCase(products, TestBackend.bound<BillingManager>(), executor),
            TestBackend.bound(), persistence, executor
        ).buildSingle()

    @Test
    fun withoutATokenNobodyIsSubscribedAndNoProfileIsLookedUp() {
        // A premium profile would make the answer true, so a false result here can only come from
        // the missing token.
        val users = Users(premium = true)
        assertEquals(IsUserSubscribedUseCase.Result(false), isSubscribed(users).blockingGet())
        // No lookup at all: the check must stop before it asks the repository for the profile.
        assertEquals(0, users.lookups)
    }

    @Test
    fun aPremiumProfileIsSubscribedWithoutAPurchase() {
        // With a stored token the profile is read, and its premium flag alone makes the result
        // true.
        persistence.oLToken = "token"
        assertEquals(IsUserSubscribedUseCase.Result(true), isSubscribed(Users(premium = true)).blockingGet())
    }

    @Test
    fun aSignedInFanWhoBoughtNothingIsNotSubscribed() {
        // Signs in as "fan" through TestBackend's own user repository, then uses the use case
        // TestBackend binds, with no purchase recorded.
        TestBackend.signIn(TestBackend.bound(), persistence, "fan")
        assertEquals(IsUserSubscribedUseCase.Result(false), TestBackend.bound<IsUserSubscribedUseCase>().buildSingle().blockingGet())
    }

    @Test
    fun productsThatFailToLoadFailTheCheck() {
        persistence.oLToken = "token"
        val failing = object : ProductRepository {
            override fun getProducts(platformCodename: String, excludeProductsWithoutPrices: Boolean) =
                Single.error<List<Product>>(IllegalStateException("no catalog"))
        }
        // The profile is not premium, so the check has to consult the catalogue, and the
        // catalogue's failure reaches the subscriber as that same error type instead of a false
        // result.
        isSubscribed(Users(premium = false), failing).test().assertError(IllegalStateException::class.java)
    }

    /** The store's price wins; the back end's prices only give the discount, which is kept on the store's price. */
    @Test
    fun productsTakeTheStoresPriceAndKeepTheirDiscountAndUnsoldOnesAreDropped() {
        val repository = object : ProductRepository {
            override fun getProducts(platformCodename: String, excludeProductsWithoutPrices: Boolean) = Single.just(listOf(
                product("olplay.monthly", 8.0, 10.0), product("olplay.yearly", 50.0, null), product("olplay.weekly", 1.0, null)
            ))
        }
        // Params() keeps its defaults, and blockingGet waits for the merged list.
        val products = GetProductsUseCase(repository, TestBackend.bound(), executor).buildSingle(GetProductsUseCase.Params()).blockingGet()

        // The weekly product is expected to be dropped, so only products the store sells remain,
        // in back end order.
        assertEquals(listOf("olplay.monthly", "olplay.yearly"), products.map { it.productId })
        assertEquals(listOf(5.99, 59.99), products.map { it.price })
        // The back end's 8.0 against 10.0 gives a factor of 0.8, and that factor is applied to the
        // store price: 5.99 / 0.8 = 7.4875.
        assertEquals(5.99 / 0.8, products[0].amountWithoutDiscount!!, 1e-9)
        // Without a back end price without discount, none is made up for the store price.
        assertEquals(null, products[1].amountWithoutDiscount)
        // The currency also comes from the store, replacing the back end's USD.
        assertEquals(listOf("EUR", "EUR"), products.map { it.currencyCode })
    }
}
