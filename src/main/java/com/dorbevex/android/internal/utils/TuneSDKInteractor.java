/*
 * Uses reflection to find the Tune SDK class at runtime and read its SDK version. For one known
 * version it switches to an internal class, then gets the SDK's singleton instance and reads a
 * user id and an Android id from it. Each step in initialize reads fields set by the step before,
 * so that order is required. The two getters return null until initialize has run, and also when
 * the reflected call returned null.
 */
package com.dorbevex.android.internal.utils;

import com.dorbevex.android.internal.utils.tune.TuneVersion;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TuneSDKInteractor {

    /**
     * Starts as com.tune.Tune and may be replaced by updateTuneClassFromVersion; every later
     * method lookup uses whichever class is current.
     */
    private Class<?> tuneClass;
    private String tuneVersion;
    private Method getInstanceTuneMethod;
    private Object tuneInstanceObject;
    private Method getUserIdTuneMethod;
    private String tuneUserId;
    private Method getDeviceIdTuneMethod;
    private String tuneDeviceId;

    private void setGetUserIdTuneMethod() throws NoSuchMethodException {
        getUserIdTuneMethod = tuneClass.getMethod("getUserId");
    }

    private void setTuneDeviceId() throws IllegalAccessException, InvocationTargetException {
        Object res = getDeviceIdTuneMethod.invoke(tuneInstanceObject);
        // A null result leaves the field as it was, which is null after a first initialize.
        if (res != null) {
            tuneDeviceId = res.toString();
        }
    }

    private void setTuneGetDeviceIdTuneMethod() throws NoSuchMethodException {
        getDeviceIdTuneMethod = tuneClass.getMethod("getAndroidId");
    }

    private void setTuneGetInstanceMethod() throws NoSuchMethodException {
        // getDeclaredMethod searches only this class's own methods, including non-public ones,
        // while the user and device id lookups use getMethod, which needs public ones.
        getInstanceTuneMethod = tuneClass.getDeclaredMethod("getInstance");
    }

    private void setTuneInstance() throws IllegalAccessException, InvocationTargetException {
        // The null target works for a static method; the returned object becomes the receiver for
        // the user and device id calls.
        tuneInstanceObject = getInstanceTuneMethod.invoke(null);
    }

    private void setTuneSDKClass () throws ClassNotFoundException {
        tuneClass = Class.forName("com.tune.Tune");
    }

    private void setTuneUserId() throws IllegalAccessException, InvocationTargetException {
        Object res = getUserIdTuneMethod.invoke(tuneInstanceObject);
        if (res != null) {
            tuneUserId = res.toString();
        }
    }

    private void setTuneVersion() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = tuneClass.getDeclaredMethod("getSDKVersion");

        // Making the method accessible lets a non-public getSDKVersion be invoked; invoke ignores
        // the tuneClass target when the method is static.
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        // Unlike the id setters, a null return here throws NullPointerException out of initialize.
        tuneVersion = method.invoke(tuneClass).toString();
    }

    private void updateTuneClassFromVersion() throws ClassNotFoundException {
        // Only an exact match with VERSION_6's name, "6.1.1", switches classes; any other version
        // keeps com.tune.Tune.
        if (tuneVersion.equals(TuneVersion.VERSION_6.name)) {
            tuneClass = Class.forName("com.tune.TuneInternal");
        }
    }

    String getTuneDeviceId() {
        return tuneDeviceId;
    }

    String getTuneUserId() {
        return tuneUserId;
    }

    /**
     * Any exception stops the sequence and propagates, leaving later fields unset.
     */
    void initialize() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            setTuneSDKClass();
            setTuneVersion();
            updateTuneClassFromVersion();
            setTuneGetInstanceMethod();
            setTuneInstance();
            setGetUserIdTuneMethod();
            setTuneUserId();
            setTuneGetDeviceIdTuneMethod();
            setTuneDeviceId();
    }
}
