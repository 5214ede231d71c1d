/*
 * Binds BaseDao to Grade, passing the Context to its constructor.
 */
package net.pelvedex.bean;

import android.content.Context;

import net.pelvedex.db.BaseDao;

public class GradeDao extends BaseDao<Grade> {
	public GradeDao(Context context) {
		super(context);
	}
}
