package com.wellato.library;

import android.os.Handler;
import android.os.Looper;

import com.solvavo.android.KonyLibraryInitializer;

/**
 * Initializes the library once per key and tells the listeners how it went. Both the request and
 * the initializer's result are handled on the main thread.
 */
public class KonyLibrary {

    public interface OnLibraryInitializationListener {
        void onLibraryInitSuccess(String libraryKey);

        void onLibraryInitFailed(String libraryKey, Throwable failure);
    }

    static OnLibraryInitializationListener initListener;
    static int initState = KonyLibraryInitializer.INIT_NOT_STARTED;
    static Throwable initFailure;
    static String currentLibraryKey;

    public static void init(String libraryKey, OnLibraryInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new LibraryInitTask(libraryKey, listener));
    }

    /** Called by the initializer with its result code and, on failure, the cause. */
    public static void onLibraryInitResult(int resultCode, Throwable failure) {
        new Handler(Looper.getMainLooper()).post(new LibraryInitResultTask(resultCode, failure));
    }
}
