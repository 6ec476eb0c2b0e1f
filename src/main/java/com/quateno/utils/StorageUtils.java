/*
 * Static helpers for storage: free space for the external or data volume, the external storage
 * root path and mount state, and reading a text file with marker tokens rewritten into file URLs.
 * The space methods resolve a volume path, either from getExternalStoragePath or the data
 * directory, then measure it with StatFs. The class cannot be instantiated.
 */
package com.quateno.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class StorageUtils {
	private StorageUtils(){
		// Throws even on reflective construction, so only the static methods are usable.
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * 获取指定文件夹的存储容量[byte]
	 * 
	 * @param path
	 * @return byte
	 */
	public static long getAvailableSpace(String path) {
		String storagePath;
	    // getExternalStoragePath ends with a separator, so a path naming the external root without
	    // a trailing separator falls through to the data directory.
	    if (path.startsWith(getExternalStoragePath())) {
	        storagePath = getExternalStoragePath();
	    } else {
	    	storagePath = Environment.getDataDirectory().getAbsolutePath();
	    }
        StatFs stat = new StatFs(storagePath);
        // Four blocks are left out of the count; for example, 100 available blocks of 4096 bytes
        // gives 96 × 4096 = 393,216 bytes, and fewer than four blocks gives a negative result.
        long remainBlock = stat.getAvailableBlocks() - 4;
        return remainBlock * stat.getBlockSize();
    }
    
	/**
	 * @return 存储容量[byte]
	 */
	public static long getExternalAvailableSpace() {
		// Returns 0 when external storage is not mounted instead of querying StatFs.
		if (isExternalStorageMounted()) {
			StatFs stat = new StatFs(getExternalStoragePath());
	        long remainBlock = stat.getAvailableBlocks() - 4;
	        return remainBlock * stat.getBlockSize();
		}
    	
        return 0;
    }
    
    /**
     * 读文本文件内容
     * @param filePath 需要读取的文件路径
     * @return 文本文件的内容，如果读取出错则返回出错前已读取的内容
     */
	public static String readTextFile(String filePath) {
        StringBuffer buffer = new StringBuffer();
        try {
	        File readTextFile = new File(filePath);
            BufferedReader bufferedReader = new BufferedReader(new FileReader(readTextFile));
            String in;
    		// readLine strips line terminators, so lines are joined with no separator between
    		// them.
    		while((in = bufferedReader.readLine()) != null) {
    		    buffer.append(in);
    		} ;
    		bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The marker followed by /js is replaced first; the reverse order would let the
        // bare-marker rule rewrite it into the external path first.
        return buffer.toString().replaceAll("_#QZSP#_/js","file:///android_asset")
        		.replaceAll("_#QZSP#_","file://" + Environment.getExternalStorageDirectory() + "/data/com.qw.android/js");
    }

	/**
	 * @return 获取根目录下文件夹路径
	 */
	public static String getRootDirectoryPath() {
		return android.os.Environment.getRootDirectory().getAbsolutePath();
	}
	
	/** 
     * 返回外存储器根目录下的文件夹路径：/storage/sdcard0/ 
     * @return String
     */  
    public static String getExternalStoragePath() {  
        return Environment.getExternalStorageDirectory().getAbsolutePath().concat(File.separator);  
    }  
         
    /** 
     * 外存储器是否可用，存在，有可读可写权限 
     * @return boolean 
     */  
    public static boolean isExternalStorageMounted() {  
        return android.os.Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? true : false;   
    }
    
}
