/*
 * Parses an XML stream of work schemes into a WorkSchemeList that holds paging values, the
 * WorkScheme items and an optional notice. The static parse method creates a WorkScheme on each
 * workscheme start tag and fills it from the text of its child tags. It appends the item to the
 * list at the matching end tag. The getters expose the parsed values.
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

/**
 * 工作计划列表实体类
 * 
 *
 */
public class WorkSchemeList extends Entity {

	/**
	 * parse does not use these constants. catalog is filled from the integer text of the catalog
	 * tag.
	 */
	public static final int CATALOG_ALL = 1;
	public static final int CATALOG_INTEGRATION = 2;
	public static final int CATALOG_SOFTWARE = 3;

	private int catalog;
	private int pageSize;

	private int newsCount;

	/**
	 * Starts empty, so parse appends without a null check and a stream with no workscheme tags
	 * gives an empty list.
	 */
	private List<WorkScheme> workchemelist = new ArrayList<WorkScheme>();
	
	public int getCatalog() {
		return catalog;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	
	
    public List<WorkScheme> getWorkSchemelist() {
        return workchemelist;
    }
    public void setWorkSchemelist(List<WorkScheme> workchemelist) {
        this.workchemelist = workchemelist;
    }

    /**
	 * 解析工作计划列表
	 * 
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws AppException
	 */
    public static WorkSchemeList parse(InputStream inputStream) throws IOException, AppException {
        // Created before reading, so the method never returns null.
        WorkSchemeList schemeList = new WorkSchemeList();
        WorkScheme scheme = null;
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
                    // The paging tags are checked before the open-item test, so they are read even
                    // inside a workscheme element. Values are converted through parseIntOrDefault
                    // with 0 as the default argument.
                    if (tag.equalsIgnoreCase("catalog")) {
                        schemeList.catalog = StringUtils.parseIntOrDefault(xmlParser.nextText(),0);
                    } else if (tag.equalsIgnoreCase("pageSize")) {
                        schemeList.pageSize = StringUtils.parseIntOrDefault(xmlParser.nextText(),0);
                    } else if (tag.equalsIgnoreCase("newsCount")) {
                        schemeList.newsCount = StringUtils.parseIntOrDefault(xmlParser.nextText(),0);
                    } else if (tag.equalsIgnoreCase("workscheme")) {
                        // A new start tag while an item is still open discards that unclosed item
                        // without adding it.
                        scheme = new WorkScheme();
                    } else if (scheme != null) {
                        if (tag.equalsIgnoreCase("userid")) {
                            scheme.setUserID(xmlParser.nextText());
                        } else if (tag.equalsIgnoreCase("wsid")) {
                            scheme.setWSID(xmlParser.nextText());
                        } else if (tag.equalsIgnoreCase("fullname")) {
                            scheme.setFullName(xmlParser.nextText());
                        } else if (tag.equalsIgnoreCase("deptname")) {
                            scheme.setDeptName(xmlParser.nextText());
                        } else if (tag.equalsIgnoreCase("writetime")) {
                            scheme.setWritetime(xmlParser.nextText());
                        } else if (tag.equalsIgnoreCase("bezhidaonum")) {
                            // bezhidaonum is the only item field converted to int, and the others
                            // are stored as text.
                            scheme.setBezhidaonum(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));
                        } else if (tag.equalsIgnoreCase("isread")) {
                            scheme.setIsRead(xmlParser.nextText());
                        } else if (tag.equalsIgnoreCase("isbymezd")) {
                            scheme.setIsByMeZD(xmlParser.nextText());
                        }
                    } else if (tag.equalsIgnoreCase("notice")) {
                        // The notice is created through setNotice, and only after that can a
                        // content tag be stored.
                        schemeList.setNotice(new Notice());
                    } else if (schemeList.getNotice() != null) {
                        if (tag.equalsIgnoreCase("content"))
                            schemeList.getNotice().setContent(xmlParser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Items are appended in document order. For example, two workscheme elements
                    // give a list of size 2 with the first one at index 0.
                    if (tag.equalsIgnoreCase("workscheme") && scheme != null) {
                        schemeList.getWorkSchemelist().add(scheme);
                        scheme = null;
                    }
                    break;
                }
                // 如果xml没有结束，则导航到下一个节点
                evtType = xmlParser.next();
            }
        }  catch (XmlPullParserException e) {
            // The trace is printed before malformed XML is wrapped into AppException.
            e.printStackTrace();
            throw AppException.ofXmlError(e);
        } finally {
            // Closed on every exit, including when AppException is thrown.
            inputStream.close();
        }
        return schemeList;
    }
}
