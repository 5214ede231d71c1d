/*
 * Binds BaseDao to the JiaoCaiContent type, passing the Android Context straight to its
 * constructor.
 */
package net.pelvedex.bean;

import android.content.Context;

import net.pelvedex.db.BaseDao;

public class JiaoCaiContentDao extends BaseDao<JiaoCaiContent>{

	public JiaoCaiContentDao(Context context) {
		super(context);
	}

}
