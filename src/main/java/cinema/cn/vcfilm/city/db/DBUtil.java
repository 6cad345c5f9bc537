/*
 * Reads the bundled cache.sql asset into a list of SQL statements, one per CRLF-separated line,
 * for DatabaseHelper to execute when the database is first created.
 */
package cinema.cn.vcfilm.city.db;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 *
 * 读cache.sql源文件-->>按行读出SQL语句
 */
public class DBUtil {

    public static ArrayList<String> readSQLData(Context context) {
        ArrayList<String> sqls = new ArrayList<String>();
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open("cache.sql");
            Scanner scan = new Scanner(is);
            // A file with only \n line endings yields a single statement containing every line.
            scan.useDelimiter("\r\n");
            while (scan.hasNext()) {
                sqls.add(scan.next());
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sqls;

    }
}
