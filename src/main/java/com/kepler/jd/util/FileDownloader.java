/*
 * Downloads a URL into a local file, resumes from the file's current length, and accepts the file
 * only when its MD5 equals the expected digest. An existing file that already matches returns true
 * without any network call. Otherwise the method requests the missing bytes, reports the total and
 * the running position to the listener, and starts over if the server sends the whole body.
 * Finally it checks the hash again. Any failure returns false.
 */
package com.kepler.jd.util;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class FileDownloader {
  
  public static boolean downloadFile(String urlPath, File localFile, String md5Remote, ProgressListener progressListener) {
    boolean ret = false;
    try {
      long pos = localFile.length();
      // A file of 0 bytes skips this check and downloads from the start; a hash that cannot be
      // computed aborts with false.
      if(pos > 0) {
        String md5Local = FileMd5.getMd5(localFile);
        if(md5Local == null) {
          Log.d("#######################", "md5Local [ null ]");
          return ret;
        }
        Log.d("#######################", "md5Local [" + md5Local + "]");
        Log.d("#######################", "md5Remote[" + md5Remote + "]");
        if(md5Local.equals(md5Remote)) {
          return true;
        }
      }

      // resume writing at the end of what is already on disk
      RandomAccessFile out = new RandomAccessFile(localFile, "rw");
      out.seek(pos);
      Log.d("#######################", "file[" + localFile.getPath() + "] range[" + pos + "-]");

      URL url = new URL(urlPath);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setConnectTimeout(3000);
      conn.setReadTimeout(5000);
      conn.setRequestMethod("GET");
      conn.setRequestProperty("accept", "*/*");
      // For example, with 4096 bytes already on disk this asks for "bytes=4096-", which is only
      // the remainder.
      conn.setRequestProperty("RANGE", "bytes=" + pos + "-");
      
      conn.connect();
      Map<String, List<String> > map = conn.getHeaderFields();
      if (map == null) {
        return ret;
      }
      for (String key : map.keySet()) {
          Log.v("#######################", "map[" + key + "]" + ": " + map.get(key));
      }

      int contentLen = 0;
      if(map.containsKey("Content-Range")) {
        // the header list prints as "[bytes start-end/total]"; take the total
        String contentRange = map.get("Content-Range").toString();
        // For example, "[bytes 4096-9999/10000]" yields "10000", the text after the last "/" up to
        // the closing bracket; if the header is absent, contentLen stays 0.
        contentLen = CheckUtils.toInt(contentRange.substring(contentRange
            .lastIndexOf("/") + 1, contentRange.length() - 1));
      }
      if(progressListener != null) {
        progressListener.onTotalLength(contentLen);
      }

      // Any other status writes nothing, but the hash check below still runs.
      if (conn.getResponseCode() == HttpURLConnection.HTTP_OK || conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
          // the server sent the whole body, so start the file over
          out.setLength(0);
          out.seek(0);
          pos = 0;
        }
        InputStream in = conn.getInputStream();
        byte[] buffer = new byte[1000 * 1000];
        int offset = 0;
        while ((offset = in.read(buffer)) >= 0) {
          out.write(buffer, 0, offset);
          Log.v("#######################", "write[" + offset + "]");
          pos += offset;
          if(progressListener != null) {
            // pos includes the bytes that were already on disk, so progress is an absolute offset,
            // comparable to the reported total.
            progressListener.onProgress((int)pos);
          }
        }
        in.close();
      }
      out.close();

      // A file shorter than the advertised total is kept as it is, so a later call resumes from
      // its end.
      if(localFile.length() < contentLen) {
        return ret;
      }
      String md5Local = FileMd5.getMd5(localFile);
      Log.d("#######################", "md5Local [" + md5Local + "]");
      Log.d("#######################", "md5Remote[" + md5Remote + "]");
      if(md5Local == null) {
        return ret;
      }
      if(md5Local.equals(md5Remote)) {
        ret = true;
      } else {
        // A mismatched file is removed, so the next attempt starts from byte 0 rather than
        // resuming bad data.
        localFile.delete();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }
}
