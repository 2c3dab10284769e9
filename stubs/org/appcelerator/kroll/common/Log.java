/*
 * A stand-in for the runtime's Log. It writes the tag, the message and the stack trace to standard error.
 */
package org.appcelerator.kroll.common;

public class Log
{
	public static void e(String tag, String msg, Throwable t)
	{
		System.err.println(tag + ": " + msg);
		t.printStackTrace();
	}
}
