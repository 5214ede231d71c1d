/*
 * Exposes the generic BaseDao operations for Answer, bound to a Context.
 */
package net.pelvedex.bean;

import android.content.Context;

import net.pelvedex.db.BaseDao;

public class AnswerDao extends BaseDao<Answer> {

	public AnswerDao(Context context) {
		super(context);
	}

}
