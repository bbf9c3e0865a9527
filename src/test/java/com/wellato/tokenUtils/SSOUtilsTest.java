/*
 * Checks the token round trip for one app name: insert, replace with a second insert, delete so
 * that getToken gives null, then insert again after the delete. KonyMain is brought up before any
 * call.
 */
package com.wellato.tokenUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvavo.android.KonyMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SSOUtilsTest {

    @Test
    public void tokenIsStoredReplacedAndDeleted() {
        Robolectric.buildActivity(KonyMain.class).setup();

        assertTrue(SSOUtils.insertToken("token-1", "app"));
        assertEquals("token-1", SSOUtils.getToken("app"));
        assertTrue(SSOUtils.insertToken("token-2", "app"));
        assertEquals("token-2", SSOUtils.getToken("app"));
        // Deleting returns true, and the next read finds no token for the app.
        assertTrue(SSOUtils.deleteToken("app"));
        assertNull(SSOUtils.getToken("app"));
        assertTrue(SSOUtils.insertToken("token-3", "app"));
        assertEquals("token-3", SSOUtils.getToken("app"));
    }
}
