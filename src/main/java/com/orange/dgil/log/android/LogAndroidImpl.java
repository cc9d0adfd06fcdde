/*
 * Implements ILog by forwarding each level to the matching android.util.Log method, passing the
 * tag through unchanged. Instances are shared through a static soft reference, so getInstance
 * returns the cached one while it is still reachable.
 */
package com.orange.dgil.log.android;

import android.util.Log;

import com.orange.dgil.log.ILog;

import java.lang.ref.SoftReference;

public final class LogAndroidImpl implements ILog {

    private static SoftReference<LogAndroidImpl> mSoftReference = null;

    public void finalize() {
        mSoftReference = null;
    }

    public static LogAndroidImpl getInstance() {
        // A reference that was never set or has been cleared gives null here, so the next branch
        // builds and caches a new instance.
        LogAndroidImpl instance = mSoftReference != null ? (LogAndroidImpl) mSoftReference.get() : null;
        if (instance == null) {
            instance = new LogAndroidImpl();
            mSoftReference = new SoftReference<LogAndroidImpl>(instance);
        }
        return instance;
    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

}
