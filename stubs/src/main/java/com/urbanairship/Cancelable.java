// Stand-in for Airship Cancelable (not served here): a pending callback that can be dropped.
package com.urbanairship;

public interface Cancelable {
    boolean cancel();
}
