/*
 * Reads and writes the question rows of table four in the examAll.db SQLite file under the app's
 * files directory, through one shared instance obtained from getInstance. Every method opens its
 * own read-write connection from the stored context, runs a single query or update, closes the
 * cursor and the database, and returns a plain value, so no connection or cursor outlives a call.
 * List queries return only q_id strings, and callers pass such an id to find to load a full
 * ExamOne, or to the update methods to record an answer, a tag or the collect flag. Count methods
 * tally a tag value within a mode, a point or a chapter. Table-wide reset methods write "0" into
 * one per-mode answer or tag column on every row.
 */
package com.zennevo.yylearncar.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennevo.yylearncar.module.ExamOne;

import java.util.ArrayList;

/**
 * 科目四题库数据库操作Dao
 * 
 */
public class ExamFourDao {

	/**
	 * Supplies getFilesDir() for the database path in every method. It is the context handed to
	 * the getInstance call that created the instance.
	 */
	public Context context;

	/**
	 * Private, so code outside the class can only get an instance through getInstance.
	 */
	private ExamFourDao(Context context) {
		this.context = context;
	}

	/**
	 * Created lazily by getInstance and never set back to null in this class, so it keeps the
	 * first context for as long as the class is loaded.
	 */
	private static ExamFourDao mInstance;

	/**
	 * 双重加锁机制，保证单例
	 * 
	 * @return
	 */
	public static ExamFourDao getInstance(Context context) {
		// The first check skips the lock once the instance exists. The second check inside the
		// lock stops two threads that both saw null from each building an instance.
		if (mInstance == null) {
			synchronized (ExamFourDao.class) {
				if (mInstance == null) {
					// A context passed to any later call is ignored, because this line runs only
					// while mInstance is still null.
					mInstance = new ExamFourDao(context);
				}
			}
		}
		return mInstance;
	}

	/**
	 * 查询错题
	 * 
	 * @return
	 */
	public ArrayList<String> findAllErr() {
		// The file is opened with OPEN_READWRITE and without CREATE_IF_NECESSARY, so it is not
		// created here and examAll.db must already sit in the files directory before any method of
		// this class runs.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Only rows whose error_tag equals 1 match. error_tag is the column that updateErrTag
		// writes and that find copies into ExamOne.error_tag.
		String sql = "select * from four where error_tag=1";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		// With no matching rows the loop never runs and the method returns an empty list, never
		// null, so callers can iterate the result directly.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// The query selects every column but only q_id is kept, so the list holds question
				// numbers in the order the cursor yields them, with no ORDER BY. Each one is then
				// loaded through find.
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		// Closed before returning so that no connection stays open between calls. The next method
		// call reopens the file.
		db.close();
		return list;
	}
	
