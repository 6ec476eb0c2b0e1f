/*
 * Sets up the application process and keeps a static Context for other code: attachBaseContext
 * installs MultiDex, then onCreate stores the instance, initializes Hawk and runs AppInitializer.
 * Download tasks go through DownloadSetup and DownloadStarter, and storage or queue errors are
 * shown as toasts. A Handler reacts to messages whose what is 36865: if the request's file is
 * JSON, it reads the whole file and parses it into a DomainConfig.
 */
package com.common.android.library_common.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.common.android.library_common.devDownload.DLFileInfo;
import com.common.android.library_common.devDownload.DownloadRequest;
import com.common.android.library_common.devDownload.DownloadSetup;
import com.common.android.library_common.devDownload.DownloadStarter;
import com.common.android.library_common.logutil.LogUtil;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

public class App extends Application {
    private static final int BUFFER_SIZE = 4096;
    private static Context context;
    private boolean started = false;
    public HashMap<String, Integer> downloadIndex = new HashMap();

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs App,
     * so handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            DownloadRequest req = null;
            Object obj = message.obj;
            // The request is taken from message.obj only when obj is a DownloadRequest; otherwise
            // req stays null.
            if ((obj instanceof DownloadRequest)) {
                req = (DownloadRequest) obj;
            }

            if (message.what == 36865) {
                DLFileInfo fileInfo = req.getFileInfo();
                // The comparison ignores case, so an extension of "JSON" or "Json" also matches.
                if (fileInfo.getExtension().equalsIgnoreCase("json")) {
                    // The path is the directory plus File.separator plus the file name, the same
                    // fields addDownloadTask fills in before the download starts.
                    String path = fileInfo.getDirectory() + File.separator + fileInfo.getFileName();
                    Log.i("apiJsonfilelocal", path);

                    try {
                        File file = new File(path);
                        FileInputStream stream = new FileInputStream(file);
                        try {
                            // The file is read in chunks of BUFFER_SIZE (4096 bytes) and parsed
                            // once as a complete document.
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[App.BUFFER_SIZE];
                            while (true) {
                                int length = stream.read(buffer);

                                if (length == -1) {
                                    break;
                                }
                                out.write(buffer, 0, length);
                            }
                            // The bytes are decoded with the platform default charset.
                            String json = new String(out.toByteArray());
                            Log.i("apiJson", json);
                            DomainConfig config = new Gson().fromJson(json, DomainConfig.class);
                            Log.i("apiJson", config.isOpen() + "");
                            config.isOpen();
                        } finally {
                            // The stream is closed in finally, so it is released even when reading
                            // or parsing throws; the exception then reaches the catch below.
                            stream.close();
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

            }
        }
    };

    private void addDownloadTask(String url, String extension) {
        DownloadSetup.init(this);
        DLFileInfo fileInfo = new DLFileInfo();
        fileInfo.setDirectory(DownloadSetup.downloadDir);
        fileInfo.setUrl(url);
        fileInfo.setExtension(extension);
        // For example, a URL whose hashCode is 255 with extension "json" becomes "ff.json", and a
        // hashCode of -1 gives "ffffffff.json"; the same URL always maps to the same name.
        fileInfo.setFileName(buildFileName(url, extension));
        LogUtil.debug("Add DL File() --> = " + fileInfo.getDirectory() + fileInfo.getFileName());
        DownloadStarter.start(this, fileInfo, new DownloadStarter.DownloadErrorListener() {
            public void onNoSdCard(int code, String msg) {
                Toast.makeText(App.getContext(), "没有SD卡", Toast.LENGTH_SHORT).show();
            }

            public void onSdCardNotWritable(int code, String msg) {
                Toast.makeText(App.getContext(), "不能读写SD卡", Toast.LENGTH_SHORT).show();
            }

            public void onTaskListFull(int code, String msg) {
                Toast.makeText(App.getContext(), "任务列表已满", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    public String buildFileName(String url, String extension) {
        return Integer.toHexString(url.hashCode()) + "." + extension;
    }

    /**
     * Returns the live map rather than a copy, so changes made by a caller are seen by App.
     */
    public HashMap<String, Integer> getDownloadIndex() {
        return this.downloadIndex;
    }

    public void onCreate() {
        super.onCreate();
        // The context is assigned before Hawk and AppInitializer run, so getContext returns the
        // instance from this point on.
        context = this;
        Hawk.init(this).build();
        AppInitializer.getInstance().init(this);
    }

    /**
     * attachBaseContext runs before onCreate, so MultiDex is installed before any code in onCreate
     * needs classes from secondary dex files.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);

    }

    public void onLowMemory() {
        super.onLowMemory();
    }

    public void setDownloadIndex(HashMap<String, Integer> downloadIndex) {
        this.downloadIndex = downloadIndex;
    }


}
