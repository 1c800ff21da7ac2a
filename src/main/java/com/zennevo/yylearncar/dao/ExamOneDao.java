/*
 * Stores and reads a driving-theory question bank kept in the SQLite file examAll.db in the app's
 * private files directory. Nearly all data sits in a table named one. Every query and update
 * method opens its own read-write connection, runs one statement and closes it before returning,
 * so no handle outlives a call and callers need no open/close order. List methods return q_id
 * strings filtered by error flag, collect flag, chapterid, diff_degree or a point_map link to a
 * Point row with kemu=1. Update methods write per-mode answer and right/wrong columns for one q_id
 * or for every row, and count methods tally rows by those same columns.
 */
package com.zennevo.yylearncar.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennevo.yylearncar.module.ExamOne;

import java.util.ArrayList;

/**
 * Process-wide singleton that keeps no open connection. The path is rebuilt from the held Context
 * on every call, and OPEN_READWRITE is passed without the create flag, so examAll.db must already
 * exist in getFilesDir() before any query or update runs. Otherwise openDatabase throws instead of
 * creating an empty file.
 */
public class ExamOneDao {

	/**
	 * Starts null and is set once by getInstance; it is never reset, so the first instance lives
	 * for the rest of the process.
	 */
	private static ExamOneDao mInstance = null;

	/**
	 * Holds the Context from the creating getInstance call and is used only to resolve
	 * getFilesDir() for the database path. It is public, so other code can replace it.
	 */
	public Context context;

	/**
	 * Private so that instances come only through getInstance.
	 */
	private ExamOneDao(Context context) {
		this.context = context;
	}

	/**
	 * Double-checked locking. The outer null test skips the lock once the instance exists, and the
	 * inner test stops two threads that both saw null from each building an instance. The Context
	 * argument matters only on the creating call; later calls return the existing instance
	 * whatever Context they pass.
	 */
	public static ExamOneDao getInstance(Context context) {
		if (mInstance == null) {
			synchronized (ExamOneDao.class) {
				if (mInstance == null) {
					mInstance = new ExamOneDao(context);
				}
			}
		}
		// Never null after the first call; with a null Context the instance is still created, and
		// the failure would surface only later when a query calls context.getFilesDir().
		return mInstance;
	}
	
	/**
	 * Collects the q_id of each row whose error_tag is 1, in whatever order SQLite returns them,
	 * since there is no ORDER BY. The result is an empty list, never null, when nothing matches.
	 * updateErrTag is the writer of the column this reads.
	 */
	public ArrayList<String> findAllErr(){
		// Builds the path as the absolute files directory plus "/examAll.db", so with a files
		// directory of /data/x/files the file opened is /data/x/files/examAll.db. The same
		// expression is repeated in every method below.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		
		// Selects every column although only q_id is read, so the schema may gain columns without
		// breaking this query.
		String sql = "select * from one where error_tag=1";
		
		Cursor cursor = db.rawQuery(sql, null);
		
		ArrayList<String> mList = new ArrayList<String>();
		
		// rawQuery normally returns a cursor, even an empty one; the guard just skips reading and
		// closing if it does not.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Looks up the column index by name on every row, so q_id must be an exact column
				// of one for any of the list methods to work.
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			// The cursor is closed before the database so that the result set is released while
			// its connection is still open.
			cursor.close();
		}
		// Closing here means a caller cannot keep the cursor; results leave this method only as
		// the copied q_id strings.
		db.close();
		
