/*
 * SQLiteOpenHelper for a database file named "notes". Its onCreate builds the channel, news,
 * mydingyue, dingyue and user tables, and UserDB reaches them through the inherited
 * getWritableDatabase. The constructor separately opens a SQLHelper connection to database.db.
 * insertData, updateData, deleteData and selectData all use that connection, so none of them may
 * be called after close.
 */
package com.cn.weltero.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBUtil extends SQLiteOpenHelper {

    //数据库操作单例
    private static DBUtil mInstance;
    private SQLHelper mSQLHelp;
    private SQLiteDatabase mSQLiteDatabase;

    public DBUtil(Context context){
        super(context,"notes",null,1);
        mSQLHelp = new SQLHelper(context);
        //得到一个可读写的数据库
        mSQLiteDatabase = mSQLHelp.getWritableDatabase();
    }
    /**
     * 得到实例
     * @return DBUtil对象
     */
    public static DBUtil getInstance(Context context){
        // Creates one shared instance on first use. close clears it, so the next call builds a
        // fresh DBUtil.
        if (mInstance == null) mInstance = new DBUtil(context);
        return mInstance;
    }
    /**
     * 关闭数据库
     */
    public void close(){
        mSQLHelp.close();
        mSQLHelp = null;
        mSQLiteDatabase.close();
        mSQLiteDatabase = null;
        mInstance = null;
    }

    /**
     * 插入数据
     * @param values 键值对
     */
    public void insertData(ContentValues values){
        mSQLiteDatabase.insert("notes",null,values);
    }

    /**
     * 更新键值对
     * @param values
     */
    public void updateData(ContentValues values, String whereClause, String[] whereArgs){
        mSQLiteDatabase.update("notes",values,whereClause,whereArgs);
    }

    /**
     * 删除数据
     */
    public void deleteData(String whereClause,String[] whereArgs){
        // Applies the same where clause and arguments to four tables of database.db, removing the
        // matching rows from each.
        mSQLiteDatabase.delete("channel",whereClause,whereArgs);
        mSQLiteDatabase.delete("notes",whereClause,whereArgs);
        mSQLiteDatabase.delete("reading",whereClause,whereArgs);
        mSQLiteDatabase.delete("user",whereClause,whereArgs);
    }
    /**
     * 查询数据
     * @return Cursor
     */
    public Cursor selectData(String[] columns, String selection,String[] selectionArgs,
                             String groupBy, String having, String orderBy){
        return mSQLiteDatabase.query("notes",columns,selection,selectionArgs,groupBy,having,orderBy);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the "notes" file is first opened for writing. No table has a primary
        // key, so identical rows can coexist.
        db.execSQL("create table channel(id text,name text,channel_cid text,channel_url text,channel_type text,orderId text,selected text)");
        db.execSQL("create table news(notes_url text,notes_time text,notes_json text)");
        db.execSQL("create table mydingyue(id text,n text,t text,lmt text,ic text,url text)");
        db.execSQL("create table dingyue(id text,n text,t text,lmt text,ic text,url text)");
        db.execSQL("create table user(id text,nickname text,phonenum text,password text,headimage text)");

    }

    /**
     * The version is fixed at 1 in the constructor, so this runs only if that number is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
