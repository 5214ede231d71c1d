package net.pelvedex.bean;

/**
 * Plain holder of an ad's six string fields. Unlike the other beans, it does not extend Entity and
 * has no parse method.
 */
public class _Ad {

	private String a_src;

	private String a_id;

	private String a_href;

	private String a_title;

	private String a_abouttype;

	private String a_aboutid;

	public String getA_aboutid() {
		return a_aboutid;
	}

	public String getA_abouttype() {
		return a_abouttype;
	}

	public String getA_href() {
		return a_href;
	}

	public String getA_id() {
		return a_id;
	}

	public String getA_src() {
		return a_src;
	}

	public String getA_title() {
		return a_title;
	}

	public void setA_aboutid(String a_aboutid) {
		this.a_aboutid = a_aboutid;
	}

	public void setA_abouttype(String a_abouttype) {
		this.a_abouttype = a_abouttype;
	}

	public void setA_href(String a_href) {
		this.a_href = a_href;
	}

	public void setA_id(String a_id) {
		this.a_id = a_id;
	}

	public void setA_src(String a_src) {
		this.a_src = a_src;
	}

	public void setA_title(String a_title) {
		this.a_title = a_title;
	}
}
