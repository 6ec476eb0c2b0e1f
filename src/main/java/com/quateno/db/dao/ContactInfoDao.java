/*
 * Declares the contact_info operations. The inserts add whole entities, update matches rows by
 * primary key id and returns the count changed, and the queries look a contact up by contactId or
 * phone, list all rows, or count rows that have a show set.
 */
package com.quateno.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.quateno.bean.BN_Contact_Info;

import java.util.List;

/**
 * Access to the contact_info table; ContactInfoDao_Impl holds the SQL.
 */
@Dao
public interface ContactInfoDao {
    @Insert
    void insert(BN_Contact_Info entity);

    @Insert
    void insert(List<BN_Contact_Info> entity);

    @Update
    int update(BN_Contact_Info entity);

    /**
     * LIMIT 1 picks one of any duplicates; no match returns null.
     */
    @Query("SELECT * FROM contact_info WHERE contactId = :id LIMIT 1")
    BN_Contact_Info getContactById(String id);

    @Query("SELECT * FROM contact_info WHERE phone = :phone LIMIT 1")
    BN_Contact_Info getContactByPhone(String phone);

    @Query("SELECT * FROM contact_info")
    List<BN_Contact_Info> getContactList();

    /**
     * In SQL, a NULL column compared with != '' is not true, so rows with both names null are not
     * counted, just like rows with both names empty.
     */
    @Query("SELECT count(*) FROM contact_info WHERE videoName != '' OR soundName != ''")
    int readContactShowCount();
}
