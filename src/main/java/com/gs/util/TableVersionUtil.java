/*
 * Caches table-structure text as UTF-8 files on external storage, in the folder named by
 * MapApps.SD_DOWNLOAD_DATA. saveTableStr writes the whole file, but only when SDCardUtil reports a
 * card. readXMLFile reads the same path back in 4 KB chunks. Reading a name that was never saved
 * throws FileNotFoundException, which callers must handle.
 */
package com.gs.util;

import android.os.Environment;

import com.calderen.sj.activity.MapApps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 动态表格结构的本地缓存：SD 卡根目录 + MapApps.SD_DOWNLOAD_DATA + 文件名（如 OPID_88）
 */
public class TableVersionUtil {

	private File getFile(String fileName) {
		// The path is built by plain concatenation, so SD_DOWNLOAD_DATA must begin and end with a
		// separator for fileName to land inside that folder.
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ MapApps.SD_DOWNLOAD_DATA + fileName);
	}

	/** 读取缓存的表格结构文本 */
	public String readXMLFile(String fileName) throws Exception {
		InputStream in = new FileInputStream(getFile(fileName));
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// Decoding only after all bytes are collected keeps intact a multi-byte character that
			// spans two 4096-byte reads.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/** 保存表格结构文本；只写在读取处会去读的存储卡上（无卡时不缓存） */
	public void saveTableStr(String fileName, String content) throws IOException {
		if (!SDCardUtil.checkSDCardPresent()) {
			return;
		}
		File file = getFile(fileName);
		// mkdirs creates the folder on the first save; its result is not checked, so a failure
		// surfaces as an exception from FileOutputStream.
		file.getParentFile().mkdirs();
		// Opening the stream truncates any earlier copy, so each save replaces the whole file.
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(content.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
