/*
 * Room entity for one row of contact_info holding a contact's identity and its chosen video and
 * sound show. Room reads the public fields directly and reaches the two private ones, id and
 * showCover, through their getter and setter. The column list in QuatenoDatabase_Impl's CREATE
 * statement matches these fields one for one.
 */
package com.quateno.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A contact and the ring / video show set for it; row of table contact_info.
 */
@Entity(tableName = "contact_info")
public class BN_Contact_Info {
    /**
     * With autoGenerate, inserting an entity whose id is 0 lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    public String contactId;
    public String name;
    public String phone;
    public String note;
    public String letter;
    public String videoName;
    public String soundName;
    public String videoUrl;
    public String soundUrl;
    public String videoId;
    public String soundId;
    private String showCover;
    /**
     * The booleans are stored as INTEGER NOT NULL, 0 or 1.
     */
    public boolean displaySound;
    public boolean defaultSet;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public String getShowCover() {
        return showCover;
    }

    public void setShowCover(String showCover) {
        this.showCover = showCover;
    }

    public void setDisplaySound(boolean displaySound) {
        this.displaySound = displaySound;
    }
}
