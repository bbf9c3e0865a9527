// Stand-in for the JS app runtime's nil value, which is a host program that can't be had here.
package com.solvavo.vm;

public final class LuaNil {

    public static final LuaNil nil = new LuaNil();

    private LuaNil() {
    }
}
