/*
 * Binds the generic BaseDao to UserTest, passing the Context straight through.
 */
package net.pelvedex.bean;

import android.content.Context;

import net.pelvedex.db.BaseDao;

public class UserTestDao extends BaseDao<UserTest> {

	public UserTestDao(Context context) {
		super(context);
	}
}
