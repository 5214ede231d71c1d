/*
 * Records the read state of an item as type, key, state and creation time; the time defaults to
 * the moment the object is built and the strings to empty.
 */
package net.pelvedex.bean;

import java.util.Calendar;
import java.util.Date;

public class InfoReadState extends Entity  {
	          
     public String GetType()
	{
		return Type;
	}
	public Date getCreateTime() {
		return CreateTime;
	}
	
	public String getKeyID()
	{
		return KeyID;
	}
	public String getState() {
		return State;
	}
	
	@Override
	public InfoReadState clone(){
		InfoReadState readstate = null;
		try {
			 readstate = (InfoReadState)super.clone();
		} catch (CloneNotSupportedException e) {
		}		
		return readstate;
	}
	public void setCreateTime(Date createTime) {
		CreateTime = createTime;
	}
	
	public void setKeyID(String KeyID)
	{
		this.KeyID =KeyID;
	}

	public void setState(String state) {
		State = state;
	}
  
	public void setType(String Type)
	{
		this.Type =Type;
	}

	private String Type="";//记录类型
	private String KeyID="";
	private String State="";
	private Date CreateTime=Calendar.getInstance().getTime();//创建时间
	

}
