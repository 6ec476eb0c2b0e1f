package com.quateno.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.quateno.db.dao.ContactInfoDao;

/**
 * The app's Room database (file quateno.db). No annotation processor runs in this build, so the
 * implementation Room looks up by name, QuatenoDatabase_Impl, is written by hand beside it.
 */
public abstract class QuatenoDatabase extends RoomDatabase {
    public static final String DB_NAME = "quateno.db";
    private static volatile QuatenoDatabase instance;

    public abstract ContactInfoDao contactInfoDao();

    public static QuatenoDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (QuatenoDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), QuatenoDatabase.class, DB_NAME).build();
                }
            }
        }
        return instance;
    }
}
