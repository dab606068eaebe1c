package com.norlenor.internal;

import androidx.annotation.NonNull;

import com.dorbevex.android.internal.Hub;

/**
 * A part of the SDK created by the system (activity, receiver, view...) that gets its
 * dependencies from the {@link Hub} once the SDK is initialised.
 */
public interface FaInternalComponent {

    void init(@NonNull Hub hub);
}
