/*
 * Holder for one download, passed through an Intent as a Parcelable: DownloadStarter puts it in
 * the "appInfo" extra, and DownloadManager keys its tasks by url. DownloadSetup.startDownload sets
 * fileName to name plus "." plus extension.
 */
package com.common.android.library_common.devDownload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file to download: its URL, the directory and file name it is saved under, its extension,
 * and the name the starter gave the task.
 */
public class DLFileInfo implements Parcelable {
    private String url;
    private String directory;
    private String fileName;
    private String extension;
    private String name;

    public DLFileInfo() {
    }

    /**
     * Reads the five strings in the order writeToParcel writes them; a field added on one side
     * must go in at the same place on the other, or every later field shifts.
     */
    protected DLFileInfo(Parcel in) {
        url = in.readString();
        directory = in.readString();
        fileName = in.readString();
        extension = in.readString();
        name = in.readString();
    }

    /**
     * Android uses this to rebuild the object from the Intent extra.
     */
    public static final Creator<DLFileInfo> CREATOR = new Creator<DLFileInfo>() {
        @Override
        public DLFileInfo createFromParcel(Parcel in) {
            return new DLFileInfo(in);
        }

        @Override
        public DLFileInfo[] newArray(int size) {
            return new DLFileInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(directory);
        dest.writeString(fileName);
        dest.writeString(extension);
        dest.writeString(name);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
