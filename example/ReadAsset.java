import com.im.fantastic.balancesheetsums.AssetCryptImpl;
import org.appcelerator.kroll.util.KrollAssetHelper;

/*
 * Does the runtime's part: reads each path given as an argument through the asset table and prints
 * how many chars came back, or that the path was not found.
 */
public class ReadAsset
{
	public static void main(String[] args)
	{
		KrollAssetHelper.AssetCrypt assetCrypt = new AssetCryptImpl();
		for (String path : args) {
			String asset = assetCrypt.readAsset(path);
			// The path is printed as not found when readAsset returns null. The count is of chars
			// in the returned string, not bytes.
			System.out.println(path + ": " + (asset == null ? "not found" : asset.length() + " chars"));
		}
	}
}
