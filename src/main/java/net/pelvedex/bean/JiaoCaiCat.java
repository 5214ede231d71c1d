/*
 * Models one category record carrying a Result and parses one from an XML stream. parse keeps a
 * working Result and a working record: result tags build the Result, which is attached to the
 * record when the result element closes, while record field tags write straight into the current
 * record. Numeric fields default to 0 through StringUtils.parseIntOrDefault, and the result code
 * defaults to -1. The record returned is the one current at end of document, and the stream is
 * closed whatever happens.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import net.belsara.AppException;
import net.belsara.common.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JiaoCaiCat extends Entity {
	/**
	 * Tag names parse matches case-insensitively; sid, sun, id and name are lower case here, but
	 * SID or Name match as well.
	 */
	public static final String NODE_START = "JiaoCaiCat";
	public static final String NODE_SID = "sid";
	public static final String NODE_SUN = "sun";
	public static final String NODE_TypeCode = "TypeCode";
	public static final String NODE_TypeFor = "TypeFor";
	public static final String NODE_Id = "id";
	public static final String NODE_ParentID = "ParentID";
	public static final String NODE_Name = "name";
	public static final String NODE_SubNums = "SubNums";
	public static final String NODE_ContentNums = "ContentNums";
	public static final String NODE_ListOrder = "ListOrder";
	public static final String NODE_JiaoCaiSize = "JiaoCaiSize";
	public static final String NODE_LastUpdateTimeSys = "LastUpdateTimeSys";

	/**
	 * Unlike Info, these fields have no initializers, so strings stay null and ints 0 when their
	 * tag is absent.
	 */
	private String TypeCode;
	private String TypeFor;
	private String ID;
	private String ParentID;
	private String Name;
	private int SubNums;
	private int ContentNums;
	private int ListOrder;
	private String JiaoCaiSize;
	private String LastUpdateTimeSys;
	/**
	 * Set by parse only on a result end tag, so it stays null if the XML has no complete result
	 * element.
	 */
	private Result res;
	private String SUN;
	private int SID;
	
	private int IsDownLoad;

	public int getSId() {
		return 0;
	}

	public void setSId(int SId) {
		this.SID = SId;
	}

	public Result getResult() {
		return res;
	}

	public void setResult(Result res) {
		this.res = res;
	}

	public String getTypeCode() {
		return TypeCode;
	}

	public void setTypeCode(String typeCode) {
		TypeCode = typeCode;
	}

	public String getTypeFor() {
		return TypeFor;
	}

	public void setTypeFor(String typeFor) {
		TypeFor = typeFor;
	}

	public String getId() {
		return ID;
	}

	public void setId(String ID) {
		this.ID = ID;
	}

	public String getParentID() {
		return ParentID;
	}

	public void setParentID(String id) {
		this.ParentID = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public int getSubnums() {
		return SubNums;
	}

	public void setSubnums(int subnums) {
		this.SubNums = subnums;
	}

	public int getListOrder() {
		return ListOrder;
	}

	public void setListOrder(int listOrder) {
		this.ListOrder = listOrder;
	}

	public int getContentNums() {
		return ContentNums;
	}

	public void setContentNums(int contentNums) {
		this.ContentNums = contentNums;
	}

	public String getJiaoCaiSize() {
		return JiaoCaiSize;
	}

	public void setJiaoCaiSize(String jiaoCaiSize) {
		this.JiaoCaiSize = jiaoCaiSize;
	}

	public String getLastUpdateTimeSys() {
		return LastUpdateTimeSys;
	}

	public void setLastUpdateTimeSys(String lastUpdateTimeSys) {
		this.LastUpdateTimeSys = lastUpdateTimeSys;
	}

	public String getSUN() {
		return "";
	}

	public void setSUN(String sUN) {
		SUN = sUN;
	}
	
	

	public int getIsDownLoad() {
		return IsDownLoad;
	}

	public void setIsDownLoad(int isDownLoad) {
		IsDownLoad = isDownLoad;
	}

	public static JiaoCaiCat parse(InputStream inputStream) throws IOException,
			AppException {
		JiaoCaiCat jiaocai = new JiaoCaiCat();
		// Working Result for result tags; a fresh one replaces it at each result start tag, so
		// codes from an earlier result element do not carry over.
		Result res = new Result();
		// 由android.util.Xml创建一个XmlPullParser实例
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			// 设置输入流 并指明编码方式
			xmlParser.setInput(inputStream, "UTF-8");
			// 获得开始的事件类型
			int evtType = xmlParser.getEventType();
			// 一直循环
			while (evtType != XmlPullParser.END_DOCUMENT) {
				String tag = xmlParser.getName();
				// 判断事件类型
				switch (evtType) {
				// 文档开始事件,可以进行数据初始化处理
				case XmlPullParser.START_DOCUMENT:
					break;
				// 开始元素事件
				case XmlPullParser.START_TAG:
					// This chain handles only result tags; resultCode text such as "abc" is passed
					// to parseIntOrDefault with default -1, and resultMessage is trimmed.
					if (tag.equalsIgnoreCase("result")) {
						res = new Result();
					}

					else if (tag.equalsIgnoreCase("resultCode")) {
						res.setResultCode(StringUtils.parseIntOrDefault(
								xmlParser.nextText(), -1));
					} else if (tag.equalsIgnoreCase("resultMessage")) {
						res.setResultMessage(xmlParser.nextText().trim());
					}
					// This is a separate chain from the result tags above, so every start tag is
					// also tested here. There is no check for an open record: field tags before a
					// JiaoCaiCat tag land on the initial object, and a JiaoCaiCat start tag throws
					// those values away, all but a Result already closed.
					if (tag.equalsIgnoreCase(NODE_START)) {
						// With a result element placed before the JiaoCaiCat element, the Result
						// is attached at its end tag and survives here; a result closing after the
						// record starts is attached directly to that record.
						Result closed = jiaocai.getResult();
						jiaocai = new JiaoCaiCat();
						jiaocai.setResult(closed);
					} else if (tag.equalsIgnoreCase(NODE_SID)) {
						jiaocai.setSId(StringUtils.parseIntOrDefault(
								xmlParser.nextText(), 0));
					} else if (tag.equalsIgnoreCase(NODE_SUN)) {
						jiaocai.setSUN(xmlParser.nextText());
					} else if (tag.equalsIgnoreCase(NODE_TypeCode)) {
						jiaocai.setTypeCode(xmlParser.nextText());
					} else if (tag.equalsIgnoreCase(NODE_TypeFor)) {
						jiaocai.setTypeFor(xmlParser.nextText());
					} else if (tag.equalsIgnoreCase(NODE_Id)) {
						jiaocai.setId(xmlParser.nextText());
					} else if (tag.equalsIgnoreCase(NODE_ParentID)) {
						jiaocai.setParentID(xmlParser.nextText());
					}else if (tag.equalsIgnoreCase(NODE_Name)) {
						jiaocai.setName(xmlParser.nextText());
					} else if (tag.equalsIgnoreCase(NODE_SubNums)) {
						jiaocai.setSubnums(StringUtils.parseIntOrDefault(
								xmlParser.nextText(), 0));
					} else if (tag.equalsIgnoreCase(NODE_ContentNums)) {
						jiaocai.setContentNums(StringUtils.parseIntOrDefault(
								xmlParser.nextText(), 0));
					}  else if (tag.equalsIgnoreCase(NODE_ListOrder)) {
						jiaocai.setListOrder(StringUtils.parseIntOrDefault(
								xmlParser.nextText(), 0));
					} else if (tag.equalsIgnoreCase(NODE_JiaoCaiSize)) {
						jiaocai.setJiaoCaiSize(xmlParser.nextText());
					}else if (tag.equalsIgnoreCase(NODE_LastUpdateTimeSys)) {
						jiaocai.setLastUpdateTimeSys(xmlParser.nextText());
					} else if (tag.equalsIgnoreCase("notice")) {
						jiaocai.setNotice(new Notice());
					} else if (jiaocai.getNotice() != null) {
						if (tag.equalsIgnoreCase("content")) {
							jiaocai.getNotice()
									.setContent(xmlParser.nextText());
						}
					}
					break;
				// 结束元素事件
				case XmlPullParser.END_TAG:
					// Attaches the working Result to whichever record is current when the result
					// closes; a later JiaoCaiCat start then carries it forward.
					if (tag.equalsIgnoreCase("result")) {
						jiaocai.setResult(res);
					}
					break;
				}
				// 进入下一个元素并触发相应事件
				evtType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			throw AppException.ofXmlError(e);
		} finally {
			// Closed in finally, so the stream is closed on return as well as on
			// XmlPullParserException and IOException.
			inputStream.close();
		}
		return jiaocai;
	}

}
