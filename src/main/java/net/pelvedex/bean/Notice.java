/*
 * Carries the server's notice text and the atme, message, review and new-fans counters as a
 * Serializable bean. The parsers in this package set only the content, so the counters stay 0
 * unless other code sets them.
 */
package net.pelvedex.bean;

import java.io.Serializable;

/**
 * The server's notice: the pop-up text and the message counters.
 */
public class Notice implements Serializable {
	private String content;
	private int atmeCount;
	private int msgCount;
	private int reviewCount;
	private int newFansCount;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getAtmeCount() {
		return atmeCount;
	}

	public void setAtmeCount(int atmeCount) {
		this.atmeCount = atmeCount;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public int getNewFansCount() {
		return newFansCount;
	}

	public void setNewFansCount(int newFansCount) {
		this.newFansCount = newFansCount;
	}
}
