/*
 * Static data access for the user table. Each method builds a new DBUtil, takes a connection from
 * its inherited getWritableDatabase, runs one insert, delete, select or update against the table
 * name passed in, and then closes that connection and the DBUtil. Because the connection comes
 * from SQLiteOpenHelper, the rows live in the database DBUtil opens under the name "notes", whose
 * user table DBUtil.onCreate defines. The static fields are reassigned at the start of each call.
 * No method reads state left by an earlier call, so the calls need no particular order.
 */
package com.cn.weltero.news.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.weltero.news.bean.User;
import com.cn.weltero.news.db.DBUtil;
import com.cn.weltero.news.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;

public class UserDB {

    public static SQLiteDatabase db;
    public static Context context;
    public static DBUtil dbUtil;
    /**
     * Filled only by findAll, and the update methods replace it with an empty list. Each call
     * assigns a new ArrayList, so a list returned earlier keeps its contents.
     */
    public static List<User> beansList;

    /**
     * 批量添加用户
     * @param listBeans
     */
    public static void addUsers(Context context, String TABLE_ADD, List<User> listBeans) {

        dbUtil=new DBUtil(context);
        db=dbUtil.getWritableDatabase();
        db.beginTransaction(); // 手动设置开启事务
        try {

            for (User bean: listBeans) {
                // This is a positional insert of five values, so the table must have exactly these
                // five columns in this order, as DBUtil's user table does. The values are bound as
                // arguments; only the table name is concatenated.
                db.execSQL("insert into "
                                + TABLE_ADD
                                + " values(?,?,?,?,?)",
                        new Object[] { bean.getId(), bean.getNickname(),bean.getPhonenum(),bean.getPassword(),bean.getHeadimage() });
            }
                    db.setTransactionSuccessful(); // 设置事务成功完成
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran. If any insert throws,
            // the whole batch rolls back, so either every row of listBeans is stored or none is.
            // An empty list inserts nothing.
            db.endTransaction();
        }
        db.close();
        dbUtil.close();
    }

    /**
     * 添加单个用户
     * @param bean
     */
    public static void addUser(Context context, String TABLE_NAME, User bean) {

        dbUtil=new DBUtil(context);
        db=dbUtil.getWritableDatabase();
        db.beginTransaction(); // 手动设置开启事务
        try {
            db.execSQL("insert into "
                            + TABLE_NAME
                            + " values(?,?,?,?,?)",
                    new Object[] { bean.getId(), bean.getNickname(),bean.getPhonenum(),bean.getPassword(),bean.getHeadimage() });
            db.setTransactionSuccessful(); // 设置事务成功完成
        } finally {
            db.endTransaction();
        }
        db.close();
        dbUtil.close();
    }

    /**
     * 按id删除用户
     * @param context
     * @param bean
     */
    public static void removeUser(Context context, String TABLE_DELETE, User bean) {
        dbUtil=new DBUtil(context);
        db=dbUtil.getWritableDatabase();
        // Removes every row with this id, so duplicates all go; an id with no match deletes
        // nothing.
        db.delete(TABLE_DELETE, "id=?", new String[] { String.valueOf(bean.getId()) });
        db.close();
        dbUtil.close();
    }

    /**
     * 按id删除多个用户
     * @param context
     * @param list
     */
    public static void removeUsers(Context context, String TABLE_DELETES, List<User> list) {
        dbUtil=new DBUtil(context);
        db=dbUtil.getWritableDatabase();
        // There is one delete per element and no transaction, so each delete commits on its own.
        // An empty list only opens and closes the database.
        for (int i = 0; i < list.size(); i++) {
            String id= list.get(i).getId();
            db.delete(TABLE_DELETES, "id=?", new String[] { id });
        }
        db.close();
        dbUtil.close();
    }

    /**
     * 查询所有数据
     * @param context
     * @return
     */
    public static List<User> findAll(Context context, String TABLE_NAME) {

        dbUtil=new DBUtil(context);
        db=dbUtil.getWritableDatabase();
        beansList = new ArrayList<User>();

        String sql = "select * from " + TABLE_NAME;
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            User bean = new User();
            // Columns are looked up by name through the SQLHelper constants, so the column order
            // in the table does not matter. An empty table yields an empty list.
            bean.setId(cursor.getString(cursor.getColumnIndex(SQLHelper.ID)));
            bean.setNickname(cursor.getString(cursor.getColumnIndex(SQLHelper.NICKNAME)));
            bean.setPhonenum(cursor.getString(cursor.getColumnIndex(SQLHelper.PHONENUM)));
            bean.setPassword(cursor.getString(cursor.getColumnIndex(SQLHelper.PASSWOED)));
            bean.setHeadimage(cursor.getString(cursor.getColumnIndex(SQLHelper.HEADIMAGE)));
            beansList.add(bean);
        }
        cursor.close();
        db.close();
        dbUtil.close();


        return beansList;
    }

    /**
     * 按手机号更新昵称
     * @param context
     */
    public static void update(Context context, String TABLE_NAME, String phone, String name) {

        dbUtil=new DBUtil(context);
        db=dbUtil.getWritableDatabase();
        beansList = new ArrayList<User>();

        // Renames every row that has this phone number; both the name and the phone are bound, not
        // concatenated.
        String sql = "UPDATE " + TABLE_NAME + " SET " + SQLHelper.NICKNAME + "=? WHERE " + SQLHelper.PHONENUM + " = ?";
        db.execSQL(sql, new Object[] { name, phone });
        db.close();
        dbUtil.close();
    }

    /**
     * 按昵称更新密码
     * @param context
     */
    public static void updatePsd(Context context, String TABLE_NAME, String nickname, String psd) {

        dbUtil=new DBUtil(context);
        db=dbUtil.getWritableDatabase();
        beansList = new ArrayList<User>();

        ContentValues cv = new ContentValues();
        cv.put(SQLHelper.PASSWOED, psd);
        String[] args = {nickname};
        // Every row whose nickname matches gets the new password, so users who share a nickname
        // all change together.
        db.update(TABLE_NAME, cv, SQLHelper.NICKNAME+"=?", args);
        db.close();
        dbUtil.close();
    }

    /**
     * 按昵称更新头像
     * @param context
     */
    public static void updateHeadPic(Context context, String TABLE_NAME, String nickname, String headpic) {

        dbUtil=new DBUtil(context);
        db=dbUtil.getWritableDatabase();
        beansList = new ArrayList<User>();

        ContentValues cv = new ContentValues();
        cv.put(SQLHelper.HEADIMAGE, headpic);
        String[] args = {nickname};
        db.update(TABLE_NAME, cv, SQLHelper.NICKNAME+"=?", args);
        db.close();
        dbUtil.close();
    }

    /**
     * 按手机号更新昵称
     * @param context
     */
    public static void updateName(Context context, String TABLE_NAME, String phone, String name) {

        dbUtil=new DBUtil(context);
        db=dbUtil.getWritableDatabase();
        beansList = new ArrayList<User>();

        ContentValues cv = new ContentValues();
        cv.put(SQLHelper.NICKNAME, name);
        String[] args = {phone};
        // Same effect as update, done through ContentValues: each row with this phone number gets
        // the new nickname.
        db.update(TABLE_NAME, cv, SQLHelper.PHONENUM+"=?", args);
        db.close();
        dbUtil.close();
    }
}
