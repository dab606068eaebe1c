/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.dorbevex.android.internal;

class DorbeVexSettings {
}
