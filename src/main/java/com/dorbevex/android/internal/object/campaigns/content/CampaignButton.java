package com.dorbevex.android.internal.object.campaigns.content;

public class CampaignButton {
}
