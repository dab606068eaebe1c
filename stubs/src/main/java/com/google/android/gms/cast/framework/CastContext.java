// Stand-in for the Google Cast CastContext (not served here): the app's cast state; no device is ever available here.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastContext {
    private static final String OPTIONS_PROVIDER = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static CastContext sharedInstance;

    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager();
    private final List<CastStateListener> castStateListeners = new CopyOnWriteArrayList<>();

    private CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    /** The options come from the provider the manifest names, as on a device. */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            Context app = context.getApplicationContext();
            try {
                ApplicationInfo info = app.getPackageManager()
                        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                String name = info.metaData == null ? null : info.metaData.getString(OPTIONS_PROVIDER);
                if (name == null) {
                    throw new IllegalStateException("No " + OPTIONS_PROVIDER + " in the manifest");
                }
                OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
                sharedInstance = new CastContext(provider.getCastOptions(app));
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException("Cast options provider not found", e);
            }
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * The state is always no devices here, while the Cast SDK reports it as receivers appear and
     * connect, and the stored listeners are never called.
     */
    public int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }
}
