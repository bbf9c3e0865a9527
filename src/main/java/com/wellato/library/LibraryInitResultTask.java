/*
 * Reports the end of library initialization: run stores the result in KonyLibrary's shared static
 * state and calls the registered listener with the current library key.
 */
package com.wellato.library;

import com.solvavo.android.KonyLibraryInitializer;

final class LibraryInitResultTask implements Runnable {
    private int resultCode;
    private Throwable failure;

    LibraryInitResultTask(int resultCode, Throwable failure) {
        this.resultCode = resultCode;
        this.failure = failure;
    }

    @Override
    public final void run() {
        // With no listener set, nothing is recorded, so initState and initFailure keep their
        // earlier values.
        if (KonyLibrary.initListener != null) {
            if (resultCode == KonyLibraryInitializer.INIT_SUCCESS) {
                KonyLibrary.initState = KonyLibraryInitializer.INIT_SUCCESS; // init is completed after this.
                KonyLibrary.initListener.onLibraryInitSuccess(KonyLibrary.currentLibraryKey);
            } else {
                KonyLibrary.initState = KonyLibraryInitializer.INIT_FAILED; // init failed.
                KonyLibrary.initFailure = failure;
                KonyLibrary.initListener.onLibraryInitFailed(KonyLibrary.currentLibraryKey, failure);
            }
        }
    }
}
