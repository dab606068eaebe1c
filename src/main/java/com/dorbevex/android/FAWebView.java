package com.dorbevex.android;

public class FAWebView {
}
