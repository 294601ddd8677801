/**
 * Tells which operative system the launcher runs on.
 */
public class OSValidator {

	public static boolean isWindows(){
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}

}
