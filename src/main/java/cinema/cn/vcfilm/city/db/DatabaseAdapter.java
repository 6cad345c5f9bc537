/*
 * Caches JSON strings in SQLite through a shared DatabaseHelper, using two tables. One table keys
 * rows by city ID and keeps hot-film JSON and cinema-list JSON in separate columns. The other keys
 * rows by the pair of cinema ID and hall ID and keeps seat-layout JSON with a time string. Each
 * save method first runs its private existence query, then inserts when no row matches and
 * otherwise updates every matching row. Reads return data from the first matching row, and
 * clearCacheData empties both tables.
 */
package cinema.cn.vcfilm.city.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 用来操作DB
 */
public class DatabaseAdapter {

    /**
     * Static, so each constructor call replaces it, and every instance then uses the helper built
     * from the most recently passed Context.
     */
    private static DatabaseHelper dbHelper;//数据库帮助器
    /**
     * Type codes compared with the TYPE argument: 1 selects the hot-film column and 2 (the next
     * field) selects the cinema-list column.
     */
    private int HotFilmByPage = 1;//标志,用来匹配数据类型
    private int CINEMALIST = 2;

    public DatabaseAdapter(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * 存储数据到数据库
     *
     * @param cityID 城市ID
     * @param Json   数据
     * @param TYPE   类型,1表示热映电影,2表示剧场列表
     */
    public void saveCacheData(String cityID, String Json, int TYPE) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        boolean isExist = false;
        // The existence check runs its own query before the write, and its result decides between
        // insert and update.
        isExist = isCityIDExist(cityID);
        if (!isExist) {
            values.put(DatabaseHelper.CITYID, cityID);
            if (HotFilmByPage == TYPE) {
                values.put(DatabaseHelper.HOTFILM, Json);
            } else if (CINEMALIST == TYPE) {
                values.put(DatabaseHelper.CINEMALIST, Json);
            }
            // TEMP is the null-column hack SQLite needs only for an insert with no values; here
            // CITYID is always present.
            db.insertOrThrow(DatabaseHelper.TABLE_NAME, DatabaseHelper.TEMP, values);
            db.close();
        } else if (isExist) {
            if (HotFilmByPage == TYPE) {
                values.put(DatabaseHelper.HOTFILM, Json);
            } else if (CINEMALIST == TYPE) {
                values.put(DatabaseHelper.CINEMALIST, Json);
            }
            // Only the column for TYPE is written, so the other JSON column stays as it was. A
            // city's hot films and cinema list can therefore be cached one at a time into the same
            // row: saving type 1 and then type 2 for one city fills both columns.
            db.update(DatabaseHelper.TABLE_NAME, values, DatabaseHelper.CITYID + "=?", new String[]{String.valueOf(cityID)});
            db.close();
        }
    }

    /**
     * @param cityID 城市ID
     * @param TYPE   数据类型,1表示热映电影,2表示剧场列表
     * @return 缓存的json数据,不存在时为null
     */
    public String getCacheData(String cityID, int TYPE) {
        String result = null;
        String[] colums = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Both projections put the JSON column at index 2, so each branch below reads
        // getString(2).
        if (HotFilmByPage == TYPE) {
            colums = new String[]{DatabaseHelper.ID, DatabaseHelper.CITYID, DatabaseHelper.HOTFILM};
        } else if (CINEMALIST == TYPE) {
            colums = new String[]{DatabaseHelper.ID, DatabaseHelper.CITYID, DatabaseHelper.CINEMALIST};
        }

        String selection = DatabaseHelper.CITYID + "=?";
        String[] selectionArgs = {String.valueOf(cityID)};
        Cursor c = db.query(DatabaseHelper.TABLE_NAME, colums, selection, selectionArgs, null, null, null);
        // With no matching row, result stays null and that null is returned.
        if (c.getCount() == 0) {
        } else {
            if (c.moveToFirst()) {
                if (HotFilmByPage == TYPE) {
                    result = c.getString(2);
                } else if (CINEMALIST == TYPE) {
                    result = c.getString(2);
                }

                c.close();
                return result;
            }
        }
        c.close();
        return result;
    }

    /**
     * 清空数据库
     *
     * @return "ok"
     */
    public String clearCacheData() {
        // Table names are written as literals here. Every row is deleted but the tables remain,
        // and the method always returns the constant "ok".
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.execSQL("delete from cache_table;");
        db.execSQL("delete from cache_seats;");
        return "ok";
    }

