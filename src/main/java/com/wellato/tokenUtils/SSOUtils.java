/*
 * Forwards saving, reading and deleting the token to ContentProviderHelper, using KonyMain's
 * activity context; the appId argument is accepted but not passed on.
 */
package com.wellato.tokenUtils;

import com.solvavo.android.KonyMain;

public class SSOUtils {
    public static boolean insertToken(String tokenToStore, String appId){
        return ContentProviderHelper.saveToken(KonyMain.getActContext(), tokenToStore);
    }

    public static String getToken(String appId){
        return ContentProviderHelper.getToken(KonyMain.getActContext());
    }

    public static boolean deleteToken(String appId){
        return ContentProviderHelper.deleteToken(KonyMain.getActContext());
    }
}
