/*
 * Opens an SQLite database on external storage; SQLiteOpenHelper calls onCreate on first open and
 * onUpgrade when the stored version is below 3. Both build the schema from SQL asset scripts.
 */
package net.pelvedex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public final class DbHelper extends SQLiteOpenHelper {
	private final Context context;

	public DbHelper(Context context) {
		// Version 3 here drives onUpgrade; DbConfig.version is not read.
		super(context, dbPath(), null, 3);
		this.context = context;
	}

	// "/sdcard/Tljxks/Db/qn.db" on external storage; the folders are made first, as the framework
	// creates only the last one
	private static String dbPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "Tljxks/Db");
		dir.mkdirs();
		return new File(dir, "qn.db").getAbsolutePath();
	}

	@Override
	public final void onCreate(SQLiteDatabase sqLiteDatabase) {
		runScript(sqLiteDatabase, "schema.sql");
	}

	// Runs the statements of an asset script, one per ';'-terminated line
	private void runScript(SQLiteDatabase sqLiteDatabase, String sqlFile) {
		BufferedReader bufferedReader = null;
		String command = "";
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(context
					.getAssets().open("schema/" + sqlFile)));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				// Lines are joined without a separator, so a statement spread over lines needs
				// spacing at its line ends.
				command += line;
				if (line.trim().endsWith(";")) {
					// Every semicolon, even inside quoted text, is removed before execSQL runs the
					// statement.
					sqLiteDatabase.execSQL(command.replace(";", ""));
					command = "";
				}
			}
		} catch (IOException e) {
			// A missing script is only logged, so onUpgrade never sees it as a failure.
			Log.e("db-error", e.toString());
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					Log.e("db-error", e.toString());
				}
			}
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		if (newVersion > oldVersion) {
			DbConfig.version = oldVersion;
			int length = newVersion - oldVersion;
			// From version 1 to 3 this runs update1_2.sql then update2_3.sql.
			for (int index = 0; index < length; index++) {
				try {
					runScript(sqLiteDatabase, "update" + (oldVersion + index)
							+ "_" + (oldVersion + index + 1) + ".sql");
				} catch (Exception e) {
					// An SQL error stops the remaining steps.
					break;
				}
			}
		}
	}
}
