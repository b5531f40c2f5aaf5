// Stand-in for the host platform: message lookup; with no translations the text itself is shown.
package kd.bos.dataentity.resource;

public class ResManager {
	private ResManager() {
	}

	public static String loadKDString(String text, String resourceKey, String appName) {
		return text;
	}
}
