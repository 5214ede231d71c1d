/*
 * Abstract base for serializable, cloneable beans, carrying an optional Notice and a parA string
 * plus shared constants such as the UTF-8 charset name.
 */
package net.pelvedex.bean;

import java.io.Serializable;

public abstract class Base implements Serializable, Cloneable {
	public static final String UTF8 = "UTF-8";
	public static final String NODE_ROOT = "qnxk";
	protected Notice notice;
	protected String parA;

	public Notice getNotice() {
		return notice;
	}

	public String getParA() {
		return parA;
	}

	public void setNotice(Notice notice) {
		this.notice = notice;
	}

	public void setParA(String parA) {
		this.parA = parA;
	}
}
