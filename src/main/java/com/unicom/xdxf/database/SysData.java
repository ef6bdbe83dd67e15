/*
 * Keeps the signed-in user as rows of the "cuser" table and mirrors that user in the static
 * SYSUSER map and TOKEN_ field of the unicomsdk Context. createUser inserts or overwrites the row
 * and fills that cache. User answers from the cache and otherwise reads the table and refills the
 * cache, while updateUser, deleteUser and dropTable reset SYSUSER so the next User call rereads
 * storage. getParam reads the stored token to build form fields, and checkLogin and
 * pushTokenCheckLogin test whether a row exists or matches a phone number.
 */
package com.unicom.xdxf.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.utils.PackageUtils;

import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

public class SysData {
    /**
     * Every cuser query uses this projection, so each name must be a column of the table created
     * in createUser or the query throws. User fills drviceName from PackageUtils.getVersion()
     * rather than from the row.
     */
    private static final String[] column = {"id", "phone", "token", "pushtoken", "drviceName", "tags", "branch", "func", "authDate", "nickname", "head", "qianming", "shengri", "sex", "orginID", "orginName"};
    /**
     * This string is passed to DatabaseHelper as its name argument, the same string CtaskData
     * passes.
     */
    private static final String TABLE_NAME = "h9c_aletai_db";

    public SysData() {
    }

    /**
     * @param context
     * @param map
     * @return
     * @throws NoSuchAlgorithmException
     * @Description 返回全都是String格式的数据，非String格式的数据需要转成String
     */

    public FormBody.Builder getParam(Context context, Map<String, String> map) throws NoSuchAlgorithmException {
        FormBody.Builder builders = new FormBody.Builder();
        String token = "";
        DatabaseHelper helper = new DatabaseHelper(context, TABLE_NAME);
        SQLiteDatabase db = helper.getReadableDatabase();
        // The query is not wrapped in a try, so a missing cuser table makes the exception reach
        // the caller.
        Cursor cursor = db.query("cuser", column, "", null, null, null, null, null);
        long time = System.currentTimeMillis();//获取当前毫秒值
        String timestr = time + "";
        String equipmentType = PackageUtils.getVersion();

        // Each row overwrites token, so the last row wins, and with no rows token stays the empty
        // string.
        while (cursor.moveToNext()) {
            token = cursor.getString(cursor.getColumnIndex("token"));
        }
        cursor.close();
        db.close();

        builders.add("token", token);
        builders.add("timestr", timestr);
        builders.add("equipmentType", equipmentType);
        // Caller entries are added after the three fixed fields. A key such as "token" becomes a
        // second field of that name rather than replacing the first.
        if (!map.isEmpty()) {
            for (String key : map.keySet()) {
                builders.add(key, map.get(key));
            }
        }
        return builders;
    }

