/*
 * Holds the identifiers, texts, scores and judging result of an answer to a question, and builds
 * one from an XML stream. parse walks pull-parser events, creates the Answer when it meets the
 * Answer element, then fills fields from the child elements named by the NODE_ constants through
 * the setters, converting numbers and dates on the way. A notice element attaches a Notice whose
 * content comes from a later content element. clone gives a field-by-field copy.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import net.belsara.common.StringUtils;
import net.belsara.AppException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Answer extends Entity {
	/**
	 * Element names that parse matches, compared case-insensitively; NODE_START opens a new
	 * Answer.
	 */
	public static final String NODE_START = "Answer";
	public static final String NODE_SID = "SID";
	public static final String NODE_ID = "ID";
	public static final String NODE_GradeID = "GradeID";
	public static final String NODE_PaperID = "PaperID";
	public static final String NODE_UserID = "UserID";
	public static final String NODE_QuestionBaseTypeCode = "QuestionBaseTypeCode";
	public static final String NODE_QuestionID = "QuestionID";
	public static final String NODE_QuestionText = "QuestionText";
	public static final String NODE_SelectAnswer = "SelectAnswer";
	public static final String NODE_StandardAnswer = "StandardAnswer";
	public static final String NODE_QuestionAnswerText = "QuestionAnswerText";
	public static final String NODE_QuestionScore = "QuestionScore";
	public static final String NODE_JudgeScore = "JudgeScore";
	public static final String NODE_JudgeResultCode = "JudgeResultCode";
	public static final String NODE_IsMustRight = "IsMustRight";
	public static final String NODE_ListOrder = "ListOrder";
	public static final String NODE_LastUpdateTimeSys = "LastUpdateTimeSys";
	/**
	 * Defaults are zero, empty strings and, for LastUpdateTimeSys, the time the object was built,
	 * so a parsed Answer keeps them for any element absent from the XML.
	 */
	private int SID = 0;
	private String ID = "";
	private String GradeID = "";
	private String PaperID = "";
	private String UserID = "";
	private String QuestionBaseTypeCode = "";
	private String QuestionID = "";
	private String QuestionText = "";
	private String SelectAnswer = "";
	private String StandardAnswer = "";
	private String QuestionAnswerText = "";
	private double QuestionScore = 0d;
	private Double JudgeScore = 0d;
	private String JudgeResultCode = "";
	private String IsMustRight = "";
	private int ListOrder = 0;
	private Date LastUpdateTimeSys = new Date();

	/**
	 * Object.clone copies fields shallowly, so the clone shares mutable field objects such as the
	 * LastUpdateTimeSys Date with the original; if cloning is refused the exception is swallowed
	 * and null is returned.
	 */
	@Override
	public Answer clone() {
		Answer result = null;
		try {
			result = (Answer) super.clone();
		} catch (CloneNotSupportedException e) {
		}

		return result;
	}

	public String getGradeID() {
		return GradeID;
	}

	public String getID() {
		return ID;
	}

	public String getIsMustRight() {
		return IsMustRight;
	}

	public String getJudgeResultCode() {
		return JudgeResultCode;
	}

	public Double getJudgeScore() {
		return JudgeScore;
	}

	public Date getLastUpdateTimeSys() {
		return LastUpdateTimeSys;
	}

	public int getListOrder() {
		return ListOrder;
	}

	public String getPaperID() {
		return PaperID;
	}

	public String getQuestionAnswerText() {
		return QuestionAnswerText;
	}

	public String getQuestionBaseTypeCode() {
		return QuestionBaseTypeCode;
	}

	public String getQuestionID() {
		return QuestionID;
	}

	public double getQuestionScore() {
		return QuestionScore;
	}

	public String getQuestionText() {
		return QuestionText;
	}

	public int getSID() {
		return SID;
	}

	public String getSelectAnswer() {
		return SelectAnswer;
	}

	public String getStandardAnswer() {
		return StandardAnswer;
	}

	public String getUserID() {
		return UserID;
	}

	/**
	 * Reads the whole stream and returns the Answer built from it, or null if no Answer element
	 * occurs; a second Answer element replaces the first, so the last one wins. Parser errors are
	 * rethrown as AppException.
	 */
	public static Answer parse(InputStream inputStream) throws IOException,
			AppException {
		Answer result = null;
		XmlPullParser xmlPullParser = Xml.newPullParser();

		try {
			xmlPullParser.setInput(inputStream, UTF8);
			int type = xmlPullParser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				// getName is null for text and document events, but it is only dereferenced for
				// START_TAG.
				String name = xmlPullParser.getName();
				switch (type) {
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase(NODE_START)) {
						result = new Answer();
					} else if (result != null) {
						if (name.equalsIgnoreCase(NODE_SID)) {
							// Non-numeric SID text falls back to 0 through parseIntOrDefault.
							result.setSID(StringUtils.parseIntOrDefault(
									xmlPullParser.nextText(), 0));
						} else if (name.equalsIgnoreCase(NODE_ID)) {
							// nextText reads the element text and leaves the parser on its end
							// tag, so the next() call at the loop end moves past it.
							result.setID(xmlPullParser.nextText());
						} else if (name.equalsIgnoreCase(NODE_GradeID)) {
							result.setGradeID(xmlPullParser.nextText());
						} else if (name.equalsIgnoreCase(NODE_PaperID)) {
							result.setPaperID(xmlPullParser.nextText());
						} else if (name.equalsIgnoreCase(NODE_UserID)) {
							result.setUserID(xmlPullParser.nextText());
						} else if (name
								.equalsIgnoreCase(NODE_QuestionBaseTypeCode)) {
							result.setQuestionBaseTypeCode(xmlPullParser
									.nextText());
						} else if (name.equalsIgnoreCase(NODE_QuestionID)) {
							result.setQuestionID(xmlPullParser.nextText());
						} else if (name.equalsIgnoreCase(NODE_QuestionText)) {
							result.setQuestionText(xmlPullParser.nextText());
						} else if (name.equalsIgnoreCase(NODE_SelectAnswer)) {
							result.setSelectAnswer(xmlPullParser.nextText());
						} else if (name.equalsIgnoreCase(NODE_StandardAnswer)) {
							result.setStandardAnswer(xmlPullParser.nextText());
						} else if (name
								.equalsIgnoreCase(NODE_QuestionAnswerText)) {
							result.setQuestionAnswerText(xmlPullParser.nextText());
						} else if (name.equalsIgnoreCase(NODE_QuestionScore)) {
							result.setQuestionScore(StringUtils
									.toDouble(xmlPullParser.nextText()));
						} else if (name.equalsIgnoreCase(NODE_JudgeScore)) {
							result.setJudgeScore(StringUtils
									.toDouble(xmlPullParser.nextText()));
						} else if (name.equalsIgnoreCase(NODE_JudgeResultCode)) {
							result.setJudgeResultCode(xmlPullParser.nextText());
						} else if (name.equalsIgnoreCase(NODE_IsMustRight)) {
							result.setIsMustRight(xmlPullParser.nextText());
						} else if (name.equalsIgnoreCase(NODE_ListOrder)) {
							result.setListOrder(StringUtils.parseIntOrDefault(
									xmlPullParser.nextText(), 0));
						} else if (name
								.equalsIgnoreCase(NODE_LastUpdateTimeSys)) {
							result.setLastUpdateTimeSys(StringUtils
									.parseDateTime(xmlPullParser.nextText()));
						} else if (name.equalsIgnoreCase("notice")) {
							// A notice element only creates an empty Notice; its text comes from a
							// following content element.
							result.setNotice(new Notice());
						} else if ((result.getNotice() != null)
								&& name.equalsIgnoreCase("content")) {
							result.getNotice().setContent(xmlPullParser.nextText());
						}
					}
					break;
				}
				// Only START_TAG events do work; every other event just advances the loop.
				type = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			throw AppException.ofXmlError(e);
		} finally {
			// The caller's stream is closed here even when parsing throws, so it cannot be reused
			// afterwards.
			inputStream.close();
		}

		return result;
	}

	public void setGradeID(String gradeID) {
		this.GradeID = gradeID;
	}

	public void setID(String iD) {
		this.ID = iD;
	}

	public void setIsMustRight(String isMustRight) {
		this.IsMustRight = isMustRight;
	}

	public void setJudgeResultCode(String judgeResultCode) {
		this.JudgeResultCode = judgeResultCode;
	}

	/**
	 * JudgeScore is a boxed Double, unlike QuestionScore, so it can hold null.
	 */
	public void setJudgeScore(Double judgeScore) {
		this.JudgeScore = judgeScore;
	}

	public void setLastUpdateTimeSys(Date lastUpdateTimeSys) {
		this.LastUpdateTimeSys = lastUpdateTimeSys;
	}

	public void setListOrder(int listOrder) {
		this.ListOrder = listOrder;
	}

	public void setPaperID(String paperID) {
		this.PaperID = paperID;
	}

	public void setQuestionAnswerText(String questionAnswerText) {
		this.QuestionAnswerText = questionAnswerText;
	}

	public void setQuestionBaseTypeCode(String questionBaseTypeCode) {
		this.QuestionBaseTypeCode = questionBaseTypeCode;
	}

	public void setQuestionID(String questionID) {
		this.QuestionID = questionID;
	}

	public void setQuestionScore(double questionScore) {
		this.QuestionScore = questionScore;
	}

	public void setQuestionText(String questionText) {
		this.QuestionText = questionText;
	}

	public void setSID(int sID) {
		this.SID = sID;
	}

	public void setSelectAnswer(String selectAnswer) {
		this.SelectAnswer = selectAnswer;
	}

	public void setStandardAnswer(String standardAnswer) {
		this.StandardAnswer = standardAnswer;
	}

	public void setUserID(String userID) {
		this.UserID = userID;
	}
}
