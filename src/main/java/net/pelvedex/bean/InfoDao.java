/*
 * Specializes BaseDao for Info, handing the Context to its constructor.
 */
package net.pelvedex.bean;

import android.content.Context;

import net.pelvedex.db.BaseDao;

public class InfoDao extends BaseDao<Info>{

	public InfoDao(Context context) {
		super(context);
	}

}
