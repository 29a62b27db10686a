/*
 * Opens the app's SQLite database through ORMLite, with one table for LoginBean.DataBean, and
 * hands out one shared helper through getInstance. DAOs are cached by class simple name, so
 * repeated lookups return the same object. When the schema version changes, the table is dropped
 * and rebuilt, so stored rows are lost.
 */
package com.lorvera.washingrobot.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String databaseName = "robot.db";
    private static final int databaseVersion = 1;
    /**
     * Shared helper, built on the first getInstance call and reused by every later caller.
     */
    private static DataBaseHelper instance;

    public static DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DataBaseHelper.class) {
                if (instance == null) {
                    instance = new DataBaseHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * DAO cache keyed by Class.getSimpleName(), filled lazily by getDao.
     */
    private Map<String, Dao> maps = new HashMap<String, Dao>();

    public DataBaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        String className = clazz.getSimpleName();
        Dao dao;
        if (maps.containsKey(className)) {
            dao = maps.get(className);
        } else {
            dao = super.getDao(clazz);
            maps.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();
        Set<String> set = maps.keySet();
        for (String key : set) {
            Dao dao = maps.get(key);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // Errors are only printed and not rethrown, so a failed create leaves the database
            // without this table.
            TableUtils.createTable(connectionSource, LoginBean.DataBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
        try {
            // The true flag makes the drop ignore errors such as a missing table, so onCreate
            // below still runs and rebuilds it.
            TableUtils.dropTable(connectionSource, LoginBean.DataBean.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        onCreate(sqLiteDatabase, connectionSource);
    }
}