		return mList;
	}

	
	//c1jc 基础
	
	//基础_交通法规
	public ArrayList<String> findAllBiaoXian(){
		// Lists questions linked through point_map to the Point row with kemu=1 and id=3. The same
		// subquery appears in getFenLeiErrorTrueTagCount and getFenLeiTotalCount, so those counts
		// describe exactly this list.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		// Runs from the inside out: the innermost select yields 3 if a Point row with kemu=1 and
		// id=3 exists, otherwise NULL, and pid = NULL matches nothing, giving an empty list.
		// point_map.qid is matched against one.id, not one.q_id, yet the method returns q_id. For
		// example, with point_map rows (qid=10, pid=3) and (qid=10, pid=3), the row whose id is 10
		// appears once, because IN tests membership and does not multiply rows.
		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=3))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_道路信号灯
	public ArrayList<String> findAllDaoLuXinHaoDeng(){
		// Same shape as findAllBiaoXian, keyed on the Point row with kemu=1 and id=7;
		// getFenLeiErrorJiaoTongXinHaodengTrueTagCount uses the same subquery to count right or
		// wrong answers within this list.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		// A question linked to several Point rows appears in each matching list, so lists from
		// different Point ids can overlap.
		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=7))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}

	//基础_驾考须知
	public ArrayList<String> findAllJiaKaoXuZhi(){
		// Keyed on the Point row with kemu=1 and id=13; getFenLeiJiaKaoErrorTrueTagCount counts
		// special_err_tag values over the same set.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=13))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_高速
	public ArrayList<String> findAllGaoSu(){
		// Keyed on the Point row with kemu=1 and id=14; its counterpart count is
		// getFenLeiGaoSuErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=14))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}

	//基础_普通路段
	public ArrayList<String> findAllPuTongDaoLu(){
		// Keyed on the Point row with kemu=1 and id=18; its counterpart count is
		// getFenLeiPuTongLuDuanErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=18))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_特殊路段
	public ArrayList<String> findAllTeShuDaoLu(){
		// Keyed on the Point row with kemu=1 and id=22; its counterpart count is
		// getFenLeiTeShuLuDuanErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=22))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_灯光使用 
	public ArrayList<String> findAllDengGuang(){
		// Keyed on the Point row with kemu=1 and id=25; its counterpart count is
		// getFenLeiDengGuangErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=25))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_安全及应急
	public ArrayList<String> findAllAnQuanYiShi(){
		// Keyed on the Point row with kemu=1 and id=29; its counterpart count is
		// getFenLeiAnQuanYiShiErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=29))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_标志，标线，手势与交通警察
	public ArrayList<String> findAllBiaoZhi(){
		// Keyed on the Point row with kemu=1 and id=33; its counterpart count is
		// getFenLeiBiaoZhiErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=33))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_道路通行法规与原则
	public ArrayList<String> findAllDaoLuTongXingYuanZe(){
		// Keyed on the Point row with kemu=1 and id=37; its counterpart count is
		// getFenLeiDaoLuTongXingYuanZeErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=37))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_交警手势
	public ArrayList<String> findAllJiaoJingShouShi(){
		// Keyed on the Point row with kemu=1 and id=41; its counterpart count is
		// getFenLeiJiaoJingShouShiErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=41))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_基础驾驶技巧
	public ArrayList<String> findAllJiChuJiaShiJiQiao(){
		// Keyed on the Point row with kemu=1 and id=43; its counterpart count is
		// getFenLeiJiChuJiaShiJiQiaoErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=43))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_扣分罚款
	public ArrayList<String> findAllKouFenFaKuan(){
		// Keyed on the Point row with kemu=1 and id=47; its counterpart count is
		// getFenLeiKouFenErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=47))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_领照须知
	public ArrayList<String> findAllLingZhaoXuZhi(){
		// Keyed on the Point row with kemu=1 and id=49; its counterpart count is
		// getFenLeiLingZhaoXuZhiErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=49))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_速度，安全车距，制动距离，停车距离
	public ArrayList<String> findAllSuDu(){
		// Keyed on the Point row with kemu=1 and id=51; its counterpart count is
		// getFenLeiSuDuErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=51))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_特殊天气（含湿滑路面处置）
	public ArrayList<String> findAllTeShuTianQi(){
		// Keyed on the Point row with kemu=1 and id=57; its counterpart count is
		// getFenLeiTeShuTianQiErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=57))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_文明驾驶 
	public ArrayList<String> findAllWenMingJiaShi(){
		// Keyed on the Point row with kemu=1 and id=61; its counterpart count is
		// getFenLeiWenMingJiaShiErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=61))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_一般标志识别
	public ArrayList<String> findAllYiBiaoZhiShiQi(){
		// Keyed on the Point row with kemu=1 and id=63; its counterpart count is
		// getFenLeiYiBiaoZhiShiQiErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=63))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_混小变时
	public ArrayList<String> findAllHunXiaoBiaoShi(){
		// Keyed on the Point row with kemu=1 and id=65; its counterpart count is
		// getFenLeiHunXiaoBiaoShiErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=65))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_混小直实等 
	public ArrayList<String> findAllHunXiaoZhiShiDeng(){
		// Keyed on the Point row with kemu=1 and id=67; its counterpart count is
		// getFenLeiHunXiaoZhiShiDengErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=67))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_意外事故 
	public ArrayList<String> findAllYiWaiShiGu(){
		// Keyed on the Point row with kemu=1 and id=70; its counterpart count is
		// getFenLeiYiWaiShiGuErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=70))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_责任判定
	public ArrayList<String> findAllZeRenPanDing(){
		// Keyed on the Point row with kemu=1 and id=73, the highest Point id used here; its
		// counterpart count is getFenLeiZeRenPanDuanErrorTrueTagCount.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=73))";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//基础_易错题
	public ArrayList<String> findAllYiCuoTi(){
		// Unlike the methods above, this filters one directly on diff_degree=5 and never touches
		// point_map or Point. getFenLeiYiCuoTiErrorTrueTagCount applies the same filter, so its
		// counts cover exactly this list.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where diff_degree=5 ";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}

	//c1zj 章节
	public ArrayList<String> findAllDaoLuJiaoTongFaLv(){
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where chapterid=1 ";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	/**
	 * Same as findAllDaoLuJiaoTongFaLv with chapterid=2; getOneDaoLuXinHaoDengErrorTrueTagCount
	 * counts special_err_tag over the same rows.
	 */
	public ArrayList<String> findAllZhangJieDaoLuXinHaoDeng(){
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where chapterid=2 ";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	/**
	 * Chapter filter chapterid=3; its counterpart count is getOneAnQuanXingCheErrorTrueTagCount.
	 */
	public ArrayList<String> findAllZhangJieAnQuanXingChe(){
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where chapterid=3 ";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	/**
	 * Chapter filter chapterid=4, the last chapter queried here; its counterpart count is
	 * getOneJiDongCheCaoZuoErrorTrueTagCount.
	 */
	public ArrayList<String> findAllZhangJieJiDongChe(){
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where chapterid=4 ";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	//c1sc 收藏
	public ArrayList<String> findAllCollect(){
		// Returns q_id of rows whose collect column is 1. updateCollect writes that column and
		// findIsCollect reads it for a single row.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select * from one where collect=1";

		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> mList = new ArrayList<String>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String qid = cursor.getString(cursor.getColumnIndex("q_id"));
				mList.add(qid);
			}
			cursor.close();
		}
		db.close();

		return mList;
	}
	
	
	/**
	 * 更新模拟试卷对错
	 * @param examTag
	 * @return
	 */
	public boolean updateExamErrTag(String examTag,String num) {
		// Writes the caller's tag into exam_err_tag for rows whose q_id equals num.
		// findExamIsTrueOrFalseTag reads it back, and updateExamErrDefaultAnswer resets every row
		// to "0".
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues contentValues = new ContentValues();
		// ContentValues stores the value as a string; the column's declared affinity, if any,
		// decides how SQLite keeps it.
		contentValues.put("exam_err_tag", examTag);
		String where = "q_id=?";
		// The q_id is bound as a parameter, so num is never spliced into the SQL text. Every row
		// sharing that q_id is updated.
		int updateCount = db.update("one", contentValues, where,
				new String[] { num });
		db.close();
		// update returns the number of rows matched, so false means no row has that q_id, for
		// example a q_id of "99999" absent from the table, and not that the value was unchanged.
		if (updateCount > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 更新背题模式对错
	 * @param examTag
	 * @return
	 */
	public boolean updateSystemErrTag(String examTag,String num) {
		// Writes system_err_tag for one q_id. getSystemErrorTrueTagCount and
		// findSystemIsTrueOrFalseTag read this column, and updateSystemErrDefaultTag resets it.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues contentValues = new ContentValues();
		contentValues.put("system_err_tag", examTag);
		String where = "q_id=?";
		int updateCount = db.update("one", contentValues, where,
				new String[] { num });
		db.close();
		if (updateCount > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 更新分类模式对错
	 * @param examTag
	 * @return
	 */
	public boolean updateFeneiErrTag(String examTag,String num) {
		// Writes special_err_tag for one q_id. This single column feeds every getFenLei and getOne
		// count, so a chapter count and a Point count over an overlapping question both see the
		// same value.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues contentValues = new ContentValues();
		contentValues.put("special_err_tag", examTag);
		String where = "q_id=?";
		int updateCount = db.update("one", contentValues, where,
				new String[] { num });
		db.close();
		if (updateCount > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 更新是否错题集
	 * @param examTag
	 * @return
	 */
	public boolean updateErrTag(String examTag,String num) {
		// Writes error_tag for one q_id. findAllErr selects rows where error_tag is 1, so this
		// method alone decides which questions that list returns; find also copies the value into
		// ExamOne.error_tag.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues contentValues = new ContentValues();
		contentValues.put("error_tag", examTag);
		String where = "q_id=?";
		int updateCount = db.update("one", contentValues, where,
				new String[] { num });
		db.close();
		if (updateCount > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 更新随机模拟对错
	 * @param examTag
	 * @return
	 */
	public boolean updateRandomErrTag(String examTag,String num) {
		// Writes random_err_tag for one q_id. It is read by getRandomErrorTrueTagCount and
		// findRandomIsTrueOrFalseTag, and reset by updateRandomErrDefaultTag.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues contentValues = new ContentValues();
		contentValues.put("random_err_tag", examTag);
		String where = "q_id=?";
		int updateCount = db.update("one", contentValues, where,
				new String[] { num });
		db.close();
		if (updateCount > 0) {
			return true;
		} else {
			return false;
		}
	}

	
	
	/**
	 * 更新收藏
	 * @param collect
	 * @param num
	 * @return
	 */
	public boolean updateCollect(String collect, String num) {
		// Sets collect for one q_id. findAllCollect lists rows where collect is 1, and
		// findIsCollect returns the stored value for a single row.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues contentValues = new ContentValues();
		contentValues.put("collect", collect);
		String where = "q_id=?";
		int updateCount = db.update("one", contentValues, where,
				new String[] { num });
		db.close();
		if (updateCount > 0) {
			return true;
		} else {
			return false;
		}
	}

	//更新模拟试卷用户选择的答案
	public boolean updateExamAnswer(String examAnswer, String id) {
		// Stores the chosen answer in exam_answer for the row with the given q_id; find returns it
		// as ExamOne.examAnswer. The result is true when at least one row matched.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues values = new ContentValues();
		// 键为列名 值为列值
		values.put("exam_answer", examAnswer);
		// 查询条件
		String whereClause = "q_id=?";
		// 字符串数组，长度要保证与占位符一致
		String[] whereArgs = { id };
		int i = db.update("one", values, whereClause, whereArgs);

		db.close();

		return i > 0;
	}
	
	//更新背题模式下用户选择的答案
	public boolean updateSystemAnswer(String systemAnswer, String id) {
		// Same pattern for system_answer, exposed by find as systemAnswer and reset to "0" by
		// updateSystemDefaultAnswer.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues values = new ContentValues();
		// 键为列名 值为列值
		values.put("system_answer", systemAnswer);
		// 查询条件
		String whereClause = "q_id=?";
		// 字符串数组，长度要保证与占位符一致
		String[] whereArgs = { id };
		int i = db.update("one", values, whereClause, whereArgs);

		db.close();

		return i > 0;
	}
	
	//更新分类模式下用户选择的答案
	public boolean updateFenLeiAnswer(String systemAnswer, String id) {
		// Writes special_answer, which find exposes as specialAnswer and updateFenLeiDefaultAnswer
		// resets.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues values = new ContentValues();
		// 键为列名 值为列值
		values.put("special_answer", systemAnswer);
		// 查询条件
		String whereClause = "q_id=?";
		// 字符串数组，长度要保证与占位符一致
		String[] whereArgs = { id };
		int i = db.update("one", values, whereClause, whereArgs);

		db.close();

		return i > 0;
	}

	//更新随机模拟用户选择的答案
	public boolean updateRondomAnswer(String rondomAnswer, String id) {
		// Writes random_answer, which find exposes as randomAnswer and updateRandomDefaultAnswer
		// resets.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues values = new ContentValues();
		// 键为列名 值为列值
		values.put("random_answer", rondomAnswer);
		// 查询条件
		String whereClause = "q_id=?";
		// 字符串数组，长度要保证与占位符一致
		String[] whereArgs = { id };
		int i = db.update("one", values, whereClause, whereArgs);

		db.close();

		return i > 0;
	}
	
	
	//更新所有背题模式答案为默认值
	public boolean updateSystemDefaultAnswer() {
		// With null where clause and args the update touches every row of one. The returned count
		// is the number of rows in the table, so this yields false only when the table is empty,
		// even if every value was already "0".
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues values = new ContentValues();
		values.put("system_answer", "0");

		int i = db.update("one", values, null, null);

		db.close();

		return i > 0;
	}
	//更新所有分类模式答案为默认值
	public boolean updateFenLeiDefaultAnswer() {
		// Resets special_answer to "0" on all rows; it leaves special_err_tag alone, which
		// updateFenLeiErrDefaultTag resets separately.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues values = new ContentValues();
		values.put("special_answer", "0");

		int i = db.update("one", values, null, null);

		db.close();

		return i > 0;
	}
	//更新所有随机模式答案为默认值
	public boolean updateRandomDefaultAnswer() {
		// Resets random_answer on all rows; the right/wrong state in random_err_tag is cleared
		// only by updateRandomErrDefaultTag.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues values = new ContentValues();
		values.put("random_answer", "0");

		int i = db.update("one", values, null, null);

		db.close();

		return i > 0;
	}
	//更新所有模拟试卷答案为默认值
	public boolean updateExamDefaultAnswer() {
		// Resets exam_answer on every row; pair it with updateExamErrDefaultAnswer to clear the
		// right/wrong column as well.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues values = new ContentValues();
		values.put("exam_answer", "0");
		int i = db.update("one", values, null, null);
		db.close();
		return i > 0;
	}
	//更新所有随机模拟对错为默认值
		public boolean updateRandomErrDefaultTag() {
			// Resets random_err_tag on all rows. Afterwards getRandomErrorTrueTagCount("0") equals
			// getTotalCount, since both count q_id over the same rows and every row now holds "0".
			SQLiteDatabase db = SQLiteDatabase.openDatabase(
					context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
					SQLiteDatabase.OPEN_READWRITE);

			ContentValues values = new ContentValues();
			values.put("random_err_tag", "0");
			int i = db.update("one", values, null, null);
			db.close();
			return i > 0;
		}
	//更新所有模拟试卷对错为默认值
	public boolean updateExamErrDefaultAnswer() {
		// Despite the name, this clears exam_err_tag, not exam_answer; updateExamDefaultAnswer
		// handles the answers.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues values = new ContentValues();
		values.put("exam_err_tag", "0");
		int i = db.update("one", values, null, null);
		db.close();
		return i > 0;
	}
	
	//更新所有背题模式对错为默认值
	public boolean updateSystemErrDefaultTag() {
		// Resets system_err_tag on all rows, so getSystemErrorTrueTagCount for any tag other than
		// "0" drops to 0.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues values = new ContentValues();
		values.put("system_err_tag", "0");
		int i = db.update("one", values, null, null);
		db.close();
		return i > 0;
	}
	
	//更新所有分类模式对错为默认值
	public boolean updateFenLeiErrDefaultTag() {
		// Resets special_err_tag on all rows, which zeroes every getFenLei and getOne count for
		// tags other than "0" at once, chapters and Point topics alike.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues values = new ContentValues();
		values.put("special_err_tag", "0");
		int i = db.update("one", values, null, null);
		db.close();
		return i > 0;
	}
	
	
	
	
	/**
	 * 根据id查询 某一行的收藏状态
	 * 
	 * @param idNUm
	 * @return
	 */
	public String findIsCollect(String idNUm) {
		// Returns the collect value of the first row whose q_id matches, or null when no row
		// matches. A stored SQL NULL also comes back as null, so the two cases look the same to
		// the caller.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select collect from one where q_id = ?";

		// Selecting only collect makes index 0 that column, which is why getString(0) needs no
		// name lookup.
		Cursor cursor = db.rawQuery(sql, new String[] { idNUm });
		String IsCollect = null;
		if (cursor != null) {

			// The loop ends after its first pass, acting as an if; any extra rows sharing the q_id
			// are ignored.
			while (cursor.moveToNext()) {

				IsCollect = cursor.getString(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return IsCollect;
	}
	
	/**
	 * 根据id查询 某一行的背题模式对错状态
	 * 
	 * @param idNUm
	 * @return
	 */
	public String findSystemIsTrueOrFalseTag(String idNUm) {
		// Same single-row lookup as findIsCollect but reads system_err_tag; the local name
		// IsCollect is reused and holds that tag.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select system_err_tag from one where q_id = ?";

		Cursor cursor = db.rawQuery(sql, new String[] { idNUm });
		String IsCollect = null;
		if (cursor != null) {

			while (cursor.moveToNext()) {

				IsCollect = cursor.getString(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return IsCollect;
	}
	
	/**
	 * 根据id查询 某一行的随机模拟对错状态
	 * 
	 * @param idNUm
	 * @return
	 */
	public String findRandomIsTrueOrFalseTag(String idNUm) {
		// Single-row lookup of random_err_tag by q_id, null when no row matches.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select random_err_tag from one where q_id = ?";

		Cursor cursor = db.rawQuery(sql, new String[] { idNUm });
		String IsCollect = null;
		if (cursor != null) {

			while (cursor.moveToNext()) {

				IsCollect = cursor.getString(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return IsCollect;
	}
	
	/**
	 * 根据id查询 某一行的模拟试卷对错状态
	 * 
	 * @param idNUm
	 * @return
	 */
	public String findExamIsTrueOrFalseTag(String idNUm) {
		// Single-row lookup of exam_err_tag by q_id, the column written by updateExamErrTag.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select exam_err_tag from one where q_id = ?";

		Cursor cursor = db.rawQuery(sql, new String[] { idNUm });
		String IsCollect = null;
		if (cursor != null) {

			while (cursor.moveToNext()) {

				IsCollect = cursor.getString(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return IsCollect;
	}
	
	
	/**
	 * 根据id查询 某一行的分类模式对错状态
	 * 
	 * @param idNUm
	 * @return
	 */
	public String findFenLeiIsTrueOrFalseTag(String idNUm) {
		// Single-row lookup of special_err_tag by q_id, the column written by updateFeneiErrTag.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);

		String sql = "select special_err_tag from one where q_id = ?";

		Cursor cursor = db.rawQuery(sql, new String[] { idNUm });
		String IsCollect = null;
		if (cursor != null) {

			while (cursor.moveToNext()) {

				IsCollect = cursor.getString(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return IsCollect;
	}
	

	/**
	 * 根据id查询 某一行数据
	 * 
	 * @param idNum
	 * @return
	 */
	public ExamOne find(String idNum) {
		// Builds one ExamOne from the first row matching q_id, or returns null if none matches.
		// Only the columns read below are copied; chapterid, diff_degree and the per-mode err_tag
		// columns other than error_tag are not.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		ExamOne tListitem = null;
		String sql = "select * from one where q_id = ?";

		Cursor cursor = db.rawQuery(sql, new String[] { idNum });

		if (cursor != null) {

			// moveToNext on a fresh cursor lands on the first row, so this reads at most one row
			// even if several share the q_id.
			if (cursor.moveToNext()) {
				// ExamOne.id receives q_id, not the table's id column that point_map refers to.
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

				String error_tag = cursor.getString(cursor
						.getColumnIndex("error_tag"));
				String bestanswer = cursor.getString(cursor
						.getColumnIndex("bestanswer"));

				// The column is read as Type with a capital T, as declared in the table.
				String type = cursor.getString(cursor.getColumnIndex("Type"));

				String ta = cursor.getString(cursor.getColumnIndex("ta"));
				// The newurl column is held in a local named sinaimg and stored in ExamOne.newurl.
				String sinaimg = cursor.getString(cursor.getColumnIndex("newurl"));
				String collect = cursor.getString(cursor.getColumnIndex("collect"));
				String systemAnswer = cursor.getString(cursor.getColumnIndex("system_answer"));
				String randomAnswer = cursor.getString(cursor.getColumnIndex("random_answer"));
				String examAnswer = cursor.getString(cursor.getColumnIndex("exam_answer"));
				String specialAnswer = cursor.getString(cursor.getColumnIndex("special_answer"));

				// The object is created only after all reads succeed, so a null result means no
				// matching row, never a half-filled object.
				tListitem = new ExamOne();
				tListitem.id = id;
				tListitem.question = question;
				tListitem.answer_a = answer_a;
				tListitem.answer_b = answer_b;
				tListitem.answer_c = answer_c;
				tListitem.answer_d = answer_d;
				tListitem.error_tag = error_tag;
				tListitem.bestanswer = bestanswer;
				tListitem.type = type;
				tListitem.ta = ta;
				tListitem.newurl = sinaimg;
				tListitem.collect = collect;
				tListitem.systemAnswer = systemAnswer;
				tListitem.randomAnswer = randomAnswer;
				tListitem.examAnswer = examAnswer;
				tListitem.specialAnswer = specialAnswer;

			}
			cursor.close();
		}
		db.close();
		return tListitem;
	}
	
	/**
	 * 获取背题模式 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getSystemErrorTrueTagCount(String tag){
		// Counts rows whose system_err_tag equals tag across the whole table. COUNT always returns
		// exactly one row, so the loop reads it once; count stays 0 only if no cursor comes back.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		// count(q_id) skips rows where q_id is NULL, so rows without a q_id are never counted.
		String sql = "select count(q_id) from one where system_err_tag = ?";
		
		Cursor cursor = db.rawQuery(sql, new String[] {tag});
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * 获取分类模式下 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiErrorTrueTagCount(String tag){
		// Counts special_err_tag matches only within the Point id=3 set used by findAllBiaoXian,
		// not across all questions.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=3))";
		
		Cursor cursor = db.rawQuery(sql, new String[] {tag});
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}

	
	/**
	 * 获取分类模式 用户已经做的 交通信号灯 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiErrorJiaoTongXinHaodengTrueTagCount(String tag) {
		// Counts special_err_tag equal to tag within the Point id=7 set, the same rows
		// findAllDaoLuXinHaoDeng lists. For example, if that set holds 5 questions and 2 were
		// marked with tag "1", passing "1" returns 2.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=7))";

		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * 获取分类模式 驾考须知 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiJiaKaoErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=13 set of findAllJiaKaoXuZhi.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=13))";

		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * 获取分类模式 高速 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiGaoSuErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=14 set of findAllGaoSu.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=14))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * 获取分类模式 普通路段 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiPuTongLuDuanErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=18 set of findAllPuTongDaoLu.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=18))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * 获取分类模式 特殊路段 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiTeShuLuDuanErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=22 set of findAllTeShuDaoLu.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=22))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * 获取分类模式 灯光 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiDengGuangErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=25 set of findAllDengGuang.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=25))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * 获取分类模式 安全及应急 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiAnQuanYiShiErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=29 set of findAllAnQuanYiShi.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=29))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * 获取分类模式 标志标线 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiBiaoZhiErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=33 set of findAllBiaoZhi.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=33))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * 获取分类模式 道路通行原则 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiDaoLuTongXingYuanZeErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=37 set of findAllDaoLuTongXingYuanZe.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=37))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * 获取分类模式 交警手势 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiJiaoJingShouShiErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=41 set of findAllJiaoJingShouShi.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=41))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * 获取分类模式 基础驾驶技巧 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiJiChuJiaShiJiQiaoErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=43 set of findAllJiChuJiaShiJiQiao.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=43))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	
	/**
	 * 获取分类模式 扣分 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiKouFenErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=47 set of findAllKouFenFaKuan.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=47))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}

	
	/**
	 * 获取分类模式 领照须知 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiLingZhaoXuZhiErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=49 set of findAllLingZhaoXuZhi.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=49))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * 获取分类模式 速度 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiSuDuErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=51 set of findAllSuDu.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=51))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	
	/**
	 * 获取分类模式 特殊天气 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiTeShuTianQiErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=57 set of findAllTeShuTianQi.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=57))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	
	/**
	 * 获取分类模式 文明驾驶 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiWenMingJiaShiErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=61 set of findAllWenMingJiaShi.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=61))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}


	
	/**
	 * 获取分类模式 一般标志识 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiYiBiaoZhiShiQiErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=63 set of findAllYiBiaoZhiShiQi.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=63))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	
	/**
	 * 获取分类模式 混小变时 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiHunXiaoBiaoShiErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=65 set of findAllHunXiaoBiaoShi.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=65))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	
	/**
	 * 获取分类模式 混小直实等，用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiHunXiaoZhiShiDengErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=67 set of findAllHunXiaoZhiShiDeng.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=67))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}

	
	/**
	 * 获取分类模式 意外事故 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiYiWaiShiGuErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=70 set of findAllYiWaiShiGu.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=70))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	
	/**
	 * 获取分类模式 责任判定，用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiZeRenPanDuanErrorTrueTagCount(String tag) {
		// Counts tag matches within the Point id=73 set of findAllZeRenPanDing.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where special_err_tag = ?  and id in (select qid from point_map where pid = (select id from Point where kemu=1 and id=73))";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	
	/**
	 * 获取分类模式 易错题，用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getFenLeiYiCuoTiErrorTrueTagCount(String tag) {
		// Combines the diff_degree=5 filter of findAllYiCuoTi with special_err_tag = tag; both
		// conditions must hold.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where diff_degree=5 and special_err_tag = ? ";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * Counts rows with chapterid=1 whose special_err_tag equals tag. Chapter counts share
	 * special_err_tag with the Point-based counts rather than having a column of their own.
	 */
	public int getOneZhangJieDaoLuJiaoTongErrorTrueTagCount(String tag){
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where chapterid=1 and special_err_tag= ? ";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * Same as the chapter 1 count with chapterid=2, matching findAllZhangJieDaoLuXinHaoDeng.
	 */
	public int getOneDaoLuXinHaoDengErrorTrueTagCount(String tag){
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where chapterid=2 and special_err_tag= ? ";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * Chapter count for chapterid=3, matching findAllZhangJieAnQuanXingChe.
	 */
	public int getOneAnQuanXingCheErrorTrueTagCount(String tag){
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where chapterid=3 and special_err_tag= ? ";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * Chapter count for chapterid=4, matching findAllZhangJieJiDongChe.
	 */
	public int getOneJiDongCheCaoZuoErrorTrueTagCount(String tag){
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where chapterid=4 and special_err_tag= ? ";
		
		Cursor cursor = db.rawQuery(sql, new String[] { tag });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	

	
	/**
	 * 获取随机模拟 用户已经做的 对 或者错 的题目
	 * @param tag
	 * @return
	 */
	public int getRandomErrorTrueTagCount(String tag){
		// Counts random_err_tag equal to tag over the whole table, with no topic or chapter
		// filter.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one where random_err_tag = ?";
		
		Cursor cursor = db.rawQuery(sql, new String[] {tag});
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * 获取总题库数量
	 * @return
	 */
	public int getTotalCount(){
		// Counts every row with a non-null q_id; this is the denominator that the whole-table
		// counts such as getRandomErrorTrueTagCount compare against.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		String sql = "select count(q_id) from one";
		
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
	
	/**
	 * 分类模式 交通法规 题库总数
	 * 
	 * @return
	 */
	public int getFenLeiTotalCount() {
		// Despite the general name, counts only the Point id=3 set, the same rows findAllBiaoXian
		// returns and getFenLeiErrorTrueTagCount counts against.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getFilesDir().getAbsolutePath() + "/examAll.db", null,
				SQLiteDatabase.OPEN_READWRITE);
		int count = 0;
		// Uses count(id), not count(q_id) as the tag counts do; the two totals differ only if some
		// row in the set has a NULL in one of those columns.
		String sql = "select count(id) from one where id  in (select qid from point_map where pid = (select id from Point where kemu=1 and id=3))";

		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		db.close();
		return count;
	}
		

}
