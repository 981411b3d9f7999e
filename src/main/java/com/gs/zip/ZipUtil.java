/*
 * Converts strings to and from GZIP bytes held in an ISO-8859-1 string, and zips or unzips one
 * text file on a fixed drive path. compress and uncompress are exact inverses for non-empty
 * strings. getZipFile reads the entry that getZipOutputStream writes, so that zip must exist
 * first.
 */
package com.gs.zip;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 用GZip压缩解压缩字符串
 */
public class ZipUtil {

	/**
	 * 用GZip压缩字符串
	 * @param str
	 * @return
	 * @throws IOException
	 */
	public static String compress(String str) throws IOException {
		// Null or empty input gives null rather than an empty result; uncompress treats its input
		// the same way.
		if (str == null || str.length() == 0) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes("UTF-8"));
		gzip.close();
		// ISO-8859-1 maps each byte 0 to 255 to one char, so the compressed bytes survive the trip
		// through a String and back in uncompress.
		return new String(out.toByteArray(), "ISO-8859-1");
	}

	/**
	 * 用GZip解压缩字符串
	 * @param str
	 * @return
	 * @throws IOException
	 */
	public static String uncompress(String str) throws IOException {
		if (str == null || str.length() == 0) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
		GZIPInputStream gunzip = new GZIPInputStream(in);
		byte[] buffer = new byte[256];
		int n;
		// Reads in 256-byte chunks until read returns -1; the text is decoded as UTF-8 only once
		// all bytes are in, so multi-byte characters split across chunks stay intact.
		while ((n = gunzip.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		gunzip.close();
		return new String(out.toByteArray(), "UTF-8");
	}
	
	/**
	 * 将字符串写入文件并压缩为zip
	 * @param str  压缩前的字符串
	 * @throws Exception
	 */
	public static void getZipOutputStream(String str)throws Exception{
		File file =new File("d:"+File.separator+"text.txt"); //创建文件
		BufferedOutputStream  bos = new BufferedOutputStream(new FileOutputStream(file));   //写到文件  
        // Uses the platform default charset, unlike compress, which fixes UTF-8.
        bos.write(str.getBytes()); 
        bos.flush();
        bos.close();   //关闭源
		InputStream in =new FileInputStream(file);        
        ZipOutputStream zipout= new ZipOutputStream(new FileOutputStream("d:"+File.separator+"text.zip")) ;
        // The entry is named after the text file, which matches the name getZipFile looks up.
        zipout.putNextEntry(new ZipEntry(file.getName()));           
        zipout.setComment("www.zipsample.example");               
        int temp =0;
        while((temp =in.read())!=-1){       
            zipout.write(temp);      
        }	        
        zipout.close();   //关闭
        in.close();       
	}
	
	/**
	 * 解压文件
	 * @throws Exception
	 */
	public static void getZipFile()throws Exception{
		File file =new File("d:"+File.separator+"text.zip");
		File outFile =new File("d:"+File.separator+"text.txt");
		ZipFile zf = new ZipFile(file);        
        InputStream in = zf.getInputStream(zf.getEntry("text.txt"));        
       
        OutputStream out =new FileOutputStream(outFile);       
        int temp=0;
        while((temp=in.read())!=-1){
            out.write(temp);
        }
        in.close();
        out.close();
        zf.close();
	}
}
