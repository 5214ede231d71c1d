/*
 * Parses an XML stream holding paging values and many JiaoCaiStudy records into one list object.
 * catalog, pageSize and newsCount are read from elements of those names. Each jiaocaistudy element
 * becomes a JiaoCaiStudy filled from the same six field elements as JiaoCaiStudy.parse, and it is
 * appended when its end tag arrives. A notice element outside any item attaches a Notice whose
 * content comes from a later content element.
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

public class JiaoCaiStudyList extends Entity{
	private int catalog;
	private int pageSize;
	private int newsCount;
	/**
	 * Starts empty, so parse returns an empty list rather than null when no records appear.
	 */
	private List<JiaoCaiStudy> recordlist = new ArrayList<JiaoCaiStudy>();
	public int getCatalog() {
		return catalog;
	}
	/**
	 * Returns the value read from the newsCount element, or 0 when that element is absent.
	 */
	public int getJiaoCaiStudyCount() {
		return newsCount;
	}
	public List<JiaoCaiStudy> getJiaoCaiStudylist() {
		return recordlist;
	}
	public int getPageSize() {
		return pageSize;
	}
	/**
	 * Never returns null; the stream is closed on every path, and XmlPullParserException is
	 * printed before being rethrown as AppException.
	 */
	public static JiaoCaiStudyList parse(InputStream inputStream) throws IOException, AppException {
		JiaoCaiStudyList bean = new JiaoCaiStudyList();
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, "UTF-8");
			int evtType = parser.getEventType();
			String tag;
            JiaoCaiStudy jcstudy=null;
			while (evtType != XmlPullParser.END_DOCUMENT) {
				tag = parser.getName();
				switch (evtType) {
				case XmlPullParser.START_TAG:
					// The paging elements are tested before the item branch, so they are read even
					// inside a jiaocaistudy element; parse writes these private fields directly
					// because it is in the same class.
					if(tag.equalsIgnoreCase("catalog")) {
						bean.catalog = StringUtils.parseIntOrDefault(parser.nextText(), 0);
					} else if(tag.equalsIgnoreCase("pageSize")) {
						bean.pageSize = StringUtils.parseIntOrDefault(parser.nextText(), 0);
					} else if (tag.equalsIgnoreCase("newsCount")) {
						bean.newsCount = StringUtils.parseIntOrDefault(parser.nextText(), 0);
					} else if (tag.equalsIgnoreCase(JiaoCaiStudy.NODE_START)){
						jcstudy = new JiaoCaiStudy();
					} else if(jcstudy!=null){
						if (tag.equalsIgnoreCase(JiaoCaiStudy.NODE_ID)) {
							jcstudy.setId(parser.nextText());
						} else if (tag.equalsIgnoreCase(JiaoCaiStudy.NODE_JiaoCaiID)) {
							jcstudy.setJiaoCaiID(parser.nextText());
						} else if (tag.equalsIgnoreCase(JiaoCaiStudy.NODE_JiaoCaiPath)) {
							jcstudy.setJiaoCaiPath(parser.nextText());
						} else if (tag.equalsIgnoreCase(JiaoCaiStudy.NODE_ShouldLearnTime)) {
							jcstudy.setShouldLearnTime(parser.nextText());
						} else if (tag.equalsIgnoreCase(JiaoCaiStudy.NODE_HadLearnTime)) {
							jcstudy.setHadLearnTime(parser.nextText());
						} else if (tag.equalsIgnoreCase(JiaoCaiStudy.NODE_State)) {
							jcstudy.setState(parser.nextText());
						}
					} else if (tag.equalsIgnoreCase("notice")) {
						 bean.setNotice(new Notice());
					 } else if (bean.getNotice() != null) {
							if (tag.equalsIgnoreCase("content")) {
								bean.getNotice().setContent(parser.nextText());
							}
						}
					break;
                 case XmlPullParser.END_TAG: {
					 // The literal "JiaoCaiStudy" equals NODE_START ignoring case, so the item
					 // closed here is the one opened at the start tag; clearing it keeps later
					 // elements off it.
					 if (tag.equalsIgnoreCase("JiaoCaiStudy") && jcstudy!= null) {
				     	 bean.getJiaoCaiStudylist().add(jcstudy);
						 jcstudy = null;
					 }
				}
				break;
				default:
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
		return bean;
	}

}
