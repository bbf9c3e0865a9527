package com.solvavo.ffi;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaNil;

/*
 * The FFI class is used to define functions that can be called by the application programmer.
 * In the method table below, we declare functions supported by the FFI. The execute method below
 * is called for all methods in this FFI, with the method's index in the table.
 */

public class N_androidshareactivity extends JSLibrary {

	

	/**
	 * No top-level methods are exposed. All calls go through the ShareOnAndroid class registered
	 * in getClasses.
	 */
	String methods[] = { };
	Library[] libs = null;

	public Library[] getClasses() {

		// A new array is built on each call and stored in libs.
		libs = new Library[1];
		libs[0] = new ShareOnAndroid();
		return libs;
	} // Library[] getClasses

	public String[] getMethods() {
		return methods;
	} // getMethods

	public Object[] execute(int methodnum, Object[] params) {
		Object ret[] = null;
		
		try {
			int paramlen = params.length;
			switch (methodnum) {
			

			} // switch
		}
		catch(Exception e) {
			// The switch has no cases, so ret stays null unless an exception sets it to message,
			// code 101, message.
			ret = new Object[] {e.getMessage(), new Double(101),
			e.getMessage()};
		}
		return ret;
	} // execute

	/**
	 * createInstance builds the native object. execute then receives that object back as
	 * params[0].
	 */
	class ShareOnAndroid extends JSLibrary {

		public static final String onJSClickActivity="onJSClickActivity"; 
		String methods[] = { onJSClickActivity };
		
		public ShareOnAndroid() {
		}
		
		public Object createInstance(Object[] params) {
			// Takes four arguments, each cast to String, in this order.
			return new com.wellato.share.ShareOnAndroid((String)params[0], (String)params[1], (String)params[2], (String)params[3]);
		}
		
		public Object[] execute(int methodnum, Object[] params) {
			Object ret[] = null;
			try {
				int paramlen = params.length;
				switch (methodnum) {
				case 0 : {
					// Accepts at most one argument, the instance. More arguments return code 100.
					if (paramlen < 0 || paramlen > 1) {
						return new Object []{new Double(100), "Invalid Params"};
					}
					ret = onJSClickActivity(params[0]);
				}
				break;

				} // switch
			}
			catch(Exception e) {
				// Any exception, including a failed cast of the instance, returns message, code
				// 101, message.
				ret = new Object[] {e.getMessage(), new Double(101),
				e.getMessage()};
			}
			return ret;
		} // execute

		public String[] getMethods() {
			return methods;
		} // getMethods
		
		public String getNameSpace() {
			return "ShareOnAndroid";
		}
		
		public final Object[] onJSClickActivity(Object instance) {
			{
				com.wellato.share.ShareOnAndroid shareObj = (com.wellato.share.ShareOnAndroid)instance;
				shareObj.onJSClickActivity();
				return new Object[]{LuaNil.nil, new Double(0)};
			}
			
			
		}
	}

	public String getNameSpace() {
		return "androidshareactivity";
	} // getNameSpace

		
}
