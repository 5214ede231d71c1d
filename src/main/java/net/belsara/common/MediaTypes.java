/*
 * Classifies a file extension as "audio", "video" or "photo" using a static table that is filled
 * once when the class loads.
 */
package net.belsara.common;

import java.util.HashMap;
import java.util.Map;

public final class MediaTypes {
	private static Map<String, String> extensionTypes = new HashMap<String, String>();
	static {
		extensionTypes.put("mp3", "audio");
		extensionTypes.put("mid", "audio");
		extensionTypes.put("midi", "audio");
		extensionTypes.put("asf", "audio");
		extensionTypes.put("wm", "audio");
		extensionTypes.put("wma", "audio");
		extensionTypes.put("wmd", "audio");
		extensionTypes.put("amr", "audio");
		extensionTypes.put("wav", "audio");
		extensionTypes.put("3gpp", "audio");
		extensionTypes.put("mod", "audio");
		extensionTypes.put("mpc", "audio");
		extensionTypes.put("fla", "video");
		extensionTypes.put("flv", "video");
		// This second put replaces the earlier entry, so "wav" classifies as "video".
		extensionTypes.put("wav", "video");
		extensionTypes.put("wmv", "video");
		extensionTypes.put("avi", "video");
		extensionTypes.put("rm", "video");
		extensionTypes.put("rmvb", "video");
		extensionTypes.put("3gp", "video");
		extensionTypes.put("mp4", "video");
		extensionTypes.put("mov", "video");
		extensionTypes.put("swf", "video");
		// The "null" key holds the fallback type, "video", which getMediaType starts from.
		extensionTypes.put("null", "video");
		
		extensionTypes.put("jpg", "photo");
		extensionTypes.put("jpeg", "photo");
		extensionTypes.put("png", "photo");
		extensionTypes.put("bmp", "photo");
		extensionTypes.put("gif", "photo");
	}

	public static String getMediaType(String extension) {
		String type = extensionTypes.get("null");
		if (null != extension) {
			// Lookup ignores case: "MP3" becomes "mp3" and maps to "audio". Null or unknown
			// extensions keep the fallback.
			String lowerCase = extension.toLowerCase();
			if (extensionTypes.containsKey(lowerCase))
				type = extensionTypes.get(lowerCase);
		}
		return type;
	}
}
