package com.dorbevex.android.internal;

public class Hub {
}
