/*
 * Parses an XML stream holding many JiaoCaiContent records into one list object, reading the same
 * field elements as JiaoCaiContent.parse. An item is opened at each JiaoCaiContent start element,
 * filled from its children, and appended when its end element arrives. Alongside the items the
 * parser also reads list-level notice, content and ParA elements.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.belsara.AppException;
import net.belsara.common.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JiaoCaiContentList extends Entity {
	/**
	 * Starts as an empty ArrayList, so a stream with no items yields an empty list rather than
	 * null; setJiaoCaiContentList swaps the reference itself.
	 */
	private List<JiaoCaiContent> jiaocaicontentlist = new ArrayList<JiaoCaiContent>();
	
	/**
	 * Never returns null; the stream is closed on every path, and XmlPullParserException is
	 * printed and then rethrown as AppException.
	 */
	public static JiaoCaiContentList parse(InputStream inputStream) throws IOException,
	AppException {
	JiaoCaiContentList list = new JiaoCaiContentList();
	XmlPullParser parser = Xml.newPullParser();
	try {
		parser.setInput(inputStream, "UTF-8");
		int evtType = parser.getEventType();
		String tagName;
		// The item being filled; it is null outside a JiaoCaiContent element, which is how the
		// start-tag branch tells item fields from list-level elements.
		JiaoCaiContent jiaocaicontent = null;
		while (evtType != XmlPullParser.END_DOCUMENT) {
			tagName = parser.getName();
			switch (evtType) {
			case XmlPullParser.START_TAG:
				if (tagName.equalsIgnoreCase(JiaoCaiContent.NODE_START)) {
					jiaocaicontent = new JiaoCaiContent();
					
				} else if (jiaocaicontent != null) {
					if (tagName.equalsIgnoreCase(JiaoCaiContent.NODE_SID)) {
						jiaocaicontent.setSId(StringUtils.parseIntOrDefault(parser.nextText(),0));
					} else if (tagName.equalsIgnoreCase(JiaoCaiContent.NODE_ID)) {
						jiaocaicontent.setId(parser.nextText());
					} else if (tagName.equalsIgnoreCase(JiaoCaiContent.NODE_Name)) {
						jiaocaicontent.setName(parser.nextText());
					} else if (tagName.equalsIgnoreCase(JiaoCaiContent.NODE_ParentID)) {
						jiaocaicontent.setParentID(parser.nextText());
					}  else if (tagName.equalsIgnoreCase(JiaoCaiContent.NODE_RootID)) {
						jiaocaicontent.setRootID(parser.nextText());
					} else if (tagName.equalsIgnoreCase(JiaoCaiContent.NODE_Body)) {
						// Any Throwable raised while reading the body text is caught here, so that
						// record keeps parsing and gets the constant string below as its body.
						try{
							jiaocaicontent.setBody(parser.nextText());}
						catch(Throwable e)						{
							jiaocaicontent.setBody("fa851f2dd2b3af11c88a090b9695630e2e30769c9eb4bc05ecc45494f52a9164bf2bd46a5133f09860959c8ea36d36a429f885838127ecb4d6f74e14721eb4d47fbfda6e35fb33950e6a52044d02b3d6");
						}
					} else if (tagName.equalsIgnoreCase(JiaoCaiContent.NODE_LastUpdateTimeSys)) {
						jiaocaicontent.setLastUpdateTimeSys(parser.nextText());
					} else if (tagName.equalsIgnoreCase(JiaoCaiContent.NODE_LearnTime)){
						jiaocaicontent.setLearnTime(StringUtils.parseIntOrDefault(parser.nextText(),0)); 
					}else if (tagName.equalsIgnoreCase(JiaoCaiContent.NODE_ListOrder)){
						jiaocaicontent.setListOrder(StringUtils.parseIntOrDefault(parser.nextText(),0)); 
					}  else if(tagName.equalsIgnoreCase(JiaoCaiContent.NODE_HardGrade)) {
						jiaocaicontent.setHardGrade(StringUtils.parseIntOrDefault(parser.nextText(),0)); 
					}  else if(tagName.equalsIgnoreCase(JiaoCaiContent.NODE_SubNums)) {
						jiaocaicontent.setSubNums(StringUtils.parseIntOrDefault(parser.nextText(),0)); 
					}  else if(tagName.equalsIgnoreCase(JiaoCaiContent.NODE_ContentNums)) {
						jiaocaicontent.setContentNums(StringUtils.parseIntOrDefault(parser.nextText(),0)); 
					}
				} else if (tagName.equalsIgnoreCase("notice")) {
					 list.setNotice(new Notice());
				 }
				// This check runs for every start tag, inside or outside an item. ParA and content
				// match none of the item field names, so nextText is never called twice on one
				// element. A content element inside an item still goes to the list's notice once
				// one exists.
				if(tagName.equalsIgnoreCase("ParA")) {
					 list.setParA(parser.nextText());
				 } else if (list.getNotice() != null) {
						if (tagName.equalsIgnoreCase("content")) {
							list.getNotice().setContent(parser.nextText());
						}
					}
				break;
			case XmlPullParser.END_TAG: {
				 // An item is added only when its end tag arrives, and is then cleared so later
				 // elements are not applied to it; e.g. two JiaoCaiContent elements give a list of
				 // size 2 in document order.
				 if (tagName.equalsIgnoreCase(JiaoCaiContent.NODE_START) && jiaocaicontent!= null) {
			     	 list.getJiaoCaiContentList().add(jiaocaicontent);
					 jiaocaicontent = null;
				 }
			}
			break;
			}
			evtType = parser.next();
		}
	} catch (XmlPullParserException e) {
		e.printStackTrace();
		throw AppException.ofXmlError(e);
	} finally {
		inputStream.close();
	}
	return list;
	
}
	
	public List<JiaoCaiContent> getJiaoCaiContentList() {
		return jiaocaicontentlist;
	}

	public void setJiaoCaiContentList(List<JiaoCaiContent> jiaocaicontentlist) {
		this.jiaocaicontentlist = jiaocaicontentlist;
	}
}
