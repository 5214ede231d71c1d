/*
 * Models one info item as an Entity with string and int fields, and builds one from an XML stream.
 * parse walks pull-parser events, creating the record at an Info start tag and filling it from the
 * text of each recognised child tag; tags before that start tag are ignored. Numeric children go
 * through StringUtils.parseIntOrDefault with 0 as the default, and a notice tag attaches a Notice
 * whose content a later content tag fills. The stream is closed before parse returns or throws.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import net.belsara.AppException;
import net.belsara.common.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Info extends Entity {

	/**
	 * Element names that parse compares against case-insensitively; NODE_START marks the record
	 * and the others mark its fields.
	 */
	public static final String NODE_START = "Info";
	public static final String NODE_SID = "SID";
	public static final String NODE_SUN = "SUN";
	public static final String NODE_InfoID = "InfoID";
	public static final String NODE_Recommend = "Recommend";
	public static final String NODE_ThumbnailUrl = "ThumbnailUrl";
	public static final String NODE_TypeCode = "TypeCode";
	public static final String NODE_Subject = "Subject";
	public static final String NODE_Body = "Body";
	public static final String NODE_CreatorName = "CreatorName";
	public static final String NODE_ApplicationType = "ApplicationType";
	public static final String NODE_ListOrder = "ListOrder";
	public static final String NODE_LastUpdateTimeSys = "LastUpdateTimeSys";
	
	
	/**
	 * String fields start as empty strings and ints at 0, so a field whose tag is absent from the
	 * XML reads as "" or 0, not null.
	 */
	private int SID = 0;
	private String SUN = "";
	private String InfoID = "";
	private String Recommend = "";
	private String ThumbnailUrl = "";
	private String TypeCode = "";
	private String Subject = "";
	private String Body = "";
	private String CreatorName = "";
	private int ApplicationType = 0;
	private int ListOrder = 0;
	private String LastUpdateTimeSys = "";

	@Override
	public Info clone(){
		Info info = null;
		try {
			info = (Info)super.clone();
		} catch (CloneNotSupportedException e) {}
		
		return info;
	}
	public int getApplicationType() {
		return ApplicationType;
	}

	public String getBody() {
		return Body;
	}

	public String getCreatorName() {
		return CreatorName;
	}

	public String getInfoID() {
		return InfoID;
	}

	public String getLastUpdateTimeSys() {
		return LastUpdateTimeSys;
	}

	public int getListOrder() {
		return ListOrder;
	}

	public String getRecommend() {
		return Recommend;
	}

	public int getSID() {
		return SID;
	}

	public String getSUN() {
		return SUN;
	}

	public String getSubject() {
		return Subject;
	}

	public String getThumbnailUrl() {
		return ThumbnailUrl;
	}

	public String getTypeCode() {
		return TypeCode;
	}

	public void setApplicationType(int applicationType) {
		ApplicationType = applicationType;
	}

	public void setBody(String body) {
		Body = body;
	}

	public void setCreatorName(String creatorName) {
		CreatorName = creatorName;
	}

	public void setInfoID(String infoID) {
		InfoID = infoID;
	}

	public void setLastUpdateTimeSys(String lastUpdateTimeSys) {
		LastUpdateTimeSys = lastUpdateTimeSys;
	}

	public void setListOrder(int listOrder) {
		ListOrder = listOrder;
	}

	public void setRecommend(String recommend) {
		Recommend = recommend;
	}

	public void setSID(int sID) {
		SID = sID;
	}

	public void setSUN(String sUN) {
		SUN = sUN;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		ThumbnailUrl = thumbnailUrl;
	}

	public void setTypeCode(String typeCode) {
		TypeCode = typeCode;
	}

	/**
	 * Returns null when the document has no Info element. Tag names match case-insensitively, and
	 * an XmlPullParserException is rethrown as AppException.
	 */
	public static Info parse(InputStream inputStream) throws IOException,
			AppException {
		Info info = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(inputStream, "UTF-8");
			// The loop runs until END_DOCUMENT; each pass handles the current event, then advances
			// with next() at the bottom.
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = xmlParser.getName();
					// A second Info start tag replaces the record, so the fields of any earlier
					// Info element are dropped and only the last one is returned.
					if (tag.equalsIgnoreCase(NODE_START)) {
						info = new Info();
					} else if (info != null) {
						if (tag.equalsIgnoreCase(NODE_SID)) {
							// nextText reads the element's text and leaves the parser on its end
							// tag, so the next() below moves past it. Text "12" gives SID 12; any
							// other text gives whatever parseIntOrDefault returns with default 0.
							info.setSID(StringUtils.parseIntOrDefault(xmlParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase(NODE_SUN)) {
							info.setSUN(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_InfoID)) {
							info.setInfoID(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_TypeCode)) {
							info.setTypeCode(xmlParser.nextText());
						}  else if (tag.equalsIgnoreCase(NODE_ThumbnailUrl)) {
							info.setThumbnailUrl(xmlParser.nextText());
						}   else if (tag.equalsIgnoreCase(NODE_Recommend)) {
							info.setRecommend(xmlParser.nextText());
						}else if (tag.equalsIgnoreCase(NODE_Subject)) {
							info.setSubject(xmlParser.nextText());
						}else if (tag.equalsIgnoreCase(NODE_Body)) {
							info.setBody(xmlParser.nextText());
						}else if (tag.equalsIgnoreCase(NODE_CreatorName)) {
							info.setCreatorName(xmlParser.nextText());
						}else if (tag.equalsIgnoreCase(NODE_ApplicationType)) {
							info.setApplicationType(StringUtils.parseIntOrDefault(xmlParser.nextText(), 0));
						}else if (tag.equalsIgnoreCase(NODE_ListOrder)) {
							info.setListOrder(StringUtils.parseIntOrDefault(xmlParser.nextText(), 0));
						}else if (tag.equalsIgnoreCase(NODE_LastUpdateTimeSys)) {
							info.setLastUpdateTimeSys(xmlParser.nextText());
						}else if (tag.equalsIgnoreCase("notice")) {
							info.setNotice(new Notice());
						} else if (info.getNotice() != null) {
							if(tag.equalsIgnoreCase("content")) {
								info.getNotice().setContent(xmlParser.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				evtType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			throw AppException.ofXmlError(e);
		} finally {
			// Closed in finally, so the caller's stream is closed on success, on an XML error and
			// on IOException alike.
			inputStream.close();
		}		
		return info;
	}

}
