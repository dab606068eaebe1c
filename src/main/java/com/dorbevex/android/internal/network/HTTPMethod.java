package com.dorbevex.android.internal.network;

/**
 * HTTP verbs of the SDK requests; {@link #toString()} gives the verb.
 */
enum HTTPMethod {
    GET, POST, PUT, DELETE
}
