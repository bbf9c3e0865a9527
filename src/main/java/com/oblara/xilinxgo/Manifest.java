package com.oblara.xilinxgo;

// Contains the app's custom permission
public final class Manifest { 
    public static final class permission { 
        /**
         * The permission name is prefixed with the app's package name, com.oblara.xilinxgo.
         */
        public static final String C2D_MESSAGE = "com.oblara.xilinxgo.permission.C2D_MESSAGE"; 
    } 
}
