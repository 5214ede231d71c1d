/*
 * Models one account as returned by the server and builds it from an XML reply with a pull parser.
 * parse walks every event once, maps each recognised start tag onto a setter by case-insensitive
 * name, reads its text with nextText, and turns numeric texts into ints through
 * StringUtils.parseIntOrDefault. A result element is collected into a separate Result and only
 * attached when its end tag is reached. Fields from ActiveDay onward start as empty strings or
 * zero, while the earlier ones stay null or zero until a matching tag arrives.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import net.belsara.common.StringUtils;
import net.belsara.AppException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class User extends Base {

	/**
	 * Tag names for parse, matched with equalsIgnoreCase, so a reply sending activeday or
	 * ACTIVEDAY still fills the field.
	 */
	public static final String NODE_ActiveDay = "ActiveDay"; // 活跃天数
	public static final String NODE_MobileKey = "MobileKey"; // 移动sessionID
	public static final String NODE_Unit = "Unit"; // 单位名
	public static final String NODE_LastLoginTime = "LastLoginTime"; // 上次登录时间
	public static final String NODE_ExpireDate = "ExpireDate";// 过期时间
	public static final String NODE_LjName = "LjName"; // 部门
	public static final String NODE_HeaderUrl = "HeaderUrl"; // 头像地址
	public static final String NODE_NewInfoCount = "NewInfoCount";// 新消息数量
	public static final String NODE_Par = "Par"; // 部门编码
	public static final String NODE_TjNum = "TjNum";// 通讯录部门数量

	private String id;
	private int id2;
	private int settingsID;
	private String settingsName;
	private String tjr;
	private String username;
	private String fullName;
	private String password;
	private int credit;
	private String sex;
	private String birthday;
	private String joindate;
	private String email;
	private String phone;
	private String mobile;
	/**
	 * These fields start non-null, so their getters return an empty string rather than null when
	 * the reply omits the tag; the fields above have no initialiser.
	 */
	private int ActiveDay = 0; // 活跃天数
	private String MobileKey = ""; // 移动sessionID
	private String Unit = ""; // 单位名
	private String LastLoginTime = ""; // 上次登录时间
	private String ExpireDate = "";
	private String LjName = "";
	private String HeaderUrl = "";
	private String NewInfoCount = "";
	private String Par = "";
	private int TjNum = 0;

	/**
	 * parse reads no tag into PointTotal; it changes only through setPointTotal.
	 */
	private int PointTotal = 0;

	/**
	 * Not filled by parse; set only through setRememberMe.
	 */
	private boolean isRememberMe;
	/**
	 * Stays null unless a result element was closed during parse.
	 */
	private Result validate;

	public int getActiveDay() {
		return ActiveDay;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getCredit() {
		return credit;
	}

	public String getEmail() {
		return email;
	}

	public String getExpireDate() {
		return ExpireDate;
	}

	public String getFullName() {
		return fullName;
	}

	public String getHeaderUrl() {
		return HeaderUrl;
	}

	public String getID() {
		return id;
	}

	public int getID2() {
		return id2;
	}

	public String getJoindate() {
		return joindate;
	}

	public String getLastLoginTime() {
		return LastLoginTime;
	}

	public String getLjName() {
		return LjName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMobileKey() {
		return MobileKey;
	}

	public String getNewInfoCount() {
		return NewInfoCount;
	}

	public String getPar() {
		return Par;
	}

	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	public int getPointTotal() {
		return PointTotal;
	}

	public int getSettingsID() {
		return settingsID;
	}

	public String getSettingsName() {
		return settingsName;
	}

	public String getSex() {
		return sex;
	}

	public int getTjNum() {
		return TjNum;
	}

	public String getTjr() {
		return tjr;
	}

	public String getUnit() {
		return Unit;
	}

	public String getUserName() {
		// Maps a literal "null" text in any letter case to an empty string; username must have
		// been set first, since the call is made on it.
		return username.equalsIgnoreCase("null") ? "" : username;
	}

	public Result getValidate() {
		return validate;
	}

	public boolean isRememberMe() {
		return isRememberMe;
	}

	/**
	 * Reads one user reply and always returns a User, never null. Tags missing from the stream
	 * leave their fields at their defaults. The stream is closed here whether parsing succeeds or
	 * fails. XML errors surface as AppException and I/O errors as IOException.
	 */
	public static User parse(InputStream inputStream) throws IOException,
			AppException {

		User user = new User();
		// Kept apart from user and attached only at the result end tag at the bottom of the loop.
		Result validate = null;

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, "UTF-8");
			int evtType = parser.getEventType();
			// 一直循环，直到文档结束
			while (evtType != XmlPullParser.END_DOCUMENT) {
				// getName is null for text events, but tag is only used in the START_TAG and
				// END_TAG cases, where it is set.
				String tag = parser.getName();
				switch (evtType) {
				case XmlPullParser.START_TAG:

					// resultCode and resultMessage write into the Result created by a preceding
					// result tag, so the reply must open result before them.
					if (tag.equalsIgnoreCase("result")) {
						validate = new Result();
					} else if (tag.equalsIgnoreCase("resultCode")) {
						// -1 is the fallback code handed to parseIntOrDefault, so a code such as
						// "ok" still yields a Result.
						validate.setResultCode(StringUtils
								.parseIntOrDefault(parser.nextText(), -1));
					} else if (tag.equalsIgnoreCase("resultMessage")) {
						// Only the message is trimmed; every other text is stored with its
						// surrounding whitespace.
						validate.setResultMessage(parser.nextText().trim());
					}

					// A separate chain from the result one above, checked for every start tag.
					// nextText moves the parser onto the element's end tag, so the next() at the
					// loop's end steps past it and the END_TAG case never sees leaf elements.
					if (tag.equalsIgnoreCase("id")) {
						user.setID(parser.nextText());
					} else if (tag.equalsIgnoreCase("id2")) {
						user.setID2(StringUtils.parseIntOrDefault(
								parser.nextText(), 0));
					} else if (tag.equalsIgnoreCase("settingsid")) {
						// Here the fallback is -1, while UserList.parse passes 0 for the same tag;
						// an absent tag leaves the int default 0 in both.
						user.setSettingsID(StringUtils.parseIntOrDefault(
								parser.nextText(), -1));
					} else if (tag.equalsIgnoreCase("settingsname")) {
						user.setSettingsName(parser.nextText());
					} else if (tag.equalsIgnoreCase("tjr")) {
						user.setTjr(parser.nextText());
					} else if (tag.equalsIgnoreCase("username")) {
						user.setUserName(parser.nextText());
					} else if (tag.equalsIgnoreCase("fullname")) {
						user.setFullName(parser.nextText());
					} else if (tag.equalsIgnoreCase("password")) {
						user.setPassword(parser.nextText());
					} else if (tag.equalsIgnoreCase("credit")) {
						user.setCredit(StringUtils.parseIntOrDefault(
								parser.nextText(), 0));
					} else if (tag.equalsIgnoreCase("sex")) {
						user.setSex(parser.nextText());
					} else if (tag.equalsIgnoreCase("birthday")) {
						user.setBirthday(parser.nextText());
					} else if (tag.equalsIgnoreCase("joindate")) {
						user.setJoindate(parser.nextText());
					} else if (tag.equalsIgnoreCase("email")) {
						user.setEmail(parser.nextText());
					} else if (tag.equalsIgnoreCase("phone")) {
						user.setPhone(parser.nextText());
					} else if (tag.equalsIgnoreCase("mobile")) {
						user.setMobile(parser.nextText());
					} else if (tag.equalsIgnoreCase(NODE_ActiveDay)) {
						user.setActiveDay(StringUtils.parseIntOrDefault(
								parser.nextText(), 0));
					} else if (tag.equalsIgnoreCase(NODE_MobileKey)) {
						user.setMobileKey(parser.nextText());
					} else if (tag.equalsIgnoreCase(NODE_Unit)) {
						user.setUnit(parser.nextText());
					} else if (tag.equalsIgnoreCase(NODE_LastLoginTime)) {
						user.setLastLoginTime(parser.nextText());
					} else if (tag.equalsIgnoreCase(NODE_ExpireDate)) {
						user.setExpireDate(parser.nextText());
					} else if (tag.equalsIgnoreCase(NODE_LjName)) {
						user.setLjName(parser.nextText());
					} else if (tag.equalsIgnoreCase(NODE_Par)) {
						user.setPar(parser.nextText());
					} else if (tag.equalsIgnoreCase(NODE_HeaderUrl)) {
						user.setHeaderUrl(parser.nextText());
					} else if (tag.equalsIgnoreCase(NODE_NewInfoCount)) {
						user.setNewInfoCount(parser.nextText());
					} else if (tag.equalsIgnoreCase(NODE_TjNum)) {
						user.setTjNum(StringUtils.parseIntOrDefault(
								parser.nextText(), 0));
					} else if (tag.equalsIgnoreCase("notice")) {
						// A fresh Notice replaces any earlier one each time a notice tag opens; a
						// content tag before any notice is ignored.
						user.setNotice(new Notice());
					} else if (user.getNotice() != null
							&& tag.equalsIgnoreCase("content")) {
						user.getNotice().setContent(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					// The result element has child elements, so unlike leaf tags its end tag
					// reaches this case; a reply with no result leaves validate null on the user.
					if (tag.equalsIgnoreCase("result")
							&& validate != null) {
						user.setValidate(validate);
					}
					break;
				}
				evtType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parser errors leave through AppException; an IOException from reading passes out
			// unchanged, and the finally block closes the stream in both cases.
			throw AppException.ofXmlError(e);
		} finally {
			inputStream.close();
		}

		return user;
	}

	public void setActiveDay(int activeDay) {
		ActiveDay = activeDay;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExpireDate(String expireDate) {
		ExpireDate = expireDate;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setHeaderUrl(String headerUrl) {
		HeaderUrl = headerUrl;
	}

	public void setID(String id) {
		this.id = id;
	}

	public void setID2(int id2) {
		this.id2 = id2;
	}

	public void setJoindate(String joindate) {
		this.joindate = joindate;
	}

	public void setLastLoginTime(String lastLoginTime) {
		LastLoginTime = lastLoginTime;
	}

	public void setLjName(String ljName) {
		LjName = ljName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMobileKey(String mobileKey) {
		MobileKey = mobileKey;
	}

	public void setNewInfoCount(String newInfoCount) {
		NewInfoCount = newInfoCount;
	}

	public void setPar(String par) {
		Par = par;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPointTotal(int pointTotal) {
		PointTotal = pointTotal;
	}

	public void setRememberMe(boolean isRememberMe) {
		this.isRememberMe = isRememberMe;
	}

	public void setSettingsID(int settingsID) {
		this.settingsID = settingsID;
	}

	public void setSettingsName(String settingsName) {
		this.settingsName = settingsName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTjNum(int tjNum) {
		TjNum = tjNum;
	}

	public void setTjr(String tjr) {
		this.tjr = tjr;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	/**
	 * Stored as given, including a literal "null"; getUserName filters that on the way out.
	 */
	public void setUserName(String username) {
		this.username = username;
	}

	/**
	 * parse calls this only at a result end tag.
	 */
	public void setValidate(Result validate) {
		this.validate = validate;
	}
}
