/*
 * Stores and reads contact rows in the `contact_info` table through Room, mapping each row to a
 * `BN_Contact_Info` with fifteen columns in a fixed order. The constructor builds an insert
 * adapter and an update adapter once, and the write methods reuse them inside a transaction on the
 * shared `RoomDatabase`. The read methods each acquire a pooled query, walk a cursor and copy
 * columns into new objects, then close the cursor and release the query in a `finally` block.
 * Lookups return null when nothing matches, the list query returns an empty list, and the count
 * query returns 0 or more.
 */
package com.quateno.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quateno.bean.BN_Contact_Info;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for `BN_Contact_Info`; every query and binding here assumes the column names
 * and order listed in the insert statement, so a schema change must be mirrored in each query,
 * each `bind` and each cursor mapping.
 */
@SuppressWarnings("unchecked")
public final class ContactInfoDao_Impl implements ContactInfoDao {
    /**
     * Database shared by all methods; it supplies transactions and runs the read queries.
     */
    private final RoomDatabase __db;
    /**
     * Reusable insert statement builder and binder, created once per instance and used by both
     * `insert` overloads.
     */
    private final EntityInsertionAdapter __insertionAdapterOfBN_Contact_Info;
    /**
     * Reusable update statement builder and binder used by `update`; its `handle` returns how many
     * rows changed.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfBN_Contact_Info;

    public ContactInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBN_Contact_Info = new EntityInsertionAdapter<BN_Contact_Info>(__db) {
            @Override
            public String createQuery() {
                // `nullif(?, 0)` sends an id of 0 as NULL, so an object whose id is still 0 is not
                // stored with the literal key 0; any other id, say 42, is written as 42. OR ABORT
                // makes a constraint conflict fail the statement with an exception instead of
                // replacing the row.
                return "INSERT OR ABORT INTO `contact_info`(`id`,`contactId`,`name`,`phone`,`note`," +
                        "`letter`,`videoName`,`soundName`,`videoUrl`,`soundUrl`,`videoId`," +
                        "`soundId`,`showCover`,`displaySound`,`defaultSet`) VALUES " +
                        "(nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BN_Contact_Info value) {
                // Parameter indexes 1 to 15 follow the column list of the INSERT text; reordering
                // either side without the other would put values in the wrong columns.
                stmt.bindLong(1, value.getId());
                // Each nullable string is bound as SQL NULL when the field is null, because
                // `bindString` is not given null here.
                if (value.contactId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.contactId);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.phone == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.phone);
                }
                if (value.note == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.note);
                }
                if (value.letter == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.letter);
                }
                if (value.videoName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.videoName);
                }
                if (value.soundName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.soundName);
                }
                if (value.videoUrl == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.videoUrl);
                }
                if (value.soundUrl == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.soundUrl);
                }
                if (value.videoId == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.videoId);
                }
                if (value.soundId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.soundId);
                }
                if (value.getShowCover() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getShowCover());
                }
                // Booleans are stored as integers, true as 1 and false as 0; the readers turn any
                // non-zero value back into true.
                stmt.bindLong(14, value.displaySound ? 1 : 0);
                stmt.bindLong(15, value.defaultSet ? 1 : 0);
            }
        };
        this.__updateAdapterOfBN_Contact_Info = new EntityDeletionOrUpdateAdapter<BN_Contact_Info>(__db) {
            @Override
            public String createQuery() {
                // Every column, including `id`, is overwritten, and the row is chosen by the `id`
                // in the WHERE clause, so fields left null on the object become NULL in the table.
                return "UPDATE OR ABORT `contact_info` SET `id` = ?,`contactId` = ?,`name` = ?,`phone` = ?,`note` = ?,`letter` = ?,`videoName` = ?,`soundName` = ?,`videoUrl` = ?,`soundUrl` = ?,`videoId` = ?,`soundId` = ?,`showCover` = ?,`displaySound` = ?,`defaultSet` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BN_Contact_Info value) {
                // Indexes 1 to 15 mirror the SET list in the same order as the insert binding.
                stmt.bindLong(1, value.getId());
                if (value.contactId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.contactId);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.phone == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.phone);
                }
                if (value.note == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.note);
                }
                if (value.letter == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.letter);
                }
                if (value.videoName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.videoName);
                }
                if (value.soundName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.soundName);
                }
                if (value.videoUrl == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.videoUrl);
                }
                if (value.soundUrl == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.soundUrl);
                }
                if (value.videoId == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.videoId);
                }
                if (value.soundId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.soundId);
                }
                if (value.getShowCover() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getShowCover());
                }
                stmt.bindLong(14, value.displaySound ? 1 : 0);
                stmt.bindLong(15, value.defaultSet ? 1 : 0);

                // Index 16 fills the WHERE clause with the same id as index 1, so the row keeps
                // its key and an object whose id is in no row updates nothing.
                stmt.bindLong(16, value.getId());
            }
        };
    }

    /**
     * Single insert inside a transaction: if the adapter throws, for example on an OR ABORT
     * conflict, `setTransactionSuccessful` is skipped and `endTransaction` rolls the write back
     * before the exception reaches the caller.
     */
    @Override
    public void insert(BN_Contact_Info entity) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfBN_Contact_Info.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * All rows of the list go into one transaction, so the batch is all or nothing; one failing
     * row undoes the rows written before it.
     */
    @Override
    public void insert(List<BN_Contact_Info> entity) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfBN_Contact_Info.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the number of rows the update changed, taken from `handle`: 1 when a row has the
     * object's id, 0 when none does.
     */
    @Override
    public int update(BN_Contact_Info entity) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // The count is added only after `handle` returns; if it throws, the transaction is
            // rolled back and no total is returned.
            _total += __updateAdapterOfBN_Contact_Info.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _total;
    }

    @Override
    public BN_Contact_Info getContactById(String id) {
        // Matches the `contactId` column, not the numeric `id` key, and takes only the first row
        // found.
        final String _sql = "SELECT * FROM contact_info WHERE contactId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null argument is bound as NULL, but `contactId = NULL` is never true in SQL, so a null
        // id always yields a null result.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // The read runs outside any explicit transaction, so it sees whatever is committed at that
        // moment.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once before reading rows; a missing column
            // throws `IllegalArgumentException` instead of reading the wrong field.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
            final int _cursorIndexOfLetter = _cursor.getColumnIndexOrThrow("letter");
            final int _cursorIndexOfVideoName = _cursor.getColumnIndexOrThrow("videoName");
            final int _cursorIndexOfSoundName = _cursor.getColumnIndexOrThrow("soundName");
            final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
            final int _cursorIndexOfSoundUrl = _cursor.getColumnIndexOrThrow("soundUrl");
            final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
            final int _cursorIndexOfSoundId = _cursor.getColumnIndexOrThrow("soundId");
            final int _cursorIndexOfShowCover = _cursor.getColumnIndexOrThrow("showCover");
            final int _cursorIndexOfDisplaySound = _cursor.getColumnIndexOrThrow("displaySound");
            final int _cursorIndexOfDefaultSet = _cursor.getColumnIndexOrThrow("defaultSet");
            final BN_Contact_Info _result;
            // `moveToFirst` is false for an empty result, and then the method returns null instead
            // of an empty object.
            if (_cursor.moveToFirst()) {
                _result = new BN_Contact_Info();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.contactId = _cursor.getString(_cursorIndexOfContactId);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.phone = _cursor.getString(_cursorIndexOfPhone);
                _result.note = _cursor.getString(_cursorIndexOfNote);
                _result.letter = _cursor.getString(_cursorIndexOfLetter);
                _result.videoName = _cursor.getString(_cursorIndexOfVideoName);
                _result.soundName = _cursor.getString(_cursorIndexOfSoundName);
                _result.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                _result.soundUrl = _cursor.getString(_cursorIndexOfSoundUrl);
                _result.videoId = _cursor.getString(_cursorIndexOfVideoId);
                _result.soundId = _cursor.getString(_cursorIndexOfSoundId);
                _result.setShowCover(_cursor.getString(_cursorIndexOfShowCover));
                // Integer flags are converted with `!= 0`, so 1 becomes true and 0 becomes false;
                // a NULL cell reads as 0 and becomes false.
                _result.displaySound = _cursor.getInt(_cursorIndexOfDisplaySound) != 0;
                _result.defaultSet = _cursor.getInt(_cursorIndexOfDefaultSet) != 0;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled statement happen even when mapping
            // throws; after `release` the statement may be reused by other queries and must not be
            // touched.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public BN_Contact_Info getContactByPhone(String phone) {
        // Exact string match on `phone`; numbers formatted differently, such as with spaces or a
        // prefix, will not match. A null phone binds NULL and never matches.
        final String _sql = "SELECT * FROM contact_info WHERE phone = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (phone == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, phone);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
            final int _cursorIndexOfLetter = _cursor.getColumnIndexOrThrow("letter");
            final int _cursorIndexOfVideoName = _cursor.getColumnIndexOrThrow("videoName");
            final int _cursorIndexOfSoundName = _cursor.getColumnIndexOrThrow("soundName");
            final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
            final int _cursorIndexOfSoundUrl = _cursor.getColumnIndexOrThrow("soundUrl");
            final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
            final int _cursorIndexOfSoundId = _cursor.getColumnIndexOrThrow("soundId");
            final int _cursorIndexOfShowCover = _cursor.getColumnIndexOrThrow("showCover");
            final int _cursorIndexOfDisplaySound = _cursor.getColumnIndexOrThrow("displaySound");
            final int _cursorIndexOfDefaultSet = _cursor.getColumnIndexOrThrow("defaultSet");
            final BN_Contact_Info _result;
            // Only the first matching row is mapped; any other row with the same phone is ignored.
            if (_cursor.moveToFirst()) {
                _result = new BN_Contact_Info();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.contactId = _cursor.getString(_cursorIndexOfContactId);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.phone = _cursor.getString(_cursorIndexOfPhone);
                _result.note = _cursor.getString(_cursorIndexOfNote);
                _result.letter = _cursor.getString(_cursorIndexOfLetter);
                _result.videoName = _cursor.getString(_cursorIndexOfVideoName);
                _result.soundName = _cursor.getString(_cursorIndexOfSoundName);
                _result.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                _result.soundUrl = _cursor.getString(_cursorIndexOfSoundUrl);
                _result.videoId = _cursor.getString(_cursorIndexOfVideoId);
                _result.soundId = _cursor.getString(_cursorIndexOfSoundId);
                _result.setShowCover(_cursor.getString(_cursorIndexOfShowCover));
                _result.displaySound = _cursor.getInt(_cursorIndexOfDisplaySound) != 0;
                _result.defaultSet = _cursor.getInt(_cursorIndexOfDefaultSet) != 0;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BN_Contact_Info> getContactList() {
        // Reads the whole table with no ORDER BY, so the list order is whatever SQLite returns.
        final String _sql = "SELECT * FROM contact_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
            final int _cursorIndexOfLetter = _cursor.getColumnIndexOrThrow("letter");
            final int _cursorIndexOfVideoName = _cursor.getColumnIndexOrThrow("videoName");
            final int _cursorIndexOfSoundName = _cursor.getColumnIndexOrThrow("soundName");
            final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
            final int _cursorIndexOfSoundUrl = _cursor.getColumnIndexOrThrow("soundUrl");
            final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
            final int _cursorIndexOfSoundId = _cursor.getColumnIndexOrThrow("soundId");
            final int _cursorIndexOfShowCover = _cursor.getColumnIndexOrThrow("showCover");
            final int _cursorIndexOfDisplaySound = _cursor.getColumnIndexOrThrow("displaySound");
            final int _cursorIndexOfDefaultSet = _cursor.getColumnIndexOrThrow("defaultSet");
            // The list is sized from the row count up front; an empty table gives an empty list,
            // never null.
            final List<BN_Contact_Info> _result = new ArrayList<BN_Contact_Info>(_cursor.getCount());
            // The cursor starts before the first row, so `moveToNext` both advances and ends the
            // loop after the last row.
            while (_cursor.moveToNext()) {
                final BN_Contact_Info _item;
                _item = new BN_Contact_Info();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.contactId = _cursor.getString(_cursorIndexOfContactId);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.phone = _cursor.getString(_cursorIndexOfPhone);
                _item.note = _cursor.getString(_cursorIndexOfNote);
                _item.letter = _cursor.getString(_cursorIndexOfLetter);
                _item.videoName = _cursor.getString(_cursorIndexOfVideoName);
                _item.soundName = _cursor.getString(_cursorIndexOfSoundName);
                _item.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                _item.soundUrl = _cursor.getString(_cursorIndexOfSoundUrl);
                _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
                _item.soundId = _cursor.getString(_cursorIndexOfSoundId);
                _item.setShowCover(_cursor.getString(_cursorIndexOfShowCover));
                // Same 0/non-zero mapping as the single-row readers, staged through locals before
                // being assigned.
                final boolean _tmpDisplaySound;
                _tmpDisplaySound = _cursor.getInt(_cursorIndexOfDisplaySound) != 0;
                _item.displaySound = _tmpDisplaySound;
                final boolean _tmpDefaultSet;
                _tmpDefaultSet = _cursor.getInt(_cursorIndexOfDefaultSet) != 0;
                _item.defaultSet = _tmpDefaultSet;
                // A new object is built for each row, so the returned items share no state with
                // one another.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int readContactShowCount() {
        // Counts rows where either media name is non-empty. Because `NULL != ''` is NULL, not
        // true, a row with both names NULL is not counted, while a row with videoName 'x' and
        // soundName NULL is counted, since TRUE OR NULL is TRUE.
        final String _sql = "SELECT count(*) FROM contact_info WHERE videoName != '' OR " +
                "soundName != ''";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // A count query always returns one row, so the fallback of 0 covers only an unexpected
            // empty cursor; the value read is the count itself, 0 on an empty table.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Same cleanup order as the other readers: close the cursor, then return the statement
            // to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}
