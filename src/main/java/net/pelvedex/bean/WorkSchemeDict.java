/*
 * Parses one work scheme category from an XML stream into a WorkSchemeDict holding an id, a name,
 * a list order and an optional notice. The static parse method creates the object on the
 * WorkSchemeDict start tag and then copies the text of matching child tags into its setters.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import net.belsara.common.StringUtils;
import net.belsara.AppException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WorkSchemeDict extends Entity {

	/**
	 * Matched with equalsIgnoreCase, so the lowercase workschemedict also starts a new object.
	 */
	public final static String NODE_START = "WorkSchemeDict";
	public final static String NODE_Id = "id";
	public final static String NODE_Name = "name";
	public final static String NODE_Listorder = "listorder";

	private String id;
	private String name;
	private int listorder;
	/**
	 * parse never sets parentid, so it stays null unless setParentid is called.
	 */
	private String parentid;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getListOrder() {
		return listorder;
	}
	public void setListOrder(int listorder) {
		this.listorder = listorder;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

    /**
     * 解析工作计划分类
     * 
     * @param inputStream
     * @return
     */
    public static WorkSchemeDict parse(InputStream inputStream) throws IOException, AppException {
        // Remains null, and is returned as null, if the stream has no WorkSchemeDict start tag.
        WorkSchemeDict dict = null;
        // 获得XmlPullParser解析器
        XmlPullParser xmlParser = Xml.newPullParser();
        try {
            xmlParser.setInput(inputStream, "UTF-8");
            // 获得解析到的事件类别，这里有开始文档，结束文档，开始标签，结束标签，文本等等事件。
            int evtType = xmlParser.getEventType();
            // 一直循环，直到文档结束
            while (evtType != XmlPullParser.END_DOCUMENT) {
                String tag = xmlParser.getName();
                switch (evtType) {
                case XmlPullParser.START_TAG:
                    if (tag.equalsIgnoreCase(NODE_START)) {
                        // A repeated WorkSchemeDict tag replaces the object, so the last one in
                        // the stream wins.
                        dict = new WorkSchemeDict();
                    } else if (dict != null) {
                        if (tag.equalsIgnoreCase(NODE_Id)) {
                            dict.setId(xmlParser.nextText());
                        } else if (tag.equalsIgnoreCase(NODE_Name)) {
                            dict.setName(xmlParser.nextText());
                        } else if (tag.equalsIgnoreCase(NODE_Listorder)) {
                            // listorder is the only field converted to int, with 0 passed as the
                            // default argument.
                            dict.setListOrder(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));
                        } else if (tag.equalsIgnoreCase("notice")) {
                            // The notice branch sits inside the dict != null branch, so notice and
                            // content tags that come before the WorkSchemeDict tag are ignored.
                            dict.setNotice(new Notice());
                        } else if (dict.getNotice() != null) {
                            if (tag.equalsIgnoreCase("content"))
                                dict.getNotice().setContent(xmlParser.nextText());
                        }
                    }
                    // Only START_TAG is handled. Matching tags that come after the closing
                    // WorkSchemeDict tag still overwrite fields of the same object.
                    break;
                }
                // 如果xml没有结束，则导航到下一个节点
                evtType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            throw AppException.ofXmlError(e);
        } finally {
            // Closed on every exit path, including after an exception.
            inputStream.close();
        }
        return dict;
    }
}
