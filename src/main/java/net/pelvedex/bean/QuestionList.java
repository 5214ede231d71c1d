/*
 * Parses an XML stream that may hold many Question elements into a list, using Question's tag-name
 * constants and the same field-by-field mapping as Question.parse. A Question start tag opens a
 * new record and its child tags fill it. The matching end tag then appends the record to the list
 * and clears it. Notice and content tags are handled at list level, and only while no record is
 * open. The stream is closed in every case.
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

public class QuestionList extends Entity
{

	/**
	 * Initialised to an empty ArrayList, so a stream with no Question elements yields an empty
	 * list rather than null.
	 */
	private List<Question> questionlist = new ArrayList<Question>();

	public List<Question> getQuestionList()
	{
		return questionlist;
	}

	public void setQuestionList(List<Question> questionlist)
	{
		this.questionlist = questionlist;
	}

	public static QuestionList parse(InputStream inputStream) throws IOException, AppException
	{
		QuestionList obj = new QuestionList();
		// Holds the record currently open. It is null between records, which sends notice and
		// content tags to the list-level branch and causes field tags to be skipped.
		Question question = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try
		{
			xmlParser.setInput(inputStream, "UTF-8");
			int evtType = xmlParser.getEventType();
			while(evtType != XmlPullParser.END_DOCUMENT)
			{
				String tag = xmlParser.getName();
				switch(evtType)
				{
				case XmlPullParser.START_TAG:
					if(tag.equalsIgnoreCase(Question.NODE_START))
					{
						question = new Question();
					}else if(question != null)
					{
						if (tag.equalsIgnoreCase(Question.NODE_SID))
						{
							question.setSId(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));
						}else if(tag.equalsIgnoreCase(Question.NODE_QuestionID))
						{
							question.setQuestionID(xmlParser.nextText());
						}else if(tag.equalsIgnoreCase(Question.NODE_FolderID))
						{
							question.setFolderID(xmlParser.nextText());
						}else if(tag.equalsIgnoreCase(Question.NODE_RootID))
						{
							question.setRootID(xmlParser.nextText());
						}else if(tag.equalsIgnoreCase(Question.NODE_QuestionBaseTypeCode))
						{
							question.setQuestionBaseTypeCode(xmlParser.nextText());
						}else if(tag.equalsIgnoreCase(Question.NODE_HardGrade))
						{
							question.setHardGrade(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));
						}else if(tag.equalsIgnoreCase(Question.NODE_QuestionText))
						{
							question.setQuestionText(xmlParser.nextText());
						}else if(tag.equalsIgnoreCase(Question.NODE_SelectAnswer))
						{
							question.setSelectAnswer(xmlParser.nextText());
						}else if(tag.equalsIgnoreCase(Question.NODE_StandardAnswer))
						{
							question.setStandardAnswer(xmlParser.nextText());
						}else if(tag.equalsIgnoreCase(Question.NODE_LastUpdateTimeSys))
						{
							question.setLastUpdateTimeSys(xmlParser.nextText());
						}else if(tag.equalsIgnoreCase(Question.NODE_ListOrder))
						{
							question.setListOrder(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));
						}else if(tag.equalsIgnoreCase(Question.NODE_IsMustAnswer))
						{
							question.setIsMustAnswer(xmlParser.nextText());
						}else if(tag.equalsIgnoreCase(Question.NODE_IsMustRight))
						{
							question.setIsMustRight(xmlParser.nextText());
						}else if(tag.equalsIgnoreCase(Question.NODE_QuestionNote))
						{
							question.setQuestionNote(xmlParser.nextText());
						}
					}else if(tag.equalsIgnoreCase("notice"))
					{
						obj.setNotice(new Notice());
					}
					else if(obj.getNotice() != null)
					{
						if(tag.equalsIgnoreCase("content"))
						{
							obj.getNotice().setContent(xmlParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// The append happens only on the closing tag; for example,
					// <Question><QuestionID>7</QuestionID></Question> adds one entry whose
					// QuestionID is "7".
					if (tag.equalsIgnoreCase(Question.NODE_START) && question != null)
					{
						obj.getQuestionList().add(question);
						question = null;
					}
					break;
				}
				evtType = xmlParser.next();
			}
		}catch(XmlPullParserException e)
		{
			e.printStackTrace(); 
			throw AppException.ofXmlError(e); 
		}finally
		{
			inputStream.close();
		}
		return obj;
	}
}
