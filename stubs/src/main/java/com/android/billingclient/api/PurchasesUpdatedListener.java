// Stand-in for Play Billing PurchasesUpdatedListener (not served here): told of the purchases a billing flow made.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
