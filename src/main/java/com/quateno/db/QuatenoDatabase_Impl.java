/*
 * Sets up the contact_info schema by hand for Room: the open helper creates or drops the one
 * table, and each open registers the database with the invalidation tracker. The DAO is built
 * lazily, once per database instance.
 */
package com.quateno.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quateno.db.dao.ContactInfoDao;
import com.quateno.db.dao.ContactInfoDao_Impl;

/**
 * What Room's annotation processor would generate for QuatenoDatabase (version 1, one table).
 */
public final class QuatenoDatabase_Impl extends QuatenoDatabase {
    /**
     * Columns follow BN_Contact_Info's fields; the two booleans are INTEGER NOT NULL, so they
     * cannot hold null.
     */
    private static final String CREATE_CONTACT_INFO = "CREATE TABLE IF NOT EXISTS `contact_info` ("
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactId` TEXT, `name` TEXT, `phone` TEXT, "
            + "`note` TEXT, `letter` TEXT, `videoName` TEXT, `soundName` TEXT, `videoUrl` TEXT, `soundUrl` TEXT, "
            + "`videoId` TEXT, `soundId` TEXT, `showCover` TEXT, `displaySound` INTEGER NOT NULL, "
            + "`defaultSet` INTEGER NOT NULL)";
    private volatile ContactInfoDao contactInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; RoomOpenHelper compares it with the stored version when the database
        // opens.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_CONTACT_INFO);
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `contact_info`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Stores the opened database and starts change tracking; Room's query and
                // transaction calls depend on this having run.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, "quateno_contact_info_v1"))
                .build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks only the contact_info table, the one table the schema defines.
        return new InvalidationTracker(this, "contact_info");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread; the delete runs inside a transaction, so it either
        // completes or leaves the table unchanged.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `contact_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public ContactInfoDao contactInfoDao() {
        // Double-checked locking on a volatile field, so concurrent callers share one DAO.
        if (contactInfoDao == null) {
            synchronized (this) {
                if (contactInfoDao == null) {
                    contactInfoDao = new ContactInfoDao_Impl(this);
                }
            }
        }
        return contactInfoDao;
    }
}
