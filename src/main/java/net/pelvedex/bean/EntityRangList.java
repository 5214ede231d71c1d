/*
 * Reads a ranking page from a UTF-8 XML stream: the current person's own ranking details plus a
 * list of ranking entries. parse walks the events once; Person tags fill this object's own fields,
 * each RangContent start begins a new EntityRang that the following child tags fill, and the
 * matching RangContent end tag appends it to the list. Notice tags met outside an entry attach a
 * notice to this object. The stream is closed whether parse returns or throws.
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

/**
 * 排名列表实体类
 */
public class EntityRangList extends Entity {

	/**
	 * parse checks these names before the entry names, so a Person tag sets this object's field
	 * even when it appears inside a RangContent.
	 */
	private static final String PER_NODE_LuJu = "PersonLuJu";
	private static final String PER_NODE_UnitName = "PersonUnitName";
	private static final String PER_NODE_UnitTypeName = "PersonUnitTypeName";
	private static final String PER_NODE_Title = "PersonTitle";
	private static final String PER_NODE_HeaderUrl = "PersonHeaderUrl";
	private static final String PER_NODE_UserName = "PersonUserName";
	private static final String PER_NODE_FullName = "PersonFullName";
	private static final String PER_NODE_Sex = "PersonSex";
	private static final String PER_NODE_Content = "PersonContent";
	private static final String PER_NODE_RangNum = "PersonRangNum";
	private static final String PER_NODE_ListTitle = "PersonListTitle";
	private static final String PER_NODE_ListTime = "PersonListTime";
	
	
	/**
	 * Same names as EntityRang uses; because Content is among them, a Content tag inside an entry
	 * fills the entry and never the notice.
	 */
	private static final String RANG_NODE_START = "RangContent";// 指定排名头节点名称
	private static final String RANG_NODE_ID = "ID";// 节点名称
	private static final String RANG_NODE_RangType = "RangType";
	private static final String RANG_NODE_LuJu = "LuJu";
	private static final String RANG_NODE_UnitType = "UnitType";
	private static final String RANG_NODE_UnitID = "UnitID";
	private static final String RANG_NODE_UnitName = "UnitName";
	private static final String RANG_NODE_UserName = "UserName";
	private static final String RANG_NODE_FullName = "FullName";
	private static final String RANG_NODE_Content = "Content";
	private static final String RANG_NODE_HeaderUrl = "HeaderUrl";
	private static final String RANG_NODE_Sex = "Sex";
	private static final String RANG_NODE_RangTime = "RangTime";
	private static final String RANG_NODE_TotalNum = "TotalNum";	
	
	
	//个人排名信息
	private String LuJu = "";
	private String UnitName=""; 			//单位名称
	private String UnitTypeName="";			//单位性质
	private String Title=""; 
	private String HeaderUrl=""; 			//图片路径
	private String UserName=""; 
	private String FullName=""; 
	private String Sex=""; 
	private String Content=""; 				//个人签名
	private String RangNum=""; 				//排名
	private String ListTitle=""; 			//榜单标题
	private String ListTime=""; 			//榜单时间
	
	
	/**
	 * Filled only by parse, in the order of the RangContent end tags in the document.
	 */
	private List<EntityRang> rangList = new ArrayList<EntityRang>();

