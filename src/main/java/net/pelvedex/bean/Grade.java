/*
 * Reads one grade record from an XML stream into a plain holder of strings, numbers and dates.
 * parse walks the document with a pull parser. A Grade start tag creates the object, and later
 * child tags set its fields by name, matched without regard to case. A nested notice tag attaches
 * a Notice whose text comes from a content tag. Getters and setters only store and return values,
 * and clone copies the object through the superclass.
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

/**
 * 成绩实体类
 */
public class Grade extends Entity {
	
	/**
	 * Tag that starts a record, both here and in GradeList.parse. Matching uses equalsIgnoreCase,
	 * so "grade" and "GRADE" also start one.
	 */
	public final static String NODE_START = "Grade";	//Grade 是XML中的根节点

	/**
	 * Child tag names, one per field. parse checks them only after a Grade has been started, and
	 * GradeList.parse uses the same set, so renaming one changes both parsers.
	 */
	public final static String NODE_SID = "SID";
	public final static String NODE_ExamType = "ExamType";
	public final static String NODE_GradeID = "GradeID";
	public final static String NODE_UserID = "UserID";
	public final static String NODE_PaperID = "PaperID";
	public final static String NODE_PaperName = "PaperName";
	public final static String NODE_PaperScore = "PaperScore";
	public final static String NODE_BeginTime = "BeginTime";
	public final static String NODE_EndTime = "EndTime";
	public final static String NODE_LastUpdateTime = "LastUpdateTime";
	public final static String NODE_AllowExamTime = "AllowExamTime";
	public final static String NODE_ExamTime = "ExamTime";
	public final static String NODE_GradeScore = "GradeScore";
	public final static String NODE_GradeRate = "GradeRate";
	public final static String NODE_GradeStatusCode = "GradeStatusCode";
	public final static String NODE_ExamIP = "ExamIP";
	public final static String NODE_LastUpdateTimeSys = "LastUpdateTimeSys";
	
    /**
     * Fields start as empty strings or zero rather than null, so a tag missing from the XML leaves
     * the getter returning that default.
     */
    private int SID=0;
    private String ExamType="";
    private String GradeID="";
    private String UserID="";
    private String PaperID="";
    private String PaperName="";
    private double PaperScore=0.00;
    private String BeginTime="";
    private String EndTime="";
    /**
     * Both Date fields are set when the object is constructed. If the XML has no LastUpdateTime
     * tag, the field keeps the moment parse called new Grade().
     */
    private Date LastUpdateTime=new Date();
    private int AllowExamTime=0;
    private int ExamTime=0;
    private double GradeScore=0.00;
    private double GradeRate=0.00;
    private String GradeStatusCode="";
    private String ExamIP="";
    private Date LastUpdateTimeSys=new Date();
    
	
	
	
	public void setSID(int SID) {
		this.SID = SID;
	}

	public void setExamType(String examType) {
		ExamType = examType;
	}

