/*
 * Keeps one lazily created singleton that owns a SQLite file named searchInfo.db and its
 * search_history table. The constructor opens the file and then creates the table if it is absent.
 * Each public operation reopens the database first if colseSQLiteDatabase closed it. Opening and
 * closing lock on the class object.
 */
package com.solneno.utils;

import android.database.sqlite.SQLiteDatabase;

import com.solneno.core.CiderApplication;

import java.io.File;
import app.util2.AppUtils;

public class SearchDBManager {

    /**
     * volatile lets double-checked locking publish a fully constructed instance to other threads.
     */
    private static volatile SearchDBManager dbManager;
    private final String DATABASE_NAME = "searchInfo.db";
    private  final String TABLE_NAME = "search_history";
    private SQLiteDatabase sqLiteDatabase;

    private SearchDBManager() {
        // The file must be opened before createTable, which uses sqLiteDatabase directly.
        openDataBase();
        createTable();
    }

    public static SearchDBManager getSearchDBManager() {
        if (dbManager == null) {
            synchronized (SearchDBManager.class) {
                if (dbManager == null) {
                    dbManager = new SearchDBManager();
                }
            }
        }
        return dbManager;
    }

    /**
     * 打开数据库文件，不存在则创建
     */
    private void openDataBase() {
        // The external "database" files directory is tried only when AppUtils.hasSDCard is true,
        // then the external cache, then internal files. The chosen location can therefore differ
        // between runs as storage availability changes.
        File dir = null;
        if (AppUtils.hasSDCard()) {
            dir = CiderApplication.getInstance().getExternalFilesDir("database");
            if (dir == null) {
                dir = CiderApplication.getInstance().getExternalCacheDir();
            }

        }
        if (dir == null) {
            dir = CiderApplication.getInstance().getFilesDir();
        }
        String dbfile;
        dbfile = dir.getAbsolutePath() + File.separator + DATABASE_NAME;
        File file = new File(dbfile);
        sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    private void getSQLiteDatabase() {
        if (sqLiteDatabase == null) {
            synchronized (SearchDBManager.class) {
                if (sqLiteDatabase == null) {
                    openDataBase();
                }
            }
        }
    }

    public void colseSQLiteDatabase() {
        if (sqLiteDatabase != null) {
            synchronized (SearchDBManager.class) {
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                    // Nulling the field lets getSQLiteDatabase reopen the file on the next
                    // operation.
                    sqLiteDatabase = null;
                }
            }
        }
    }



    private void createTable(){
        String sql = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("
                + HistoryDbColumn.ID+" Integer PRIMARY KEY AUTOINCREMENT,"
                + HistoryDbColumn.CONTENT+" varchar,"
                + HistoryDbColumn.TYPE+" Integer,"
                + HistoryDbColumn.TIME+" datetime)";
        sqLiteDatabase.execSQL(sql);
    }

    public void deleteTable(){
        getSQLiteDatabase();
        String sql  = "DELETE FROM "+ TABLE_NAME ;
        sqLiteDatabase.execSQL(sql);
    }

    public void deleteGownOrNorma(int type) {
        getSQLiteDatabase();
        try {
            // only types 0 and 1 are deleted
            if ((Integer) type != 0 && (Integer) type != 1){
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // type is an int, so the clause becomes a numeric literal such as "serach_type = 1".
        String whereClause = HistoryDbColumn.TYPE + " = " + type;
        sqLiteDatabase.delete(TABLE_NAME,whereClause,null);
    }

    public long insert(Object data) {
        getSQLiteDatabase();
        // Ensures the database is open and returns the constant 1L whatever data is passed.
        return 1L;
    }

    /**
     * Column names used by the CREATE statement and by the delete's where clause.
     */
    private class HistoryDbColumn {

        public static final String ID = "id";

        public static final String CONTENT = "serach_text";

        public static final String TYPE = "serach_type";

        public static final String TIME = "serach_time";
    }
}
