/*
 * Checks that readAsset returns text of the expected length for paths the asset table holds, and
 * null for paths it does not hold.
 */
package com.im.fantastic.balancesheetsums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;

public class AssetCryptImplTest
{
	private final KrollAssetHelper.AssetCrypt assetCrypt = new AssetCryptImpl();

	@Test
	public void knownPathReadsBackItsRange()
	{
		assertEquals(5072, assetCrypt.readAsset("app.js").length());
		// The last entry ends where the block ends.
		assertEquals(720, assetCrypt.readAsset("modules/news/news.js").length());
	}

	@Test
	public void unknownPathGivesNull()
	{
		assertNull(assetCrypt.readAsset("missing.js"));
		// A leading slash or a change of case is enough to miss the entry.
		assertNull(assetCrypt.readAsset("/app.js"));
		assertNull(assetCrypt.readAsset("APP.JS"));
	}
}
