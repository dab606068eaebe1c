// Stand-in for Play Billing BillingClient (not served here): a store that lists its catalog but takes no payment, so the user never pays.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public final class BillingClient {
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Like the store's service, the connection answers on the main thread once the caller's start has run. */
    public void startConnection(BillingClientStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    /** No connection is held, so there is nothing to close. */
    public void endConnection() {
    }

    /** The products of the store's catalog (resources billing/catalog.properties) that are asked for, of the type asked, each with one offer. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        Properties catalog = new Properties();
        try (InputStream in = BillingClient.class.getResourceAsStream("/billing/catalog.properties")) {
            if (in != null) catalog.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            // Each catalog value needs at least three space-separated words, with the first equal
            // to the asked type and the second a whole number, or Long.parseLong throws; a missing
            // or shorter entry is skipped.
            String[] price = catalog.getProperty(product.productId, "").split(" ");
            if (price.length < 3 || !price[0].equals(product.productType)) continue;
            ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(Long.parseLong(price[1]), price[2]);
            // Every product gets one subscription offer here, in-app ones too, while Play Billing
            // gives in-app products no subscription offers.
            details.add(new ProductDetails(product.productId, Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(
                    product.productId + ":offer", new ProductDetails.PricingPhases(Collections.singletonList(phase))))));
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    /** Nothing was ever bought. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), Collections.emptyList());
    }

    /**
     * No purchase screen opens, and the purchases listener is never called.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Nothing can be paid here");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase"));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase"), params.purchaseToken);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
