/*
 * Holds a list of InfoReadState entries, starting empty; the setter replaces the list object
 * itself.
 */
package net.pelvedex.bean;

import java.util.ArrayList;
import java.util.List;

public class InfoReadStateList extends Entity {

	private List<InfoReadState> infolist = new ArrayList<InfoReadState>();
	

	public List<InfoReadState> getInfoReadStateList() {
		return infolist;
	}

	public void setInfoReadStateList(List<InfoReadState> infolist) {
		this.infolist = infolist;
	}

	
	

}
