/*
 * Wraps one SQLite table in a database file opened privately through the Context. The constructor
 * opens the file and creates the table if needed, and then insert, update, delete and select all
 * work on that table. The select methods read columns by position into Banner objects, so the
 * column clause, the insert value order and the read indices must stay in step.
 */
package com.renvitro.ui_data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvitro.kangaroocam.log.l;

import java.util.ArrayList;

public class KangarooCamDataBase {

	public static final int SELECT_MODE_CPI_REWARD = 0;
	public static final String DB_NAME_CPI_REWARD = "RewardCpi_ScheduleList.db";
	
	public static final String TABLE_NAME_CPI_REWARD_PERMISSION_REQUEST_LIST = "RewardCpi_Schedule_Table";
	public static final String TABLE_NAME_CPI_REWARD_PERMISSION_LIST = "RewardCpi_fix_Table";
	/**
	 * Appended straight after the table name in createTable; the order packagename, companyid,
	 * categoryNum, rewardPoint_cpc, rewardPoint_cpi, UpdateTime is what insertData and the cursor
	 * reads assume.
	 */
	public static final String TABLE_CAREATE_STR_CPI_REWARD_PERMISSION_REQUEST_LIST = "( " + 
			"packagename char(24) , " + "companyid char(24) , " + "categoryNum integer , "+
			 "rewardPoint_cpc integer , " + "rewardPoint_cpi integer , " + "UpdateTime char(24) )";
	
	public static final String TABLE_CAREATE_STR_CPI_REWARD_PERMISSION_LIST = "( " + 
			"packagename char(24) , " + "companyid char(24) , " + "categoryNum integer , "+
			 "rewardPoint_cpc integer , " + "rewardPoint_cpi integer , " + "UpdateTime char(24) )";

	public static final String COLUM_NAME_CPI_REWARD_LINK_URL = "packagename";
	public static final String COLUM_NAME_CPI_REWARD_REWARD_ADDED_TIME_FOR_SCHEDULE = "UpdateTime";
	public static final String COLUM_NAME_CPI_REWARD_COMPANY_ID = "companyid";
	public static final String COLUM_NAME_CPI_REWARD_CATEGORY_NUM = "categoryNum";
	public static final String COLUM_NAME_CPI_REWARD_REWARD_POINT_CPC = "rewardPoint_cpc";
	public static final String COLUM_NAME_CPI_REWARD_REWARD_POINT_CPI = "rewardPoint_cpi";

	SQLiteDatabase db;
	String dbName = null;
	String tableName = null;
	Context mContext = null;;
	String columStr = null;
	int dbMode = Context.MODE_PRIVATE;

	/**
	 * The table exists before this returns, so the other methods can use db at once; colum must be
	 * a parenthesized column list.
	 */
	public KangarooCamDataBase(Context context, String DBName, String TableName, String colum) {
		mContext = context;
		dbName = DBName;
		tableName = TableName;
		columStr = colum;
		createDatabase();
	}

	// DB생성
	public void createDatabase() {
		db = mContext.openOrCreateDatabase(dbName, dbMode, null);
		createTable();
	}

	// DB 생성 테이블 생성
	private void createTable() {
		l.i("캥캠DB_create", "11");
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName + columStr;
		db.execSQL(sql);
	}

	// 테이블 제거
	public void removeTable() {
		// Without IF EXISTS, dropping a table that is already gone makes execSQL throw; the table
		// returns only when createDatabase runs again.
		String sql = "drop table " + tableName;
		db.execSQL(sql);
	}

	// DB 저장
	public void insertData(String name, String command, int setRet, int roler, int colticon) {
		l.i("캥캠DB_insert", "11");
		String stringTime = "" + System.currentTimeMillis();

		// The ints are written into the SQL text while the strings and timestamp are bound;
		// insertData("pkg", "12", 3, 10, 50) stores categoryNum 3, cpc 10, cpi 50 and the current
		// millis.
		String sql = "insert into " + tableName + " values(? , ? , " + setRet + " , " + roler + " , "
				+ colticon + " , ? );";

		db.execSQL(sql, new Object[] { name, command, stringTime });
	}

	// DB 데이터 업데이트
	// command = 컬럼 명 ret = 업데이트 할 내용
	public void updateData(String command_1, String ret_1, String command_2, String ret_2) {

		String stringTime = "" + System.currentTimeMillis();
		// Sets command_2 to ret_2 and refreshes UpdateTime on every row where command_1 equals
		// ret_1.
		String sql = "update " + tableName + " set " + command_2 + " = ?, UpdateTime = ? where " + command_1 + " = ?;";

		db.execSQL(sql, new Object[] { ret_2, stringTime, ret_1 });

	}

	// 데이터 삭제
	public void removeData(String command, String key) {
		String sql = "delete from " + tableName + " where " + command + " = ?;";
		db.execSQL(sql, new Object[] { key });
	}

	// command : 컬럼 이름, ret : 조건 값
	public ArrayList<Banner> selectData(String command, String ret, int mode) {
		ArrayList<Banner> list = new ArrayList<Banner>();

		String sql = "select * from " + tableName + " where " + command
				+ " = ?;";
		Cursor cursor = null;
		cursor = db.rawQuery(sql, new String[] { ret });
		// Only SELECT_MODE_CPI_REWARD fills the list; any other mode returns it empty.
		switch (mode) {
		case SELECT_MODE_CPI_REWARD:
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Banner tmp = new Banner(mContext, 2);
				
				tmp.LinkUrl = cursor.getString(0);
				// companyid is stored as text but parsed as an int, so a non-numeric value throws
				// NumberFormatException; UpdateTime is parsed the same way as a double.
				tmp.companyID = Integer.parseInt(cursor.getString(1));
				tmp.CategoryNum = cursor.getInt(2);
				tmp.rewardPoint_cpc = cursor.getInt(3);
				tmp.rewardPoint_cpi = cursor.getInt(4);
				tmp.Updatetime = Double.parseDouble(cursor.getString(5));
				list.add(tmp);
				cursor.moveToNext();
			}
			cursor.close();
			break;
		}
		
		cursor.close();
		
		return list;
	}

	public ArrayList<Banner> selectAll(int mode) {
		ArrayList<Banner> list = new ArrayList<Banner>();

		String sql = "select * from " + tableName+ ";";
		Cursor cursor = null;
		cursor = db.rawQuery(sql, null);
		switch (mode) {
		case SELECT_MODE_CPI_REWARD:
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Banner tmp = new Banner(mContext, 2);
				tmp.LinkUrl = cursor.getString(0);
				tmp.companyID = Integer.parseInt(cursor.getString(1));
				tmp.CategoryNum = cursor.getInt(2);
				tmp.rewardPoint_cpc = cursor.getInt(3);
				tmp.rewardPoint_cpi = cursor.getInt(4);
				tmp.Updatetime = Double.parseDouble(cursor.getString(5));
				list.add(tmp);
				cursor.moveToNext();
			}
			cursor.close();
			break;
		}
		cursor.close();
		return list;
	}

}
