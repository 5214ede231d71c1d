/*
 * Holds the values, selection clause and selection arguments of one database row update as a
 * mutable triple. The constructor and setters store the given references as they are, so later
 * changes to the passed ContentValues or array show through the getters.
 */
package net.pelvedex.bean;

import android.content.ContentValues;

public class UpdateObject {
	private ContentValues contentValues;// 键值
	private String whereClause;// 条件字句
	private String[] whereArgs;// 条件数组

	public UpdateObject(ContentValues contentValues, String whereClause,
			String[] whereArgs) {
		this.contentValues = contentValues;
		this.whereClause = whereClause;
		this.whereArgs = whereArgs;
	}

	public ContentValues getContentValues() {
		return this.contentValues;
	}

	public String[] getWhereArgs() {
		return this.whereArgs;
	}

	public String getWhereClause() {
		return this.whereClause;
	}

	public void setContentValues(ContentValues contentValues) {
		this.contentValues = contentValues;
	}

	public void setWhereArgs(String[] whereArgs) {
		this.whereArgs = whereArgs;
	}

	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}
}