    /**
     * Counts rows whose city ID matches and returns true when there is at least one; the cursor is
     * closed before the count is checked.
     */
    private boolean isCityIDExist(String cityID) {
        boolean Flag = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] colums = {DatabaseHelper.ID, DatabaseHelper.CITYID, DatabaseHelper.HOTFILM, DatabaseHelper.CINEMALIST};
        String selection = DatabaseHelper.CITYID + "=?";
        String selectionArgs[] = {String.valueOf(cityID)};
        Cursor c = db.query(DatabaseHelper.TABLE_NAME, colums, selection, selectionArgs, null, null, null);
        int count = c.getCount();
        c.close();
        if (count == 0) {
            Flag = false;
            return Flag;
        }
        Flag = true;
        return Flag;
    }

    /**
     * 缓存座位安排数据
     *
     * @param cinema_id  剧场id
     * @param hall_id    影厅id
     * @param time       本地时间
     * @param seatListJson 座位安排的json数据
     */
    public void saveSeatList(String cinema_id, String hall_id, String time, String seatListJson) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        boolean isExist = false;
        // The key is the pair (cinema_id, hall_id). Saving ("5","2",...) twice inserts a row the
        // first time and updates that row the second time.
        isExist = isSeatListExist(cinema_id, hall_id);
        if (!isExist) {
            values.put(DatabaseHelper.TABLE_NAME_SEATS_CINEMAID, cinema_id);
            values.put(DatabaseHelper.TABLE_NAME_SEATS_HALL_ID, hall_id);
            values.put(DatabaseHelper.TABLE_NAME_SEATS_SEAT_LIST, seatListJson);
            values.put(DatabaseHelper.TABLE_NAME_SEATS_TIME, time);
            db.insertOrThrow(DatabaseHelper.TABLE_NAME_SEATS, DatabaseHelper.TEMP, values);
            db.close();
        } else if (isExist) {
            // The update rewrites only time and seat list; the key columns keep their values.
            values.put(DatabaseHelper.TABLE_NAME_SEATS_TIME,time);
            values.put(DatabaseHelper.TABLE_NAME_SEATS_SEAT_LIST, seatListJson);
            db.update(DatabaseHelper.TABLE_NAME_SEATS, values, DatabaseHelper.TABLE_NAME_SEATS_CINEMAID + "=? and " + DatabaseHelper.TABLE_NAME_SEATS_HALL_ID + "=? ", new String[]{cinema_id,hall_id});
            db.close();
        }

    }

    /**
     * @param cinema_id  剧场id
     * @param hall_id    影厅id
     * @return 座位安排的json数据以及数据获取的时间
     */
    public String[] getSeatList(String cinema_id, String hall_id) {
        // Returns {seatListJson, time}, taken from projection indexes 3 and 4, or null when no row
        // matches the pair.
        String seatListJson = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] colums = {DatabaseHelper.ID, DatabaseHelper.TABLE_NAME_SEATS_CINEMAID, DatabaseHelper.TABLE_NAME_SEATS_HALL_ID, DatabaseHelper.TABLE_NAME_SEATS_SEAT_LIST, DatabaseHelper.TABLE_NAME_SEATS_TIME};
        String selection = DatabaseHelper.TABLE_NAME_SEATS_CINEMAID + "=? and " + DatabaseHelper.TABLE_NAME_SEATS_HALL_ID + "=?";
        String selectionArgs[] = {cinema_id, hall_id};
        Cursor c = db.query(DatabaseHelper.TABLE_NAME_SEATS, colums, selection, selectionArgs, null, null, null);
        if (c.getCount() == 0) {
            c.close();
            return null;
        }else {
            if (c.moveToFirst()) {
                seatListJson = c.getString(3);
                String time = c.getString(4);
                c.close();
                return new String[]{seatListJson, time};
            }
            c.close();
            return null;
        }
    }

    /**
     * Same pattern as isCityIDExist, but a row must match both IDs for the result to be true.
     */
    private boolean isSeatListExist(String cinemaId, String hallId) {
        boolean flag = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] colums = {DatabaseHelper.ID, DatabaseHelper.TABLE_NAME_SEATS_CINEMAID, DatabaseHelper.TABLE_NAME_SEATS_HALL_ID, DatabaseHelper.TABLE_NAME_SEATS_SEAT_LIST};
        String selection = DatabaseHelper.TABLE_NAME_SEATS_CINEMAID + "=?  and " + DatabaseHelper.TABLE_NAME_SEATS_HALL_ID + "=? ";
        String selectionArgs[] = {cinemaId,hallId};
        Cursor c = db.query(DatabaseHelper.TABLE_NAME_SEATS, colums, selection, selectionArgs, null, null, null);
        int count = c.getCount();
        c.close();
        if (count == 0) {
            flag = false;
            return flag;
        }
        flag = true;
        return flag;
    }
}
