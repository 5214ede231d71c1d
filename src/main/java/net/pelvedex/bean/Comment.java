/*
 * Holds one comment's id, author id, author name, text and publication date as plain fields that
 * CommentList.parse fills through the setters. The date stays the string received.
 */
package net.pelvedex.bean;

/**
 * One BBS comment, read from a "comment" element by CommentList.parse.
 */
public class Comment extends Entity {
	/**
	 * Set to 0 by CommentList.parse when the id text is missing or not a number.
	 */
	private int id;
	private int authorId;
	private String author;
	private String content;
	private String pubDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAuthorId() {
		return authorId;
	}

	public void setAuthorId(int authorId) {
		this.authorId = authorId;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
}
