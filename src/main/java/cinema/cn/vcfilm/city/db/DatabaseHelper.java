/*
 * Opens the local cache.db database at version 2 with two text-only cache tables: one whose rows
 * hold a city id with hot-film and cinema-list text, and one holding seat lists per cinema and
 * hall with a time field. On first creation it builds both tables and then runs every statement
 * from cache.sql inside one transaction; on an upgrade it drops and rebuilds them empty.
 */
package cinema.cn.vcfilm.city.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cinema.cn.vcfilm.utils.HLog;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * 数据库名字
     */
    private static final String DB_NAME = "cache.db";
    /**
     * 数据库版本
     */
    private static final int VERSION = 2;
    /**
     * 数据库的表
     */
    public static final String TABLE_NAME = "cache_table";
    /**
     * 数据库表的字段
     */
    public static final String ID = "id";
    /**
     * 数据库的表
     */
    public static final String TABLE_NAME_SEATS = "cache_seats";
    /**
     * 数据库表的字段
     */
    public static final String TABLE_NAME_SEATS_CINEMAID = "cinema_id";
    /**
     * 数据库表的字段
     */
    public static final String TABLE_NAME_SEATS_HALL_ID = "hall_id";
    /**
     * 数据库表的字段
     */
    public static final String TABLE_NAME_SEATS_SEAT_LIST = "seat_list";
    /**
     * 数据库表的字段
     */
    public static final String TABLE_NAME_SEATS_TIME = "time";
    /**
     * 城市ID
     */
    public static final String CITYID = "city_id";
    /**
     * 数据
     */
    public static final String HOTFILM = "hot_film";
    /**
     * 数据
     */
    public static final String CINEMALIST = "cinema_list";
    /**
     * 数据
     */
    public static final String TEMP = "temp";
    /**
     * Expands to create table cache_table (id integer primary key autoincrement, city_id text,
     * hot_film text, cinema_list text, temp null);
     */
    public static final String CREATE_TABLE = "create table " +
            TABLE_NAME +
            " (" +
            ID +
            " integer primary key autoincrement, " +
            CITYID +
            " text, " +
            HOTFILM +
            " text, " +
            CINEMALIST +
            " text, " +
            TEMP +
            " null);";

    public static final String CREATE_TABLE_SEATS = "create table " +
            TABLE_NAME_SEATS +
            " (" +
            ID +
            " integer primary key autoincrement, " +
            TABLE_NAME_SEATS_CINEMAID +
            " text, " +
            TABLE_NAME_SEATS_HALL_ID +
            " text, " +
            TABLE_NAME_SEATS_SEAT_LIST +
            " text, " +
            TABLE_NAME_SEATS_TIME +
            " text, " +
            TEMP +
            " null);";
    /**
     * Kept for onCreate, which SQLiteOpenHelper runs only on the first getWritableDatabase or
     * getReadableDatabase call and which needs the assets.
     */
    private Context context;
    private final String TAG = DatabaseHelper.class.getSimpleName();

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created first so that the cache.sql statements can refer to them.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE_SEATS);
        HLog.d(TAG,"create_table-->>"+CREATE_TABLE);
        HLog.d(TAG,"create_table_seats-->>"+CREATE_TABLE_SEATS);
        ArrayList<String> sqls = DBUtil.readSQLData(context);
        // If any statement throws, setTransactionSuccessful is skipped and endTransaction rolls
        // every seed statement back, then the exception propagates out of onCreate.
        db.beginTransaction();
        try {
            for (int i = 0; i < sqls.size(); i++) {
                db.execSQL(sqls.get(i));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        HLog.i("DatabaseHelper", "Database onUpgrade oldVersion=" + oldVersion
                + " newVersion=" + newVersion);
        // Going from stored version 1 to VERSION 2 passes this check; the drops run before the
        // creates because the create statements have no IF NOT EXISTS.
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME); // 删除
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SEATS);
            db.execSQL(CREATE_TABLE);// 创建表结构
            db.execSQL(CREATE_TABLE_SEATS);
        }
    }
}
