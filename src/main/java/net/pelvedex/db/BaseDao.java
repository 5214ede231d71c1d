package net.pelvedex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.belsara.common.StringUtils;
import net.pelvedex.bean.UpdateObject;

/**
 * Table access shared by the DAOs. Every DAO uses one database opened through one DbHelper; each
 * DAO holds a reference to it and close() gives that reference back, so closing one DAO never
 * closes the database under another DAO or thread.
 */
public class BaseDao<T> {
	private static DbHelper helper;
	private static Context helperContext;
	protected SQLiteDatabase db;
	private boolean closed;

	public BaseDao(Context context) {
		synchronized (BaseDao.class) {
			Context appContext = context.getApplicationContext();
			if (helper == null || helperContext != appContext) {
				helper = new DbHelper(appContext);
				helperContext = appContext;
			}
			db = helper.getWritableDatabase();
			db.acquireReference();
		}
	}

	/**
	 * The first row as a new cls, or null when there is none.
	 */
	public T queryObject(Class<T> cls, String table, String[] columns,
			String selection, String[] selectionArgs) {
		List<T> list = queryList(cls, table, columns, selection, selectionArgs,
				null, 1, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Rows mapped to cls, never null. pageIndex is 1-based; with a null pageIndex or pageSize all
	 * rows are returned.
	 */
	public List<T> queryList(Class<T> cls, String table, String[] columns,
			String selection, String[] selectionArgs, String orderBy,
			Integer pageIndex, Integer pageSize) {
		String limit = null;
		if (pageIndex != null && pageSize != null) {
			limit = Math.max(0, (pageIndex - 1) * pageSize) + "," + pageSize;
		}
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(table, columns, selection, selectionArgs,
				null, null, orderBy, limit);
		try {
			while (cursor.moveToNext()) {
				list.add(toBean(cls, cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	// Fills the declared non-static fields whose names match a column, ignoring case.
	private T toBean(Class<T> cls, Cursor cursor) {
		try {
			T obj = cls.getDeclaredConstructor().newInstance();
			String[] names = cursor.getColumnNames();
			for (Field field : cls.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()))
					continue;
				for (int i = 0; i < names.length; i++) {
					if (!names[i].equalsIgnoreCase(field.getName()) || cursor.isNull(i))
						continue;
					field.setAccessible(true);
					Class<?> type = field.getType();
					if (type == String.class) {
						field.set(obj, cursor.getString(i));
					} else if (type == int.class) {
						field.setInt(obj, cursor.getInt(i));
					} else if (type == long.class) {
						field.setLong(obj, cursor.getLong(i));
					} else if (type == double.class || type == Double.class) {
						field.set(obj, cursor.getDouble(i));
					} else if (type == Date.class) {
						field.set(obj, StringUtils.parseDateTime(cursor.getString(i)));
					}
				}
			}
			return obj;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Cursor query(String sql) {
		return db.rawQuery(sql, null);
	}

	public void execute(String sql) {
		db.execSQL(sql);
	}

	public void executesqlbat(List<String> sqls) {
		db.beginTransaction();
		try {
			for (String sql : sqls) {
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void insertbat(String table, List<ContentValues> rows) {
		db.beginTransaction();
		try {
			for (ContentValues values : rows) {
				db.insert(table, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void updatebat(String table, List<UpdateObject> items) {
		db.beginTransaction();
		try {
			for (UpdateObject item : items) {
				db.update(table, item.getContentValues(), item.getWhereClause(),
						item.getWhereArgs());
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	/**
	 * Gives back this DAO's reference; the shared database stays open for the other DAOs.
	 */
	public synchronized void close() {
		if (!closed) {
			closed = true;
			db.releaseReference();
		}
	}
}