	// 有关标线的题目
	public ArrayList<String> findAllBiaoXian() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Three nested lookups: the scalar subquery yields 4 only if Point has a row with kemu=4
		// and id=4, point_map turns that pid into question ids, and those ids are matched against
		// four.id rather than q_id. If no such Point row exists the subquery is NULL, pid = NULL
		// matches nothing, and the list comes back empty.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=4))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// The filter ran on the id column, but the value returned is q_id, the key that
				// find and every update method look a row up by.
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关道路信号灯的题目
	public ArrayList<String> findAllXinHaoDeng() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Same point_map lookup with Point id 8. getDaoLuXinHaoDengErrorTrueTagCount uses the same
		// number, so the list and its tally cover the same questions.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=8))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关高速的题目
	public ArrayList<String> findAllGaoSu() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 15, shared with getDaoSuErrorTrueTagCount. The Point row must also carry
		// kemu=4, or the scalar subquery is NULL and nothing is returned.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=15))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关普通道路的题目
	public ArrayList<String> findAllPuTongDaoLu() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 19, shared with getPuTongDaoLuErrorTrueTagCount. A question linked to this
		// point more than once in point_map still appears once, since IN only tests whether each
		// four row's id is in the set.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=19))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关特殊路段的题目
	public ArrayList<String> findAllTeShuLuDuan() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 23, also used by getTeShuLuDuanErrorTrueTagCount. Edit both strings together to
		// keep the list and its count over one set.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=23))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关灯光使用的题目
	public ArrayList<String> findAllDengGuangShiYong() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 26, paired with getDengGuangShiyongErrorTrueTagCount. Row order follows
		// SQLite's scan of four, as no ORDER BY is given.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=26))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关安全常识的题目
	public ArrayList<String> findAllAnQuanChangShi() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 30, paired with getAnQuanChangShiErrorTrueTagCount. Changing only this number
		// moves the method to a different point.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=30))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关标志的题目
	public ArrayList<String> findAllBiaoZhi() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 34, the same set that getBiaoZhiErrorTrueTagCount tallies.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=34))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关道路通行原则的题目
	public ArrayList<String> findAllDaoLuTongXingYuanZe() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 38, the same set that getDaoLuTongXingYUanzeErrorTrueTagCount tallies.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=38))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关交警手势的题目
	public ArrayList<String> findAllJiaoJIngShouSHi() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 42, the same set that getJiaoJingShouShiErrorTrueTagCount tallies.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=42))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关基础驾驶技巧的题目
	public ArrayList<String> findAllJiChuJiaoShiJiQiao() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 44, the same set that getJiChuJiaShiJiQiaoErrorTrueTagCount tallies.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=44))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关速度的题目
	public ArrayList<String> findAllSuDu() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 52, the same set that getSuDuErrorTrueTagCount tallies.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=52))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关特殊品的题目
	public ArrayList<String> findAllTeShuPin() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 54, the same set that getTeShuPinErrorTrueTagCount tallies.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=54))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关特殊天气行车的题目
	public ArrayList<String> findAllTeShuTianQi() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 58, the same set that getTeShuTianQiErrorTrueTagCount tallies.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=58))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关文明驾驶的题目
	public ArrayList<String> findAllWenMingJiaShi() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 62, the same set that getWenMingJiaShiErrorTrueTagCount tallies.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=62))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关仪表的题目
	public ArrayList<String> findAllYiBiao() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 64, the same set that getYiBiaoErrorTrueTagCount tallies.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=64))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关易混标识的题目
	public ArrayList<String> findAllYiHUnBiaoSHi() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 66, the same set that getYiHunBiaoShiErrorTrueTagCount tallies.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=66))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关意外事故的题目
	public ArrayList<String> findAllYiWaiSHigu() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 71, the same set that getYiWaiShiGuErrorTrueTagCount tallies.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=71))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 有关责任的题目
	public ArrayList<String> findAllZeRen() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context
				.getFilesDir().getAbsolutePath()
				+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Point id 74, the same set that getZeRenErrorTrueTagCount tallies.
		String sql = "select * from  four  where id  in (select qid from point_map where pid = (select id from Point where kemu=4 and id=74))";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("q_id"));
				list.add(id);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	// 查询易错题
		public ArrayList<String> findAllYiCuoTi() {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Selection is by diff_degree equal to 5, not by any answer tag. No method here writes
			// diff_degree, so the list does not change as the user answers.
			// getYiCuoTiErrorTrueTagCount counts within this same set.
			String sql = "select * from four where diff_degree=5 ";
			Cursor cursor = db.rawQuery(sql, null);
			ArrayList<String> list = new ArrayList<String>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String id = cursor.getString(cursor.getColumnIndex("q_id"));
					list.add(id);
				}
				cursor.close();
			}
			db.close();
			return list;
		}
		/**
		 * 第一章
		 * 
		 * @return
		 */
		public ArrayList<String> findAllZhangJieOne(){
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Chapter questions are picked by chapterid, a column of four itself, so no point_map
			// join is needed. The chapters map to consecutive values: One is 28, Two 29, up to
			// Seven 34, so chapter n uses 27 + n.
			String sql = "select * from four where chapterid= 28 ";
			Cursor cursor = db.rawQuery(sql, null);
			ArrayList<String> list = new ArrayList<String>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String id = cursor.getString(cursor.getColumnIndex("q_id"));
					list.add(id);
				}
				cursor.close();
			}
			db.close();
			return list;
		}
		/** 第二章
		 * @return
		 */
		public ArrayList<String> findAllZhangJieTwo(){
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Chapter two, chapterid 29, the same value that getZhangJieTwoErrorTrueTagCount
			// counts against.
			String sql = "select * from four where chapterid= 29 ";
			Cursor cursor = db.rawQuery(sql, null);
			ArrayList<String> list = new ArrayList<String>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String id = cursor.getString(cursor.getColumnIndex("q_id"));
					list.add(id);
				}
				cursor.close();
			}
			db.close();
			return list;
		}
		/** 第三章
		 * @return
		 */
		public ArrayList<String> findAllZhangJieThree(){
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Chapter three, chapterid 30, matched by getZhangJieThreeErrorTrueTagCount.
			String sql = "select * from four where chapterid= 30 ";
			Cursor cursor = db.rawQuery(sql, null);
			ArrayList<String> list = new ArrayList<String>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String id = cursor.getString(cursor.getColumnIndex("q_id"));
					list.add(id);
				}
				cursor.close();
			}
			db.close();
			return list;
		} 
		/**
		 * 第四章
		 * @return
		 */
		public ArrayList<String> findAllZhangJieFour(){
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Chapter four, chapterid 31, matched by getZhangJieFourErrorTrueTagCount.
			String sql = "select * from four where chapterid= 31 ";
			Cursor cursor = db.rawQuery(sql, null);
			ArrayList<String> list = new ArrayList<String>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String id = cursor.getString(cursor.getColumnIndex("q_id"));
					list.add(id);
				}
				cursor.close();
			}
			db.close();
			return list;
		} 
		/**
		 * 第五章
		 * @return
		 */
		public ArrayList<String> findAllZhangJieFive(){
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Chapter five, chapterid 32, matched by getZhangJieFiveErrorTrueTagCount.
			String sql = "select * from four where chapterid= 32 ";
			Cursor cursor = db.rawQuery(sql, null);
			ArrayList<String> list = new ArrayList<String>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String id = cursor.getString(cursor.getColumnIndex("q_id"));
					list.add(id);
				}
				cursor.close();
			}
			db.close();
			return list;
		} 
		/**
		 * 第六章
		 * @return
		 */
		public ArrayList<String> findAllZhangJieSix(){
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Chapter six, chapterid 33, matched by getZhangJieSixErrorTrueTagCount.
			String sql = "select * from four where chapterid= 33 ";
			Cursor cursor = db.rawQuery(sql, null);
			ArrayList<String> list = new ArrayList<String>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String id = cursor.getString(cursor.getColumnIndex("q_id"));
					list.add(id);
				}
				cursor.close();
			}
			db.close();
			return list;
		} 
		
		/** 第七章
		 * @return
		 */
		public ArrayList<String> findAllZhangJieSeven(){
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Chapter seven, chapterid 34, the last of the seven consecutive values, matched by
			// getZhangJieSevenErrorTrueTagCount.
			String sql = "select * from four where chapterid= 34 ";
			Cursor cursor = db.rawQuery(sql, null);
			ArrayList<String> list = new ArrayList<String>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String id = cursor.getString(cursor.getColumnIndex("q_id"));
					list.add(id);
				}
				cursor.close();
			}
			db.close();
			return list;
		}
		
		/**
		 * 查询收藏
		 * 
		 * @return
		 */
		public ArrayList<String> findAllCollect() {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// collect=1 matches rows whose flag updateCollect set. findIsCollect reads the same
			// column for a single question.
			String sql = "select * from four where collect=1";
			Cursor cursor = db.rawQuery(sql, null);
			ArrayList<String> list = new ArrayList<String>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String id = cursor.getString(cursor.getColumnIndex("q_id"));
					list.add(id);
				}
				cursor.close();
			}
			db.close();
			return list;
		}

		/**
		 * 更新数据库的正确错误标识
		 * 
		 * @param errTrueTag
		 *            错误标识
		 * @param idNUm
		 *            题号
		 * @return 更新的结果
		 */
		public boolean updateExamErrTag(String errTrueTag,
				String idNUm) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			// Only exam_err_tag is written, and the other mode tags on the row stay as they were,
			// so each mode keeps its own right or wrong record for the same question.
			values.put("exam_err_tag", errTrueTag);
			// update returns how many rows changed. q_id is bound through ? rather than joined
			// into the SQL. An id that matches no row gives 0 and so false, and nothing is
			// inserted.
			int r = db.update("four", values, "q_id=?", new String[] { idNUm });
			db.close();
			return r > 0;
		}
		
		/**
		 * 更新数据库的正确错误标识
		 * 
		 * @param errTrueTag
		 *            错误标识
		 * @param idNUm
		 *            题号
		 * @return 更新的结果
		 */
		public boolean updateSystemErrTag(String errTrueTag,
				String idNUm) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			// system_err_tag is read back by findSystemIsTrueOrFalseTag and tallied by
			// getSystemErrorTrueTagCount.
			values.put("system_err_tag", errTrueTag);
			int r = db.update("four", values, "q_id=?", new String[] { idNUm });
			db.close();
			return r > 0;
		}

		/**
		 * 更新数据库的正确错误标识
		 * 
		 * @param errTrueTag
		 *            错误标识
		 * @param idNUm
		 *            题号
		 * @return 更新的结果
		 */
		public boolean updateFenLeiErrTag(String errTrueTag,
				String idNUm) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			// special_err_tag is the column every point and chapter count filters on, so this
			// write is what those tallies see for chapter and point practice alike.
			values.put("special_err_tag", errTrueTag);
			int r = db.update("four", values, "q_id=?", new String[] { idNUm });
			db.close();
			return r > 0;
		}
		
		/**
		 * 更新数据库的正确错误标识
		 * 
		 * @param errTrueTag
		 *            错误标识
		 * @param idNUm
		 *            题号
		 * @return 更新的结果
		 */
		public boolean updateErrTag(String errTrueTag,
				String idNUm) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			// error_tag is the column findAllErr selects on with error_tag=1. A question enters
			// that list only when this is given "1", or a value SQLite compares equal to 1.
			values.put("error_tag", errTrueTag);
			int r = db.update("four", values, "q_id=?", new String[] { idNUm });
			db.close();
			return r > 0;
		}
		
		/**
		 * 更新数据库的正确错误标识
		 * 
		 * @param errTrueTag
		 *            错误标识
		 * @param idNUm
		 *            题号
		 * @return 更新的结果
		 */
		public boolean updateRandomErrTag(String errTrueTag,
				String idNUm) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			// random_err_tag is counted by getRandomErrorTrueTagCount and read back by
			// findRandomIsTrueOrFalseTag.
			values.put("random_err_tag", errTrueTag);
			int r = db.update("four", values, "q_id=?", new String[] { idNUm });
			db.close();
			return r > 0;
		}

		/**
		 * 更新数据库的收藏标识
		 * 
		 * @param storeTag
		 *            收藏标识
		 * @param idNum
		 *            题号
		 * @return 更新的结果
		 */
		public boolean updateCollect(String storeTag, String idNum) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			// Same single-row pattern: true only if a row with this q_id exists. The new flag is
			// seen by findAllCollect and findIsCollect on their next call.
			values.put("collect", storeTag);
			int r = db.update("four", values, "q_id=?", new String[] { idNum });
			db.close();
			return r > 0;
		}
		
		/**
		 * 考试模式记录用户每一次选择的答案
		 * 
		 * @param choiceContent
		 *            选择的答案内容
		 * @param idNum
		 *            题号
		 * 
		 * @return 更新的结果
		 */
		public boolean updateExamAnswer(String choiceContent, String idNum) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			// exam_answer comes back through find as ExamOne.examAnswer and is set to "0" on every
			// row by updateExamDefaultAnswer.
			values.put("exam_answer", choiceContent);
			int r = db.update("four", values, "q_id=?", new String[] { idNum });
			db.close();
			return r > 0;
		}
		
		/**
		 * 系统模式记录用户每一次选择的答案
		 * 
		 * @param choiceContent
		 *            选择的答案内容
		 * @param idNum
		 *            题号
		 * 
		 * @return 更新的结果
		 */
		public boolean updateSystemAnswer(String choiceContent, String idNum) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			// system_answer comes back as ExamOne.systemAnswer and is set to "0" on every row by
			// updateSystemDefaultAnswer.
			values.put("system_answer", choiceContent);
			int r = db.update("four", values, "q_id=?", new String[] { idNum });
			db.close();
			return r > 0;
		}

		/**
		 * 分类模式记录用户每一次选择的答案
		 * 
		 * @param choiceContent
		 *            选择的答案内容
		 * @param idNum
		 *            题号
		 * 
		 * @return 更新的结果
		 */
		public boolean updateFenLeiAnswer(String choiceContent, String idNum) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			// special_answer comes back as ExamOne.specialAnswer and is set to "0" on every row by
			// updateFenLeiDefaultAnswer.
			values.put("special_answer", choiceContent);
			int r = db.update("four", values, "q_id=?", new String[] { idNum });
			db.close();
			return r > 0;
		}
		
		/**
		 * 随机模式记录用户每一次选择的答案
		 * 
		 * @param choiceContent
		 *            选择的答案内容
		 * @param idNum
		 *            题号
		 * 
		 * @return 更新的结果
		 */
		public boolean updateRandomAnswer(String choiceContent, String idNum) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			// random_answer comes back as ExamOne.randomAnswer and is set to "0" on every row by
			// updateRandomDefaultAnswer.
			values.put("random_answer", choiceContent);
			int r = db.update("four", values, "q_id=?", new String[] { idNum });
			db.close();
			return r > 0;
		}
		
		/**
		 * 重置用户的选择记录
		 * 
		 * @return
		 */
		public boolean updateRandomDefaultAnswer() {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			values.put("random_answer", "0");
			// A null where clause updates every row of four, so the result is true whenever the
			// table holds at least one row, whatever the old values were, and false only for an
			// empty table.
			int r = db.update("four", values, null, null);
			db.close();
			return r > 0;
		}
		
		/**
		 * 重置用户的选择记录
		 * 
		 * @return
		 */
		public boolean updateExamDefaultAnswer() {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			// The same table-wide write for exam_answer. Afterwards find returns "0" as examAnswer
			// for every question.
			values.put("exam_answer", "0");
			int r = db.update("four", values, null, null);
			db.close();
			return r > 0;
		}
		
		/**
		 * Sets random_err_tag to "0" on every row, the same write as updateRandomErrDefaultTag. It
		 * returns true when the table is not empty.
		 */
		public boolean updateRandomErrDefaultAnswer() {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			values.put("random_err_tag", "0");
			int r = db.update("four", values, null, null);
			db.close();
			return r > 0;
		}
		
		/**
		 * Sets exam_err_tag to "0" on every row. Afterwards findExamIsTrueOrFalseTag returns "0"
		 * for any q_id that exists.
		 */
		public boolean updateExamErrDefaultAnswer() {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			values.put("exam_err_tag", "0");
			int r = db.update("four", values, null, null);
			db.close();
			return r > 0;
		}

		/**
		 * 根据题号查找收藏标识
		 * 
		 * @param idNUm
		 *            题号
		 * @return 收藏标识
		 */
		public String findIsCollect(String idNUm) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Selecting only collect lets getString(0) read it by position instead of by name.
			String sql = "select collect from four where q_id = ?";
			String IsCollect = null;
			Cursor cursor = db.rawQuery(sql, new String[] { idNUm });
			if (cursor != null) {
				// At most the first row is read. The method returns null when q_id matches
				// nothing, and also when the stored collect is NULL, so callers must handle null.
				if (cursor.moveToNext()) {
					IsCollect = cursor.getString(0);
				}
				cursor.close();
			}
			db.close();
			return IsCollect;
		}

		/**
		 * 根据题号查找题目分类
		 * 
		 * @param idNUm
		 *            题号
		 * @return 题目分类
		 */
		public String findType(String idNUm) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Only Type is selected, read by position. A q_id with no row leaves type null.
			String sql = "select Type from four where q_id = ?";
			String type = null;
			Cursor cursor = db.rawQuery(sql, new String[] { idNUm });
			if (cursor != null) {
				if (cursor.moveToNext()) {
					type = cursor.getString(0);
				}
				cursor.close();
			}
			db.close();
			return type;
		}

		/**
		 * 找到某一个序号对应的试题内容
		 * 
		 * @param idNum
		 *            要找的序号
		 * @return 找到的试题内容
		 */
		public ExamOne find(String idNum) {
			// Stays null unless a row is found, so an unknown q_id returns null rather than an
			// empty ExamOne.
			ExamOne exam = null;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			String sql = "select * from four where q_id = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { idNum });
			if (cursor != null) {
				if (cursor.moveToNext()) {
					// Columns are found by name, so a change in the order of columns in four does
					// not affect this mapping.
					String id = cursor.getString(cursor.getColumnIndex("q_id"));
					String question = cursor.getString(cursor
							.getColumnIndex("question"));
					String answer_a = cursor.getString(cursor
							.getColumnIndex("question_a"));
					String answer_b = cursor.getString(cursor
							.getColumnIndex("question_b"));
					String answer_c = cursor.getString(cursor
							.getColumnIndex("question_c"));
					String answer_d = cursor.getString(cursor
							.getColumnIndex("question_d"));
					// error_tag is the only tag column copied into the object. The per-mode tags
					// exam_err_tag, system_err_tag, special_err_tag and random_err_tag are read
					// through the find...IsTrueOrFalseTag methods instead.
					String error_tag = cursor.getString(cursor
							.getColumnIndex("error_tag"));

					String bestanswer = cursor.getString(cursor
							.getColumnIndex("bestanswer"));
					String type = cursor.getString(cursor
							.getColumnIndex("Type"));
					String ta = cursor.getString(cursor.getColumnIndex("ta"));
					// The newurl column is held in sinaimg and stored into exam.newurl.
					String sinaimg = cursor.getString(cursor
							.getColumnIndex("newurl"));

					String collect = cursor.getString(cursor
							.getColumnIndex("collect"));
					
					String systemAnswer = cursor.getString(cursor
							.getColumnIndex("system_answer"));
					
					String randomAnswer = cursor.getString(cursor
							.getColumnIndex("random_answer"));
					
					String examAnswer = cursor.getString(cursor
							.getColumnIndex("exam_answer"));
					
					// video_url feeds exam.imageurl, so the field name on ExamOne differs from the
					// column it comes from.
					String imageurl = cursor.getString(cursor
							.getColumnIndex("video_url"));
					
					String specialAnswer = cursor.getString(cursor
							.getColumnIndex("special_answer"));
					// Built only after every column has been read, so a returned ExamOne always
					// carries the full row.
					exam = new ExamOne();
					exam.id = id;
					exam.imageurl = imageurl;
					exam.question = question;
					exam.answer_a = answer_a;
					exam.answer_b = answer_b;
					exam.answer_c = answer_c;
					exam.answer_d = answer_d;
					exam.error_tag = error_tag;
					exam.bestanswer = bestanswer;
					exam.type = type;
					exam.ta = ta;
					exam.newurl = sinaimg;
					exam.collect = collect;
					exam.systemAnswer = systemAnswer;
					exam.randomAnswer = randomAnswer;
					exam.examAnswer = examAnswer;
					exam.specialAnswer = specialAnswer;
				}
				cursor.close();
			}
			db.close();
			return exam;
		}


		/**
		 * 计算系统对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 系统对应的某个标识的题目数量
		 */
		public int getSystemErrorTrueTagCount(String meg) {
			// Stays 0 if the cursor is null or yields no row.
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// count(q_id) skips rows whose q_id is NULL and returns exactly one row even when
			// nothing matches. In that case getInt(0) reads 0, the same as the starting value.
			String sql = "select count(q_id) from four where system_err_tag = ?";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getFenLeiErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Joins the tag filter with the Point id 4 lookup, the same set findAllBiaoXian
			// returns, so the result is how many of that list carry tag meg. For example, if three
			// of those questions have special_err_tag "1", passing "1" gives 3.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=4))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getDaoLuXinHaoDengErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 8, the set returned by findAllXinHaoDeng, filtered by special_err_tag.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=8))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getDaoSuErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 15, the set returned by findAllGaoSu. A missing Point row makes the count
			// 0.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=15))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getPuTongDaoLuErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 19, the set returned by findAllPuTongDaoLu.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=19))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getTeShuLuDuanErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 23, the set returned by findAllTeShuLuDuan.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=23))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getDengGuangShiyongErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 26, the set returned by findAllDengGuangShiYong.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=26))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getAnQuanChangShiErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 30, the set returned by findAllAnQuanChangShi.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=30))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getBiaoZhiErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 34, the set returned by findAllBiaoZhi.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=34))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getDaoLuTongXingYUanzeErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 38, the set returned by findAllDaoLuTongXingYuanZe.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=38))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getJiaoJingShouShiErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 42, the set returned by findAllJiaoJIngShouSHi.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=42))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getJiChuJiaShiJiQiaoErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 44, the set returned by findAllJiChuJiaoShiJiQiao.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=44))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getSuDuErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 52, the set returned by findAllSuDu.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=52))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getTeShuPinErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 54, the set returned by findAllTeShuPin.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=54))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}

		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getTeShuTianQiErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 58, the set returned by findAllTeShuTianQi.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=58))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getWenMingJiaShiErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 62, the set returned by findAllWenMingJiaShi.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=62))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getYiBiaoErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 64, the set returned by findAllYiBiao.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=64))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getYiHunBiaoShiErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 66, the set returned by findAllYiHUnBiaoSHi.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=66))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getZeRenErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 74, the set returned by findAllZeRen.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=74))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 计算分类对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算分类对应的某个标识的题目数量
		 */
		public int getYiCuoTiErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// The same diff_degree=5 set as findAllYiCuoTi, narrowed to rows whose special_err_tag
			// equals meg.
			String sql = "select count(q_id) from four where diff_degree=5 and special_err_tag = ?";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		/**
		 * 计算某个分类错误标识的试题数量
		 * 
		 * @param errTag
		 *            标识要搜索的错误标识
		 * 
		 * @return 计算某个分类的试题数量
		 */
		public int getZhangJieWeiFaErrorTrueTagCount(String errTag) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// chapterid 28 is the findAllZhangJieOne set. Chapter tallies read special_err_tag,
			// the same column as the point tallies, so updateFenLeiErrDefaultTag clears both kinds
			// at once.
			String sql = "select count(q_id) from four where chapterid=28 and special_err_tag= ?";

			Cursor cursor = db.rawQuery(sql, new String[] { errTag });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		/**
		 * 计算某个分类错误标识的试题数量 第二章
		 * 
		 * @param errTag
		 *            标识要搜索的错误标识
		 * 
		 * @return 计算某个分类的试题数量
		 */
		public int getZhangJieTwoErrorTrueTagCount(String errTag) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// chapterid 29, the findAllZhangJieTwo set.
			String sql = "select count(q_id) from four where chapterid=29 and special_err_tag= ?";

			Cursor cursor = db.rawQuery(sql, new String[] { errTag });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		/**
		 * 计算某个分类错误标识的试题数量 第三章
		 * 
		 * @param errTag
		 *            标识要搜索的错误标识
		 * 
		 * @return 计算某个分类的试题数量
		 */
		public int getZhangJieThreeErrorTrueTagCount(String errTag) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// chapterid 30, the findAllZhangJieThree set.
			String sql = "select count(q_id) from four where chapterid=30 and special_err_tag= ?";

			Cursor cursor = db.rawQuery(sql, new String[] { errTag });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		/**
		 * 计算某个分类错误标识的试题数量 第四章
		 * 
		 * @param errTag
		 *            标识要搜索的错误标识
		 * 
		 * @return 计算某个分类的试题数量
		 */
		public int getZhangJieFourErrorTrueTagCount(String errTag) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// chapterid 31, the findAllZhangJieFour set.
			String sql = "select count(q_id) from four where chapterid=31 and special_err_tag= ?";

			Cursor cursor = db.rawQuery(sql, new String[] { errTag });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		/**
		 * 计算某个分类错误标识的试题数量 第五章
		 * 
		 * @param errTag
		 *            标识要搜索的错误标识
		 * 
		 * @return 计算某个分类的试题数量
		 */
		public int getZhangJieFiveErrorTrueTagCount(String errTag) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// chapterid 32, the findAllZhangJieFive set.
			String sql = "select count(q_id) from four where chapterid=32 and special_err_tag= ?";

			Cursor cursor = db.rawQuery(sql, new String[] { errTag });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		/**
		 * 计算某个分类错误标识的试题数量 第六章
		 * 
		 * @param errTag
		 *            标识要搜索的错误标识
		 * 
		 * @return 计算某个分类的试题数量
		 */
		public int getZhangJieSixErrorTrueTagCount(String errTag) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// chapterid 33, the findAllZhangJieSix set.
			String sql = "select count(q_id) from four where chapterid=33 and special_err_tag= ?";

			Cursor cursor = db.rawQuery(sql, new String[] { errTag });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		/**
		 * 计算某个分类错误标识的试题数量 第七章
		 * 
		 * @param errTag
		 *            标识要搜索的错误标识
		 * 
		 * @return 计算某个分类的试题数量
		 */
		public int getZhangJieSevenErrorTrueTagCount(String errTag) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// chapterid 34, the findAllZhangJieSeven set.
			String sql = "select count(q_id) from four where chapterid=34 and special_err_tag= ?";

			Cursor cursor = db.rawQuery(sql, new String[] { errTag });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		/**
		 * 计算某个分类错误标识的试题数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 计算某个分类的试题数量
		 */
		public int getYiWaiShiGuErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Point id 71, the set returned by findAllYiWaiSHigu, filtered by special_err_tag.
			String sql = "select count(q_id) from four where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=4 and id=71))";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		/**
		 * 计算随机模式下对应的某个标识的题目数量
		 * 
		 * @param meg
		 *            答对或答错标识
		 * @return 随机模式下对应的某个标识的题目数量
		 */
		public int getRandomErrorTrueTagCount(String meg) {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// No point or chapter filter here: random_err_tag is counted across the whole table.
			String sql = "select count(q_id) from four where random_err_tag = ?";

			Cursor cursor = db.rawQuery(sql, new String[] { meg });

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}
		
		/**
		 * 总共题目数量
		 * 
		 * @return 总共题目数量
		 */
		public int getTotalCount() {
			int count = 0;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// With no where clause every row whose q_id is not NULL is counted, so each per-tag
			// count above is at most this number.
			String sql = "select count(q_id) from four";

			Cursor cursor = db.rawQuery(sql, null);

			if (cursor != null) {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
			db.close();
			return count;
		}

		/**
		 * 根据题号查找系统模式下对应的做没做标识
		 * 
		 * @param idNUm
		 *            题号
		 * @return 系统模式下对应的做没做标识
		 */
		public String findSystemIsTrueOrFalseTag(String idNUm) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Reads system_err_tag for one question. It returns null when q_id matches no row or
			// the stored value is NULL.
			String sql = "select system_err_tag from four where q_id = ?";
			String IsCollect = null;
			Cursor cursor = db.rawQuery(sql, new String[] { idNUm });
			if (cursor != null) {
				if (cursor.moveToNext()) {
					IsCollect = cursor.getString(0);
				}
				cursor.close();
			}
			db.close();
			return IsCollect;
		}

		/**
		 * 根据题号查找考试模式下对应的做没做标识
		 * 
		 * @param idNUm
		 *            题号
		 * @return 考试模式下对应的做没做标识
		 */
		public String findExamIsTrueOrFalseTag(String idNUm) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Reads exam_err_tag for one question, with the same null result for an unknown q_id.
			String sql = "select exam_err_tag from four where q_id = ?";
			String IsCollect = null;
			Cursor cursor = db.rawQuery(sql, new String[] { idNUm });
			if (cursor != null) {
				if (cursor.moveToNext()) {
					IsCollect = cursor.getString(0);
				}
				cursor.close();
			}
			db.close();
			return IsCollect;
		}
		
		/**
		 * Returns special_err_tag for one q_id, the value updateFenLeiErrTag writes and the point
		 * and chapter counts filter on. It returns null when no row matches.
		 */
		public String findFenLeiIsTrueOrFalseTag(String idNUm) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			String sql = "select special_err_tag from four where q_id = ?";
			String IsCollect = null;
			Cursor cursor = db.rawQuery(sql, new String[] { idNUm });
			if (cursor != null) {
				if (cursor.moveToNext()) {
					IsCollect = cursor.getString(0);
				}
				cursor.close();
			}
			db.close();
			return IsCollect;
		}

		/**
		 * 根据题号查找随机模式下对应的做没做标识
		 * 
		 * @param idNUm
		 *            题号
		 * @return 随机模式下对应的做没做标识
		 */
		public String findRandomIsTrueOrFalseTag(String idNUm) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			// Reads random_err_tag, the value that updateRandomErrTag writes and
			// getRandomErrorTrueTagCount tallies.
			String sql = "select random_err_tag from four where q_id = ?";
			String IsCollect = null;
			Cursor cursor = db.rawQuery(sql, new String[] { idNUm });
			if (cursor != null) {
				if (cursor.moveToNext()) {
					IsCollect = cursor.getString(0);
				}
				cursor.close();
			}
			db.close();
			return IsCollect;
		}
		
		/**
		 * Clears system_err_tag to "0" on every row. Afterwards getSystemErrorTrueTagCount("0")
		 * equals getTotalCount(), and a count for "1" drops to 0.
		 */
		public boolean updateSystemErrDefaultTag() {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			values.put("system_err_tag", "0");
			int r = db.update("four", values, null, null);
			db.close();
			return r > 0;
		}

		/**
		 * Clears special_err_tag on every row, which resets every point and chapter tally at once.
		 * Each count for "1" then returns 0.
		 */
		public boolean updateFenLeiErrDefaultTag() {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			values.put("special_err_tag", "0");
			int r = db.update("four", values, null, null);
			db.close();
			return r > 0;
		}
		
		/**
		 * Sets random_err_tag to "0" on every row, the same write updateRandomErrDefaultAnswer
		 * performs. It returns true when the table has rows.
		 */
		public boolean updateRandomErrDefaultTag() {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			values.put("random_err_tag", "0");
			int r = db.update("four", values, null, null);
			db.close();
			return r > 0;
		}

		/**
		 * Resets system_answer on every row to "0", the same reset value the other answer columns
		 * use.
		 */
		public boolean updateSystemDefaultAnswer() {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			values.put("system_answer", "0");
			int r = db.update("four", values, null, null);
			db.close();
			return r > 0;
		}

		/**
		 * Resets special_answer on every row to "0". find then reports "0" as specialAnswer for
		 * any question.
		 */
		public boolean updateFenLeiDefaultAnswer() {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context
					.getFilesDir().getAbsolutePath()
					+ "/examAll.db", null, SQLiteDatabase.OPEN_READWRITE);
			ContentValues values = new ContentValues();
			values.put("special_answer", "0");
			int r = db.update("four", values, null, null);
			db.close();
			return r > 0;
		}
}
