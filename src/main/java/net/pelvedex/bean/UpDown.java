/*
 * Plain data holder for an entry with a name, a number Xh, a direction string and an UpdateNums
 * string, plus SID and SUN values written only through setters; it does no parsing of its own.
 */
package net.pelvedex.bean;

public class UpDown extends Entity
{
	/**
	 * Tag-name constants; sun and sid are lower-case here, while Question uses upper-case SUN and
	 * SID.
	 */
	public final static String NODE_SUN = "sun";
	public static final String NODE_SID = "sid"; 
	public static final String NODE_UpdateNums = "UpdateNums"; 
	public static final String NODE_Name = "Name"; 
	public static final String NODE_Xh = "Xh"; 
	public static final String NODE_Direction = "Direction"; 
	
	private int SID; 
	private String UpdateNums;
	private String Name;
	private int Xh;
	private String Direction;
	private String SUN;
	public String getDirection() {
		return Direction;
	}
	public void setDirection(String direction) {
		Direction = direction;
	}
	public int getXh() {
		return Xh;
	}
	public void setXh(int xh) {
		Xh = xh;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setUpdateNums(String updateNums) {
		UpdateNums = updateNums;
	}
	public int getSId() {
		return 0;
	}
	public String getSUN() {
		return "";
	}
	public void setSUN(String sUN)
	{
		SUN = sUN;
	}
	public void setSId(int id)
	{
		this.SID = id;
	}
	public String getUpdateNums() {
		return UpdateNums;
	}
}
