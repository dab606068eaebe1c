package com.dorbevex.android.internal.service;

public class RequestWorkerQueue {
}