    /**
     * 判断用户状态
     *
     * @param context
     * @return
     */
    public Cuser User(Context context) {
        Cuser cuser = new Cuser();
        // The cache counts as missing when the map is empty, has no "SYSUSER" entry, or TOKEN_ is
        // null, and any of these forces a database read.
        if (com.unicom.xdxf.unicomsdk.context.Context.SYSUSER.isEmpty() || com.unicom.xdxf.unicomsdk.context.Context.SYSUSER.get("SYSUSER") == null || com.unicom.xdxf.unicomsdk.context.Context.TOKEN_ == null) {
            new UnicomLog().e("数据库：读取");
            DatabaseHelper helper = new DatabaseHelper(context, TABLE_NAME);
            SQLiteDatabase db = null;
            try {
                // If opening fails, db stays null and the query below throws. The second catch
                // absorbs that, and an empty Cuser is cached and returned.
                db = helper.getReadableDatabase();
            } catch (Exception e) {
            }
            try {
                Cursor cursor = db.query("cuser", column, "", null, null, null, null, null);
                String drviceName = PackageUtils.getVersion();
                // Every row overwrites the same Cuser, so with several rows the last one is
                // returned.
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String phone = cursor.getString(cursor.getColumnIndex("phone"));
                    String token = cursor.getString(cursor.getColumnIndex("token"));
                    String pushtoken = cursor.getString(cursor.getColumnIndex("pushtoken"));
                    String authDate = cursor.getString(cursor.getColumnIndex("authDate"));

                    String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    String tags = cursor.getString(cursor.getColumnIndex("tags"));
                    String branch = cursor.getString(cursor.getColumnIndex("branch"));
                    String func = cursor.getString(cursor.getColumnIndex("func"));
                    String head = cursor.getString(cursor.getColumnIndex("head"));
                    String qianming = cursor.getString(cursor.getColumnIndex("qianming"));
                    String shengri = cursor.getString(cursor.getColumnIndex("shengri"));
                    String sex = cursor.getString(cursor.getColumnIndex("sex"));
                    String orginID = cursor.getString(cursor.getColumnIndex("orginID"));
                    String orginName = cursor.getString(cursor.getColumnIndex("orginName"));

                    cuser.setId(id);
                    cuser.setPhone(phone);
                    cuser.setToken(token);
                    cuser.setPushtoken(pushtoken);
                    cuser.setDrviceName(drviceName);
                    cuser.setNickName(nickname);
                    cuser.setFunc(func);
                    cuser.setTags(tags);
                    cuser.setBranch(branch);
                    cuser.setHead(head);
                    cuser.setQianming(qianming);
                    cuser.setSex(sex);
                    cuser.setShengri(shengri);
                    cuser.setOrginID(orginID);
                    cuser.setOrginName(orginName);
                    try {
                        // createUser and updateUser store authDate in this same pattern. Text that
                        // does not parse falls back to the current time.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        cuser.setAuthDate(formatter.parse(authDate));
                    } catch (ParseException e) {
                        cuser.setAuthDate(new Date());
                    }
                }
                cursor.close();
                db.close();
            } catch (Exception e) {
            }

            // Even an empty Cuser from a failed read is cached here. If its token is null, TOKEN_
            // becomes null and the next call reads the database again.
            com.unicom.xdxf.unicomsdk.context.Context.SYSUSER.put("SYSUSER", cuser);
            com.unicom.xdxf.unicomsdk.context.Context.TOKEN_ = cuser.getToken();
            return cuser;
        } else {
            Cuser cuser1 = com.unicom.xdxf.unicomsdk.context.Context.SYSUSER.get("SYSUSER");
            new UnicomLog().e("数据库：缓存");
            com.unicom.xdxf.unicomsdk.context.Context.TOKEN_ = cuser1.getToken();
            return cuser1;
        }
    }

    /**
     * 用户 登录
     *
     * @param context
     * @param phoneNumb
     * @return
     */
    public boolean checkLogin(Context context, String phoneNumb) {
        DatabaseHelper helper = new DatabaseHelper(context, TABLE_NAME);
        SQLiteDatabase db = helper.getReadableDatabase();
        try{
            Cursor cursor = db.query("cuser", column, "", null, null, null, null, null);
            System.out.println("对象：" + cursor.getCount());
            boolean result = cursor.getCount() == 0 ? false : true;

            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                if (phoneNumb != null && phoneNumb != "") {
                    // An id of "GUEST" in any letter case sets true and skips the comparison;
                    // otherwise result becomes whether the id equals phoneNumb. Because each row
                    // overwrites result, the last row decides: with one row whose id is "abc",
                    // phoneNumb "abc" gives true and "xyz" gives false. With no phone number,
                    // result stays true exactly when a row exists.
                    if (id.toUpperCase().equals("GUEST"))//检查游客用户
                    {
                        Log.i("h9c_aletai", "游客登录");
                        result = true;
                        continue;
                    } else {
                        result = id.equals(phoneNumb);
                        Log.i("h9c_aletai", String.valueOf(result));
                    }
                } else {
                    Log.i("h9c_aletai", "第一次登录");
                }
            }
            cursor.close();
            db.close();
            return result;

        }catch (Exception e){
            // A failed query, for example after dropTable removed the table, reports false.
            return false;
        }
    }

    /**
     * 是否已有用户记录
     *
     * @param context
     * @return
     */

    public boolean pushTokenCheckLogin(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context, TABLE_NAME);
        SQLiteDatabase db = helper.getReadableDatabase();
        boolean result = false;
        try {
            Cursor cursor = db.query("cuser", column, "", null, null, null, null, null);
            System.out.println("对象：" + cursor.getCount());
            // The result is true exactly when the table holds at least one row. A missing table
            // makes the query throw, which leaves false.
            result = cursor.getCount() == 0 ? false : true;
            cursor.close();
            db.close();
        } catch (Exception e) {

        }

        return result;
    }


    public boolean updateUser(Context context, Cuser user) {
        boolean result = false;
        try {
            DatabaseHelper helper = new DatabaseHelper(context, TABLE_NAME);
            String drviceName = PackageUtils.getVersion();
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues cv = new ContentValues();


            cv.put("id", user.getId());
            cv.put("phone", user.getPhone());
            cv.put("token", user.getToken());
            cv.put("pushtoken", user.getPushtoken());
            cv.put("drviceName", drviceName);
            cv.put("tags", user.getTags());
            cv.put("branch", user.getBranch());
            cv.put("func", user.getFunc());
            // authDate is rewritten to the current time in the pattern User parses, and the
            // incoming user's own date is not read.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            cv.put("authDate", formatter.format(new Date()));

            cv.put("nickname", user.getNickName());
            cv.put("head", user.getHead());
            cv.put("qianming", user.getQianming());
            cv.put("shengri", user.getShengri());
            cv.put("sex", user.getSex());
            cv.put("orginID", user.getOrginID());
            cv.put("orginName", user.getOrginName());
            // A null where clause updates every row. On an empty table nothing changes and result
            // is still true, because the affected count is not checked.
            db.update("cuser", cv, null, null);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        // The cache is reset whether or not the update succeeded, so the next User call finds
        // SYSUSER empty and rereads the table.
        com.unicom.xdxf.unicomsdk.context.Context.SYSUSER = new HashMap<>();
        return result;
    }

    /**
     * 删除用户
     */
    public boolean deleteUser(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context, TABLE_NAME);
        SQLiteDatabase db = helper.getWritableDatabase();
        com.unicom.xdxf.unicomsdk.context.Context.SYSUSER = new HashMap<>();
        boolean result = false;
        try {
            // This removes all rows but keeps the table, so a later createUser finds no row and
            // inserts.
            db.execSQL("delete from cuser");
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public boolean dropTable(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context, TABLE_NAME);
        SQLiteDatabase db = helper.getWritableDatabase();
        com.unicom.xdxf.unicomsdk.context.Context.SYSUSER = new HashMap<>();
        boolean result = false;
        try {
            // This removes the table itself. Until createUser recreates it, getParam throws to its
            // caller, checkLogin and pushTokenCheckLogin return false, and User returns an empty
            // Cuser.
            db.execSQL("drop table cuser");
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 创建用户
     *
     * @param context
     * @param user
     * @return
     */
    public Cuser createUser(Context context, Cuser user) {
        new Cuser();
        DatabaseHelper helper = new DatabaseHelper(context, TABLE_NAME);
        String drviceName = PackageUtils.getVersion();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        boolean check = false;

        try {
            cursor = db.query("cuser", column, "", null, null, null, null, null);
            // check only records whether at least one row exists. If the query throws because the
            // table is missing, check stays false and the insert branch creates the table.
            while (cursor.moveToNext()) {
                check = true;
            }
            cursor.close();
        } catch (Exception e) {
        }

        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();


        cv.put("id", user.getId());
        cv.put("phone", user.getPhone());
        cv.put("token", user.getToken());
        cv.put("pushtoken", user.getPushtoken());
        cv.put("drviceName", drviceName);
        cv.put("tags", user.getTags());
        cv.put("branch", user.getBranch());
        cv.put("func", user.getFunc());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cv.put("authDate", formatter.format(new Date()));

        cv.put("nickname", user.getNickName());
        cv.put("head", user.getHead());
        cv.put("qianming", user.getQianming());
        cv.put("shengri", user.getShengri());
        cv.put("sex", user.getSex());
        cv.put("orginID", user.getOrginID());
        cv.put("orginName", user.getOrginName());
        // An existing row is overwritten in place, and every row is overwritten if there are
        // several. Otherwise the table is created if needed and the first row is inserted.
        if (check) {
            db.update("cuser", cv, null, null);
        } else {
            String sql = "create table if not exists cuser(id text primary key ,phone text not null,token not null,pushtoken,drviceName,tags,branch,func,authDate,nickname,head,qianming,shengri,sex,orginID,orginName)";
            db.execSQL(sql);
            db.insert("cuser", null, cv);
        }
        // The passed object itself becomes the cached user, so later changes to it are visible
        // through User.
        com.unicom.xdxf.unicomsdk.context.Context.SYSUSER.put("SYSUSER", user);
        com.unicom.xdxf.unicomsdk.context.Context.TOKEN_ = user.getToken();
        return user;
    }

}
