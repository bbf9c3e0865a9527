// Stand-in for the JS app runtime's library initializer, which is a host program that can't be
// had here: it has nothing of its own to load and reports success to the project's KonyLibrary.
package com.solvavo.android;

import com.wellato.library.KonyLibrary;

public class KonyLibraryInitializer {

    public static final int INIT_NOT_STARTED = 0;
    public static final int INIT_IN_PROGRESS = 1;
    public static final int INIT_SUCCESS = 2;
    public static final int INIT_FAILED = 3;

    private static final KonyLibraryInitializer INSTANCE = new KonyLibraryInitializer();

    public static KonyLibraryInitializer getInstance() {
        return INSTANCE;
    }

    public void init() {
        KonyLibrary.onLibraryInitResult(INIT_SUCCESS, null);
    }
}
