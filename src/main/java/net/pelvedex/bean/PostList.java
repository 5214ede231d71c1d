/*
 * Parses one XML page of posts with a pull parser into a PostList holding the page size, the total
 * post count and the posts in document order. A post start tag opens a Post, its child tags fill
 * it with the same fields Post.parse reads, and its end tag appends it. A notice is read only
 * while no post is open.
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
 * A page of posts plus the pageSize and postCount read from the same document.
 */
public class PostList extends Entity {
	private int pageSize;
	private int postCount;
	/**
	 * Created with the object, so an empty page gives an empty list rather than null.
	 */
	private List<Post> postlist = new ArrayList<Post>();

	public int getPageSize() {
		return pageSize;
	}

	public int getPostCount() {
		return postCount;
	}

	public List<Post> getPostlist() {
		return postlist;
	}

	/**
	 * Items are "post" elements with the fields Post.parse reads, added at their end tag. A notice
	 * is read only outside a post. Always returns a non-null list.
	 */
	public static PostList parse(InputStream inputStream) throws IOException,
			AppException {
		PostList postList = new PostList();
		Post post = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(inputStream, "UTF-8");
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				// The name is null for text events but is used only for start and end tags.
				String tag = xmlParser.getName();
				switch (evtType) {
				case XmlPullParser.START_TAG:
					// pageSize and postCount are checked first, so they are read anywhere in the
					// document, even inside a post, with 0 for bad numbers.
					if (tag.equalsIgnoreCase("pageSize")) {
						postList.pageSize = StringUtils.parseIntOrDefault(
								xmlParser.nextText(), 0);
					} else if (tag.equalsIgnoreCase("postCount")) {
						postList.postCount = StringUtils.parseIntOrDefault(
								xmlParser.nextText(), 0);
					} else if (tag.equalsIgnoreCase("post")) {
						post = new Post();
					} else if (post != null) {
						if (tag.equalsIgnoreCase("id")) {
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
						}
					} else if (tag.equalsIgnoreCase("notice")) {
						postList.setNotice(new Notice());
					} else if (postList.getNotice() != null
							&& tag.equalsIgnoreCase("content")) {
						postList.getNotice().setContent(xmlParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					// Appending at the end tag keeps document order. Setting post to null
					// afterwards lets list-level tags match again.
					if (tag.equalsIgnoreCase("post") && post != null) {
						postList.getPostlist().add(post);
						post = null;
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
			// The stream is closed on every path, so it cannot be read again after parse.
			inputStream.close();
		}
		return postList;
	}
}
