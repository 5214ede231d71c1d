/*
 * Reads one work scheme detail from an XML stream into a WorkSchemeDetail, together with its
 * ZhiDao entries and an optional notice. The static parse method pulls events from an Android
 * XmlPullParser and creates the detail when the workschemedetail start tag appears. From then on
 * it copies the text of each known child element into the matching setter. Each
 * WorkSchemeDetailZhiDao is built between its own start and end tags and is appended to zhiDaoList
 * only at the end tag. The rest of the class is getters and setters over the parsed fields.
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

public class WorkSchemeDetail extends Entity {

    /**
     * Start tag that creates a new detail object. It is compared with equalsIgnoreCase, so
     * "WorkSchemeDetail" in the XML matches as well.
     */
    public final static String NODE_START = "workschemedetail";

    /**
     * Each NODE_ name is compared, ignoring case, with the start tags that appear after the detail
     * exists. Each name maps to exactly one setter in parse.
     */
    public final static String NODE_WorkSchemeID = "workschemeid";
    public final static String NODE_WSDictID = "wsdictid";
    public final static String NODE_UserID = "userid";
    public final static String NODE_FullName = "fullname";
    public final static String NODE_DeptName = "deptname";
    public final static String NODE_InputDateTime = "inputdatetime";
    public final static String NODE_InputYear = "inputyear";
    public final static String NODE_InputWeek = "inputweek";
    public final static String NODE_C1 = "c1";
    public final static String NODE_C2 = "c2";
    public final static String NODE_C3 = "c3";
    public final static String NODE_C4 = "c4";
    public final static String NODE_C5 = "c5";
    public final static String NODE_ReadManName = "readmanname";
    public final static String NODE_ReadDateTime = "readdatetime";
    public final static String NODE_State = "state";
    private String workschemeid;
    private String wsdictid;
    private String userid;
    private String fullname;
    private String deptname;
    private String inputdatetime;
    /**
     * parse fills inputyear and inputweek by passing the element text to
     * StringUtils.parseIntOrDefault with 0 as the second argument. The String fields keep the
     * element text exactly as nextText returns it.
     */
    private int inputyear;
    private int inputweek;
    private String c1;
    private String c2;
    private String c3;
    private String c4;
    private String c5;
    private String readmanname;
    private String readdatetime;
    private String state;
    /**
     * One ZhiDao entry of the detail. Parse fills its three public fields and adds it to zhiDaoList
     * only when the entry's closing tag is seen.
     */
    public static class WorkSchemeDetailZhiDao implements Serializable
    {
        public String ZhiDaoManName;
        public String ZhiDaoContent;
        public String ZhiDaoDateTime;
    }
    /**
     * Starts as an empty list so parse can append without a null check. getZhiDaoList hands out
     * this same list, so changes through it show up here.
     */
    private List<WorkSchemeDetailZhiDao> zhiDaoList = new ArrayList<WorkSchemeDetailZhiDao>();

    public String getC1() {
        return c1;
    }

    public String getC2() {
        return c2;
    }

    public String getC3() {
        return c3;
    }

    public String getC4() {
        return c4;
    }

    public String getC5() {
        return c5;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getFullname() {
        return fullname;
    }

    public String getInputdatetime() {
        return inputdatetime;
    }

    public int getInputyear() {
        return inputyear;
    }

    public String getReaddatetime() {
        return readdatetime;
    }

    public String getReadmanname() {
        return readmanname;
    }

    public List<WorkSchemeDetailZhiDao> getZhiDaoList() {
        return zhiDaoList;
    }

    public String getState() {
        return state;
    }

    public String getUserid() {
        return userid;
    }

    public String getWorkschemeid() {
        return workschemeid;
    }

    public String getWsdictid() {
        return wsdictid;
    }

    public int getInputweek() {
        return inputweek;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public void setC3(String c3) {
        this.c3 = c3;
    }

    public void setC4(String c4) {
        this.c4 = c4;
    }

    public void setC5(String c5) {
        this.c5 = c5;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setInputdatetime(String inputdatetime) {
        this.inputdatetime = inputdatetime;
    }

    public void setInputweek(int inputweek) {
        this.inputweek = inputweek;
    }

    public void setInputyear(int inputyear) {
        this.inputyear = inputyear;
    }

    public void setReaddatetime(String readdatetime) {
        this.readdatetime = readdatetime;
    }

    public void setReadmanname(String readmanname) {
        this.readmanname = readmanname;
    }

    public void setZhiDaoList(List<WorkSchemeDetailZhiDao> zhiDaoList) {
        this.zhiDaoList = zhiDaoList;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWorkschemeid(String workschemeid) {
        this.workschemeid = workschemeid;
    }

    public void setWsdictid(String wsdictid) {
        this.wsdictid = wsdictid;
    }

    /**
     * 解析工作计划详情
     *
     * @param inputStream
     * @return
     * @throws IOException
     * @throws AppException
     */
    public static WorkSchemeDetail parse(InputStream inputStream) throws IOException, AppException {
        // Stays null until a workschemedetail start tag is seen, and parse returns that null for a
        // document without one.
        WorkSchemeDetail detail = null;
        // Holds the entry being filled between its start and end tags. Null means no entry is
        // open, and the tag routing below depends on that.
        WorkSchemeDetailZhiDao zhiDao = null;

        // 获得XmlPullParser解析器
        XmlPullParser xmlParser = Xml.newPullParser();
        try {
            // The encoding is passed explicitly, so the parser decodes the stream as UTF-8
            // whatever the XML declaration says.
            xmlParser.setInput(inputStream, "UTF-8");
            // 获得解析到的事件类别，这里有开始文档，结束文档，开始标签，结束标签，文本等等事件。
            int evtType = xmlParser.getEventType();
            // 一直循环，直到文档结束
            while (evtType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and document events. tag is only dereferenced in the
                // START_TAG and END_TAG cases, where it is set.
                String tag = xmlParser.getName();
                switch (evtType) {
                    case XmlPullParser. START_TAG:
                        // A second workschemedetail start tag replaces the object, so fields and
                        // entries gathered for the earlier one are lost and the last detail in the
                        // stream is returned.
                        if (tag.equalsIgnoreCase(NODE_START)) {
                            detail = new WorkSchemeDetail();
                        } else if (detail != null) {
                            // nextText returns the element's text and leaves the parser on that
                            // element's END_TAG. The next() call at the bottom of the loop steps
                            // past it, so the END_TAG case never sees these field tags. The field
                            // names are tested before the ZhiDao branches, so a field tag inside
                            // an entry still sets the detail.
                            if (tag.equalsIgnoreCase(NODE_WorkSchemeID)) {
                                detail.setWorkschemeid(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase(NODE_WSDictID)) {
                                detail.setWsdictid(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase(NODE_UserID)) {
                                detail.setUserid(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase(NODE_FullName)) {
                                detail.setFullname(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase(NODE_DeptName)) {
                                detail.setDeptname(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase(NODE_InputDateTime)) {
                                detail.setInputdatetime(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase(NODE_InputYear)) {
                                // The year and week arrive as text, and only these two fields are
                                // converted to int before being stored.
                                detail.setInputyear(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));
                            } else if (tag.equalsIgnoreCase(NODE_InputWeek)) {
                                detail.setInputweek(StringUtils.parseIntOrDefault(xmlParser.nextText(),0));
                            } else if (tag.equalsIgnoreCase(NODE_C1)) {
                                detail.setC1(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase(NODE_C2)) {
                                detail.setC2(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase(NODE_C3)) {
                                detail.setC3(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase(NODE_C4)) {
                                detail.setC4(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase(NODE_C5)) {
                                detail.setC5(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase(NODE_ReadManName)) {
                                detail.setReadmanname(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase(NODE_ReadDateTime)) {
                                detail.setReaddatetime(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase(NODE_State)) {
                                detail.setState(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase("WorkSchemeDetailZhiDao")) {
                                // A fresh entry object is created on each opening tag. An earlier
                                // entry that was never closed is discarded here without being
                                // added to the list.
                                zhiDao = new WorkSchemeDetailZhiDao();
                            } else if (zhiDao != null) {
                                // While an entry is open, every tag that is not a detail field
                                // comes to this branch. Notice and content tags are therefore
                                // ignored until the entry's end tag sets zhiDao back to null, and
                                // unknown child tags are skipped silently.
                                if (tag.equalsIgnoreCase("ZhiDaoManName")) {
                                    zhiDao.ZhiDaoManName = xmlParser.nextText();
                                } else if (tag.equalsIgnoreCase("ZhiDaoContent")) {
                                    zhiDao.ZhiDaoContent = xmlParser.nextText();
                                } else if (tag.equalsIgnoreCase("ZhiDaoDateTime")) {
                                    zhiDao.ZhiDaoDateTime = xmlParser.nextText();
                                }
                            } else if (tag.equalsIgnoreCase("notice")) {
                                // The Notice is held through setNotice. Creating it here is what
                                // lets a later content tag be stored.
                                detail.setNotice(new Notice());
                            } else if (detail.getNotice() != null) {
                                // content is only taken once a notice tag has created the Notice.
                                // A second content tag overwrites the first.
                                if (tag.equalsIgnoreCase("content"))
                                    detail.getNotice().setContent(xmlParser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // An entry is kept only if a detail object exists. Clearing zhiDao sends
                        // later tags back to the notice branch, and a closing tag with no open
                        // entry is ignored.
                        if (tag.equalsIgnoreCase("WorkSchemeDetailZhiDao") && detail != null) {
                            if (zhiDao != null) {
                                // Entries are appended as their end tags arrive, so the list keeps
                                // the order of the XML.
                                detail.getZhiDaoList().add(zhiDao);
                                zhiDao = null;
                            }
                        }
                        break;
                }
                // 如果xml没有结束，则导航到下一个节点
                evtType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            // Malformed XML is reported as AppException, while IOException propagates
            // unchanged.
            throw AppException.ofXmlError(e);
        } finally {
            // The stream is closed on every exit, including when an exception is thrown, so the
            // caller cannot read from it afterwards.
            inputStream.close();
        }
        // Callers must handle null here when the stream had no workschemedetail element.
        return detail;
    }

}
