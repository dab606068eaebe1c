package com.dorbevex.android.webview;

public interface CurrentCampaignAdapter {
}
