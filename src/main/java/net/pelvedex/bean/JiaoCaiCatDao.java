/*
 * Specializes BaseDao for JiaoCaiCat, handing the Context to its constructor.
 */
package net.pelvedex.bean;

import android.content.Context;

import net.pelvedex.db.BaseDao;

public class JiaoCaiCatDao extends BaseDao<JiaoCaiCat>{

	public JiaoCaiCatDao(Context context) {
		super(context);
	}
}