	/*******************************************************************************************************************
	 * 解析数据，返回 EntityRangList 对象
	 ******************************************************************************************************************/
	public static EntityRangList parse(InputStream inputStream)
			throws IOException, AppException {
		// The entry being filled; null outside any RangContent, which is the only time the notice
		// branches can run.
		EntityRang rang = null;
		// Returned even when no tag matches, so callers get empty strings and an empty list rather
		// than null.
		EntityRangList rangList=new EntityRangList();
		// 实例化一个 XML 解析器
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(inputStream, "UTF-8");
			int eventType = xmlParser.getEventType();
			// 根据文档的结束标志进行循环
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tag = xmlParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:// 开始节点
					if (tag.equalsIgnoreCase(PER_NODE_LuJu)) {
						rangList.LuJu=xmlParser.nextText();
					}
					else if (tag.equalsIgnoreCase(PER_NODE_UnitName)) {
						rangList.UnitName=xmlParser.nextText();
					}
					else if (tag.equalsIgnoreCase(PER_NODE_UnitTypeName)) {
						rangList.UnitTypeName=xmlParser.nextText();
					}
					else if (tag.equalsIgnoreCase(PER_NODE_Title)) {
						rangList.Title=xmlParser.nextText();
					}
					else if (tag.equalsIgnoreCase(PER_NODE_HeaderUrl)) {
						rangList.HeaderUrl=xmlParser.nextText();
					}
					else if (tag.equalsIgnoreCase(PER_NODE_UserName)) {
						rangList.UserName=xmlParser.nextText();
					}
					else if (tag.equalsIgnoreCase(PER_NODE_FullName)) {
						rangList.FullName=xmlParser.nextText();
					}
					else if (tag.equalsIgnoreCase(PER_NODE_Sex)) {
						rangList.Sex=xmlParser.nextText();
					}
					else if (tag.equalsIgnoreCase(PER_NODE_Content)) {
						rangList.Content=xmlParser.nextText();
					}
					else if (tag.equalsIgnoreCase(PER_NODE_RangNum)) {
						rangList.RangNum=xmlParser.nextText();
					}
					else if (tag.equalsIgnoreCase(PER_NODE_ListTitle)) {
						rangList.ListTitle=xmlParser.nextText();
					}
					else if (tag.equalsIgnoreCase(PER_NODE_ListTime)) {
						rangList.ListTime=xmlParser.nextText();
					}
					else if (tag.equalsIgnoreCase(RANG_NODE_START)) {
						// 遇到开始标签 RangContent 时新建一个 EntityRang
						rang = new EntityRang();
					}
					else if (rang != null) {
						// Child tags that match none of these names are skipped, notice included,
						// so a notice cannot start inside an entry.
						if (tag.equalsIgnoreCase(RANG_NODE_ID)) {
							rang.setID(StringUtils.parseIntOrDefault(
									xmlParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase(RANG_NODE_RangType)) {
							rang.setRangType(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(RANG_NODE_LuJu)) {
							rang.setLuJu(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(RANG_NODE_UnitType)) {
							rang.setUnitType(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(RANG_NODE_UnitID)) {
							rang.setUnitID(StringUtils.parseIntOrDefault(
									xmlParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase(RANG_NODE_UnitName)) {
							rang.setUnitName(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(RANG_NODE_UserName)) {
							rang.setUserName(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(RANG_NODE_FullName)) {
							rang.setFullName(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(RANG_NODE_Content)) {
							rang.setContent(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(RANG_NODE_HeaderUrl)) {
							rang.setHeaderUrl(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(RANG_NODE_Sex)) {
							rang.setSex(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(RANG_NODE_RangTime)) {
							// Whatever parseDateTime returns replaces the entry's
							// construction-time default.
							rang.setRangTime(StringUtils.parseDateTime(xmlParser
									.nextText()));
						} else if (tag.equalsIgnoreCase(RANG_NODE_TotalNum)) {
							rang.setTotalNum(StringUtils.parseIntOrDefault(
									xmlParser.nextText(), 0));
						}
						
					}
					else if (tag.equalsIgnoreCase("notice")) {
						// Reached only while rang is null; a second notice tag replaces the first.
						rangList.setNotice(new Notice());
					}
					else if (rangList.getNotice() != null && tag.equalsIgnoreCase("content")) {
						rangList.getNotice().setContent(xmlParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:// 结束标签
					// An entry is added only at its own end tag. A RangContent that starts inside
					// another one replaces rang, so only the inner entry is added and the outer one
					// is lost.
					if(tag.equalsIgnoreCase(RANG_NODE_START)&&rang!=null)
					{
						// Clearing rang lets later notice and content tags outside entries reach
						// their branches, and stops a stray RangContent end tag from adding the
						// same entry twice.
						rangList.getRanglist().add(rang);
						rang=null;
					}
					break;
				}
				// 手动设置开始解析下一个标签
				eventType = xmlParser.next();

			}
		} catch (XmlPullParserException e) {
			// The trace is printed before wrapping, so it appears even when the caller handles the
			// AppException.
			e.printStackTrace();
			throw AppException.ofXmlError(e);
			
		}
		finally {
			// 不管怎样都要关闭流
			inputStream.close();
		}
		return rangList;
	}

	

	public String getContent() {
		return Content;
	}



	public String getFullName() {
		return FullName;
	}



	public String getHeaderUrl() {
		return HeaderUrl;
	}



	/**
	 * Kept as the raw text of PersonListTime, unlike an entry's RangTime, which parse converts to
	 * a Date.
	 */
	public String getListTime() {
		return ListTime;
	}



	public String getListTitle() {
		return ListTitle;
	}



	/**
	 * Returns the value read from the PersonLuJu tag.
	 */
	public String getLuJug() {
		return LuJu;
	}



	/**
	 * Kept as the raw text of PersonRangNum; no number conversion is done.
	 */
	public String getRangNum() {
		return RangNum;
	}



	/**
	 * Returns the list field itself, not a copy, so adding or removing through it changes this
	 * object.
	 */
	public List<EntityRang> getRanglist() {
		return rangList;
	}



	public String getSex() {
		return Sex;
	}



	public String getTitle() {
		return Title;
	}



	public String getUnitName() {
		return UnitName;
	}



	public String getUnitTypeName() {
		return UnitTypeName;
	}



	public String getUserName() {
		return UserName;
	}

}