	public void setGradeID(String gradeID) {
		GradeID = gradeID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public void setPaperID(String paperID) {
		PaperID = paperID;
	}

	public void setPaperName(String paperName) {
		PaperName = paperName;
	}

	public void setPaperScore(double paperScore) {
		PaperScore = paperScore;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		LastUpdateTime = lastUpdateTime;
	}

	public void setAllowExamTime(int allowExamTime) {
		AllowExamTime = allowExamTime;
	}

	public void setExamTime(int examTime) {
		ExamTime = examTime;
	}

	public void setGradeScore(double gradeScore) {
		GradeScore = gradeScore;
	}

	public void setGradeRate(double gradeRate) {
		GradeRate = gradeRate;
	}

	public void setGradeStatusCode(String gradeStatusCode) {
		GradeStatusCode = gradeStatusCode;
	}

	public void setExamIP(String examIP) {
		ExamIP = examIP;
	}

	public void setLastUpdateTimeSys(Date lastUpdateTimeSys) {
		LastUpdateTimeSys = lastUpdateTimeSys;
	}

	public int getSID() {
		return SID;
	}

	public String getExamType() {
		return ExamType;
	}

	public String getGradeID() {
		return GradeID;
	}

	public String getUserID() {
		return UserID;
	}

	public String getPaperID() {
		return PaperID;
	}

	public String getPaperName() {
		return PaperName;
	}

	public double getPaperScore() {
		return PaperScore;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public Date getLastUpdateTime() {
		return LastUpdateTime;
	}

	public int getAllowExamTime() {
		return AllowExamTime;
	}

	public int getExamTime() {
		return ExamTime;
	}

	public double getGradeScore() {
		return GradeScore;
	}

	public double getGradeRate() {
		return GradeRate;
	}

	public String getGradeStatusCode() {
		return GradeStatusCode;
	}

	public String getExamIP() {
		return ExamIP;
	}

	public Date getLastUpdateTimeSys() {
		return LastUpdateTimeSys;
	}

	
    /**
     * Returns the Grade from the last Grade tag, or null if the document has no such tag. Child
     * tags seen before the first Grade tag are ignored. The stream is always closed, and parser
     * errors are rethrown as AppException.
     */
    public static Grade parse(InputStream inputStream) throws IOException, AppException{
        // Stays null until a Grade start tag is seen. Every child-tag branch below is gated on it,
        // so fields that come before the first Grade tag are dropped.
        Grade grade = null;
        //创建XmlPullParser对象
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            // Passing UTF-8 explicitly makes the parser use that encoding instead of detecting one
            // from the stream.
            xmlPullParser.setInput(inputStream,"UTF-8");
            int evtType=xmlPullParser.getEventType();//开始读XML文档
            while(evtType!=XmlPullParser.END_DOCUMENT){
                // getName gives null for non-tag events such as text or document start. tag is
                // only dereferenced inside the START_TAG case, so those events never reach
                // equalsIgnoreCase.
                String tag = xmlPullParser.getName();//得到元素名
                switch(evtType){
                    case XmlPullParser.START_TAG: //XML文档开始标签处
                        if (tag.equalsIgnoreCase(NODE_START)) {	//如果是Grade节点
                            // A second Grade start tag replaces the object built so far,
                            // discarding its fields. That is why the last Grade in the document is
                            // the one returned.
                            grade = new Grade();//创建一个新的成绩
                        } else if (grade != null) {
                            if (tag.equalsIgnoreCase(NODE_SID)) {	//如果遇到SID节点,将节点中的内容赋值给grade的SID属性
                                // nextText returns the element's text and leaves the parser on
                                // that element's end tag, so the next() at the bottom of the loop
                                // moves past the whole child. For example, <SID>42</SID> sets SID
                                // to 42, with 0 passed as the fallback to parseIntOrDefault.
                                grade.setSID(StringUtils.parseIntOrDefault(xmlPullParser.nextText(),0));
                             }else if (tag.equalsIgnoreCase(NODE_ExamType)) {
                            	  grade.setExamType(xmlPullParser.nextText());
                             }else if (tag.equalsIgnoreCase(NODE_GradeID)) {	
                            	 grade.setGradeID(xmlPullParser.nextText());
                             }else if (tag.equalsIgnoreCase(NODE_UserID)) {
                             	 grade.setUserID(xmlPullParser.nextText());
                             }else if (tag.equalsIgnoreCase(NODE_PaperID)) {
                             	 grade.setPaperID(xmlPullParser.nextText());
                             }else if (tag.equalsIgnoreCase(NODE_PaperName)) {	
                             	 grade.setPaperName(xmlPullParser.nextText());
                             }else if (tag.equalsIgnoreCase(NODE_PaperScore)) {
                            	 grade.setPaperScore(StringUtils.toDouble(xmlPullParser.nextText()));
                             }else if (tag.equalsIgnoreCase(NODE_BeginTime)) {
                             	 grade.setBeginTime(xmlPullParser.nextText());
                             }else if (tag.equalsIgnoreCase(NODE_EndTime)) {	
                             	 grade.setEndTime(xmlPullParser.nextText());
                             }else if (tag.equalsIgnoreCase(NODE_LastUpdateTime)) {
                             	 grade.setLastUpdateTime(StringUtils.parseDateTime(xmlPullParser.nextText()));
                             }else if (tag.equalsIgnoreCase(NODE_AllowExamTime)) {
                            	 grade.setAllowExamTime(StringUtils.parseIntOrDefault(xmlPullParser.nextText(),0));
                             }else if (tag.equalsIgnoreCase(NODE_ExamTime)) {	
                            	 grade.setExamTime(StringUtils.parseIntOrDefault(xmlPullParser.nextText(),0));
                             }else if (tag.equalsIgnoreCase(NODE_GradeScore)) {
                             	 grade.setGradeScore(StringUtils.toDouble(xmlPullParser.nextText()));
                             }else if (tag.equalsIgnoreCase(NODE_GradeRate)) {
                            	 grade.setGradeRate(StringUtils.toDouble(xmlPullParser.nextText()));
                             }else if (tag.equalsIgnoreCase(NODE_GradeStatusCode)) {	
                            	 grade.setGradeStatusCode(xmlPullParser.nextText());
                             }else if (tag.equalsIgnoreCase(NODE_ExamIP)) {
                            	 grade.setExamIP(xmlPullParser.nextText());
                             }else if (tag.equalsIgnoreCase(NODE_LastUpdateTimeSys)) {
                            	 grade.setLastUpdateTimeSys(StringUtils.parseDateTime(xmlPullParser.nextText()));
                             }else if (tag.equalsIgnoreCase("notice")) {	
                              	 grade.setNotice(new Notice());
                            	}else if (grade.getNotice() != null ) {
                                if(tag.equalsIgnoreCase("content")) {
                                	grade.getNotice().setContent(xmlPullParser.nextText());
                                }
                            }
                        }
                        break;
                    // End tags need no work here, because the record lives in the local variable
                    // rather than being collected at its close.
                    case XmlPullParser.END_TAG://XML文档结束标签处
                        break;
                }
                evtType=xmlPullParser.next(); //让解析器指向下一个元素
            }
        } catch (XmlPullParserException e) {
            throw AppException.ofXmlError(e);
        }finally{
        	inputStream.close();
        }
        return grade;
    }

    @Override
	public Grade clone() {
    	// Returned as null if super.clone throws CloneNotSupportedException, since the exception
    	// is swallowed. Callers must therefore allow for a null result.
    	Grade o = null;
		try {
			o = (Grade) super.clone();
		} catch (CloneNotSupportedException e) {}
		return o;
	}
}
