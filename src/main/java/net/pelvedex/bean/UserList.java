/*
 * Holds one page of users plus paging counters, built from an XML reply in one pull-parser pass.
 * Counters come from their own tags, each user element becomes a User filled field by field until
 * its end tag appends it to userlist, and a notice outside any user is attached to the list. The
 * local user variable is the only state carried between events and decides whether a tag belongs
 * to a user or to the list.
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

public class UserList extends Entity {
	private int newsCount;
	private int pageSize;
	private int catalog;
	/**
	 * Starts as an empty list so parse can append without a null check; setUserlist replaces it
	 * with whatever reference is passed.
	 */
	private List<User> userlist = new ArrayList<User>();
	
	/**
	 * Always returns a UserList, never null. A reply with no user elements gives an empty list and
	 * zero counters. The stream is always closed, and XML errors are printed before being rethrown
	 * as AppException.
	 */
	public static UserList parse(InputStream inputStream) throws IOException, AppException
	{
		UserList userList = new UserList();
		// Non-null only between a user start tag and its end tag.
		User user = null;
		
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例  
		try
		{
			parser.setInput(inputStream,"UTF-8");//设置输入流 并指明编码方式 
			
			int eventType = parser.getEventType();
			
			while(eventType != XmlPullParser.END_DOCUMENT)
			{
				String  tag = parser.getName();
				switch( eventType )
		        {       //判断事件类型 
			     	case XmlPullParser.START_TAG : //开始元素事件  
			    		// These three tags are tested before the user branch, so even inside a
			    		// user element they set the list's counters.
			    		if(tag.equalsIgnoreCase("catalog")){
			    			userList.catalog = StringUtils.parseIntOrDefault(parser.nextText(), 0);
			    		}else if(tag.equalsIgnoreCase("pageSize")){
			    			userList.pageSize = StringUtils.parseIntOrDefault(parser.nextText(), 0);
			    		}else  if(tag.equalsIgnoreCase("newsCount")){
			    			userList.newsCount = StringUtils.parseIntOrDefault(parser.nextText(), 0);
			    		}else if(tag.equalsIgnoreCase("user")){
			    			// A second user start before the previous end replaces the unfinished
			    			// User, which is then never added.
			    			user = new User();
			    		}else if(user != null){
			    			if(tag.equalsIgnoreCase("id")){
			    				user.setID(parser.nextText());	
			    			}
			    			else if (tag.equalsIgnoreCase("id2")) {
			    				user.setID2( StringUtils.parseIntOrDefault(parser.nextText(),0));
							}
			    			else if(tag.equalsIgnoreCase("settingsid")){
			    				// Fallback 0 here, where User.parse uses -1 for the same tag.
			    				user.setSettingsID(StringUtils.parseIntOrDefault(parser.nextText(),0));
			    			}
			    			else if(tag.equalsIgnoreCase("settingsname")){
			    				user.setSettingsName(parser.nextText());
			    			}
			    			else if(tag.equalsIgnoreCase("tjr")){
			    				user.setTjr(parser.nextText());
			    			}
			    			else if(tag.equalsIgnoreCase("username")){
			    				user.setUserName(parser.nextText());
			    			}
			    			else if(tag.equalsIgnoreCase("fullname")){
			    				user.setFullName(parser.nextText());
			    			}
			    			else if(tag.equalsIgnoreCase("password")){
			    				user.setPassword(parser.nextText());
			    			}
			    			else if(tag.equalsIgnoreCase("credit")){
			        			user.setCredit(StringUtils.parseIntOrDefault(parser.nextText(),0));
			        		}
			    			else if(tag.equalsIgnoreCase("sex")){
			    				user.setSex(parser.nextText());
			    			}
			    			else if(tag.equalsIgnoreCase("birthday")){
			    				user.setBirthday(parser.nextText());
			    			}
			    			else if(tag.equalsIgnoreCase("joindate")){
			    				user.setJoindate(parser.nextText());
			    			}
			    			else if(tag.equalsIgnoreCase("email")){
			    				user.setEmail(parser.nextText());
			    			}
			    			else if(tag.equalsIgnoreCase("phone")){
			    				user.setPhone(parser.nextText());
			    			}
			    			else if(tag.equalsIgnoreCase("mobile")){
			    				user.setMobile(parser.nextText());
			    			}else if(tag.equalsIgnoreCase("activeday")){
			    				user.setActiveDay(StringUtils.parseIntOrDefault(parser.nextText(), 0));
			    			}else if(tag.equalsIgnoreCase("mobilekey")){
			    				user.setMobileKey(parser.nextText());
			    			}else if(tag.equalsIgnoreCase("unit")){
			    				user.setUnit(parser.nextText());
			    			}else if(tag.equalsIgnoreCase("par")){
			    				user.setPar(parser.nextText());
			    			}else if(tag.equalsIgnoreCase("ExpireDate")){
			    				user.setExpireDate(parser.nextText());
			    			}else if(tag.equalsIgnoreCase("LjName")){
			    				user.setLjName(parser.nextText());
			    			}else if(tag.equalsIgnoreCase("HeaderUrl")){
			    				user.setHeaderUrl(parser.nextText());
			    			}
			    		}else if(tag.equalsIgnoreCase("notice")){
							userList.setNotice(new Notice());
						}
						else if(userList.getNotice()!=null && tag.equalsIgnoreCase("content")){
							userList.getNotice().setContent(parser.nextText());
						}
			                break; 
		            case XmlPullParser.END_TAG: 
		            	// Leaf elements never reach this case because nextText already consumed
		            	// their end tag; user elements do, and an empty <user/> still adds a User
		            	// with default fields.
		            	if(tag.equalsIgnoreCase("user")&&user!=null)
		            	{
		            		userList.getUserlist().add(user);
		            		// Reset so later notice and content tags go to the list again.
		            		user = null;	
		            	}
			               break;        
		            default:
		
	            }
				eventType = parser.next();      //将当前事件类型向下移   
			}
			
		} catch (XmlPullParserException e) 
		{
			e.printStackTrace();
			throw AppException.ofXmlError(e);
		}
		finally
		{
			inputStream.close();
		}
		
		
		return userList;
	}

	public int getCatalog() {
		return catalog;
	}

	public int getNewsCount() {
		return newsCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<User> getUserlist() {
		return userlist;
	}

	public void setUserlist(List<User> userlist) {
		this.userlist = userlist;
	}
}
