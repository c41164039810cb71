// Stand-in for the org.ifmc.qms framework, which can't be had: writes a message and its code to the
// error stream.
package org.ifmc.qms.util;

public class LogUtils {

	public static void log(String message, String code) {
		System.err.println("[" + code + "] " + message);
	}
}
