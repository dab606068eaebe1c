package com.dorbevex.android.view;

public class NativeInAppView {
}
