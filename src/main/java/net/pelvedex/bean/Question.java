/*
 * Holds one question record: identifiers, type code, difficulty, text, answer options, standard
 * answer, flags and a note. It also holds userSelectAnswer, userAnswerMode, Index, IsFav,
 * ErrorNum, RightNum and SUN, which parse never sets and only the setters change. The static parse
 * reads an XML stream with a pull parser. It starts a fresh Question at a Question start tag and
 * fills fields from matching child tags, compared case-insensitively. Numeric tags go through
 * StringUtils.parseIntOrDefault with 0 as the default argument. A notice element inside the record
 * attaches a new Notice through setNotice, and a later content tag fills it; the stream is closed
 * whether parse succeeds or throws.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import net.belsara.AppException;
import net.belsara.common.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Question extends Entity
{
	/**
	 * Element names that parse compares with equalsIgnoreCase, so the letter case used in the XML
	 * does not matter.
	 */
	public final static String NODE_START = "Question";
	public final static String NODE_SUN = "SUN";
	public static final String NODE_SID = "SID";
	public static final String NODE_QuestionID = "QuestionID";
	public static final String NODE_FolderID = "FolderID";
	public static final String NODE_RootID = "RootID";
	public static final String NODE_QuestionBaseTypeCode = "QuestionBaseTypeCode";
	public static final String NODE_HardGrade = "HardGrade";
	public static final String NODE_QuestionText = "QuestionText";
	public static final String NODE_SelectAnswer = "SelectAnswer";
	public static final String NODE_StandardAnswer = "StandardAnswer";
	public static final String NODE_LastUpdateTimeSys = "LastUpdateTimeSys";
	public static final String NODE_ListOrder = "ListOrder";
	public static final String NODE_IsMustAnswer = "IsMustAnswer";
	public static final String NODE_IsMustRight = "IsMustRight";
	public static final String NODE_IsFav = "IsFav";
	public static final String NODE_QuestionNote = "QuestionNote";
	public static final String NODE_ErrorNum = "ErrorNum";
	public static final String NODE_RightNum = "RightNum";

	/**
	 * Until a setter or parse assigns them, int fields stay 0 and String fields stay null; SID,
	 * HardGrade and ListOrder are the parsed values held as ints.
	 */
	private int SID;
	private String QuestionID;
	private String FolderID;
	private String RootID;
	private String QuestionBaseTypeCode;
	private int HardGrade;
	private String QuestionText;
	private String SelectAnswer;
	private String StandardAnswer;
	private String LastUpdateTimeSys;
	private int ListOrder;
	private String IsMustAnswer;
	private String IsMustRight;
	private String IsFav;
	private String QuestionNote;
    private String SUN;
    private int ErrorNum;
    private int RightNum;
    
	private String userSelectAnswer;
	/**
	 * Starts as an empty string rather than null, so it can be compared without a null check until
	 * a caller sets it to null.
	 */
	private String userAnswerMode = "";
	private int Index;
	
	public int getErrorNum() {
		return ErrorNum;
	}

	public void setErrorNum(int errorNum) {
		ErrorNum = errorNum;
	}

	public int getRightNum() {
		return RightNum;
	}

	public void setRightNum(int rightNum) {
		RightNum = rightNum;
	}


	public String getUserAnswerMode()
	{
		return userAnswerMode;
	}

	public void setUserAnswerMode(String userAnswerMode)
	{
		this.userAnswerMode = userAnswerMode;
	}

	public int getIndex()
	{
		return Index;
	}

	public void setIndex(int index)
	{
		Index = index;
	}

	public int getSId()
	{
		return 0;
	}

	public String getSUN()
	{
		return "";
	}

	public void setSUN(String sUN)
	{
		SUN = sUN;
	}

	public void setSId(int id)
	{
		this.SID = id;
	}

	public String getQuestionID()
	{
		return QuestionID;
	}

	public void setQuestionID(String questionID)
	{
		QuestionID = questionID;
	}

	public String getFolderID()
	{
		return FolderID;
	}

	public void setFolderID(String folderID)
	{
		FolderID = folderID;
	}

	public String getRootID()
	{
		return RootID;
	}

	public void setRootID(String rootID)
	{
		RootID = rootID;
	}

	public String getQuestionBaseTypeCode()
	{
		return QuestionBaseTypeCode;
	}

	public void setQuestionBaseTypeCode(String questionBaseTypeCode)
	{
		QuestionBaseTypeCode = questionBaseTypeCode;
	}

	public int getHardGrade()
	{
		return HardGrade;
	}

	public void setHardGrade(int hardGrade)
	{
		HardGrade = hardGrade;
	}

	public String getQuestionText()
	{
		return QuestionText;
	}

	public void setQuestionText(String questionText)
	{
		QuestionText = questionText;
	}

	public String getSelectAnswer()
	{
		return SelectAnswer;
	}

	public void setSelectAnswer(String selectAnswer)
	{
		SelectAnswer = selectAnswer;
	}

	public String getStandardAnswer()
	{
		return StandardAnswer;
	}

	public void setStandardAnswer(String standardAnswer)
	{
		StandardAnswer = standardAnswer;
	}

	public String getLastUpdateTimeSys()
	{
		return LastUpdateTimeSys;
	}

	public void setLastUpdateTimeSys(String lastUpdateTimeSys)
	{
		LastUpdateTimeSys = lastUpdateTimeSys;
	}

	public int getListOrder()
	{
		return ListOrder;
	}

	public void setListOrder(int listOrder)
	{
		ListOrder = listOrder;
	}

	public String getIsMustAnswer()
	{
		return IsMustAnswer;
	}

	public void setIsMustAnswer(String isMustAnswer)
	{
		IsMustAnswer = isMustAnswer;
	}

	public String getIsMustRight()
	{
		return IsMustRight;
	}

	public void setIsMustRight(String isMustRight)
	{
		IsMustRight = isMustRight;
	}

	public String getIsFav()
	{
		return IsFav;
	}

	public void setIsFav(String isFav)
	{
		IsFav = isFav;
	}

	public String getQuestionNote()
	{
		return QuestionNote;
	}

	public void setQuestionNote(String questionNote)
	{
		QuestionNote = questionNote;
	}
	
	public String getUserSelectAnswer()
	{
		return userSelectAnswer;
	}

	public void setUserSelectAnswer(String userSelectAnswer)
	{
		this.userSelectAnswer = userSelectAnswer;
	}

	@Override
	public Question clone() 
	{
		// Delegates to super.clone; a CloneNotSupportedException is swallowed and null is
		// returned, so callers must check the result before using it.
		try
		{
			 return (Question) super.clone();
        } 
        catch (CloneNotSupportedException e)
        {
        	return null;
        }
	}

	  public static Question parse(InputStream inputStream)throws IOException, AppException 
	    {
	      // Stays null unless a Question start tag appears, so a document without one makes parse
	      // return null.
	      Question question = null;
	        XmlPullParser xmlParser = Xml.newPullParser();
	        try
	        {
	        	xmlParser.setInput(inputStream, "UTF-8");
	            int evtType = xmlParser.getEventType();
	            while (evtType != XmlPullParser.END_DOCUMENT)
	            {
	                // getName is null for text and document events, but tag is only dereferenced
	                // inside the START_TAG case, where it is always set.
	                String tag = xmlParser.getName();
	                switch (evtType)
	                {
	                    case XmlPullParser.START_TAG:
	                        if (tag.equalsIgnoreCase(NODE_START)) {
	                        	// Each Question start tag replaces the current object and there is
	                        	// no END_TAG handling. If the stream holds several records, the
	                        	// earlier ones are dropped and only the last one is returned.
	                        	question = new Question();
	                        	
	                        }else if (question != null ) {
	                        	 if (tag.equalsIgnoreCase(NODE_SID))
		                         {
		                        	 // nextText reads the element's text and leaves the parser on
		                        	 // its END_TAG, so the next() at the bottom of the loop moves
		                        	 // past the whole element. For example, <SID>12</SID> passes
		                        	 // "12" to parseIntOrDefault with 0 as the default.
		                        	 question.setSId(StringUtils.parseIntOrDefault(xmlParser.nextText(), 0));
		                         }else if (tag.equalsIgnoreCase(NODE_QuestionID))
		                         {
		                        	 question.setQuestionID(xmlParser.nextText());
		                         }else if (tag.equalsIgnoreCase(NODE_FolderID))
		                         {
		                        	 question.setFolderID(xmlParser.nextText());
		                         }else if (tag.equalsIgnoreCase(NODE_RootID))
		                         {
		                        	 question.setRootID(xmlParser.nextText());
		                         }else if (tag.equalsIgnoreCase(NODE_QuestionBaseTypeCode))
		                         {
		                        	 question.setQuestionBaseTypeCode(xmlParser.nextText());
		                         }else if (tag.equalsIgnoreCase(NODE_HardGrade))
		                         {
		                        	 question.setHardGrade(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));
		                         }else if (tag.equalsIgnoreCase(NODE_QuestionText))
		                         {
		                        	 question.setQuestionText(xmlParser.nextText());
		                         }else if (tag.equalsIgnoreCase(NODE_SelectAnswer))
		                         {
		                        	 question.setSelectAnswer(xmlParser.nextText());
		                         }else if (tag.equalsIgnoreCase(NODE_StandardAnswer))
		                         {
		                        	 question.setStandardAnswer(xmlParser.nextText());
		                         }else if (tag.equalsIgnoreCase(NODE_LastUpdateTimeSys))
		                         {
		                        	 question.setLastUpdateTimeSys(xmlParser.nextText());
		                         }else if (tag.equalsIgnoreCase(NODE_ListOrder))
		                         {
		                        	 question.setListOrder(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));
		                         }else if (tag.equalsIgnoreCase(NODE_IsMustAnswer))
		                         {
		                        	 question.setIsMustAnswer(xmlParser.nextText());
		                         }else if (tag.equalsIgnoreCase(NODE_IsMustRight))
		                         {
		                        	 question.setIsMustRight(xmlParser.nextText());
		                         }
		                         else if (tag.equalsIgnoreCase(NODE_QuestionNote))
		                         {
		                        	 question.setQuestionNote(xmlParser.nextText());
		                         }
		                         
		                         	else if(tag.equalsIgnoreCase("notice"))
		                			{
		                				// Reached only for tags that match no field name, and only
		                				// once a question exists; it attaches an empty Notice that
		                				// a later content tag fills.
		                				question.setNotice(new Notice());
		                			}
		                         	else if(question.getNotice() != null)
		                         	{
		                         		// Once a notice exists, any later content tag fills or
		                         		// overwrites its content, even one outside the notice
		                         		// element, because nothing clears the notice again.
		                         		if(tag.equalsIgnoreCase("content"))
		                         		{
		                         			question.getNotice().setContent(xmlParser.nextText());
		                         		}
		                         	}
	                        	 }
	                            // Only START_TAG events are acted on; end tags, text and other
	                            // events fall through to next().
	                            break;
	     
	                }
	                evtType=xmlParser.next();
	            }
	        } catch (XmlPullParserException e) {
	              // Pull-parser errors become AppException. IOException from reading or
	              // closing propagates unchanged.
	              throw AppException.ofXmlError(e);
			}finally{
				// Closing in finally means the caller's stream is unusable after parse, whether it
				// returned or threw.
				inputStream.close();
			}
	        return question;
	    }
}
