/*
 * Binds the generic BaseDao to Question, passing the Context straight to its constructor.
 */
package net.pelvedex.bean;

import android.content.Context;

import net.pelvedex.db.BaseDao;

public class QuestionDao extends BaseDao<Question>{

	public QuestionDao(Context context) {
		super(context);
	}
}
