/*
 * Reads a settings XML stream into a new SettingInfo, taking the text of an AdSetting element and
 * any notice content. Tags named result, resultCode and resultMessage fill a local Result built
 * during the parse. Each start tag runs through both if-chains in turn. The stream is closed in
 * every case.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import net.belsara.AppException;
import net.belsara.common.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SettingInfo extends Entity{

	private String adSetting;
	
	public static SettingInfo parse(InputStream inputStream)throws IOException, AppException
	{
		SettingInfo obj = new SettingInfo();
		Result res = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(inputStream, "UTF-8");
			int evtType = xmlParser.getEventType();
             while(evtType != XmlPullParser.END_DOCUMENT)
             {
            	String tag = xmlParser.getName();
            	switch (evtType)
            	{
            	case XmlPullParser.START_TAG:
            		if(tag.equalsIgnoreCase("result"))
            		{
            			res = new Result();
            		}
            		else if(tag.equalsIgnoreCase("resultCode"))
            		{
            			// -1 is passed as the default when the code text is parsed; the message
            			// text is trimmed before it is stored.
            			res.setResultCode(StringUtils.parseIntOrDefault(xmlParser.nextText(),-1));
            		}
            		else if(tag.equalsIgnoreCase("resultMessage"))
            		{
            			res.setResultMessage(xmlParser.nextText().trim());
            		}
            		
            		// A separate if-chain rather than an else branch, so it runs for every start
            		// tag after the result checks; if AdSetting appears more than once, the last
            		// one wins.
            		if(tag.equalsIgnoreCase("AdSetting"))
					{
						obj.setAdSetting(xmlParser.nextText());
					}else if(tag.equalsIgnoreCase("notice"))
					{
						obj.setNotice(new Notice());
					}
					else if(obj.getNotice() != null){
						if(tag.equalsIgnoreCase("content"))
						{
							obj.getNotice().setContent(xmlParser.nextText());
						}
					}
             	}
             	// The switch has only a START_TAG case, so every other event just advances the
             	// parser.
             	evtType = xmlParser.next();
             }
        }
		 catch (XmlPullParserException e) {
  			throw AppException.ofXmlError(e);
		}finally {
			inputStream.close();
		}
		return obj;
	}
	
	public String getAdSetting()
	{
		return adSetting;
	}

	public void setAdSetting(String adSetting)
	{
		this.adSetting = adSetting;
	}
}
