/*
 * Reads one ranking entry from a UTF-8 XML stream with a pull parser and holds it in plain fields
 * with getters and setters. parse walks the start tags, creates an entry at a RangContent tag,
 * then copies the text of each known child tag into it through the setters, converting numbers and
 * the time with StringUtils. The stream is closed before parse returns or throws, so callers must
 * not reuse it. clone gives a copy made by the superclass, or null when copying is refused.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import net.belsara.AppException;
import net.belsara.common.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EntityRang extends Entity
{
    /**
     * parse compares every tag against these names with equalsIgnoreCase, so the case used in the
     * document does not matter.
     */
    public static final String NODE_START = "RangContent";// 指定排名头节点名称
    public static final String NODE_ID = "ID";// 节点名称
    public static final String NODE_RangType = "RangType";
    public static final String NODE_LuJu = "LuJu";
    public static final String NODE_UnitType = "UnitType";
    public static final String NODE_UnitID = "UnitID";
    public static final String NODE_UnitName = "UnitName";
    public static final String NODE_UserName = "UserName";
    public static final String NODE_FullName = "FullName";
    public static final String NODE_Content = "Content";
    public static final String NODE_HeaderUrl = "HeaderUrl";
    public static final String NODE_Sex = "Sex";
    public static final String NODE_RangTime = "RangTime";
    public static final String NODE_TotalNum = "TotalNum";

    // 字段
    private int ID = 0;
    private String RangType = "";
    private String LuJu = "";
    private String UnitType = "";
    private int UnitID = 0;
    private String UnitName = "";
    private String UserName = "";
    private String FullName = "";
    private String Content = "";
    private String HeaderUrl = "";
    private String Sex = "";
    /**
     * Holds the moment the object was built until parse reads a RangTime tag and replaces it.
     */
    private Date RangTime = new Date();
    private int TotalNum = 0;

    /*******************************************************************************************************************
     * 解析数据，返回 EntityRang 对象
     ******************************************************************************************************************/
    public static EntityRang parse(InputStream inputStream) throws IOException, AppException
    {
        // Stays null unless a RangContent start tag is seen, and null is then what parse returns.
        // Each later RangContent replaces it, so the object returned is the last entry started,
        // and tags after that entry still write into it.
        EntityRang rang = null;
        // 实例化一个 XML 解析器
        XmlPullParser xmlParser = Xml.newPullParser();
        // Any XmlPullParserException, including a malformed document, is rethrown as
        // AppException. IOException passes through unchanged.
        try
        {
            // 设置输入流以及编码方式
            xmlParser.setInput(inputStream, "UTF-8");
            // 获取事件类型
            int eventType = xmlParser.getEventType();
            // 根据文档的结束标志进行循环
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                // getName is null for text and document events; tag is only read inside the
                // START_TAG branch, where it is set.
                String tag = xmlParser.getName();
                switch (eventType)
                {
                // Only start tags are acted on; end tags and text fall through to next(). nextText
                // reads an element's text and leaves the parser on that element's end tag, so the
                // next() at the bottom of the loop moves past it.
                case XmlPullParser.START_TAG:
                    // Tag names match ignoring case. Tags before the first RangContent are skipped
                    // because rang is still null.
                    if (tag.equalsIgnoreCase(NODE_START))
                    {
                        // 遇到开始标签 RangContent 时新建一个 EntityRang
                        rang = new EntityRang();
                    }
                    else if (rang != null)
                    {
                        if (tag.equalsIgnoreCase(NODE_ID))
                        {
                            // An ID element holding child elements instead of plain text makes
                            // nextText throw, which ends parsing with an AppException.
                            rang.setID(StringUtils.parseIntOrDefault(xmlParser.nextText(), 0));
                        }
                        else if (tag.equalsIgnoreCase(NODE_RangType))
                        {
                            rang.setRangType(xmlParser.nextText());
                        }
                        else if (tag.equalsIgnoreCase(NODE_LuJu))
                        {
                            rang.setLuJu(xmlParser.nextText());
                        }
                        else if (tag.equalsIgnoreCase(NODE_UnitType))
                        {
                            rang.setUnitType(xmlParser.nextText());
                        }
                        else if (tag.equalsIgnoreCase(NODE_UnitID))
                        {
                            rang.setUnitID(StringUtils.parseIntOrDefault(xmlParser.nextText(), 0));
                        }
                        else if (tag.equalsIgnoreCase(NODE_UnitName))
                        {
                            rang.setUnitName(xmlParser.nextText());
                        }
                        else if (tag.equalsIgnoreCase(NODE_UserName))
                        {
                            rang.setUserName(xmlParser.nextText());
                        }
                        else if (tag.equalsIgnoreCase(NODE_FullName))
                        {
                            rang.setFullName(xmlParser.nextText());
                        }
                        else if (tag.equalsIgnoreCase(NODE_HeaderUrl))
                        {
                            rang.setHeaderUrl(xmlParser.nextText());
                        }
                        else if (tag.equalsIgnoreCase(NODE_Sex))
                        {
                            rang.setSex(xmlParser.nextText());
                        }
                        else if (tag.equalsIgnoreCase(NODE_RangTime))
                        {
                            // Whatever parseDateTime returns replaces the construction-time
                            // default.
                            rang.setRangTime(StringUtils.parseDateTime(xmlParser.nextText()));
                        }
                        else if (tag.equalsIgnoreCase(NODE_TotalNum))
                        {
                            rang.setTotalNum(StringUtils.parseIntOrDefault(xmlParser.nextText(), 0));
                        }
                        else if (tag.equalsIgnoreCase("notice"))
                        {
                            // A notice tag attaches a fresh Notice to the entry, dropping any
                            // notice set before.
                            rang.setNotice(new Notice());
                        }
                        else if (rang.getNotice() != null && tag.equalsIgnoreCase("content"))
                        {
                            // A Content tag fills the notice only after a notice tag has been
                            // seen; without one the tag matches nothing and its text passes
                            // through the loop as ordinary events.
                            rang.getNotice().setContent(xmlParser.nextText());
                        }
                    }
                    break;
                }
                // 手动设置开始解析下一个标签
                eventType = xmlParser.next();

            }
        }
        catch (XmlPullParserException e)
        {
            // The parser error is wrapped, and the finally block still closes the stream before
            // the exception leaves this method.
            throw AppException.ofXmlError(e);
        }
        finally
        {
            // 不管怎样都要关闭流
            inputStream.close();
        }
        // Null here means the stream held no RangContent start tag.
        return rang;
    }

    /***************************************************************************************************************
     * 重写父类的克隆方法
     **************************************************************************************************************/
    @Override
    public EntityRang clone()
    {
        EntityRang o = null;
        try
        {
            // Copying is left to the superclass; the cast is needed because this override narrows
            // the return type to EntityRang.
            o = (EntityRang) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // 不支持克隆时返回 null
        }
        // Null means super.clone threw CloneNotSupportedException, so callers must check the
        // result before use.
        return o;
    }
    
    
    public String getContent()
    {
        return Content;
    }
    public String getFullName()
    {
        return FullName;
    }
    public String getHeaderUrl()
    {
        return HeaderUrl;
    }

    public int getID()
    {
        return ID;
    }

    public String getLuJu()
    {
        return LuJu;
    }
    
    /**
     * Returns the stored Date itself, so a change made to it by the caller changes this entry.
     */
    public Date getRangTime()
    {
        return RangTime;
    }
    
    public String getRangType()
    {
        return RangType;
    }

    public String getSex()
    {
        return Sex;
    }

    public int getTotalNum()
    {
        return TotalNum;
    }
    
    public int getUnitID()
    {
        return UnitID;
    }
    
    
    public String getUnitName()
    {
        return UnitName;
    }
    
    public String getUnitType()
    {
        return UnitType;
    }
    
    
    
    public String getUserName()
    {
        return UserName;
    }

  
    /**
     * parse in this class never calls this; the entry's Content is filled by EntityRangList.parse
     * or by other callers.
     */
    public void setContent(String Content)
    {
        this.Content = Content;
    }
    public void setFullName(String FullName)
    {
        this.FullName = FullName;
    }
    public void setHeaderUrl(String HeaderUrl)
    {
        this.HeaderUrl = HeaderUrl;
    }

    public void setID(int ID)
    {
        this.ID = ID;
    }

    public void setLuJu(String LuJu)
    {
        this.LuJu = LuJu;
    }
    /**
     * Stores the reference as given, so later changes to the passed Date show through getRangTime.
     */
    public void setRangTime(Date RangTime)
    {
        this.RangTime = RangTime;
    }

    public void setRangType(String RangType)
    {
        this.RangType = RangType;
    }

    public void setSex(String Sex)
    {
        this.Sex = Sex;
    }
    public void setTotalNum(int TotalNum)
    {
        this.TotalNum = TotalNum;
    }

    public void setUnitID(int UnitID)
    {
        this.UnitID = UnitID;
    }

    public void setUnitName(String UnitName)
    {
        this.UnitName = UnitName;
    }   

    
    public void setUnitType(String UnitType)
    {
        this.UnitType = UnitType;
    }
    
    public void setUserName(String UserName)
    {
        this.UserName = UserName;
    }    
 
}
