package com.quateno.db.impl;

import com.quateno.bean.BN_Contact_Info;

/**
 * Contact store operations; results come back through the callbacks (a null callback is allowed).
 */
public interface IContactImpl {

    interface GetOneCallback {
        void onShowLoaded(BN_Contact_Info contactInfo);
    }

    void getContactById(String contactId, GetOneCallback callback);

    void saveContact(BN_Contact_Info contact, Runnable done);

    void updateContact(BN_Contact_Info contact, Runnable done);
}
