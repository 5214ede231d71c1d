/*
 * Parses one XML page of comments with a pull parser into a CommentList holding the page size, the
 * total count and the comments in document order. One loop walks the events: a comment start tag
 * opens a Comment, its child tags fill it, and its end tag appends it. A notice element met while
 * no comment is open is kept through setNotice.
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

/**
 * A page of comments plus the pageSize and commentCount read from the same document.
 */
public class CommentList extends Entity {
	private int pageSize;
	private int commentCount;
	/**
	 * Created with the object, so a document without comments gives an empty list rather than
	 * null.
	 */
	private List<Comment> commentlist = new ArrayList<Comment>();

	public int getPageSize() {
		return pageSize;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public List<Comment> getCommentlist() {
		return commentlist;
	}

	/**
	 * Items are "comment" elements (id, authorid, author, content, pubDate), added at their end
	 * tag. A notice is read only outside a comment. Always returns a non-null list.
	 */
	public static CommentList parse(InputStream inputStream) throws IOException,
			AppException {
		CommentList commentList = new CommentList();
		Comment comment = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(inputStream, "UTF-8");
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				// getName is null for text events but is only used in the START_TAG and END_TAG
				// cases.
				String tag = xmlParser.getName();
				switch (evtType) {
				case XmlPullParser.START_TAG:
					// pageSize and commentCount are tested before the comment branch, so they are
					// read wherever they appear, even inside a comment. A bad number gives 0.
					if (tag.equalsIgnoreCase("pageSize")) {
						commentList.pageSize = StringUtils.parseIntOrDefault(
								xmlParser.nextText(), 0);
					} else if (tag.equalsIgnoreCase("commentCount")) {
						commentList.commentCount = StringUtils.parseIntOrDefault(
								xmlParser.nextText(), 0);
					} else if (tag.equalsIgnoreCase("comment")) {
						comment = new Comment();
					} else if (comment != null) {
						if (tag.equalsIgnoreCase("id")) {
							comment.setId(StringUtils.parseIntOrDefault(
									xmlParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase("authorid")) {
							comment.setAuthorId(StringUtils.parseIntOrDefault(
									xmlParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase("author")) {
							comment.setAuthor(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("content")) {
							comment.setContent(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("pubDate")) {
							comment.setPubDate(xmlParser.nextText());
						}
					} else if (tag.equalsIgnoreCase("notice")) {
						commentList.setNotice(new Notice());
					} else if (commentList.getNotice() != null
							&& tag.equalsIgnoreCase("content")) {
						commentList.getNotice().setContent(xmlParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					// The null check ignores a comment end tag with no open comment. Setting
					// comment to null sends later tags back to the list-level branches.
					if (tag.equalsIgnoreCase("comment") && comment != null) {
						commentList.getCommentlist().add(comment);
						comment = null;
					}
					break;
				default:
					break;
				}
				evtType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			// Malformed XML is rethrown as an AppException.
			throw AppException.ofXmlError(e);
		} finally {
			// The stream is closed on every path, so callers must not read it after parse.
			inputStream.close();
		}
		return commentList;
	}
}
