/*
 * Exposes four permission helpers to scripts under the namespace "permissions" and forwards each
 * call to static methods of PermissionActivity. The script runtime passes execute an index into
 * the methods array. execute checks the argument count, turns null or Lua nil arguments into Java
 * null, and calls the matching wrapper. Each wrapper returns a two-slot array: a result, or Lua
 * nil, followed by status 0.
 */
package com.solvavo.ffi;

import com.wellato.ffi.permission.PermissionActivity;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;

/*
 * The FFI class is used to define functions that can be called by the application programmer.
 * In the method table below, we declare functions supported by the FFI. The execute method below
 * is called for all methods in this FFI, with the method's index in the table.
 */

public class N_permissions extends JSLibrary {

	public static final String startPermissionActivity="startPermissionActivity";
	public static final String getRequestedPermissionStatus="getRequestedPermissionStatus";
	public static final String startPermissionActivity2="startPermissionActivity2";
	public static final String isMarshmallowOrGreater="isMarshmallowOrGreater";

	/**
	 * The position in this array is the index execute receives, so the order must match the case
	 * numbers in the switch.
	 */
	String methods[] = { startPermissionActivity, getRequestedPermissionStatus, startPermissionActivity2, isMarshmallowOrGreater };
	Library[] libs = null;

	public Library[] getClasses() {

		// An empty array means this library defines no nested instantiable classes.
		libs = new Library[0];
		return libs;
	} // Library[] getClasses

	public String[] getMethods() {
		return methods;
	} // getMethods

	public Object[] execute(int methodnum, Object[] params) {
		Object ret[] = null;
		int paramlen = params.length;
		// A methodnum outside 0 to 3 matches no case, so execute returns null.
		switch (methodnum) {
		case 0 : {
			if (paramlen != 1) {
				// A wrong argument count puts status 100 first and a message second, for example
				// when startPermissionActivity gets two arguments.
				return new Object []{new Double(100), "Invalid Params"};
			}
			Function callback;
			// A callback that is Lua nil reaches PermissionActivity as Java null.
			if (params[0] != null && params[0] != LuaNil.nil) {
				callback = (Function)params[0];
			}
			else {
				callback = null;
			}
			ret = startPermissionActivity(callback);
		}
		break;
		case 1 : {
			if (paramlen != 1) {
				return new Object []{new Double(100), "Invalid Params"};
			}
			String permissionName;
			if (params[0] != null && params[0] != LuaNil.nil) {
				permissionName = (String)params[0];
			}
			else {
				permissionName = null;
			}
			ret = getRequestedPermissionStatus(permissionName);
		}
		break;
		// The callback comes first and the permission name second.
		case 2 : {
			if (paramlen != 2) {
				return new Object []{new Double(100), "Invalid Params"};
			}
			Function callback;
			String permissionName;
			if (params[0] != null && params[0] != LuaNil.nil) {
				callback = (Function)params[0];
			}
			else {
				callback = null;
			}
			if (params[1] != null && params[1] != LuaNil.nil) {
				permissionName = (String)params[1];
			}
			else {
				permissionName = null;
			}
			ret = startPermissionActivity2(callback, permissionName);
		}
		break;
		case 3 : {
			// This method takes no arguments, so any argument is rejected.
			if (paramlen != 0) {
				return new Object []{new Double(100), "Invalid Params"};
			}
			ret = isMarshmallowOrGreater();
		}
		break;

		} // switch
		return ret;
	} // execute

	public String getNameSpace() {
		return "permissions";
	} // getNameSpace

	// The implementations of the actual methods follow

		
	public final Object[] startPermissionActivity(Function callback) {
		{
            PermissionActivity.startPermissionActivity(callback);
	        return new Object[]{LuaNil.nil, new Double(0)};
		}
		
		
	}
		
	public final Object[] getRequestedPermissionStatus(String permissionName) {
		{
            // The PermissionActivity result fills the first slot, with status 0 after it.
            return  new Object[]{PermissionActivity.getRequestedPermissionStatus(permissionName), new Double(0)};
        }
        
		
	}
		
	public final Object[] startPermissionActivity2(Function callback, String permissionName) {
		{
            // Calls the two-argument overload of PermissionActivity.startPermissionActivity.
            PermissionActivity.startPermissionActivity(callback, permissionName);
	        return new Object[]{LuaNil.nil, new Double(0)};   
		}
		
		
	}
		
	public final Object[] isMarshmallowOrGreater() {
		{
                return new Object[]{ PermissionActivity.isMarshmallowOrGreater(), new Double(0)};
        }
		
		
	}
		
}
