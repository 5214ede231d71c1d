package net.pelvedex.bean;

import android.content.ContentValues;

/**
 * Holds the values, where clause and arguments for an update. They are stored as given, not
 * copied, so the caller's later changes show through here.
 */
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

	public ContentValues getcontentValues() {
		return this.contentValues;
	}

	public String[] getwhereArgs() {
		return this.whereArgs;
	}

	public String getwhereClause() {
		return this.whereClause;
	}

	public void setcontentValues(ContentValues contentValues) {
		this.contentValues = contentValues;
	}

	public void setwhereArgs(String[] whereArgs) {
		this.whereArgs = whereArgs;
	}

	public void setwhereClause(String whereClause) {
		this.whereClause = whereClause;
	}
}
