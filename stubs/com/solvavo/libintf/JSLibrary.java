// Stand-in for the JS app runtime's FFI base class, which is a host program that can't be had
// here: a native module, or a native class whose instances the runtime makes by createInstance.
package com.solvavo.libintf;

public abstract class JSLibrary implements Library {

    /** Makes the native object of a class library; modules without a constructor refuse. */
    public Object createInstance(Object[] params) {
        throw new UnsupportedOperationException(getNameSpace() + " has no constructor");
    }
}
