// Stand-in for Play Billing AcknowledgePurchaseResponseListener (not served here): told how acknowledging a purchase went.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
