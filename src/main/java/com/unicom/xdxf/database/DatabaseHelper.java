/*
 * Opens the SQLite database named by the caller at schema version 1 and creates the cuser and
 * ctask tables on first open; "if not exists" makes the statements harmless when the tables
 * already exist. onUpgrade does nothing, so raising VERSION changes no schema by itself.
 */
package com.unicom.xdxf.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app database; cuser and ctask get the same create statements SysData and CtaskData
 * use, so reads work before the first save.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists cuser(id text primary key ,phone text not null,token not null,pushtoken,drviceName,tags,branch,func,authDate,nickname,head,qianming,shengri,sex,orginID,orginName)");
        db.execSQL("create table if not exists ctask(id text primary key ,title text not null,message not null,time,address)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
