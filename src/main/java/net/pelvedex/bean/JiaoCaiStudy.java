/*
 * Holds one JiaoCaiStudy record as String fields and parses it from an XML stream with an
 * XmlPullParser. parse creates the object at the jiaocaistudy start element and copies the text of
 * each recognised child into it through the setters. The NODE_ constants name those elements, and
 * JiaoCaiStudyList reads its items with them. The rndid and key fields are not read by parse and
 * change only through their setters.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import net.belsara.AppException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JiaoCaiStudy extends Entity{
	/**
	 * Element names, compared with equalsIgnoreCase, so the lower-case spellings here also match
	 * forms such as JiaoCaiStudy or ID.
	 */
	public final static String NODE_START = "jiaocaistudy";
	public final static String NODE_ID = "id";
	public final static String NODE_JiaoCaiID = "jiaocaiid";
	public final static String NODE_JiaoCaiPath = "jiaocaipath";
	public final static String NODE_ShouldLearnTime = "shouldlearntime";
	public final static String NODE_HadLearnTime = "hadlearntime";
	public final static String NODE_State = "state";
	public final static String NODE_TypeCode = "typecode";
	private String id;
	private String jiaocaiid;
	private String jiaocaipath;
	private String shouldlearntime;
	private String hadlearntime;
	private String state;
	private String typecode;
	/**
	 * rndidkey and hadlearntimekey start null and are filled only by their setters.
	 */
	private String rndidkey;
	private String hadlearntimekey;
	/**
	 * rndid starts as an empty string, so getRndID on a fresh object returns non-null unless
	 * setRndID stores null.
	 */
	private String rndid="";
	
	/**
	 * 解析JiaoCaiStudy对象
	 */
	public static JiaoCaiStudy parse(InputStream inputStream)
			throws IOException, AppException {
		// Stays null until a jiaocaistudy start element appears; each further one replaces it, so
		// only the last record is returned.
		JiaoCaiStudy study = null;
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			xmlPullParser.setInput(inputStream, "UTF-8");
			int evtType = xmlPullParser.getEventType();
			String tag;

			// Only START_TAG events are handled. The object stays current after its end tag, so
			// matching elements later in the document still overwrite its fields.
			while (evtType != XmlPullParser.END_DOCUMENT) {
				tag = xmlPullParser.getName();

				switch (evtType) {
				case XmlPullParser.START_TAG:
					if (tag.equalsIgnoreCase(NODE_START)) {
						study = new JiaoCaiStudy();
					} else if (study != null) {
						if (tag.equalsIgnoreCase(NODE_ID)) {
							study.setId(xmlPullParser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_JiaoCaiID)) {
							study.setJiaoCaiID(xmlPullParser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_JiaoCaiPath)) {
							study.setJiaoCaiPath(xmlPullParser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_ShouldLearnTime)) {
							study.setShouldLearnTime(xmlPullParser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_HadLearnTime)) {
							study.setHadLearnTime(xmlPullParser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_State)) {
							study.setState(xmlPullParser.nextText());
						} else if (tag.equalsIgnoreCase("notice")) {
							 study.setNotice(new Notice());
						 } else if (study.getNotice() != null) {
								if (tag.equalsIgnoreCase("content")) {
									study.getNotice().setContent(xmlPullParser.nextText());
								}
							}
					}
					break;
				}
				evtType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			throw AppException.ofXmlError(e);
		} finally {
			// The stream is closed whether parsing returns or throws.
			inputStream.close();
		}
		return study;
	}

	/**
	 * Returns the result of super.clone cast to JiaoCaiStudy, or null when that call throws
	 * CloneNotSupportedException, so callers must check for null.
	 */
	@Override
	public JiaoCaiStudy clone() {
		JiaoCaiStudy o = null;
		try {
			o = (JiaoCaiStudy) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
	public String getHadLearnTime() {
		return hadlearntime;
	}
	public String getHadLearnTimeKey() {
		return hadlearntimekey;
	}
	public String getId() {
		return id;
	}
	public String getJiaoCaiID() {
		return jiaocaiid;
	}
	public String getJiaoCaiPath() {
		return jiaocaipath;
	}
	public String getRndID() {
		return rndid;
	}
	
	public String getRndIDKey() {
		return rndidkey;
	}
	
	public String getShouldLearnTime() {
		return shouldlearntime;
	}
	public String getState() {
		return state;
	}
	public String getTypeCode() {
		return typecode;
	}
	
	public void setHadLearnTime(String hadlearntime) {
		this.hadlearntime = hadlearntime;
	}
	public void setHadLearnTimeKey(String hadlearntimekey) {
		this.hadlearntimekey = hadlearntimekey;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setJiaoCaiID(String jiaocaiid) {
		this.jiaocaiid = jiaocaiid;
	}
	public void setJiaoCaiPath(String jiaocaipath) {
		this.jiaocaipath = jiaocaipath;
	}
	public void setRndID(String rndid) {
		this.rndid = rndid;
	}
	public void setRndIDKey(String rndidkey) {
		this.rndidkey = rndidkey;
	}
	
	public void setShouldLearnTime(String shouldlearntime) {
		this.shouldlearntime = shouldlearntime;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setTypeCode(String typecode) {
		this.typecode = typecode;
	}

}
