/*
 * Static helpers for local files and HTTP downloads on Android, with no shared state between
 * calls. The resuming downloads send a Range header starting at the current file length and append
 * a 206 reply. Any other status, or an exception, hands off to the matching Normal method, which
 * rewrites the whole file from a 200 reply and can send If-Modified-Since taken from a FileAttr.
 * After a success, each download's finally block compares the file size with checkDownloadFile
 * and, on a mismatch, deletes the file and downloads again. The rest copy, move, rename, delete,
 * write or read files, and load bitmaps.
 */
package com.zero.zerolib.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

public class FileUtil {

	/**
	 * Returns the text after the last '/', e.g. "a/b/c.png" gives "c.png". With no slash,
	 * lastIndexOf gives -1, so the whole string comes back. A trailing slash gives "".
	 */
	public static String getFileName(String filePath){
		return filePath.substring( filePath.lastIndexOf("/") +1);
	}
	
	/**
	 * Null only for a null or empty path. mkdirs also creates missing parents. Its result is not
	 * checked, so the returned File may still not exist.
	 */
	public static File getFolderByPath(String fullPath) {
		if (TextUtils.isEmpty(fullPath)) {
			return null;
		}
		File file = new File(fullPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public static boolean isExist(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}

		File file = new File(path);
		return file.exists();

	}

	public static boolean deleteFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}

