/*
 * Opens the file database.db at version 1 and holds the table and column names that DBUtil and
 * UserDB use in their SQL. onCreate adds the notes, reading, channel and user tables, each keyed
 * by an auto-incrementing _id. Every statement uses "if not exists", so running it on an existing
 * file leaves present tables untouched.
 */
package com.cn.weltero.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {
    //定义数据源名字
    public static final String DB_NAME = "database.db";
    //表名
    public static final String TABLE_CHANNEL= "channel";
    public static final String TABLE_NOTES = "notes";
    public static final String TABLE_READING_CHANNEL= "reading";
    public static final String TABLE_USERS = "user";
    //字段
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String CHANNEL_CID = "channel_cid";
    public static final String CHANNEL_URL = "channel_url";
    public static final String CHANNEL_TYPE = "channel_type";
    public static final String ORDERID = "orderId";
    public static final String SELECTED = "selected";
    public static final String NEWSTOP = "news_top";
    public static final String NEWSPERSON = "news_person";
    public static final String NEWSCOMMON = "news_common";
    public static final String NOTES_URL ="notes_url";
    public static final String NOTES_TIME ="notes_time";
    public static final String NOTES_JSON ="notes_json";
    public static final String IMAGEURL = "image_url";
    public static final String NEWSTIME = "news_time";
    public static final String NEWSURL = "news_url";
    public static final String CONTENT = "content";
    public static final String SAVETYPE = "save_type";
    public static final String PHONENUM = "phonenum";
    public static final String NICKNAME = "nickname";
    public static final String PASSWOED = "password";
    public static final String HEADIMAGE = "headimage";
    //版本
    public static final int VERSION = 1;
    private Context context;


    /**
     * DB_NAME and VERSION go to SQLiteOpenHelper, which opens the file on the first get*Database
     * call; context is kept only for getContext.
     */
    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }
    public Context getContext() {
        return context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建数据表
        db.execSQL("create table if not exists "+TABLE_NOTES +"(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                +NOTES_URL+" TEXT , "
                +NOTES_TIME+" TEXT , "
                +NOTES_JSON+" TEXT)");

        db.execSQL("create table if not exists "+TABLE_READING_CHANNEL +"(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                +ID+" INTEGER , "
                +NAME+" TEXT , "
                +CHANNEL_CID+" TEXT , "
                +CHANNEL_URL+" TEXT , "
                +CHANNEL_TYPE+" TEXT , "
                +ORDERID+" INTEGER , "
                +SELECTED+" SELECTED)");

        // reading and channel share this layout, with id and orderId as INTEGER. The selected
        // column is declared with the type name SELECTED, which SQLite accepts and, since it
        // matches none of SQLite's type keywords, gives NUMERIC affinity.
        db.execSQL("create table if not exists "+TABLE_CHANNEL +"(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                +ID+" INTEGER , "
                +NAME+" TEXT , "
                +CHANNEL_CID+" TEXT , "
                +CHANNEL_URL+" TEXT , "
                +CHANNEL_TYPE+" TEXT , "
                +ORDERID+" INTEGER , "
                +SELECTED+" SELECTED)");

        // Unlike the "notes" user table, this one has an extra _id column ahead of the five text
        // fields, and here id is TEXT.
        db.execSQL("create table if not exists "+TABLE_USERS +"(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                +ID+" TEXT , "
                +NICKNAME+" TEXT , "
                +PHONENUM+" TEXT , "
                +PASSWOED+" TEXT , "
                +HEADIMAGE+" TEXT)");
    }

    /**
     * Reruns onCreate, which only adds tables that are missing; the columns of existing tables are
     * not altered.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //更新数据表
        onCreate(db);
    }
}
