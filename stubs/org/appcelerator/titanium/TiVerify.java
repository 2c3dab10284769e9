/*
 * A stand-in for the runtime's TiVerify. In the runtime this is a native filter that decodes the data block.
 * This stand-in decodes nothing: it returns a copy of the bytes of the range as they are.
 */
package org.appcelerator.titanium;

import java.util.Arrays;

public class TiVerify
{
	public static byte[] filterDataInRange(byte[] data, int offset, int length)
	{
		return Arrays.copyOfRange(data, offset, offset + length);
	}
}
