/*
 * Wraps the contact DAO behind the callback interface as a process-wide singleton. Each method
 * runs its query synchronously and only then calls back, so a thrown database error skips the
 * callback.
 */
package com.quateno.db.impl;

import com.quateno.bean.BN_Contact_Info;
import com.quateno.db.QuatenoDatabase;
import com.quateno.db.dao.ContactInfoDao;

/**
 * IContactImpl over Room. Runs on the caller's thread, which must not be the main thread (Room
 * refuses main-thread queries); callbacks run on that same thread.
 */
public class ContactInfoImpl implements IContactImpl {
    private static volatile ContactInfoImpl instance;
    private final ContactInfoDao dao;

    private ContactInfoImpl(ContactInfoDao dao) {
        this.dao = dao;
    }

    /**
     * The first database passed wins; arguments to later calls are ignored.
     */
    public static ContactInfoImpl getInstance(QuatenoDatabase database) {
        if (instance == null) {
            synchronized (ContactInfoImpl.class) {
                if (instance == null) {
                    instance = new ContactInfoImpl(database.contactInfoDao());
                }
            }
        }
        return instance;
    }

    @Override
    public void getContactById(String contactId, GetOneCallback callback) {
        BN_Contact_Info info = dao.getContactById(contactId);
        if (callback != null) {
            // info is null when no row has that contactId.
            callback.onShowLoaded(info);
        }
    }

    @Override
    public void saveContact(BN_Contact_Info contact, Runnable done) {
        // If insert throws, for example on the main thread, done does not run.
        dao.insert(contact);
        if (done != null) {
            done.run();
        }
    }

    @Override
    public void updateContact(BN_Contact_Info contact, Runnable done) {
        dao.update(contact);
        if (done != null) {
            done.run();
        }
    }
}
