/*
 * Holds a user's profile values and parses them from an XML stream with an XmlPullParser. parse
 * creates the object at the user element and copies each recognised child element's text into it
 * through the setters, matching names case-insensitively. Count and gender values pass through
 * StringUtils.parseIntOrDefault with 0 as its second argument. A notice element attaches a Notice
 * whose content comes from a later content element.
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
 * 我的基本信息
 * 
 */
public class MyInformation extends Entity {
	/**
	 * Text fields stay null when their element is absent.
	 */
	private String name;
	private String jointime;
	private String from;
	private String devplatform;
	private String expertise;
	/**
	 * Filled from the portrait element; no element named face is read.
	 */
	private String face;
	/**
	 * Int fields stay at the default 0 when their element is absent.
	 */
	private int gender;
	private int favoritecount;
	private int followerscount;
	private int fanscount;
	/**
	 * Returns null unless a user element appears, and a second user element replaces the first.
	 * The stream is closed in every case, and malformed XML is rethrown as AppException.
	 */
	public static MyInformation parse(InputStream inputStream) throws IOException,
	AppException {
		MyInformation user = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(inputStream, "UTF-8");
			int evtType = xmlParser.getEventType();
			String tag;
			// Only START_TAG events are handled; getName is null on text events but is read only
			// in that case.
			while (evtType != XmlPullParser.END_DOCUMENT) {
				tag = xmlParser.getName();
				switch (evtType) {
				case XmlPullParser.START_TAG:
					if (tag.equalsIgnoreCase("user")) {
						user = new MyInformation();
					} else if (user != null) {
						if (tag.equalsIgnoreCase("name")) {
							user.setName(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("portrait")) {
							user.setFace(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("jointime")) {
							user.setJointime(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("gender")) {
							user.setGender(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));	
						} else if (tag.equalsIgnoreCase("from")) {
							user.setFrom(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("devplatform")) {
							user.setDevplatform(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("expertise")) {
							user.setExpertise(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("favoritecount")) {
							user.setFavoritecount(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));	
						} else if (tag.equalsIgnoreCase("fanscount")) {
							user.setFanscount(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));	
						} else if (tag.equalsIgnoreCase("followerscount")) {
							user.setFollowerscount(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));
						} else if (tag.equalsIgnoreCase("notice")) {
							 user.setNotice(new Notice());
						 } else if (user.getNotice() != null) {
								if (tag.equalsIgnoreCase("content")) {
									user.getNotice().setContent(xmlParser.nextText());
								}
							}

					}
					break;
				}
				// nextText leaves the parser on the element's end tag, so next moves past that
				// tag.
				evtType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			throw AppException.ofXmlError(e);
		} finally {
			inputStream.close();
		}
		return user;
	}
	/**
	 * Plain accessors; getFace returns the text of the portrait element.
	 */
	public String getDevplatform() {
		return devplatform;
	}
	public String getExpertise() {
		return expertise;
	}
	public String getFace() {
		return face;
	}
	public int getFanscount() {
		return fanscount;
	}
	public int getFavoritecount() {
		return favoritecount;
	}
	public int getFollowerscount() {
		return followerscount;
	}
	public String getFrom() {
		return from;
	}
	public int getGender() {
		return gender;
	}
	public String getJointime() {
		return jointime;
	}
	public String getName() {
		return name;
	}
	public void setDevplatform(String devplatform) {
		this.devplatform = devplatform;
	}
	public void setExpertise(String expertise) {
		this.expertise = expertise;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public void setFanscount(int fanscount) {
		this.fanscount = fanscount;
	}
	public void setFavoritecount(int favoritecount) {
		this.favoritecount = favoritecount;
	}
	public void setFollowerscount(int followerscount) {
		this.followerscount = followerscount;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setJointime(String jointime) {
		this.jointime = jointime;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
  
}
