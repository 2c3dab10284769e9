/*
 * A stand-in for the runtime's KrollAssetHelper, with only the interface that AssetCryptImpl implements.
 */
package org.appcelerator.kroll.util;

public class KrollAssetHelper
{
	public interface AssetCrypt
	{
		String readAsset(String path);
	}
}
