// Stand-in for the JS app runtime's FFI interface, which is a host program that can't be had
// here: the runtime calls a module's methods by their index in getMethods().
package com.solvavo.libintf;

public interface Library {

    String getNameSpace();

    String[] getMethods();

    Object[] execute(int methodnum, Object[] params);
}
