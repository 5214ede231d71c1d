/*
 * Holds one page of Info records plus its catalog, page size and count, and parses them from an
 * XML stream. parse tracks one open Info between its start and end tags: field tags inside it fill
 * that record, and its end tag appends it to the list and clears it. Page fields, the notice and
 * its content are read outside records. The stream is closed whatever the outcome.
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

public class InfoList extends Entity {
	
	/**
	 * Catalog codes; parse stores whatever integer the catalog tag holds and does not check it
	 * against these.
	 */
	public static final int CATALOG_ALL = 1;
	public static final int CATALOG_INTEGRATION= 2;
	public static final int CATALOG_SOFTWARE = 3;
	
	private int catalog;
	private int pageSize;
	private int infoCount;
	private List<Info> infolist = new ArrayList<Info>();
	
	public int getCatalog() {
		return catalog;
	}	
	public int getPageSize() {
		return pageSize;
	}	
	public int getInfoCount() {
		return infoCount;
	}	
	public List<Info> getInfolist() {
		return infolist;
	}	

	public static InfoList parse(InputStream inputStream) throws IOException, AppException{
		InfoList list = new InfoList();
		Info info = null;		
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
		try{
			parser.setInput(inputStream,"UTF-8");//设置输入流 并指明编码方式			
			int eventtype = parser.getEventType();
			while(eventtype != XmlPullParser.END_DOCUMENT){
				// Read before the switch for every event; it is null for non-tag events such as
				// text, which pass through the switch without using it.
				String name = parser.getName();				
				switch(eventtype){
				case XmlPullParser.START_DOCUMENT:					
					break;
				case XmlPullParser.START_TAG:					
					// These three checks come before the record check, so a catalog, pageSize or
					// infoCount tag sets the list field even when nested inside an Info element.
					if(name.equalsIgnoreCase("catalog")){
						list.catalog = StringUtils.parseIntOrDefault(parser.nextText(), 0);
					}else if(name.equalsIgnoreCase("pageSize")){
						list.pageSize = StringUtils.parseIntOrDefault(parser.nextText(), 0);
					}else if(name.equalsIgnoreCase("infoCount")){
						list.infoCount = StringUtils.parseIntOrDefault(parser.nextText(), 0);
					}else if(name.equalsIgnoreCase("Info")){
						info = new Info();
					}else if(info != null){						
						if(name.equalsIgnoreCase("SID")){
							info.setSID( StringUtils.parseIntOrDefault(parser.nextText(), 0));
						}else if(name.equalsIgnoreCase("SUN")){
							info.setSUN( parser.nextText());
						}else if(name.equalsIgnoreCase("InfoID")){
							info.setInfoID( parser.nextText());
						}else if(name.equalsIgnoreCase("TypeCode")){
							info.setTypeCode( parser.nextText());
						}else if(name.equalsIgnoreCase("ThumbnailUrl")){
							info.setThumbnailUrl( parser.nextText());
						}else if(name.equalsIgnoreCase("Recommend")){
							info.setRecommend( parser.nextText());
						}else if(name.equalsIgnoreCase("Subject")){
							info.setSubject( parser.nextText());
						}else if(name.equalsIgnoreCase("Body")){
							info.setBody( parser.nextText());
						}else if(name.equalsIgnoreCase("CreatorName")){
							info.setCreatorName( parser.nextText());
						}else if(name.equalsIgnoreCase("ApplicationType")){
							info.setApplicationType( StringUtils.parseIntOrDefault(parser.nextText(), 0));
						}else if(name.equalsIgnoreCase("ListOrder")){
							info.setListOrder( StringUtils.parseIntOrDefault(parser.nextText(), 0));
						}else if(name.equalsIgnoreCase("LastUpdateTimeSys")){
							info.setLastUpdateTimeSys( parser.nextText());
						}
					}  else if(name.equalsIgnoreCase("notice")) {
						list.setNotice(new Notice());
				} else if(list.getNotice()!=null&&name.equalsIgnoreCase("content")) {
					list.getNotice().setContent(parser.nextText());
				}
					break;
				case XmlPullParser.END_TAG:
					// Appending on the end tag and resetting to null means a document with three
					// Info elements yields three list entries in document order.
					if(name.equalsIgnoreCase("Info") && info != null){
						list.getInfolist().add(info);
						info = null;
					}
					break;
				}
				eventtype = parser.next();//下一个tag
			}
			
		}catch (XmlPullParserException e) {
			e.printStackTrace();
			throw AppException.ofXmlError(e);
		}finally{
			inputStream.close();
		}		
		return list;
	}

	public void setInfolist(List<Info> infolist) {
		this.infolist = infolist;
	}
	
	

}
