/*
 * An SQLiteOpenHelper for the app's single database, which subclasses complete by supplying their
 * table names and CREATE statements. onCreate runs those statements, while onUpgrade applies a
 * fixed series of ALTER and CREATE IF NOT EXISTS steps that tolerate columns already present.
 * Reads go through query and queryForObject, which bind arguments as strings, map rows with a
 * RowMapper, log failures and close the cursor.
 */
package com.lannelix.android.common.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lannelix.android.common.util.ArrayUtils;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.UniApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class DbProxy extends SQLiteOpenHelper {
	
	
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on an existing database, passing
	 * the stored version and this one.
	 */
	public final static int DB_VERSION = 6;
	public final static String DB_NAME = "kaozhengbao";
	
	protected DbProxy(int version) {
		super(UniApplication.getInstance(), DB_NAME, null, DB_VERSION);
	}

	/**
	 * Statements run in array order; an exception from execSQL stops the loop and propagates out
	 * of onCreate.
	 */
	private void createAllTables(SQLiteDatabase db) {
		FCLog.d(this, "create all table");
		String[] sqls = getAllCreateTableStatement();
		for (String sql : sqls) {
			FCLog.d(this, sql);
			db.execSQL(sql);
		}
	}

	private void dropAllTables(SQLiteDatabase db) {
		FCLog.d(this, "drop all table");
		String[] tables = getAllTableName();
		for (String tableinfo : tables) {
			String sql = "DROP TABLE IF EXISTS" + tableinfo;
			FCLog.d(this, sql);
			db.execSQL(sql);
		}
	}

	/**
	 * rawQuery accepts only string arguments, so each value becomes String.valueOf(value), for
	 * example 3 becomes "3". When ArrayUtils reports the array empty, the result is null, which
	 * rawQuery takes as no arguments.
	 */
	private String[] toStringArgs(Object[] args) {
		String[] stringArgs = ArrayUtils.isEmpty(args) ? null : new String[args.length];
		if (stringArgs != null) {
		for (int i = 0; i < stringArgs.length; i++) {
			stringArgs[i] = String.valueOf(args[i]);
		}
		}
		return stringArgs;
	}
	
	/**
	 * Unlike the query methods, this catches nothing, so an SQL error reaches the caller.
	 */
	public void update(String sql, Object[] args) {
		getWritableDatabase().execSQL(sql, args);
	}
	
	/**
	 * 清空所有表.
	 */
	public void clearAllTable() {
		String[] tables = getAllTableName();
		for (String table : tables) {
			clearTable(table);
		}
	}
	
	protected abstract String[] getAllTableName();
	protected abstract String[] getAllCreateTableStatement();
	
	/**
	 * 清空一个表的记录.
	 */
	public void clearTable(String tableName) 
	{
		update("DELETE FROM " + tableName, new Object[0]);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database is first created, and onUpgrade does not follow it, so the
		// create statements must already describe the latest schema.
		createAllTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs for any version jump, so every step below has to tolerate a database that already
		// has it. CREATE IF NOT EXISTS and the ignored ALTER errors provide that.
		System.out.println("oldVersion:" + oldVersion+"  new :" + newVersion);
		// Each ALTER runs on its own, so one failure, such as an existing column, does not skip
		// the rest. Catching here lets the statements below still run.
		try {
			alterExistingTables(db);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		db.execSQL("CREATE TABLE IF NOT EXISTS subject_countdown ( "  
                  + "subject_id INTEGER PRIMARY KEY, exam_time INTEGER NOT NULL)");
		// 错题重做表
		db.execSQL("CREATE TABLE IF NOT EXISTS wrong_question_redo ( "  
		          + "	question_id INTEGER PRIMARY KEY NOT NULL," 
				  + "	user_id INTEGER NOT NULL,"
                  + "	redo_time INTEGER NOT NULL, " 
                  + " right_count INTEGER NOT NULL )");
		
		// 新添加2列
		// Each ALTER runs on its own, so an existing first column does not skip the second. SQLite
		// rejects adding a NOT NULL column without a default.
		FCLog.d(this, "ALTER TABLE user_collect_question ADD add_time INTEGER NOT NULL");
		// The column is added as nullable INTEGER, so rows that already exist get NULL for
		// add_time.
		alterIgnoringError(db, "ALTER TABLE user_collect_question ADD add_time INTEGER");
		alterIgnoringError(db, "ALTER TABLE user_wrong_question ADD add_time INTEGER");

	}
	private void alterExistingTables(SQLiteDatabase db) {
		FCLog.d(this, "onUpgrade: ALTER TABLE excise ADD type INT, current_position INT");
		//excise
		alterIgnoringError(db, "ALTER TABLE excise ADD mode INT");
		alterIgnoringError(db, "ALTER TABLE excise ADD current_position INT");
		alterIgnoringError(db, "ALTER TABLE excise ADD question_scores TEXT");
		//paper
		alterIgnoringError(db, "ALTER TABLE paper ADD paper_name TEXT");
		alterIgnoringError(db, "ALTER TABLE paper ADD paper_questions TEXT");
		//paper
		alterIgnoringError(db, "ALTER TABLE paper ADD sort INT");
		//user_report
		alterIgnoringError(db, "ALTER TABLE user_report ADD total_score INT");
		alterIgnoringError(db, "ALTER TABLE subject ADD is_paper_enable INT");
		alterIgnoringError(db, "ALTER TABLE offlineQuestion ADD is_charge INT");
		// Reached whether or not each ALTER above succeeded.
		db.execSQL("CREATE TABLE IF NOT EXISTS user_purchase ( "
                +  " user_id INTEGER NOT NULL,"
                +  " subject_id INTEGER NOT NULL,"
		        + "PRIMARY KEY(subject_id,user_id))");
	}


		
	/**
	 * Catches the SQLException that execSQL raises, for example on a duplicate column, and prints
	 * it, so the caller moves on to its next statement.
	 */
	private void alterIgnoringError(SQLiteDatabase db, String sql) {
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	private void logSubjectAlter(SQLiteDatabase db) {
		Log.d("onUpgrade：", "ALTER TABLE subject ADD pack_create_time TIMESTAMP, need_update INT");
	}

	/**
	 * Never returns null. If the query or a row mapping throws, the error is logged and the rows
	 * mapped so far are returned; for example, if the third row fails to map, the list holds the
	 * first two.
	 */
	public <T> List<T> query(String sql, RowMapper<T> rowmapper, Object[] args) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		SQLiteDatabase db = getReadableDatabase();
		try {
			cursor = db.rawQuery(sql, toStringArgs(args));
			while (cursor.moveToNext()) {
				list.add(rowmapper.mapRow(cursor));
			}
		} catch (Exception e) {
			FCLog.e(this, "Fail to query row", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Maps only the first row and ignores any others. It returns null for an empty result, a
	 * failed query or a failing mapper, so null alone does not separate "no row" from an error.
	 */
	public <T> T queryForObject(String sql, RowMapper<T> rowmapper, Object[] args) {
		T t = null;
		Cursor cursor = null;
		SQLiteDatabase db = getReadableDatabase();
		try {
			cursor = db.rawQuery(sql, toStringArgs(args));
			if (cursor.moveToFirst()) {
				try {
					t = rowmapper.mapRow(cursor);
				} catch (Exception e) {
					FCLog.e(this, "Fail to map row", e);
				}
			}
		} catch (Exception e) {
			FCLog.e(this, "Fail to query row", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return t;
	}
}
