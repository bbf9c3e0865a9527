// Stand-in for the JS app runtime's function type, which is a host program that can't be had
// here: a JS callback that native code calls with its arguments.
package com.solvavo.vm;

public interface Function {

    Object[] execute(Object[] args);
}
