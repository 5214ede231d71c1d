/*
 * Holds one JiaoCaiContent record as String and int fields and builds it from an XML stream with
 * an XmlPullParser. parse walks the events once. It creates the object at the JiaoCaiContent start
 * element and then copies the text of each recognised child element into it through the setters.
 * The NODE_ constants name those elements, and JiaoCaiContentList uses them to read many records
 * the same way. Numeric values pass through StringUtils.parseIntOrDefault with 0 as its second
 * argument.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import net.belsara.AppException;
import net.belsara.common.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JiaoCaiContent extends Entity{
	/**
	 * Element names for the parsers, compared with equalsIgnoreCase, so "SID", "sid" and "Sid" all
	 * select the same field.
	 */
	public	static final String 	NODE_START = "JiaoCaiContent";
	public	static final String	     NODE_SID  = "SID";
	public	static final String	     NODE_ID   = "ID";
	public	static final String	     NODE_Name   = "Name";
	public	static final String	     NODE_ParentID   = "ParentID";
	public	static final String	     NODE_RootID   = "RootID";
	public	static final String	     NODE_Body   = "Body";
	public	static final String	     NODE_LastUpdateTimeSys = "LastUpdateTimeSys";
	public	static final String	     NODE_LearnTime = "LearnTime";
	public	static final String	     NODE_ListOrder   = "ListOrder";
	public	static final String	     NODE_HardGrade   = "HardGrade";
	public static final String      NODE_SubNums     = "SubNums";
	public static final String      NODE_ContentNums = "ContentNums";
	   

	/**
	 * Text fields keep the element text as read and stay null when their element never appears.
	 */
	private String ID;
	private String Name;
	private String ParentID;
	private String RootID;
	private String Body;
	private String LastUpdateTimeSys;
	/**
	 * Numeric fields stay at the int default 0 when their element never appears.
	 */
	private int LearnTime;
	private int SID;
	private int ListOrder;
	private int HardGrade;
	private int SubNums;
	private int ContentNums;

	/**
	 * Returns null when no JiaoCaiContent element appears, and each further JiaoCaiContent start
	 * element replaces the object built so far, so only the last record is returned.
	 */
	public static JiaoCaiContent parse(InputStream inputStream) throws IOException,
			AppException {
		JiaoCaiContent bean = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, "UTF-8");
			int evtType = parser.getEventType();
			String tagName;

			// Only START_TAG events are handled; text and end events just advance the parser. The
			// object stays current after its end tag, so matching child elements later in the
			// document still overwrite its fields.
			while (evtType != XmlPullParser.END_DOCUMENT) {
				// getName is null on text and document events, but tagName is only dereferenced
				// inside the START_TAG case.
				tagName = parser.getName();
				switch (evtType) {
				case XmlPullParser.START_TAG:
					if (tagName.equalsIgnoreCase(NODE_START)) {
						bean = new JiaoCaiContent();
						
					} else if (bean != null) {
						if (tagName.equalsIgnoreCase(NODE_SID)) {
							// nextText reads the element's text and leaves the parser on its end
							// tag, so the next() call below moves past it; an element with child
							// elements makes nextText throw XmlPullParserException.
							bean.setSId(StringUtils.parseIntOrDefault(parser.nextText(),0));
						} else if (tagName.equalsIgnoreCase(NODE_ID)) {
							bean.setId(parser.nextText());
						} else if (tagName.equalsIgnoreCase(NODE_Name)) {
							bean.setName(parser.nextText());
						} else if (tagName.equalsIgnoreCase(NODE_ParentID)) {
							bean.setParentID(parser.nextText());
						}  else if (tagName.equalsIgnoreCase(NODE_RootID)) {
							bean.setRootID(parser.nextText());
						} else if (tagName.equalsIgnoreCase(NODE_Body)) {
							bean.setBody(parser.nextText());
						} else if (tagName.equalsIgnoreCase(NODE_LastUpdateTimeSys)) {
							bean.setLastUpdateTimeSys(parser.nextText());
						} else if (tagName.equalsIgnoreCase(NODE_LearnTime)){
							 bean.setLearnTime(StringUtils.parseIntOrDefault(parser.nextText(),0)); 
						 }else if (tagName.equalsIgnoreCase(NODE_ListOrder)){
							 bean.setListOrder(StringUtils.parseIntOrDefault(parser.nextText(),0)); 
						 }  else if(tagName.equalsIgnoreCase(NODE_HardGrade)) {
							 bean.setHardGrade(StringUtils.parseIntOrDefault(parser.nextText(),0)); 
						 }  else if(tagName.equalsIgnoreCase(NODE_SubNums)) {
							 bean.setSubNums(StringUtils.parseIntOrDefault(parser.nextText(),0)); 
						 }  else if(tagName.equalsIgnoreCase(NODE_ContentNums)) {
							 bean.setContentNums(StringUtils.parseIntOrDefault(parser.nextText(),0)); 
						 }else if (tagName.equalsIgnoreCase("notice")) {
							 bean.setNotice(new Notice());
						 } else if (bean.getNotice() != null) {
								if (tagName.equalsIgnoreCase("content")) {
									bean.getNotice().setContent(parser.nextText());
								}
							}
					}
					break;
				}
				evtType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Malformed XML reaches callers as AppException. Read and close failures stay
			// IOException.
			throw AppException.ofXmlError(e);
		} finally {
			inputStream.close();
		}
		return bean;
		
	}

	/**
	 * Plain accessors; getSId and setSId map to the SID element, and getId and setId map to ID.
	 */
	public String getBody() {
		return Body;
	}

	public int getContentNums() {
		return ContentNums;
	}

	public int getHardGrade() {
		return HardGrade;
	}
	
	public String getId() {
		return ID;
	}

	public String getLastUpdateTimeSys() {
		return LastUpdateTimeSys;
	}

	public int getLearnTime() {
		return LearnTime;
	}

	public int getListOrder() {
		return ListOrder;
	}

	public String getName() {
		return Name;
	}

	public String getParentID() {
		return ParentID;
	}

	public String getRootID() {
		return RootID;
	}
	public int getSId() {
		return SID;
	}

	public int getSubNums() {
		return SubNums;
	}

	public void setBody(String body) {
		Body = body;
	}

	public void setContentNums(int contentNums) {
		ContentNums = contentNums;
	}


	public void setHardGrade(int hardGrade) {
		HardGrade = hardGrade;
	}

	public void setId(String id) {
		ID = id;
	}

	public void setLastUpdateTimeSys(String lastUpdateTimeSys) {
		LastUpdateTimeSys = lastUpdateTimeSys;
	}


	public void setLearnTime(int learnTime) {
		LearnTime = learnTime;
	}


	public void setListOrder(int listOrder) {
		ListOrder = listOrder;
	}


	public void setName(String name) {
		Name = name;
	}


	public void setParentID(String parentID) {
		ParentID = parentID;
	}


	public void setRootID(String rootID) {
		RootID = rootID;
	}


	public void setSId(int SId) {
		SID = SId;
	}


	public void setSubNums(int subNums) {
		SubNums = subNums;
	}


}
