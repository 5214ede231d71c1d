/*
 * Represents one work scheme record and reads it from an XML reply in one pull-parser pass. A
 * workscheme start tag creates the object, and later start tags whose names match the NODE_
 * constants, ignoring case, fill it through the setters; the bezhidaonum text goes through
 * StringUtils.parseIntOrDefault. No end tags are handled, so the object stays the target for
 * matching tags until the document ends.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import net.belsara.common.StringUtils;
import net.belsara.AppException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WorkScheme extends Entity {

	public final static String NODE_START = "workscheme";
	public final static String NODE_UserID = "userid";
	public final static String NODE_WSID = "wsid";
	public final static String NODE_Fullname = "fullname";
	public final static String NODE_Deptname = "deptname";
	public final static String NODE_Writetime = "writetime";
	public final static String NODE_Bezhidaonum = "bezhidaonum";
	public final static String NODE_Isread = "isread";
	public final static String NODE_IsByMeZD = "isbymezd";// 是否被我置顶

	private String userid;
	private String fullname;
	private String deptname;
	private String writetime;
	private String wsid;
	private int bezhidaonum;
	private String isread;
	private String isbymezd;

	public int getBezhidaonum() {
		return bezhidaonum;
	}

	public String getDeptName() {
		return deptname;
	}

	public String getFullName() {
		return fullname;
	}

	public String getIsByMeZD() {
		return isbymezd;
	}

	public String getIsRead() {
		return isread;
	}

	public String getUserID() {
		return userid;
	}

	public String getWSID() {
		return wsid;
	}

	public String getWritetime() {
		return writetime;
	}

	public static WorkScheme parse(InputStream inputStream) throws IOException,
			AppException {

		// Stays null, and is returned as null, when the reply has no workscheme element.
		WorkScheme workscheme = null;

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, "UTF-8");
			int evtType = parser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();
				switch (evtType) {
				case XmlPullParser.START_TAG:

					// Each workscheme start tag makes a new object, so with several records only
					// the last one is returned.
					if (tag.equalsIgnoreCase(NODE_START)) {
						workscheme = new WorkScheme();
					} else if (workscheme != null) {
						if (tag.equalsIgnoreCase(NODE_UserID)) {
							workscheme.setUserID(parser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_WSID)) {
							workscheme.setWSID(parser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_Fullname)) {
							workscheme.setFullName(parser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_Deptname)) {
							workscheme.setDeptName(parser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_Writetime)) {
							workscheme.setWritetime(parser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_Bezhidaonum)) {
							// 0 is the fallback passed for a non-numeric count.
							workscheme.setBezhidaonum(StringUtils
									.parseIntOrDefault(parser.nextText(), 0));
						} else if (tag.equalsIgnoreCase(NODE_Isread)) {
							workscheme.setIsRead(parser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_IsByMeZD)) {
							workscheme.setIsByMeZD(parser.nextText());
						} else if (tag.equalsIgnoreCase("notice")) {
							// A content tag is only kept after a notice tag opened within the
							// record; a later notice replaces the earlier one.
							workscheme.setNotice(new Notice());
						} else if (workscheme.getNotice() != null
								&& tag.equalsIgnoreCase("content")) {
							workscheme.getNotice().setContent(parser.nextText());
						}
					}
					break;
				}
				evtType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Unlike UserList.parse, the error is not printed before being wrapped; the stream is
			// closed in finally either way.
			throw AppException.ofXmlError(e);
		} finally {
			inputStream.close();
		}

		// May be null, so callers must check before use.
		return workscheme;
	}

	public void setBezhidaonum(int bezhidaonum) {
		this.bezhidaonum = bezhidaonum;
	}

	public void setDeptName(String deptname) {
		this.deptname = deptname;
	}

	public void setFullName(String fullname) {
		this.fullname = fullname;
	}

	public void setIsByMeZD(String isbymezd) {
		this.isbymezd = isbymezd;
	}

	public void setIsRead(String isread) {
		this.isread = isread;
	}

	public void setUserID(String userid) {
		this.userid = userid;
	}

	public void setWSID(String wsid) {
		this.wsid = wsid;
	}

	public void setWritetime(String writetime) {
		this.writetime = writetime;
	}

}
