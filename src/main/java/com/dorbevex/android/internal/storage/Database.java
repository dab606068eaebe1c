package com.dorbevex.android.internal.storage;

public class Database {
}
