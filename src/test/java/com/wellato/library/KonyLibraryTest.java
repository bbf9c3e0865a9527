/*
 * Tests KonyLibrary.init and onLibraryInitResult, which both post their work to the main looper.
 * Nothing runs until idle drains the queue. Each test starts from the not-started state with no
 * key, listener or failure, because that state is static. The tests cover success with a late
 * listener that hears the stored result, failure that reaches the waiting listener and is replayed
 * to a later one, and a second key ignored while the first is in progress.
 */
package com.wellato.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvavo.android.KonyLibraryInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KonyLibraryTest {

    /**
     * Every callback is recorded as "name outcome key", with the message added on failure.
     */
    private final List<String> heard = new ArrayList<>();

    private KonyLibrary.OnLibraryInitializationListener listener(String name) {
        return new KonyLibrary.OnLibraryInitializationListener() {
            public void onLibraryInitSuccess(String libraryKey) {
                heard.add(name + " success " + libraryKey);
            }

            public void onLibraryInitFailed(String libraryKey, Throwable failure) {
                heard.add(name + " failed " + libraryKey + " " + failure.getMessage());
            }
        };
    }

    private static void idle() {
        // Runs every task posted to the main looper so far, so the init and result tasks run here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void notStarted() {
        KonyLibrary.initState = KonyLibraryInitializer.INIT_NOT_STARTED;
        KonyLibrary.currentLibraryKey = null;
        KonyLibrary.initListener = null;
        KonyLibrary.initFailure = null;
    }

    @Test
    public void initSucceedsAndLateListenerHearsStoredResult() {
        KonyLibrary.init("key", listener("first"));
        idle();
        // The same key, as another String object.
        KonyLibrary.init(new String("key"), listener("late"));
        idle();

        // The late listener hears the stored success, so the keys are compared by value.
        assertEquals(List.of("first success key", "late success key"), heard);
    }

    @Test
    public void failureReachesListenerAndIsReplayed() {
        KonyLibrary.currentLibraryKey = "key";
        // Starts as if initialization were already running for "key", so this init only registers
        // its listener and waits.
        KonyLibrary.initState = KonyLibraryInitializer.INIT_IN_PROGRESS;
        KonyLibrary.init("key", listener("first"));
        idle();

        // A failing result code with a cause reaches the waiting listener with that cause's
        // message.
        KonyLibrary.onLibraryInitResult(KonyLibraryInitializer.INIT_FAILED, new IllegalStateException("no runtime"));
        idle();
        // After the failure, a new init for the same key hears the stored failure again.
        KonyLibrary.init("key", listener("late"));
        idle();

        assertEquals(List.of("first failed key no runtime", "late failed key no runtime"), heard);
    }

    @Test
    public void otherKeyDuringInitIsIgnored() {
        KonyLibrary.init("key", listener("first"));
        // Both calls are queued before the looper runs; the one with the other key gets no
        // callback at all.
        KonyLibrary.init("other", listener("other"));
        idle();

        assertEquals(List.of("first success key"), heard);
    }
}
