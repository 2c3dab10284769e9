/*
 * Maps asset paths to byte ranges within one static data block and, on request, hands the selected
 * range to a decoding method found by reflection, returning the result as a string. The block is
 * built first, as a fixed-size character buffer encoded to bytes, and then the unmodifiable path
 * table is built. Both are static and fixed once the class loads. readAsset looks up the path,
 * passes the whole block with the range's offset and length to filterDataInRange, and turns the
 * returned bytes into a String.
 */
package com.im.fantastic.balancesheetsums;
import java.lang.reflect.Method;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

/*
 * Holds the asset lookup table and the code that reads asset bytes out of the
 * embedded data block.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	/**
	 * ISO-8859-1 encodes each character as exactly one byte, so character positions in the buffer
	 * become the same byte offsets that the Range entries use. Static fields initialize in textual
	 * order, so this block exists before the table below is built.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
	private static CharBuffer initAssetsBytes()
	{
		// The block's contents, the app's hidden assets, are not part of the source, so the buffer is
		// left blank. Its size is that of the whole block: the last range ends at 306000 + 720.
		return CharBuffer.allocate(306720);
	}
	private static final Map<String, Range> assets = initAssets();
	/**
	 * The ranges tile the block without gaps or overlap: each offset equals the previous offset
	 * plus its length, e.g. 0 + 4160 = 4160 for the photos entry, then 4160 + 5344 = 9504 for
	 * json.js. Adding an asset means appending a range at the current end and growing the size
	 * allocated in initAssetsBytes by its length.
	 */
	private static Map<String, Range> initAssets()
	{
		Map<String, Range> _assets = new HashMap<String, Range>();
		_assets.put("modules/documents/documents.js", new Range(0, 4160));
		_assets.put("modules/photos/photos.js", new Range(4160, 5344));
		_assets.put("json.js", new Range(9504, 2784));
		_assets.put("modules/community/communityRegister.js", new Range(12288, 5568));
		_assets.put("modules/forms/forms.js", new Range(17856, 352));
		_assets.put("functions/feedtable.js", new Range(18208, 5248));
		_assets.put("modules/mydocument/mydocument.js", new Range(23456, 2736));
		_assets.put("modules/bible/bible.js", new Range(26192, 3408));
		_assets.put("modules/fanmappr/fanmappr.js", new Range(29600, 18992));
		_assets.put("modules/tickets/tickets.js", new Range(48592, 1056));
		_assets.put("modules/deals/deals.js", new Range(49648, 368));
		_assets.put("modules/editor/editor.js", new Range(50016, 2672));
		_assets.put("functions/update.js", new Range(52688, 3840));
		_assets.put("modules/tumblr/tumblr.js", new Range(56528, 736));
		_assets.put("functions/functions_format.js", new Range(57264, 4544));
		_assets.put("modules/contacts/contacts.js", new Range(61808, 6992));
		_assets.put("modules/posterous/posterous.js", new Range(68800, 736));
		_assets.put("modules/hours/hours.js", new Range(69536, 1792));
		_assets.put("modules/songlinks/songlinks.js", new Range(71328, 1776));
		_assets.put("modules/about/browser.js", new Range(73104, 2224));
		_assets.put("modules/videos/videos.js", new Range(75328, 4160));
		_assets.put("modules/weather/weather.js", new Range(79488, 4880));
		_assets.put("modules/catalog/catalog.js", new Range(84368, 2192));
		_assets.put("functions/mimetypes.js", new Range(86560, 10832));
		_assets.put("modules/menu/menu.js", new Range(97392, 384));
		_assets.put("modules/map/map.js", new Range(97776, 352));
		_assets.put("app.js", new Range(98128, 5072));
		_assets.put("modules/preferences/preferences.js", new Range(103200, 2368));
		_assets.put("modules/classified_ads/classified_ads.js", new Range(105568, 19472));
		_assets.put("functions/lib/birdhouse-debug.js", new Range(125040, 16848));
		_assets.put("modules/bookshelf/bookshelf.js", new Range(141888, 3200));
		_assets.put("modules/soundcloud/soundcloud.js", new Range(145088, 2192));
		_assets.put("functions/lib/birdhouse.js", new Range(147280, 10624));
		_assets.put("modules/chat/chat.js", new Range(157904, 448));
		_assets.put("functions/lib/sha1.js", new Range(158352, 3664));
		_assets.put("modules/my_team/my_team.js", new Range(162016, 352));
		_assets.put("modules/photos/Copy of photos.js", new Range(162368, 4912));
		_assets.put("modules/facebook/facebook.js", new Range(167280, 752));
		_assets.put("modules/community/community.js", new Range(168032, 9152));
		_assets.put("functions/lib/oauth.js", new Range(177184, 6880));
		_assets.put("functions/socialize/oauth.js", new Range(184064, 7104));
		_assets.put("modules/opentable/opentable.js", new Range(191168, 448));
		_assets.put("modules/calendar/calendar.js", new Range(191616, 720));
		_assets.put("modules/websites/websites.js", new Range(192336, 1264));
		_assets.put("modules/live_video/live_video.js", new Range(193600, 400));
		_assets.put("modules/shop/shop.js", new Range(194000, 1296));
		_assets.put("modules/directions/Copy of directions.js", new Range(195296, 704));
		_assets.put("modules/custom_content/custom_content.js", new Range(196000, 1280));
		_assets.put("home.js", new Range(197280, 6912));
		_assets.put("modules/twitter/twitter.js", new Range(204192, 7792));
		_assets.put("modules/donate/donate.js", new Range(211984, 416));
		_assets.put("functions/socialize/sha1.js", new Range(212400, 2368));
		_assets.put("functions/socialize/birdhouse.js", new Range(214768, 6592));
		_assets.put("modules/directions/directions.js", new Range(221360, 1424));
		_assets.put("functions/functions.js", new Range(222784, 24592));
		_assets.put("modules/classified_ads/adDetail.js", new Range(247376, 2544));
		_assets.put("functions/socialize/oauth_adapter.js", new Range(249920, 10560));
		_assets.put("modules/weather/OpenLayers.js", new Range(260480, 8176));
		_assets.put("modules/browser/browser.js", new Range(268656, 2416));
		_assets.put("modules/my_blog/my_blog.js", new Range(271072, 736));
		_assets.put("modules/ebay/ebay.js", new Range(271808, 448));
		_assets.put("modules/quran/quran.js", new Range(272256, 2800));
		_assets.put("modules/music/music.js", new Range(275056, 6528));
		_assets.put("modules/torah/torah.js", new Range(281584, 3600));
		_assets.put("functions/socialize/util.js", new Range(285184, 1104));
		_assets.put("functions/getGrid.js", new Range(286288, 3248));
		_assets.put("modules/yelp/yelp.js", new Range(289536, 464));
		_assets.put("modules/scores_stats/scores_stats.js", new Range(290000, 2256));
		_assets.put("modules/blog/blog.js", new Range(292256, 720));
		_assets.put("modules/click_to_call/click_to_call.js", new Range(292976, 2432));
		_assets.put("functions/setgrid.js", new Range(295408, 1952));
		_assets.put("functions/socialize/socialize_functions.js", new Range(297360, 4176));
		_assets.put("functions/social.js", new Range(301536, 3632));
		_assets.put("functions/functions_geo.js", new Range(305168, 832));
		_assets.put("modules/news/news.js", new Range(306000, 720));
		// The unmodifiable view keeps the shared static table from changing after class loading;
		// any later put throws UnsupportedOperationException.
		return Collections.unmodifiableMap(_assets);
	}

	/**
	 * Returns null for any path not in the table, which is matched exactly with no normalization,
	 * so a leading slash or other separators miss. A known path whose decoding fails yields an
	 * empty string rather than null, because the helper then returns an empty array. The bytes
	 * become text through the platform default charset used by new String(byte[]).
	 */
	@Override
	public String readAsset(String path)
	{
		Range range = assets.get(path);
		return (range == null) ? null : new String(filterDataInRange(assetsBytes, range.offset, range.length));
	}

	/**
	 * Decodes a range of the embedded asset data through TiVerify, loaded by reflection.
	 */
	private static byte[] filterDataInRange(byte[] data, int offset, int length)
	{
		byte[] result;
		try {
			Class<?> c = Class.forName("org.appcelerator.titanium.TiVerify");
			// The lookup needs a public method taking byte[], int, int; data.getClass() supplies
			// the byte[] parameter type.
			Method filterMethod = c.getMethod("filterDataInRange", new Class[] {data.getClass(), int.class, int.class});
			// The Class object is passed as the receiver, which Method.invoke ignores when the
			// target method is static. The cast assumes a byte[] return; any other type raises
			// ClassCastException, which the catch below also takes.
			result = (byte[]) filterMethod.invoke(c, data, offset, length);
		} catch (Exception e) {
			// Any failure here is logged and replaced by an empty array, so readAsset never
			// propagates it. This covers a missing class or method, an access error, or an
			// exception thrown inside the invoked method.
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			result = new byte[0];
		}
		return result;
	}

	/**
	 * Byte window into assetsBytes: offset is the first byte and length the byte count. Both go to
	 * the decoder without range checks.
	 */
	private static class Range {
		int offset;
		int length;
		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}
}
