package com.renvitro.saltsampleDate;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.renvitro.kangaroocam.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home screen of the salinity feature and owner of the record database. Other screens reach its
 * database methods through the static mContext.
 */
public class SalimeterActivity extends Activity implements View.OnClickListener
{
	/**
	 * Set in onCreate to the latest instance and null until then, so screens that cast it depend
	 * on this activity having been created.
	 */
	public static Context mContext;
	public static ArrayList<Activity> actList=new ArrayList<Activity>();
	OpenHelper helper;
	SQLiteDatabase db;
	
	Button btnSimple, btnRecord, btnDataRW;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iot_salimeter);
		
		mContext=this;
		
		btnSimple = (Button) findViewById(R.id.btnSimple);
		btnRecord = (Button) findViewById(R.id.btnRecord);
		btnDataRW = (Button) findViewById(R.id.btnDataRW);
		btnSimple.setOnClickListener(this);
		btnRecord.setOnClickListener(this);
		btnDataRW.setOnClickListener(this);
		
		// Creates helper, which every database method below uses, so this must run before any of
		// them.
		basicSettingsDB();
	}
	/**
	 * 염도 앱 폴더에 DB 생성 유무를 확인한다.
	 * @return DB 생성되어있음:true, DB 생성안됨:false
	 */
	public boolean existDB(){//DB 파일이 존재하는지 알아보는 함수.
		// Checks only that the file exists at this fixed path, not that the table is in it.
		File f = new File("/mnt/sdcard/KangarooCam/MySodium.db");
		
		if(f.exists()){
			return true; // exist
		}else{

			return false; // not exist
		}
	}
	/**
	 * 기본적인 DB 셋팅 부분
	 */
	public void basicSettingsDB()
	{
		// Same fixed path as existDB, at version 1.
		helper = new OpenHelper(this, "/mnt/sdcard/KangarooCam/MySodium.db", null, 1);
		helper.close();
	}
	/**
	 * 음식메뉴, 나트륨, 날짜, 온도, 염도, 중량, 시간 순서로 DB에 삽입하는 함수
	 * @param menu DB에 저장될 메뉴
	 * @param sodium DB에 저장될 나트륨
	 * @param date DB에 저장될 날짜
	 * @param temperature DB에 저장될 온도
	 * @param salinity DB에 저장될 염도
	 * @param weight DB에 저장될 무게
	 * @param time DB에 저장될 시간
	 */
	public void insert(String menu, String sodium, String date, String temperature, String salinity, String weight, String time)
	{
		// Each method opens through helper and closes it again afterwards, reusing the db field.
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("menu", menu);
		values.put("sodium", sodium);
		values.put("date", date);
		values.put("temperature",temperature);
		values.put("salinity", salinity);
		values.put("weight", weight);
		values.put("time", time);

		// The row number "num" is not set here; the select methods read it back from the table.
		db.insert("MySodiumDB",null,values);
		helper.close();
	}
	
	
	/**
	 * DB에 저장된 모든 데이터 전체를 검색하는 함수
	 */
	public void select()
	{
		db = helper.getReadableDatabase();
		Cursor cursor = db.query("MySodiumDB", null, 
				null, null, null, null, null);
		while(cursor.moveToNext())
		{
			int _num = cursor.getInt(cursor.getColumnIndex("num"));
			String menu = cursor.getString(cursor.getColumnIndex("menu"));
			String sodium = cursor.getString(cursor.getColumnIndex("sodium"));
			String date = cursor.getString(cursor.getColumnIndex("date"));
			String temperature = cursor.getString(cursor.getColumnIndex("temperature"));
			String salinity = cursor.getString(cursor.getColumnIndex("salinity"));
			String weight = cursor.getString(cursor.getColumnIndex("weight"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			Log.e("0b", "1:" + _num + ",2:" + menu + ",3:" + sodium + ",4:" + date + ",5:" + temperature + ",6:" + salinity + ",7:" + weight + ",8:" + time);
		}
		cursor.close();
		helper.close();
	}

	/**
	 * DB에서 파라미터 값에 해당하는 날짜의 모든 데이터를 구하는 함수
	 * @param date DB에 저장된 데이터를 검색하기 위한 조건 값
	 * @return date에 해당하는 날짜의 모든 데이터
	 */
	public ArrayList<Sodium> select(String date)
	{
		db = helper.getReadableDatabase();
		ArrayList<Sodium> solist = new ArrayList<Sodium>();
		// Exact string match, so date must be the same text that was passed to insert.
		Cursor cursor = db.query("MySodiumDB", null, 
				"date=?", new String[] { String.valueOf(date) }, null, null, null);
		while(cursor.moveToNext())
		{
			int num = cursor.getInt(cursor.getColumnIndex("num"));
			String menu = cursor.getString(cursor.getColumnIndex("menu"));
			String sodium = cursor.getString(cursor.getColumnIndex("sodium"));
			String _date = cursor.getString(cursor.getColumnIndex("date"));
			String temperature = cursor.getString(cursor.getColumnIndex("temperature"));
			String salinity = cursor.getString(cursor.getColumnIndex("salinity"));
			String weight = cursor.getString(cursor.getColumnIndex("weight"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			
			solist.add(new Sodium(num, menu, sodium, _date, temperature, salinity, weight, time));
		}
		cursor.close();
		helper.close();
		return solist;
	}
	
	/**
	 * DB에서 파라미터 값에 해당하는 번호의 데이터를 구하는 함수
	 * @param num DB에 저장된 데이터를 검색하기 위한 조건 값
	 * @return num에 해당하는 데이터
	 */
	public ArrayList<Sodium> selectOne(int num)
	{
		db = helper.getReadableDatabase();
		ArrayList<Sodium> solist = new ArrayList<Sodium>();
		Cursor cursor = db.query("MySodiumDB", null, 
				"num=" + num, null, null, null, null);
		while(cursor.moveToNext())
		{
			int _num = cursor.getInt(cursor.getColumnIndex("num"));
			String menu = cursor.getString(cursor.getColumnIndex("menu"));
			String sodium = cursor.getString(cursor.getColumnIndex("sodium"));
			String date = cursor.getString(cursor.getColumnIndex("date"));
			String temperature = cursor.getString(cursor.getColumnIndex("temperature"));
			String salinity = cursor.getString(cursor.getColumnIndex("salinity"));
			String weight = cursor.getString(cursor.getColumnIndex("weight"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			solist.add(new Sodium(_num, menu, sodium, date, temperature, salinity, weight, time));
		}
		cursor.close();
		helper.close();
		return solist;
	}
	
	/**
	 * DB에서 파라미터 값에 해당하는 날짜의 모든 나트륨을 합한 값을 구하는 함수
	 * @param date DB에 저장된 데이터를 검색하기 위한 조건 값
	 * @return date에 해당하는 날짜의 나트륨 총합
	 */
	public float sumOfDayData(String date)
	{
		float total = 0;
		db = helper.getWritableDatabase();
		// Sodium is stored as text ending in "mg", so this sum depends on SQLite reading the
		// leading number of each value, e.g. "590.1mg" counts as 590.1.
		String query = "select sum(sodium) as sum from MySodiumDB where date=?";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(date) });
		while(cursor.moveToNext())
		{
			total = cursor.getFloat(cursor.getColumnIndex("sum"));
		}
		cursor.close();
		helper.close();
		return total;
	}
	/**
	 * DB에서 파라미터 값(yy-MM)에 해당하는 달의 모든 나트륨을 합한 값을 구하는 함수 
	 * @param date yy-MM의 값이 들어옴
	 * @return date에 해당하는 달의 총 나트륨 값
	 */
	public float sumOfMonthData(String date)
	{
		float total = 0;
		db = helper.getWritableDatabase();
		// Wraps the yy-MM value in %, so it matches any stored date that contains it, such as a
		// yy-MM-dd date in that month.
		String query = "select sum(sodium) as sum from MySodiumDB where date like ?";
		Cursor cursor = db.rawQuery(query, new String[] { "%" + date + "%" });
		while(cursor.moveToNext())
		{
			total = cursor.getFloat(cursor.getColumnIndex("sum"));
		}
		cursor.close();
		
		return total;
	}
	/**
	 * DB에 저장된 모든 메뉴 목록을 리턴하는 함수.
	 * 단, 중복되는 메뉴는 제외한다.
	 * @return MySodiumDB의 menu 목록
	 */
	public ArrayList<String> selectMenuList()
	{
		db = helper.getWritableDatabase();
		ArrayList<String> selectDistinct = new ArrayList<String>();
		// Each menu appears once, in the order SQLite returns them.
		String query = "select distinct menu from MySodiumDB";
		Cursor cursor = db.rawQuery(query, null);
		while(cursor.moveToNext())
		{
			String distinct = cursor.getString(cursor.getColumnIndex("menu"));
			selectDistinct.add(distinct);
		}
		cursor.close();
		helper.close();
		return selectDistinct;
	}
	/**
	 * DB에 저장된 sodium 중 15개 데이터만 불러오는 함수
	 * 쿼리문 매개변수 의미
	 * menu : 검색할 음식 메뉴
	 * desc, limit : 역순 나열 15개 조건
	 * @param menu
	 * @return sodium 리스트
	 */
	public ArrayList<Float> selectSodiumData(String menu)
	{
		db = helper.getWritableDatabase();
		ArrayList<Float> data = new ArrayList<Float>();
		// Newest first by num, at most 15 rows, and fewer or none if the menu has fewer records.
		String query = "select * from MySodiumDB where menu=?" + " order by num desc limit 15";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(menu) });
		while(cursor.moveToNext())
		{
			// Reads the same "mg" text, so the value is its leading number.
			float sodium = cursor.getFloat(cursor.getColumnIndex("sodium"));
			data.add(sodium);
		}
		cursor.close();
		helper.close();
		return data;
	}
	/**
	 * DB에 저장된 sodium 중 15개 데이터만 불러오는 함수, 또한 날짜 데이터도 불러온다.
	 * 쿼리문 매개변수 의미
	 * menu : 검색할 음식 메뉴
	 * desc, limit : 역순 나열 15개 조건
	 * @param menu
	 * @return "1"에 sodium 리스트, "2"에 날짜 리스트
	 */
	public HashMap<String, ArrayList> selectSodiumAndDate(String menu)
	{
		db = helper.getWritableDatabase();
		ArrayList<Float> sodium = new ArrayList<Float>();
		ArrayList<String> date = new ArrayList<String>();
		HashMap<String, ArrayList> sodiumAndDate = new HashMap<String, ArrayList>();
		String query = "select * from MySodiumDB where menu=?" + " order by num desc limit 15";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(menu) });
		while(cursor.moveToNext())
		{
			float _sodium = cursor.getFloat(cursor.getColumnIndex("sodium"));
			String _date = cursor.getString(cursor.getColumnIndex("date"));
			sodium.add(_sodium);
			date.add(_date);
		}
		cursor.close();
		// The two lists are parallel: index i of "1" and index i of "2" come from the same row.
		sodiumAndDate.put("1", sodium);
		sodiumAndDate.put("2", date);
		helper.close();
		return sodiumAndDate;
	}
	/**
	 * DB에서 파라미터 값에 해당하는 num의 행 데이터를 삭제하는 함수
	 * @param num 삭제를 위한 조건 값
	 */
	public void delete(int num)
	{
		db = helper.getWritableDatabase();
		String delete = "delete from MySodiumDB where num=" + num;
		db.execSQL(delete);
		helper.close();
	}
	/**
	 * 모든 레코드를 지운다.
	 */
	public void delete()
	{
		db = helper.getWritableDatabase();
		// Removes every row but keeps the table.
		String delete = "delete from MySodiumDB";
		db.execSQL(delete);
		helper.close();
	}
	/**
	 * 현재 데이터베이스를 닫는다.
	 */
	public void closeDB()
	{
		helper.close();
	}
	
	
	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.btnSimple)
		{
			Intent intent = new Intent(SalimeterActivity.this, SimpleModeActivity.class);
			startActivity(intent);
		}
		if(v.getId() == R.id.btnRecord)
		{
			Intent intent = new Intent(SalimeterActivity.this, RecordModeActivity.class);
			// false tells RecordModeActivity that no date is passed. The save path in
			// RecordResultActivity sends true and a date instead.
			intent.putExtra("movedDate", false);
			startActivity(intent);
		}
		if(v.getId() == R.id.btnDataRW)
		{
			Intent intent = new Intent(SalimeterActivity.this, DataReadWriteActivity.class);
			startActivity(intent);
		}
	}
}
