package com.solvavo.ffi;

import com.wellato.CortexScanner.CortexScannerFFI;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;

/*
 * The FFI class is used to define functions that can be called by the application programmer.
 * In the method table below, we declare functions supported by the FFI. The execute method below
 * is called for all methods in this FFI, with the method's index in the table.
 */

public class NDD_com_cortex_ffi extends JSLibrary {

	/**
	 * The position of each name in methods is the methodnum that execute switches on, so startScan
	 * must stay at index 0.
	 */
	public static final String startScan="startScan";

	String methods[] = { startScan };
	Library[] libs = null;

	public Library[] getClasses() {

		libs = new Library[0];
		return libs;
	} // Library[] getClasses

	public String[] getMethods() {
		return methods;
	} // getMethods

	public Object[] execute(int methodnum, Object[] params) {
		Object ret[] = null;
		int paramlen = params.length;
		switch (methodnum) {
		case 0 : {
			// Exactly two arguments are required. Any other count returns the error pair, code 100
			// with a message, instead of throwing.
			if (paramlen != 2) {
				return new Object []{new Double(100), "Invalid Params"};
			}
			Function callback;
			String summary;
			// Both Java null and LuaNil.nil are treated as absent and passed on as Java null.
			if (params[0] != null && params[0] != LuaNil.nil) {
				callback = (Function)params[0];
			}
			else {
				callback = null;
			}
			if (params[1] != null && params[1] != LuaNil.nil) {
				summary = (String)params[1];
			}
			else {
				summary = null;
			}
			ret = startScan(callback, summary);
		}
		break;

		} // switch
		// Any methodnum other than 0 returns null.
		return ret;
	} // execute

	public String getNameSpace() {
		return "com.cortex.ffi";
	} // getNameSpace

	// The implementations of the actual methods follow

		
	public final Object[] startScan(Function callback, String summary) {
		{
			CortexScannerFFI.startScan(callback, summary);
			// Success returns nil as the result and 0 as the status.
			return new Object[]{LuaNil.nil, new Double(0)};
		}
		
		
	}
}
