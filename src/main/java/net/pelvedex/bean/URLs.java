package net.pelvedex.bean;

import java.io.Serializable;
import java.net.URL;
import java.net.URLDecoder;

import net.belsara.common.StringUtils;

public class URLs implements Serializable
{

	public final static String HTTP = "http://";
	public final static String HTTPS = "https://";
	private static final String URL_SPLITTER = "/";
	private static final String URL_UNDERLINE = "_";
	private static final String URL_WWW_HOST = "www..net";
	
	private static final String URL_MY_HOST = "my..net";

	private static final String URL_HOST = ".net";

	private static final String URL_TYPE_NEWS = URL_WWW_HOST + "/news/";

	/**
	 * Values stored in objType; a fresh URLs already has objType 0, which equals
	 * URL_OBJ_TYPE_OTHER.
	 */
	public final static int URL_OBJ_TYPE_OTHER = 0x000;
	
	public final static int URL_OBJ_TYPE_NEWS = 0x001;
	public final static String UPDATE_VERSION = "/MobileAppVersion.xml";

	public final static String CommUrl = "/action/api/Comm.ashx";
	public final static String Grade_LIST = "/action/api/grade_list.ashx";
	public final static String JiaoCai_LIST = "/action/api/JiaoCai_list201406.ashx";
	public final static String GetNotice = "/action/api/GetNotice.ashx";
	public final static String Info_LIST = "/action/api/getinfo.ashx";
	public final static String Rang_LIST = "/action/api/getrang.ashx";
	public final static String BindTjr = "/action/api/BindTjr.ashx";
	public final static String Day_Login = "/action/api/daylogin2014.ashx";
	public final static String POST_LIST = "/action/api/PostList.ashx";
	public final static String UpdateUrl = "/action/api/Update201406.ashx";
	public final static String PhoneCheck = "/action/api/PhoneCheck.ashx";
	public final static String JiaoCai_DownLoad = "/downloada/";
	
	
	/**
	 * Defaults to an empty string, so getObjKey returns "" for news links, while objId stays null
	 * for links that are not news.
	 */
	private String objKey = "";
	
	private String objId;
	
	private int objType;
	
	private static final String formatURL(String url)
	{
		if (!url.startsWith(HTTP) && !url.startsWith(HTTPS)) 
		{
			return HTTP + url;
		}
		return url;
	}

	private static final String parseObjId(String url, String mark) 
	{
		String tmp = url.substring(url.indexOf(mark) + mark.length());
		if (tmp.contains(URL_SPLITTER))
		{
			return tmp.split(URL_SPLITTER)[0];
		}
		return tmp;
	}
	
	private static final String parseObjKey(String url, String mark) 
	{
		String u = URLDecoder.decode(url);
		String key = u.substring(u.indexOf(mark) + mark.length());
		if(key.contains("?"))
		{
			return key.split("\\?")[0];
		}
		return key;
	}

	public URLs()
	{
		
	}
	
	public static final URLs parseURL(String url)
	{
		// Null or blank input returns null before any formatting.
		if (StringUtils.isBlank(url)) 
		{
			return null;
		}
		url = formatURL(url);
		try 
		{
			URL u = new URL(url);
			// Hosts that do not contain URL_HOST fall through to return null.
			if (u.getHost().contains(URL_HOST))
			{
				URLs urls = new URLs();
				// This test looks at the whole link text, not just the host. A www link outside
				// the news path still returns a URLs, with objType 0, an empty objKey and a null
				// objId.
				if(url.contains(URL_WWW_HOST))
				{
					if (url.contains(URL_TYPE_NEWS)) 
					{
						urls.setObjId(parseObjId(url, URL_TYPE_NEWS));
						urls.setObjType(URL_OBJ_TYPE_NEWS);
					} 
				}else {
					urls.setObjKey(url);
					urls.setObjType(URL_OBJ_TYPE_OTHER);
				}
				return urls;
			}
		} catch (Exception e) 
		{
			// Errors from the URL constructor are printed and turned into a null result, the same
			// outcome as a foreign host.
			e.printStackTrace();
		}
		return null;
	}

	public String getObjId() 
	{
		return objId;
	}

	public String getObjKey() 
	{
		return objKey;
	}

	public int getObjType()
	{
		return objType;
	}

	public void setObjId(String objId) 
	{
		this.objId = objId;
	}

	public void setObjKey(String objKey) 
	{
		this.objKey = objKey;
	}

	public void setObjType(int objType) 
	{
		this.objType = objType;
	}
}
