/*
 * Parses the server's version reply into an Update with a pull parser. Fields are filled only
 * after an update start tag, and the object is returned as it stands at the end of the document.
 * The fields have no setters and are written only inside parse.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import net.belsara.AppException;
import net.belsara.common.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The newest app version offered by the server.
 */
public class Update {
	private int versionCode;
	private String versionName;
	private String downloadUrl;
	private String updateLog;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	/**
	 * Reads &lt;update&gt;&lt;versionCode/&gt;&lt;versionName/&gt;&lt;downloadUrl/&gt;&lt;updateLog/&gt;&lt;/update&gt;.
	 * Returns null when the document has no update element.
	 */
	public static Update parse(InputStream inputStream) throws IOException,
			AppException {
		// Remains null unless an update tag appears, which makes null the result for any other
		// reply.
		Update update = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(inputStream, "UTF-8");
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				String tag = xmlParser.getName();
				switch (evtType) {
				case XmlPullParser.START_TAG:
					if (tag.equalsIgnoreCase("update")) {
						// A later update tag starts a fresh object, so only the last one in the
						// document is kept.
						update = new Update();
					} else if (update != null) {
						if (tag.equalsIgnoreCase("versionCode")) {
							// A missing or non-numeric versionCode becomes 0.
							update.versionCode = StringUtils.parseIntOrDefault(
									xmlParser.nextText(), 0);
						} else if (tag.equalsIgnoreCase("versionName")) {
							update.versionName = xmlParser.nextText();
						} else if (tag.equalsIgnoreCase("downloadUrl")) {
							update.downloadUrl = xmlParser.nextText();
						} else if (tag.equalsIgnoreCase("updateLog")) {
							update.updateLog = xmlParser.nextText();
						}
					}
					break;
				default:
					break;
				}
				// End tags are not handled, so fields outside the update element are still read
				// once an update has begun.
				evtType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			throw AppException.ofXmlError(e);
		} finally {
			// The stream is closed here whether parsing succeeds or fails.
			inputStream.close();
		}
		return update;
	}
}
