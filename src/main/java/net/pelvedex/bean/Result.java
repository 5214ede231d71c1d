/*
 * Parses a command reply into a code, a message and an optional notice with a pull parser. Every
 * start tag is checked wherever it sits, so nesting does not matter, and the last resultCode or
 * resultMessage seen wins.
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
 * The reply to a command: a code and a message, which may itself be an XML document.
 */
public class Result extends Base {
	private int resultCode;
	private String resultMessage;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	/**
	 * Never returns null. A code that is not a number becomes -1; with no resultCode it stays 0.
	 */
	public static Result parse(InputStream inputStream) throws IOException,
			AppException {
		Result res = new Result();
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(inputStream, "UTF-8");
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				String tag = xmlParser.getName();
				switch (evtType) {
				case XmlPullParser.START_TAG:
					if (tag.equalsIgnoreCase("resultCode")) {
						// For example, "12" gives 12 and "ok" gives -1.
						res.setResultCode(StringUtils.parseIntOrDefault(
								xmlParser.nextText(), -1));
					} else if (tag.equalsIgnoreCase("resultMessage")) {
						// nextText fails on an element that contains child tags, so an XML message
						// must arrive escaped as text. trim strips the surrounding whitespace.
						res.setResultMessage(xmlParser.nextText().trim());
					} else if (tag.equalsIgnoreCase("notice")) {
						// The notice is set as soon as its tag appears. From then on, every
						// content tag anywhere replaces its text.
						res.setNotice(new Notice());
					} else if (res.getNotice() != null
							&& tag.equalsIgnoreCase("content")) {
						res.getNotice().setContent(xmlParser.nextText());
					}
					break;
				default:
					break;
				}
				evtType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			throw AppException.ofXmlError(e);
		} finally {
			// Closed in every case, including on a parse error.
			inputStream.close();
		}
		return res;
	}
}
