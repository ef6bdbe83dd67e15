/*
 * Stores and lists task records in the "ctask" table through DatabaseHelper. save creates the
 * table on demand, gives the task a generated id and inserts it, while findAll reads every row
 * back into Ctask objects. Each call opens its own database handle and closes it in finally.
 */
package com.unicom.xdxf.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.unicom.xdxf.database.AppUser.Ctask;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 消息记录
 */
public class CtaskData {
	private Context context;

	public CtaskData(Context context) {
		this.context = context;
	}

	public List<Ctask> findAll() {
		List<Ctask> message = new ArrayList<Ctask>();
		SQLiteDatabase db = null;
		try {
			DatabaseHelper dbHelper = new DatabaseHelper(context, "h9c_aletai_db");
			db = dbHelper.getReadableDatabase();
			Ctask ct = null;

			// Until save has created the table this query throws; the catch swallows the exception
			// and an empty list is returned.
			Cursor cursor = db.query("ctask", new String[] {"id","title","message","time","address"}, "", null, null, null, null, null);
			while (cursor.moveToNext()) {
				ct = new Ctask();
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String msg = cursor.getString(cursor.getColumnIndex("message"));
				String time  = cursor.getString(cursor.getColumnIndex("time"));
				String address  = cursor.getString(cursor.getColumnIndex("address"));
				
				ct.setId(id);
				ct.setTime(time);
				ct.setTitle(title);
				ct.setMessage(msg);
				ct.setAddress(address);
				message.add(ct);
				}
		
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return message;
	}

	public boolean save(Ctask task) {
		boolean flag = true;
		SQLiteDatabase db = null;
		try {
			// The id is the current millisecond count followed by a random int that may be
			// negative, so 123 and -45 give "123-45". The id is also set on the passed task.
			String taskId = ""+System.currentTimeMillis()+new Random().nextInt();
			task.setId(taskId);
			DatabaseHelper dbHelper = new DatabaseHelper(context, "h9c_aletai_db");
			db = dbHelper.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put("id", taskId);
			values.put("title", task.getTitle());
			values.put("message", task.getMessage());
			values.put("time", task.getTime());
			values.put("address", task.getAddress());
			// The return value of insert is not checked, so flag turns false only when something
			// throws.
			String sql = "create table if not exists ctask(id text primary key ,title text not null,message not null,time,address)";
			db.execSQL(sql);
			// 插入表
			db.insert("ctask", null, values);
		} catch ( Exception e) {
			flag = false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return flag;
	}

}
