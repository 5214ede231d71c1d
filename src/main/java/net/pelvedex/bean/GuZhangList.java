/*
 * Parses a paged list of GuZhang records from XML, along with a count, a page size and an optional
 * Notice of counters. Each post element becomes one GuZhang, which is appended to the list when
 * its end tag arrives. Tag names here are written as literals, and the record wrapper is post
 * rather than the guzhang tag that GuZhang.parse expects. The stream is closed in a finally block,
 * and XML errors become AppException.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.belsara.common.StringUtils;
import net.belsara.AppException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GuZhangList extends Entity {
	/**
	 * Taken from the postCount tag as given; it is not compared with the list's size.
	 */
	private int postCount;
	private List<GuZhang> postlist = new ArrayList<GuZhang>();
	private int pageSize;

	public static GuZhangList parse(InputStream inputStream) throws IOException,
			AppException {
		GuZhangList guzhangList = new GuZhangList();
		GuZhang guzhang = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(inputStream, "UTF-8");
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				String tag = xmlParser.getName();
				switch (evtType) {
				case XmlPullParser.START_TAG:
					// Paging tags are tested first, so they are read even inside an open post.
					if (tag.equalsIgnoreCase("postCount")) {
						guzhangList.postCount = StringUtils.parseIntOrDefault(
								xmlParser.nextText(), 0);
					} else if (tag.equalsIgnoreCase("pageSize")) {
						guzhangList.pageSize = StringUtils.parseIntOrDefault(
								xmlParser.nextText(), 0);
					} else if (tag.equalsIgnoreCase("post")) {
						// A post start tag arriving while another post is open discards the
						// unfinished one.
						guzhang = new GuZhang();
					} else if (guzhang != null) {
						if (tag.equalsIgnoreCase("hjid")) {
							guzhang.setHJID(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("hjtime")) {
							guzhang.setHJTime(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("hjfullname")) {
							guzhang.setHJFullName(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("UploadImgPath")) {
							guzhang.setUploadImgPath(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("hjphone")) {
							guzhang.setHJPhone(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("hjcjz")) {
							guzhang.setHJCJZ(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("hjpos")) {
							guzhang.setHJPos(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("hjcontent")) {
							guzhang.setHJContent(xmlParser.nextText());
						}
					} else if (tag.equalsIgnoreCase("notice")) {
						guzhangList.setNotice(new Notice());
					} else if (guzhangList.getNotice() != null) {
						// Each counter is parsed with 0 as the fallback. For example,
						// <msgCount>3</msgCount> sets the message count to 3.
						if (tag.equalsIgnoreCase("atmeCount"))
							guzhangList.getNotice().setAtmeCount(
									StringUtils.parseIntOrDefault(
											xmlParser.nextText(), 0));
						else if (tag.equalsIgnoreCase("msgCount"))
							guzhangList.getNotice().setMsgCount(
									StringUtils.parseIntOrDefault(
											xmlParser.nextText(), 0));
						else if (tag.equalsIgnoreCase("reviewCount"))
							guzhangList.getNotice().setReviewCount(
									StringUtils.parseIntOrDefault(
											xmlParser.nextText(), 0));
						else if (tag.equalsIgnoreCase("newFansCount"))
							guzhangList.getNotice().setNewFansCount(
									StringUtils.parseIntOrDefault(
											xmlParser.nextText(), 0));
					}
					break;
				case XmlPullParser.END_TAG:
					// The end of a post commits the record. Child end tags never reach this point
					// because nextText consumed them.
					if (tag.equalsIgnoreCase("post") && guzhang != null) {
						guzhangList.getPostlist().add(guzhang);
						guzhang = null;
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
			inputStream.close();
		}
		return guzhangList;
	}

	public int getPostCount() {
		return postCount;
	}

	/**
	 * Returns the live list, which parse fills through this getter.
	 */
	public List<GuZhang> getPostlist() {
		return postlist;
	}

	public int getPageSize() {
		return pageSize;
	}

}
