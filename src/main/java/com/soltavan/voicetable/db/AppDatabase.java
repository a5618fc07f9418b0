/*
 * Room database exposing the language history DAO, kept as a lazily built process-wide instance on
 * the application context under the file name in DB_NAME.
 */
package com.soltavan.voicetable.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.prefs.AppBase;

import com.soltavan.voicetable.db.dao.LanguageHistoryDao;

public abstract class AppDatabase extends RoomDatabase {
    static String DB_NAME = "app-db";
    private static AppDatabase instance;

    public static AppDatabase getInstance(){
        // Built on the first call; later calls reuse it.
        if (instance == null) {
            instance = Room.databaseBuilder(AppBase.getAppContext(),
                            AppDatabase.class, DB_NAME).build();
        }
        return instance;
    }

    public abstract LanguageHistoryDao languageHistoryDao();
}
