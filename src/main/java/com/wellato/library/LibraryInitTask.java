package com.wellato.library;

import android.text.TextUtils;

import com.solvavo.android.KonyLibraryInitializer;

/**
 * Handles one init request according to KonyLibrary.initState. Only a request made while the state
 * is INIT_NOT_STARTED starts the initializer.
 */
final class LibraryInitTask implements Runnable {
    private String libraryKey;

    private KonyLibrary.OnLibraryInitializationListener initListener;

    LibraryInitTask(String libraryKey, KonyLibrary.OnLibraryInitializationListener initListener) {
        this.libraryKey = libraryKey;
        this.initListener = initListener;
    }

    @Override
    public final void run() {
        //latest registered call back will be used here.
        if (TextUtils.equals(KonyLibrary.currentLibraryKey, libraryKey)) {
            KonyLibrary.initListener = initListener;
            if (KonyLibrary.initState == KonyLibraryInitializer.INIT_SUCCESS) { // init is completed. so send the callbacks immediately.
                KonyLibrary.initListener.onLibraryInitSuccess(KonyLibrary.currentLibraryKey);
            } else if (KonyLibrary.initState == KonyLibraryInitializer.INIT_FAILED) { // init failed. so send the callbacks immediately.
                // The stored failure is replayed, so a listener registered after init failed still
                // gets it.
                KonyLibrary.initListener.onLibraryInitFailed(libraryKey, KonyLibrary.initFailure);
            }
            // if init is not yet completed, then once it is completed, these callbacks will be called.

        } else if (KonyLibrary.initState == KonyLibraryInitializer.INIT_NOT_STARTED) { // Init contract is not yet initialized. Call it now.
            // A different key while init is in progress or finished does nothing, and its listener
            // is never called.
            KonyLibrary.initListener = initListener;
            KonyLibrary.currentLibraryKey = libraryKey;
            KonyLibrary.initState = KonyLibraryInitializer.INIT_IN_PROGRESS; // moving to in_progress state. so that later calls to init are not allowed.
            KonyLibraryInitializer.getInstance().init();
        }
    }
}
