/*
 * Parses an XML stream into a WorkSchemeDictList that carries paging values, a list of
 * WorkSchemeDict categories, favorite entries, week entries and an optional notice. The static
 * parse method creates each nested item on its start tag and fills it from the text of its child
 * tags. It appends the item to its list on the matching end tag. The getters return the same list
 * objects that parse appends to.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.belsara.common.StringUtils;
import net.belsara.AppException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WorkSchemeDictList extends Entity {
    /**
     * parse does not use these constants. It fills catalog directly from the integer text of the
     * catalog tag.
     */
    public static final int CATALOG_ALL = 1;
    public static final int CATALOG_INTEGRATION = 2;
    public static final int CATALOG_SOFTWARE = 3;

    /**
     * catalog, pageSize and newsCount are filled from their tags through parseIntOrDefault with 0
     * as the default argument. They stay 0 when the tags are absent.
     */
    private int catalog;
    private int pageSize;
    private int newsCount;
    /**
     * One favorite pair built from userid and destuserid tags between its start and end tags.
     */
    public static class WorkSchemeFavorite implements Serializable
    {
        public String UserID;
        public String DestUserID;
    }
    /**
     * One week entry built from Week and WeekDefault tags between its start and end tags.
     */
    public static class WorkSchemeWeek implements Serializable
    {
        public String Week;
        public String WeekDefault;
    }
    /**
     * All three lists start empty, so parse can append without null checks, and an empty stream
     * yields empty lists.
     */
    private List<WorkSchemeDict> workchemedictlist = new ArrayList<WorkSchemeDict>();
    private List<WorkSchemeFavorite> wsFavorite = new ArrayList<WorkSchemeFavorite>();
    private List<WorkSchemeWeek> wsWeek = new ArrayList<WorkSchemeWeek>();

    public static WorkSchemeDictList parse(InputStream inputStream) throws IOException,AppException {
        // Created before reading begins, so parse never returns null even when no tags match.
        WorkSchemeDictList dictList = new WorkSchemeDictList();
        WorkSchemeDict dict = null;
        WorkSchemeFavorite fav = null;
        WorkSchemeWeek week = null;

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
                    case XmlPullParser. START_TAG:
                        // The paging tags are tested before any open-item check, so they are read
                        // at any depth, even inside an item.
                        if (tag.equalsIgnoreCase("catalog")) {
                            dictList.catalog = StringUtils.parseIntOrDefault(xmlParser.nextText(),0);
                        } else if (tag.equalsIgnoreCase("pageSize")) {
                            dictList.pageSize = StringUtils.parseIntOrDefault(xmlParser.nextText(),0);
                        } else if (tag.equalsIgnoreCase("newsCount")) {
                            dictList.newsCount = StringUtils.parseIntOrDefault(xmlParser.nextText(),0);
                        } else if (tag.equalsIgnoreCase("WorkSchemeDict")) {
                            // The chain gives priority to an open category, then an open favorite,
                            // then an open week. While a category is open, a WorkSchemeFavorite or
                            // WorkSchemeWeek start tag is ignored, along with their children.
                            dict = new WorkSchemeDict();
                        } else if (dict != null) {
                            if (tag.equalsIgnoreCase("id")) {
                                dict.setId(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase("name")) {
                                dict.setName(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase("listorder")) {
                                dict.setListOrder(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));
                            }
                        } else if (tag.equalsIgnoreCase("WorkSchemeFavorite")) {
                            // A favorite is only started when no category is open, and its fields
                            // are only read when no category is open.
                            fav = new WorkSchemeFavorite();
                        } else if (fav != null) {
                            if (tag.equalsIgnoreCase("userid")) {
                                fav.UserID = xmlParser.nextText();
                            } else if (tag.equalsIgnoreCase("destuserid")) {
                                fav.DestUserID = xmlParser.nextText();
                            }
                        } else if (tag.equalsIgnoreCase("WorkSchemeWeek")) {
                            // Week entries are reachable only when neither a category nor a
                            // favorite is open.
                            week = new WorkSchemeWeek();
                        } else if (week != null) {
                            if (tag.equalsIgnoreCase("Week")) {
                                week.Week = xmlParser.nextText();
                            } else if (tag.equalsIgnoreCase("WeekDefault")) {
                                week.WeekDefault = xmlParser.nextText();
                            }
                        } else if (tag.equalsIgnoreCase("notice")) {
                            // Notice and content are only taken when no item of any kind is open.
                            dictList.setNotice(new Notice());
                        } else if (dictList.getNotice() != null) {
                            if (tag.equalsIgnoreCase("content"))
                                dictList.getNotice().setContent(xmlParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // The three checks are independent, and each one closes only its own kind
                        // of item. For example, <WorkSchemeDict><id>3</id></WorkSchemeDict>
                        // appends a category with id "3" and sets dict back to null.
                        if (tag.equalsIgnoreCase("workschemedict") && dict != null) {
                            dictList.getWorkSchemeDictlist().add(dict);
                            dict = null;
                        }
                        if (tag.equalsIgnoreCase("WorkSchemeFavorite") && fav != null) {
                            dictList.getFavorites().add(fav);
                            fav = null;
                        }
                        if (tag.equalsIgnoreCase("WorkSchemeWeek") && week != null) {
                            dictList.getWeeks().add(week);
                            week = null;
                        }
                        break;
                }
                // 如果xml没有结束，则导航到下一个节点
                evtType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            // The trace is printed before malformed XML is wrapped into AppException.
            e.printStackTrace();
            throw AppException.ofXmlError(e);
        } finally {
            // Closed on every exit, including when the wrapped exception is thrown.
            inputStream.close();
        }
        return dictList;
    }

    public void setWeeks(List<WorkSchemeWeek> wsWeek) {
    }

    public int getCatalog() {
        return catalog;
    }

    public List<WorkSchemeFavorite> getFavorites() {
        return wsFavorite;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<WorkSchemeWeek> getWeeks() {
        return wsWeek;
    }

    public List<WorkSchemeDict> getWorkSchemeDictlist() {
        return workchemedictlist;
    }

    /**
     * Replaces the list object, so lists obtained earlier from getFavorites no longer reflect
     * later changes.
     */
    public void setFavorites(List<WorkSchemeFavorite> wsFavorite) {
        this.wsFavorite = wsFavorite;
    }

    public void setWorkSchemeDictlist(List<WorkSchemeDict> workchemedictlist) {
        this.workchemedictlist = workchemedictlist;
    }
}