		File file = new File(path);
		return deleteFile(file);
	}

	/**
	 * A missing file counts as deleted and returns true. For a directory, File.delete succeeds
	 * only when the directory is empty.
	 */
	public static boolean deleteFile(File f) {
		if (f == null) {
			return false;
		}
		if (f.exists()) {
			return f.delete();
		} else {
			return true;
		}
	}
	
	/**
	 * Deletes depth first: files directly, subfolders by recursion, then the folder itself. The
	 * first child that cannot be deleted stops the loop, leaving the remaining entries in place. A
	 * path that is not an existing directory returns false.
	 */
	public static boolean deleteDirectory(String sPath)   
    {  
		boolean flag = true;
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符  
        if (!sPath.endsWith(File.separator))  
        {  
            sPath = sPath + File.separator;  
        }  
        File dirFile = new File(sPath);  
        //如果dir对应的文件不存在，或者不是一个目录，则退出  
        if (!dirFile.exists() || !dirFile.isDirectory())  
        {  
            return false;  
        }  
        //删除文件夹下的所有文件(包括子目录)  
        File[] files = dirFile.listFiles();  
        for (int i = 0; i < files.length; i++)  
        {  
            //删除子文件  
            if (files[i].isFile())  
            {
                flag = deleteFile(files[i].getAbsolutePath());  
                if (!flag) break;  
            }  
            //删除子目录  
            else 
            {
                flag = deleteDirectory(files[i].getAbsolutePath());  
                if (!flag) break;  
            }  
        }  
        if (!flag) return false;  
        //删除当前目录  
        if (dirFile.delete())  
        {  
            return true;  
        }  
        else  
        {  
            return false;  
        }  
    }   
	
	/**
	 * Reads the whole response body into memory. Returns null when the URL is malformed or any
	 * read fails, because data is assigned only after the copy loop finishes.
	 */
	public static byte[] downloadData(String path) {
		URL url = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		ByteArrayOutputStream out = null;
		byte[] data = null;

		try {
			url = new URL(path);
			// This opens a separate connection only to read the length, so the resource is
			// requested twice; a length of -1 or 0 from an unknown size or an empty body gets the
			// smallest buffer, as the buffer constructor refuses those.
			int length = getFileLength(url);

			is = url.openStream();
			// 读入到缓冲流
			bis = new BufferedInputStream(is, Math.max(length, 1));
			out = new ByteArrayOutputStream();

			byte[] buff = new byte[1024];
			int read = -1;

			// Copies the body in 1024-byte chunks until read reports end of stream with -1.
			while ((read = bis.read(buff)) != -1) {
				out.write(buff, 0, read);
			}

			// 结束并关闭缓冲流
			out.close();
			// out was already closed just above, but closing a ByteArrayOutputStream has no
			// effect, so its bytes can still be taken afterwards.
			bis.close();
			// 获取字节数组
			data = out.toByteArray();
			out.flush();

		} catch (MalformedURLException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
		} finally {
			// Closing these streams a second time has no effect, so this also covers the success
			// path.
			try {
				if (out != null) {
					out.close();
					out.flush();
				}

				if (bis != null) {
					bis.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
				LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
			}
		}
		return data;
	}

	/**
	 * PNG output is chosen when the path contains ".png" or ".PNG" anywhere; every other path gets
	 * JPEG at quality 100. On any exception, such as a missing parent folder, the partly written
	 * file is removed.
	 */
	public static void writeTofiles(Bitmap bitmap, String filepath) {

		if ((bitmap == null) || (TextUtils.isEmpty(filepath))) {
			return;
		}
		try {
			File saveFile = new File(filepath);
			FileOutputStream saveImgOut = new FileOutputStream(saveFile);
			if (isPngFile(filepath)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, saveImgOut);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, saveImgOut);
			}
			saveImgOut.close();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
			FileUtil.deleteFile(filepath);
		}

	}

	/**
	 * Appends str plus "\n\r" to the end of the file, creating the file first if needed. The
	 * parent folder must already exist. The text is encoded with the platform default charset.
	 */
	public static void writeToFile(String str, String path) {// 表示每次写入都是在一个新行
		String mStr = str + "\n\r";
		File f = new File(path);

		try {
			if (!f.exists()) {
				f.createNewFile();
			}

			RandomAccessFile raf = new RandomAccessFile(f, "rw");
			raf.seek(raf.length());
			raf.write(mStr.getBytes(), 0, mStr.getBytes().length);
			raf.close();
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
		}
	}

	/**
	 * Sends a full GET and returns the Content-Length header, which is -1 when the server sends
	 * none. Returns 0 for a null URL or when the connection fails.
	 */
	public static int getFileLength(URL url) {
		if (url == null) {
			return 0;
		}

		HttpURLConnection conn = null;
		int size = 0;

		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.connect();

			size = conn.getContentLength();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
			if (conn != null) {
				conn.disconnect();
			}
		}
		return size;
	}

	/**
	 * This is a plain substring test, so "a.png.tmp" counts, while ".Png" does not.
	 */
	public static boolean isPngFile(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		return (fileName.contains(".png") || fileName.contains(".PNG"));
	}

	/**
	 * Matches lowercase ".jpg" or ".jpeg", or uppercase "JPEG" without a dot. A name ending in
	 * ".JPG" returns false.
	 */
	public static boolean isJpgFile(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		return (fileName.contains(".jpg") || fileName.contains(".jpeg") || fileName
				.contains("JPEG"));
	}
	
	//返回true对了，返回false不对
	public static boolean checkDownloadFile(int contentLength, File file, String path){
		// file.length() is 0 for a missing file, so a missing file passes only when contentLength
		// is 0 or negative. The int is widened to long for the comparison, and path is used only
		// in the log text.
		long downloadedLength = file.length();
		// contentLength is -1 when the server sends no length; then there is no size to check.
		if(downloadedLength == contentLength || contentLength < 0){
			LogUtil.i("ZhangSan", "download success" + path);
			return true;
		}else{
			LogUtil.i("ZhangSan", "download false" + path);
			return false;
		}
	}
	
	/**
	 * Resumes from the bytes already on disk at a speed limit. If the file is missing, the range
	 * starts at 0 and a 206 reply carries the whole file.
	 */
	public static boolean downloadFileByLimit(String urlstr, String filePath, 
			int limitPerSeconds) {
		if (TextUtils.isEmpty(urlstr)) {
			return false;
		}

		if (TextUtils.isEmpty(filePath)) {
			return false;
		}

		File file = new File(filePath);

		long downloadedLength = 0;
		if (file.exists()) {
			downloadedLength = file.length();
		}

		URL url = null;
		HttpURLConnection conn = null;
		RandomAccessFile outputStream = null;
		InputStream is = null;
		boolean isSuccess = false;
		int fileLength = 0;

		try {
			url = new URL(urlstr);
			conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod("GET");
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(40 * 1000);
			conn.setRequestProperty("range", "bytes=" + downloadedLength + "-");
			// Reading the content length already opens the connection, so the headers must be set
			// before this line. The connect() call that follows is then ignored. For a range
			// request, this length counts only the remaining bytes.
			fileLength = conn.getContentLength();

			conn.connect();

			// 206 means the server honoured the range. Any other status, including a 200 full
			// body, goes to a fresh full download through a new request.
			if (conn.getResponseCode() == 206) {

				is = conn.getInputStream();

				outputStream = new RandomAccessFile(file, "rw");
				// 移动到指针位置
				outputStream.seek(downloadedLength);
				// The 206 length counts only the remaining bytes; the whole file holds both parts.
				fileLength += downloadedLength;

				byte[] buff = new byte[2048];
				int read = -1;

				// The starting offset and total size are given up front, and each chunk's byte
				// count passes through limitSpeed before the chunk is written.
				SpeedLimitUtil speedLimit = new SpeedLimitUtil(
						downloadedLength, fileLength, limitPerSeconds);

				while ((read = is.read(buff)) != -1) {

					speedLimit.limitSpeed(read);

					outputStream.write(buff, 0, read);
				}

				// 流写完后关闭
				outputStream.close();
				isSuccess = true;

			} else {
				// In this branch fileLength keeps the reply's own length, and the finally block
				// below checks the file against it.
				isSuccess = downloadFileNormalByLimit(urlstr, filePath, limitPerSeconds);
			}

			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
			isSuccess = downloadFileNormalByLimit(urlstr, filePath, limitPerSeconds);

		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
			isSuccess = downloadFileNormalByLimit(urlstr, filePath, limitPerSeconds);

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
			isSuccess = downloadFileNormalByLimit(urlstr, filePath, limitPerSeconds);

		} finally {

			try {

				if (outputStream != null) {
					outputStream.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
				// Deleting the file on failure means a later call starts from offset 0 instead of
				// resuming.
				if (!isSuccess) {
					if (file != null && file.exists()) {
						file.delete();
					}
                }
                if(isSuccess){
                    // A resumed file is checked against its whole size, e.g. 1000 bytes on disk
                    // plus 500 more against 1500; a file of another size is deleted and fetched
                    // again.
                    if(!checkDownloadFile(fileLength, file, urlstr)){
                        file.delete();
                        // The retry reruns this whole method on the now-missing file, so it starts
                        // from offset 0 and runs its own size check in turn.
                        isSuccess = FileUtil.downloadFileByLimit(urlstr, filePath, limitPerSeconds);
                    }
				}
			} catch (IOException e) {
				e.printStackTrace();

			}

		}
		return isSuccess;
	}
	
	/**
	 * Same resume flow as downloadFileByLimit, without the speed limiter, and falls back to
	 * downloadFileNormal.
	 */
	public static boolean downloadFile(String urlstr, String filePath) {
		if (TextUtils.isEmpty(urlstr)) {
			return false;
		}

		if (TextUtils.isEmpty(filePath)) {
			return false;
		}

		File file = new File(filePath);

		long downloadedLength = 0;
		if (file.exists()) {
			downloadedLength = file.length();
		}

		URL url = null;
		HttpURLConnection conn = null;
		RandomAccessFile outputStream = null;
		InputStream is = null;
		boolean isSuccess = false;
		int fileLength = 0;

		try {
			url = new URL(urlstr);
			conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod("GET");
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(40 * 1000);
			conn.setRequestProperty("range", "bytes=" + downloadedLength + "-");
			fileLength = conn.getContentLength();

			conn.connect();

			if (conn.getResponseCode() == 206) {

				is = conn.getInputStream();

				outputStream = new RandomAccessFile(file, "rw");
				// 移动到指针位置
				outputStream.seek(downloadedLength);
				// Worked example: 1000 bytes on disk plus a 206 length of 500 gives 1500, the size
				// later checked against the file.
				fileLength += downloadedLength;

				byte[] buff = new byte[2048];
				int read = -1;

				while ((read = is.read(buff)) != -1) {

					outputStream.write(buff, 0, read);
				}

				// 流写完后关闭
				outputStream.close();
				isSuccess = true;

			} else {
				// The fallback runs its own size check, then this method's finally block checks
				// again with fileLength.
				isSuccess = downloadFileNormal(urlstr, filePath);
			}

			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
			isSuccess = downloadFileNormal(urlstr, filePath);

		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
			isSuccess = downloadFileNormal(urlstr, filePath);

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
			isSuccess = downloadFileNormal(urlstr, filePath);

		} finally {

			try {

				if (outputStream != null) {
					outputStream.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
				if (!isSuccess) {
					if (file != null && file.exists()) {
						file.delete();
					}
				}
				if(isSuccess){
                    if(!checkDownloadFile(fileLength, file, urlstr)){
                        file.delete();
                        // The retry starts again from an empty file, because the file was just
                        // deleted.
                        isSuccess = FileUtil.downloadFile(urlstr, filePath);
                    }
                }
			} catch (IOException e) {
				e.printStackTrace();

			}

		}
		return isSuccess;
	}
	
	/**含速度控制*/
    public static boolean downloadFileNormalByLimit(String urlstr, String filePath, int limitPerSeconds, FileAttr... fileAttrs) {
		// Downloads the full body with no Range header, at a speed limit. An optional FileAttr
		// supplies the If-Modified-Since time and receives the new Last-Modified time. Calling
		// with no FileAttr passes an empty array, not null.
		if (TextUtils.isEmpty(urlstr)) {
			return false;
		}

		if (TextUtils.isEmpty(filePath)) {
			return false;
		}

		File file = new File(filePath);

		long downloadedLength = 0;
		if (file.exists()) {
			downloadedLength = file.length();
		}

		URL url = null;
		HttpURLConnection conn = null;
		RandomAccessFile outputStream = null;
		InputStream is = null;
		boolean isSuccess = false;
		int fileLength = 0;

		try {
			url = new URL(urlstr);
			conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod("GET");
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(40 * 1000);
			
			// The stored value is parsed as epoch milliseconds. Non-numeric text throws
			// NumberFormatException, which the general catch logs, leaving isSuccess false and the
			// file deleted.
			if(fileAttrs != null && fileAttrs.length != 0 && fileAttrs[0] != null){
				conn.setIfModifiedSince(Long.parseLong(fileAttrs[0].getEtag()));
            }

			conn.connect();
			// -1 when the server sends no length, in which case checkDownloadFile accepts any file
			// size.
			fileLength = conn.getContentLength();

			// Only a full 200 response is written; a 304 Not Modified, or any other status, leaves
			// isSuccess false, and the finally block then deletes the local file unless it is
			// still current (304).
			if (conn.getResponseCode() == 200) {

				is = conn.getInputStream();

				outputStream = new RandomAccessFile(file, "rw");
				// A 200 body is the whole file, so any bytes already on disk are dropped first.
				outputStream.setLength(0);

				byte[] buff = new byte[2048];
				int read = -1;

				SpeedLimitUtil speedLimit = new SpeedLimitUtil(
						downloadedLength, fileLength, limitPerSeconds);

				while ((read = is.read(buff)) != -1) {

					speedLimit.limitSpeed(read);

					outputStream.write(buff, 0, read);
				}
				
				// The Last-Modified header, 0 when absent, is saved as text in the etag field, so
				// the next call sends it back as If-Modified-Since.
				if(fileAttrs != null && fileAttrs.length != 0 && fileAttrs[0] != null){
					fileAttrs[0].setEtag(conn.getLastModified() + "");
				}

				// 流写完后关闭
				outputStream.close();
				isSuccess = true;

			} else if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
				// The file on disk is still current, so the finally block keeps it.
				file = null;
			}

			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));

		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));

		} finally {

			try {
				
					if (outputStream != null) {
						outputStream.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
					if (!isSuccess) {
						if (file != null && file.exists()) {
							file.delete();
						}
					}
					if(isSuccess){
						// file is non-null here, because it is cleared only on a 304, which leaves
						// isSuccess false.
						if(!checkDownloadFile(fileLength, file, urlstr)){
							file.delete();
							// The retry goes through downloadFile, which resumes and is neither
							// speed-limited nor given the FileAttr.
							isSuccess = FileUtil.downloadFile(urlstr, filePath);
						}
					}
				
			} catch (IOException e) {
				e.printStackTrace();

			}

		}
		return isSuccess;
	}
	
	/**
	 * Same full-download flow as downloadFileNormalByLimit, without the speed limiter.
	 */
	public static boolean downloadFileNormal(String urlstr, String filePath, FileAttr... fileAttrs) {
		if (TextUtils.isEmpty(urlstr)) {
			return false;
		}

		if (TextUtils.isEmpty(filePath)) {
			return false;
		}

		File file = new File(filePath);

		long downloadedLength = 0;
		if (file.exists()) {
			downloadedLength = file.length();
		}

		URL url = null;
		HttpURLConnection conn = null;
		RandomAccessFile outputStream = null;
		InputStream is = null;
		boolean isSuccess = false;
		int fileLength = 0;

		try {
			url = new URL(urlstr);
			conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod("GET");
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(40 * 1000);
			
			if(fileAttrs != null && fileAttrs.length != 0 && fileAttrs[0] != null){
				conn.setIfModifiedSince(Long.parseLong(fileAttrs[0].getEtag()));
            }

			conn.connect();
			fileLength = conn.getContentLength();

			// As in the limited version, any status other than 200, including 304, counts as
			// failure, and the existing file is deleted in the finally block unless the reply is
			// 304.
			if (conn.getResponseCode() == 200) {

				is = conn.getInputStream();

				outputStream = new RandomAccessFile(file, "rw");
				// A 200 body is the whole file, so any bytes already on disk are dropped first.
				outputStream.setLength(0);

				byte[] buff = new byte[2048];
				int read = -1;

				while ((read = is.read(buff)) != -1) {

					outputStream.write(buff, 0, read);
				}
				
				if(fileAttrs != null && fileAttrs.length != 0 && fileAttrs[0] != null){
					fileAttrs[0].setEtag(conn.getLastModified() + "");
				}

				// 流写完后关闭
				outputStream.close();
				isSuccess = true;

			} else if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
				// The file on disk is still current, so the finally block keeps it.
				file = null;
			}

			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));

		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));

		} finally {

			try {
				
				if (outputStream != null) {
					outputStream.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
				if (!isSuccess) {
					if (file != null && file.exists()) {
						file.delete();
					}
				}
				if(isSuccess){
					if(!checkDownloadFile(fileLength, file, urlstr)){
						file.delete();
						// As in the limited version, the retry uses the resuming downloadFile
						// without the FileAttr.
						isSuccess = FileUtil.downloadFile(urlstr, filePath);
					}
				}
				
			} catch (IOException e) {
				e.printStackTrace();

			}

		}
		return isSuccess;
	}

	/**
	 * Each line of the file, without its line ending, becomes one entry, and empty lines are kept
	 * as "". An empty path or unreadable file gives an empty list. A read error partway through
	 * keeps the lines read so far. FileReader decodes with the platform default charset.
	 */
	public static ArrayList<String> getCensorWords(String filePath) {
		ArrayList<String> lists = new ArrayList<String>();

		if (TextUtils.isEmpty(filePath)) {
			return lists;
		}

		FileReader fileReader = null;
		BufferedReader read = null;

		try {

			fileReader = new FileReader(filePath);
			read = new BufferedReader(fileReader);

			String singleLine = "";
			while ((singleLine = read.readLine()) != null) {
				lists.add(singleLine);
			}
			read.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
		} finally {
			if (read != null) {
				try {
					read.close();
				} catch (IOException e) {
					e.printStackTrace();
					LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
				}
			}
		}
		return lists;
	}

	/**
	 * 从给定的网络URL中下载图片并转换成Bitmap对象, 按原图加载
	 */
	public static Bitmap loadBitmapFromUrl(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		}
		
		if(TextUtils.isEmpty(url)){
			return null;
		}

		boolean loadFinish = false;

		Bitmap bitmap = null;
		URL requestUrl;
		HttpURLConnection conn = null;

		try {
			requestUrl = new URL(url);
			conn = (HttpURLConnection) requestUrl.openConnection();
			conn.setRequestMethod("GET");
			
			long downloadedLength = 0;
			// A range from byte 0 asks for the whole image, so a 206 reply and a 200 from a server
			// that ignores ranges both carry all of it.
			conn.setRequestProperty("range", "bytes=" + downloadedLength + "-");

			conn.connect();
			
			if (conn.getResponseCode() == 206 || conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// not set load ratio
				bitmap = BitmapFactory.decodeStream(conn.getInputStream());
			}else{
				LogUtil.e("ZhangSan", "response code is not 206,error.");
			}

			conn.disconnect();

			// Reached only when no exception was thrown.
			loadFinish = true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		// A null bitmap is also returned when the request completed but decoding failed or the
		// status was neither 206 nor 200.
		if (!loadFinish) {
			return null;
		}

		return bitmap;
	}
	
	/**
	 * An existing target is deleted first so that renameTo can take its name. Nothing happens if
	 * the source is missing, and the rename result is not reported.
	 */
	public static void rename(String path, String newPath) {
		if(StringUtil.isEmpty(path) || StringUtil.isEmpty(newPath)){
			return;
		}
		File file1 = new File(path);
		File file2 = new File(newPath);
		if(file1.exists()){
			if(file2.exists()){
				file2.delete();
				file2 = new File(newPath);
			}
			file1.renameTo(file2);
		}
	}
	
	/**
	 * The new name is Date.toString() plus ".png", whatever the source type. That text has spaces
	 * and colons and changes only once a second, so two calls in the same second target the same
	 * path.
	 */
	public static boolean moveTo(String path, String dirPath) {
		if (StringUtil.isEmpty(path) || StringUtil.isEmpty(dirPath)
				|| !isExist(path)) {
			return false;
		}

		File dir = new File(dirPath);
		String newPath = dir.getAbsolutePath() + File.separator
				+ new Date().toString() + ".png";
		return moveAs(path, newPath, dirPath);
	}

	/**
	 * dirPath is used only to create the folder. newPath is expected to lie inside it, since the
	 * parent of newPath itself is never created. Returns the renameTo result.
	 */
	public static boolean moveAs(String path, String newPath, String dirPath) {
		if (StringUtil.isEmpty(path) || StringUtil.isEmpty(newPath)
				|| !isExist(path) || StringUtil.isEmpty(dirPath)) {
			return false;
		}

		File file = new File(path);
		File dir = new File(dirPath);
		File newFile = new File(newPath);

		if (!dir.exists()) {
			dir.mkdirs();
		}

		return file.renameTo(newFile);
	}

	/**
	 * Names the copy the same way as moveTo, with a one-second time string plus ".png".
	 */
	public static boolean copyTo(String path, String dirPath) {
		if (StringUtil.isEmpty(path) || StringUtil.isEmpty(dirPath)
				|| !isExist(path)) {
			return false;
		}

		File dir = new File(dirPath);
		String newPath = dir.getAbsolutePath() + File.separator
				+ new Date().toString() + ".png";
		return copyAs(path, newPath, dirPath);
	}
	
	/**
	 * Copies only the direct children, each under its own name. For a subfolder, copyAs fails to
	 * open it as a file and returns false, so that child is skipped. The copy results are not
	 * returned.
	 */
	public static void copyFolderTo(String resourcePath, String desDirPath){
		if (StringUtil.isEmpty(resourcePath) || StringUtil.isEmpty(desDirPath)
				|| !isExist(resourcePath)) {
			return;
		}
		File file = new File(desDirPath);
		for (File f : new File(resourcePath).listFiles()) {
			LogUtil.e("ZhangSan", "distance:" + file.getAbsolutePath()
					+ File.separator + getFileName(f.getAbsolutePath())
					+ ";resourcePath:" + f);
			copyAs(f.getAbsolutePath(), file.getAbsolutePath() + File.separator
					+ getFileName(f.getAbsolutePath()), desDirPath);
        }
	}

	/**
	 * Creates the destination folder if needed and copies in 8 KB chunks. FileOutputStream
	 * truncates an existing newPath, so an existing target is overwritten.
	 */
	public static boolean copyAs(String path, String newPath, String desDirPath) {
		if (StringUtil.isEmpty(path) || StringUtil.isEmpty(desDirPath)
				|| StringUtil.isEmpty(newPath) || !isExist(path)) {
			return false;
		}

		File file = new File(path);
		File dir = new File(desDirPath);
		File newFile = new File(newPath);

		if (!dir.exists()) {
			dir.mkdirs();
		}

		try {
			InputStream in = new FileInputStream(file);
			FileOutputStream out = new FileOutputStream(newFile);

			byte[] buff = new byte[8 * 1024];
			int read = -1;

			while ((read = in.read(buff)) != -1) {
				out.write(buff, 0, read);
			}
			in.close();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
			return false;
		}

		// True only when opening and copying went through.
		return true;
	}
	
	/**
	 * Broadcasts a media-scanner request for the file's URI so that gallery apps index it. context
	 * must be non-null.
	 */
	public static void updateAlbum(Context context, String path){
		File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(file));
		context.sendBroadcast(intent);
	}
	
	/**
	 * The camera folder under the primary external storage root, without a trailing slash.
	 */
	public static String getAlbumPath(){
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/DCIM/Camera";
	}
	
	/**utf-8编码特殊处理*/
	public static String getUTF8(String path){
		// Percent-encodes only the part after the last '/' and keeps the folder part as is. Worked
		// example: "dir/a b.png" gives "dir/a%20b.png". A literal '+' becomes "%2B", so the
		// replace below touches only encoded spaces.
		if(TextUtils.isEmpty(path)){
			return "";
		}
		String name = path.substring(path.lastIndexOf("/") +1, path.length());
		String head = path.substring(0, path.lastIndexOf("/") +1);
		try {
			// new String decodes with the platform default charset, so the name comes back
			// unchanged only when that default is UTF-8.
			name = new String(name.getBytes("UTF-8"));
			name = URLEncoder.encode(name, "UTF-8");
			name = name.replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			LogUtil.e("FileUtil", BaseUtil.getExceptionStr(e));
		}
		
		name = head + name;
		return name;
	}

}
