/*
 * Parses a paged XML list into paging values (catalog, pageSize, gradeCount), a list of Grade
 * records and an optional Notice. Child tags fill whichever Grade is currently open. When that
 * Grade's end tag arrives, the record is appended and the slot cleared. Only tags seen while no
 * Grade is open reach the notice branches. The stream is closed whether parsing succeeds or fails,
 * and XML errors are printed and then wrapped as AppException.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.belsara.common.StringUtils;
import net.belsara.AppException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GradeList extends Entity
{
	
	/**
	 * Catalog values. parse stores whatever integer the catalog tag holds and does not compare it
	 * against these.
	 */
	public final static int CATALOG_ALL = 1;
	public final static int CATALOG_INTEGRATION = 2;
	public final static int CATALOG_SOFTWARE = 3;
	

	private int gradeCount;
	/**
	 * Starts empty, so a document with no grade elements yields an empty list, never null.
	 */
	private List<Grade> gradelist = new ArrayList<Grade>();
	private int pageSize;
	private int catalog;
	

	/**
	 * [解析成绩列表]
	 * @param inputStream
	 * @return
	 * @throws java.io.IOException
	 * @throws net.belsara.AppException
	 */
	public static GradeList parse(InputStream inputStream) throws IOException, AppException 
	{
		GradeList gradeList = new GradeList();
		Grade grade = null;
		
		XmlPullParser xmlParser = Xml.newPullParser();
		try 
		{
			xmlParser.setInput(inputStream, "UTF-8");
			int evtType=xmlParser.getEventType();
			while(evtType != XmlPullParser.END_DOCUMENT)
			{
				
				String tag = xmlParser.getName();				
				switch (evtType) 
				{
				case XmlPullParser.START_TAG:
					// The paging tags are tested before the Grade branches, so they are read even
					// when they appear inside an open Grade element.
					if (tag.equalsIgnoreCase("catalog")) 
					{
						gradeList.catalog = StringUtils.parseIntOrDefault(xmlParser.nextText(), 0);
					} 
					else if (tag.equalsIgnoreCase("pageSize")) 
					{
						gradeList.pageSize = StringUtils.parseIntOrDefault(xmlParser.nextText(), 0);
					} 
					else if (tag.equalsIgnoreCase("gradeCount")) 
					{
						gradeList.gradeCount = StringUtils.parseIntOrDefault(xmlParser.nextText(), 0);
					}					
					else if (tag.equalsIgnoreCase(Grade.NODE_START)) 
					{
						// If another Grade start tag arrives while one is open, the open one is
						// dropped. Only records that reach their own end tag are added.
						grade = new Grade();
					} 
					else if (grade != null) 
					{
						// Same field mapping as Grade.parse, but without the nested notice and
						// content handling.
						if (tag.equalsIgnoreCase(Grade.NODE_SID)) 
						{
							grade.setSID(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_ExamType))
						{
							grade.setExamType(xmlParser.nextText());
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_GradeID))
						{
							grade.setGradeID(xmlParser.nextText());
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_UserID))
						{
							grade.setUserID(xmlParser.nextText());
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_PaperID))
						{
							grade.setPaperID(xmlParser.nextText());
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_PaperName))
						{
							grade.setPaperName(xmlParser.nextText());
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_PaperScore))
						{
							grade.setPaperScore(StringUtils.toDouble(xmlParser.nextText()));
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_BeginTime))
						{
							grade.setBeginTime(xmlParser.nextText());
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_EndTime))
						{
							grade.setEndTime(xmlParser.nextText());
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_LastUpdateTime))
						{
							grade.setLastUpdateTime(StringUtils.parseDateTime(xmlParser.nextText()));
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_AllowExamTime))
						{
							grade.setAllowExamTime(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_ExamTime))
						{
							grade.setExamTime(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_GradeScore))
						{
							grade.setGradeScore(StringUtils.toDouble(xmlParser.nextText()));
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_GradeRate))
						{
							grade.setGradeRate(StringUtils.toDouble(xmlParser.nextText()));
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_GradeStatusCode))
						{
							grade.setGradeStatusCode(xmlParser.nextText());
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_ExamIP))
						{
							grade.setExamIP(xmlParser.nextText());
						}
						else if (tag.equalsIgnoreCase(Grade.NODE_LastUpdateTimeSys))
						{
							grade.setLastUpdateTimeSys(StringUtils.parseDateTime(xmlParser.nextText()));
						}
					} 
					else if (tag.equalsIgnoreCase("notice")) 
					{
						gradeList.setNotice(new Notice());
					} 
					else if (gradeList.getNotice() != null) 
					{
						if(tag.equalsIgnoreCase("content")) 
						{
							gradeList.getNotice().setContent(xmlParser.nextText());
						}
					}
					
					break;
				case XmlPullParser.END_TAG:
					// Child fields never reach this case, because nextText already consumed their
					// end tags, so only the closing grade tag commits a record. For example,
					// <Grade><SID>1</SID></Grade><Grade><SID>2</SID></Grade> gives a list of two
					// Grades with SID 1 and 2.
					if (tag.equalsIgnoreCase("grade") 
							&& grade != null) 
					{
						gradeList.getGradelist().add(grade);
						grade = null;
					}
					break;
				default:
					break;
				}
				// 如果xml没有结束，则导航到下一个节点
				evtType = xmlParser.next();
			}
			
		} 
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
			// The stack trace is printed before the error is wrapped as AppException.
			throw AppException.ofXmlError(e);
		} 
		finally
		{
			inputStream.close();
		}
		return gradeList;
	}
	
	/**
	 * Returns the live list rather than a copy. parse appends to it through this getter.
	 */
	public List<Grade> getGradelist()
	{
		return gradelist;
	}
	

	public void setGradelist(List<Grade> gradelist) {
		this.gradelist = gradelist;
	}

	
	
	public int getPageSize() 
	{
		return pageSize;
	}

	
	public int getCatalog() 
	{
		return catalog;
	}

	public int getGradeCount() {
		return gradeCount;
	}
	

}
