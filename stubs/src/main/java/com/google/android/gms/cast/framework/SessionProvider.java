// Stand-in for the Google Cast SessionProvider (not served here): a provider of extra session kinds.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
