/*
 * Reads each contact's id, display name and a phone number from the Contacts provider into a list
 * of BN_Contact_Info. One query walks the contacts, and a second query per contact fetches that
 * contact's phone rows. Any exception is printed, and the list built up to that point is returned.
 */
package com.quateno.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.quateno.bean.BN_Contact_Info;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    public static List<BN_Contact_Info> getContacts(Context context) {
        List<BN_Contact_Info> contactInfoList = new ArrayList<>();
        Cursor contactsCursor = null;
        Cursor phonesCusor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            contactsCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (contactsCursor != null) {

                while (contactsCursor.moveToNext()) {
                    BN_Contact_Info info = new BN_Contact_Info();
                    String contactId = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID));
                    info.contactId = contactId;
                    info.name = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    //得到手机号码
                    //根据联系人的ID获取此人的电话号码
                    phonesCusor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                            null, null);
                    // info.phone is overwritten on each row, so a contact with several numbers
                    // keeps only the last one read. A contact with no phone rows leaves phone
                    // unset.
                    while (phonesCusor.moveToNext()) {
                        String phoneNumber = phonesCusor.getString(
                                phonesCusor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            // Strips dashes and spaces; for example, "555-01 23" becomes
                            // "5550123".
                            phoneNumber = phoneNumber.replace("-", "").replace(" ", "");
                        }
                        info.phone = phoneNumber;
                    }
                    contactInfoList.add(info);
                    // Closed on each pass because a new phone cursor is opened for every contact.
                    phonesCusor.close();
                }
                contactsCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phonesCusor != null) phonesCusor.close();
            if (contactsCursor != null) contactsCursor.close();
        }
        return contactInfoList;
    }
}
