/*
 * Converts strings to GZIP-compressed byte arrays and back, using either the shared class-wide
 * charset or one passed per call. Compression encodes the text to bytes, then writes them through
 * a GZIP stream into memory; decompression reads the stream in 256-byte chunks into a memory
 * buffer and decodes the result. Null or empty input yields null in all four methods, and I/O
 * errors are printed rather than thrown.
 */
package com.telratro.myfund.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 对字符串进行GZIP压缩解压及处理
 */
public class MessageGZIP {
	
	
	 /**
	  * Static, so setEncode on any instance changes the charset for every later
	  * compressToByte(String) call.
	  */
	 private static String encode = "utf-8";

   	public static String getEncode() {
		return encode;
	}

	public  void setEncode(String encode) {
		MessageGZIP.encode = encode;
	}
	
	
	/**
	 * 对字符串进行gzip压缩，采用类中设定的编码对字符串进行byte数组转化
	 * @param string 待压缩的字符串
	 * @return 字符串的字节数组
	 */
	public static byte[] compressToByte(String string){
		if (string == null || string.length() == 0) {
			  return null;
		  }
		  ByteArrayOutputStream out = new ByteArrayOutputStream();
		  GZIPOutputStream gzip;
         try {
			gzip = new GZIPOutputStream(out);
 
		    gzip.write(string.getBytes(encode));
		    // Closing finishes the GZIP stream and writes its trailer into out; calling
		    // toByteArray before this would give incomplete data.
		    gzip.close();
 
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}
	
	
	/**
	 * 对字符串进行gzip压缩，采用指定的编码对字符串进行byte数组转化
	 * @param string 待压缩的字符串
	 * @param cname 指定编码字符集名称
	 * 
	 * @return 字符串的字节数组
	 */
	public static byte[] compressToByte(String string,String cname){
		if (string == null || string.length() == 0) {
			  return null;
		  }
		  ByteArrayOutputStream out = new ByteArrayOutputStream();
		  GZIPOutputStream gzip;
         try {
			gzip = new GZIPOutputStream(out);
 
		    gzip.write(string.getBytes(cname));
		    gzip.close();
 
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}
	
	
	
	/**
	 * 对输入的byte数组进行GZIP解压，也即解码
	 * 
	 * @param compressed 待解压缩的byte数组
	 * @return 解压后的字符串，采用平台默认编码
	 */
	public static String uncompressToString(byte[] compressed) {
		  if (compressed == null || compressed.length == 0) {
			  return null;
		  }
		  
		  ByteArrayOutputStream out = new ByteArrayOutputStream();
		  ByteArrayInputStream in = new ByteArrayInputStream(compressed);
     try {
		GZIPInputStream  ungzip = new GZIPInputStream(in);
		byte[] buffer = new byte[256];
		int offset = -1;
		// read returns -1 at end of stream, which ends the loop; each chunk is copied with its
		// real length.
		while((offset = ungzip.read(buffer)) >= 0){
			out.write(buffer, 0, offset);
		}
		
	 
	} catch (Exception e) {
		e.printStackTrace();
	}
		
		
		
		// Decodes with the platform default charset, not the encode field.
		return out.toString();
	}
	
	
	
	
	/**
	 * 对输入的byte数组进行GZIP解压，也即解码
	 * 
	 * @param compressed 待解压缩的byte数组
	 * @param cSetName 字符集名称
	 * @return 解压后的字符串，采用的是要求的编码模式
	 */
	public static String uncompressToString(byte[] compressed,String cSetName) {
		  if (compressed == null || compressed.length == 0) {
			  return null;
		  }
		  
		  ByteArrayOutputStream out = new ByteArrayOutputStream();
		  ByteArrayInputStream in = new ByteArrayInputStream(compressed);
     try {
    	 GZIPInputStream unGzip  = new GZIPInputStream(in);
    	 byte[] buffer = new byte[256];
    	 int offset = -1;
    	 while ((offset = unGzip.read(buffer)) >= 0) {
    		 out.write(buffer, 0, offset);
    	 }
		
	    return out.toString(cSetName);
	} catch (IOException e) {
		e.printStackTrace();
	}
        // Reached only when decompression or decoding throws, for example on an unsupported
        // charset name.
        return null;
	}
}
