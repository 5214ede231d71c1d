/*
 * Holds one post and builds it from a single-post XML reply with a pull parser. Tags match without
 * regard to case and are read only after a post start tag; anything before it is skipped. Numbers
 * that are missing or not numeric become 0. A notice inside the post is attached and gets its text
 * from the content tags that follow.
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
 * One BBS post, read from a "post" element.
 */
public class Post extends Entity {
	private int id;
	private String title;
	private String author;
	private int authorId;
	private String body;
	private String pubDate;
	private int commentCount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public int getAuthorId() {
		return authorId;
	}

	public void setAuthorId(int authorId) {
		this.authorId = authorId;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * Reads &lt;post&gt; with id, title, author, authorid, body, pubDate, commentCount and an
	 * optional notice. Returns null when the document has no post element.
	 */
	public static Post parse(InputStream inputStream) throws IOException,
			AppException {
		// Stays null until a post start tag arrives, and that is what parse returns if none does.
		Post post = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(inputStream, "UTF-8");
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				String tag = xmlParser.getName();
				switch (evtType) {
				case XmlPullParser.START_TAG:
					// A second post tag replaces the first, so only the last post in the document
					// survives.
					if (tag.equalsIgnoreCase("post")) {
						post = new Post();
					} else if (post != null) {
						if (tag.equalsIgnoreCase("id")) {
							// nextText moves the parser to the element's end tag. A non-numeric or
							// empty id gives 0.
							post.setId(StringUtils.parseIntOrDefault(
									xmlParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase("title")) {
							post.setTitle(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("author")) {
							post.setAuthor(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("authorid")) {
							post.setAuthorId(StringUtils.parseIntOrDefault(
									xmlParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase("body")) {
							post.setBody(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("pubDate")) {
							post.setPubDate(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase("commentCount")) {
							post.setCommentCount(StringUtils.parseIntOrDefault(
									xmlParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase("notice")) {
							post.setNotice(new Notice());
						} else if (post.getNotice() != null
								&& tag.equalsIgnoreCase("content")) {
							post.getNotice().setContent(xmlParser.nextText());
						}
					}
					break;
				default:
					break;
				}
				// End tags need no case here because nothing is appended when a post closes; the
				// loop just moves on.
				evtType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			throw AppException.ofXmlError(e);
		} finally {
			// Closed on success and on failure alike, which leaves the caller nothing to close.
			inputStream.close();
		}
		return post;
	}
}
