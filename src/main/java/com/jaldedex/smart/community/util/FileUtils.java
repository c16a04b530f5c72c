/*
 * Builds and creates the app's storage folders under a cloudtalk directory, and provides file
 * helpers for reading, copying, deleting, saving bitmaps, downloading images and importing content
 * URIs. Each folder getter calls getSDCardPath with a category, appends a subfolder and creates it
 * if absent. copyToSandbox chains getFileNameFromUri, toLocalFileName and compressImageTo1MB to
 * bring shared content into the external cache. readFile, returnBitMap and delete report failure
 * by returning null or false, while CopyFile and copyToSandbox throw.
 */
package com.jaldedex.smart.community.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import com.jaldedex.smart.community.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    /**
     * Returns null when the file is missing or any exception occurs. The buffer is sized from
     * available() on the freshly opened stream, and the bytes are decoded with the platform
     * default charset.
     */
    public static String readFile(String fileName) {
        FileInputStream inStream = null;
        String strResult = null;
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                return strResult;
            }
            inStream = new FileInputStream(file);
            byte[] data = new byte[inStream.available()];
            inStream.read(data);
            strResult = new String(data);
            inStream.close();
        } catch (Exception ex) {
            return null;
        }
        finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (Exception ex) {
            }
        }
        return strResult;
    }

    /**
     * Categories 0 and 2 give <externalFilesDir>/cloudtalk and category 1 gives
     * <Movies>/cloudtalk. When external storage is not mounted, the category is ignored and
     * <filesDir>/cloudtalk is used. The directory is created if missing. The returned path has no
     * trailing separator because File drops it, so callers append File.separator themselves.
     */
    public static String getSDCardPath(int category) {
        File sdcard_path = null;
        boolean sdcard_exists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcard_exists) {
            if (category == 0) { // 其他存储路径
                sdcard_path = new File(MyApp.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "cloudtalk" + File.separator);
            }
            if (category == 1) { // 视频
                sdcard_path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + File.separator + "cloudtalk" + File.separator);
            } else if (category == 2) { // 其他存储路径
                sdcard_path = new File(MyApp.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "cloudtalk" + File.separator);
            }
            if (!sdcard_path.exists()) {
                sdcard_path.mkdirs();
            }
        }
        if (sdcard_path == null) {
            sdcard_path = new File(MyApp.getContext().getFilesDir(), "cloudtalk");
            if (!sdcard_path.exists()) {
                sdcard_path.mkdirs();
            }
        }
        return sdcard_path.getAbsolutePath();
    }

    /**
     * Builds a relative path only: nothing is created and no storage root is prepended, so "a.txt"
     * becomes "cloudtalk/a.txt".
     */
    public static String getSDCardPathStr(String paramString) {
        return "cloudtalk" + File.separator + paramString;
    }

    public static String getCrashLogPath() {
        String CrashLogPath = FileUtils.getSDCardPath(2) + File.separator + "crash";
        File crashlogpath = new File(CrashLogPath);
        if (!crashlogpath.exists()) {
            crashlogpath.mkdirs();
        }
        return CrashLogPath;
    }

    /**
     * The file name comes from DateUtils.formatNow(), so calls that yield the same timestamp text
     * share one log file in the log folder.
     */
    public static String getLogFilePath() {
        String logtimestemp = DateUtils.formatNow();
        String logName = "log_" + logtimestemp + ".log";
        String path = FileUtils.getSDCardPath(2) + File.separator + "log";
        File timepath = new File(path);
        if (!timepath.exists()) {
            timepath.mkdirs();
        }
        return path + File.separator + logName;
    }

    public static String getPhotoFilePath() {
        String path = FileUtils.getSDCardPath(0) + File.separator + "photo";
        File photopath = new File(path);
        if (!photopath.exists()) {
            photopath.mkdirs();
        }
        return path;
    }

    public static String getVideoFilePath() {
        String path = FileUtils.getSDCardPath(1) + File.separator + "video";
        File videopath = new File(path);
        if (!videopath.exists()) {
            videopath.mkdirs();
        }
        return path;
    }

    public static String getDocFilePath() {
        String path = FileUtils.getSDCardPath(2) + File.separator + "doc";
        File docpath = new File(path);
        if (!docpath.exists()) {
            docpath.mkdirs();
        }
        return path;
    }

    /**
     * Creates the empty file if absent. A creation failure is only printed, so the returned File
     * may not exist.
     */
    public static File getLogFile() {
        String path = getLogFilePath();
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Deletes entries in dir that were last modified more than logkeepday days ago; for example, 7
     * days is 604,800,000 ms. The cast to long before multiplying keeps large day counts from
     * overflowing int. A missing or unreadable dir lists as null, and the method returns without
     * action.
     */
    public static void clearLog(String dir, int logkeepday) {
        File file = new File(dir);
        String[] filelist = file.list();
        if (filelist == null) {
            return;
        }
        File temp = null;
        long now = System.currentTimeMillis();
        for (int i = 0; i < filelist.length; i++) {
            // Entry names are appended to dir directly, so dir must end with a separator.
            temp = new File(dir + filelist[i]);
            if (now - temp.lastModified() > (long) logkeepday * 24 * 60 * 60 * 1000) {
                temp.delete();// 删除文件或空目录
            }
        }
    }

    /**
     * Downloads and decodes an image with a blocking GET, so it must run off the main thread, and
     * the connect timeout is 6 seconds. It returns null for a malformed URL, an I/O error, an
     * out-of-memory error while decoding, or data BitmapFactory cannot decode.
     */
    static public Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } catch (java.lang.OutOfMemoryError oom) {
        }
        return bitmap;
    }

    /**
     * Overwrites toFile. A missing source is printed and the method returns normally. A read or
     * write error inside the loop reaches the caller after the streams are closed, as does one
     * from flush or close.
     */
    public static void CopyFile(File fromFile, File toFile) throws IOException {
        try {
            InputStream fosfrom = new FileInputStream(fromFile);
            OutputStream fosto;
            try {
                fosto = new FileOutputStream(toFile);
            } catch (FileNotFoundException e) {
                // Closes the already opened input before rethrowing, so the outer catch prints the
                // missing target without leaving the source stream open.
                fosfrom.close();
                throw e;
            }
            byte bt[] = new byte[1024];
            int c;
            try {
                // Copies in 1 KB chunks, writing only the c bytes actually read, so the last
                // partial chunk adds no stale data.
                while ((c = fosfrom.read(bt)) != -1) {
                    fosto.write(bt, 0, c);
                }
            } finally {
                fosto.flush();
                fosfrom.close();
                fosto.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("文件未找到");
        }
    }

    /**
     * Returns false when nothing exists at path, when path is a directory, or when deletion fails;
     * only plain files are removed.
     */
    public static boolean delete(String path) {
        if (!new File(path).exists()) {
            return false;
        }
        return deleteSingleFile(path);
    }

    private static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the external cache, named by the current
     * second, then broadcasts a media scan for it. Two calls in the same second reuse the name,
     * and the later one overwrites the earlier file. Failures are only logged, and the path is
     * returned whether or not the write succeeded.
     */
    public static String saveScreenShot(Context context, Bitmap bitmap) {

        String mPath = context.getExternalCacheDir().getAbsolutePath();
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String strDate = simpleDateFormat.format(date);

        File file = new File(mPath, strDate + ".JPEG");
        String path = file.getPath();
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
        catch (Exception e) {
            Log.e("saveScreenShot", "saveScreenShot: error:" + e.getMessage());
        }

        return path;
    }

    /**
     * Copies the content behind uri into <externalCache>/media/ under the name the provider
     * reports, replacing any earlier file of that name. Images larger than 1 MiB (1,048,576 bytes)
     * go to compressImageTo1MB, and the compressed copy is returned instead. I/O failures and null
     * results, such as a missing cache dir or descriptor, are wrapped in RuntimeException.
     */
    public static File copyToSandbox(Uri uri, Activity activity) {
        try {
            String path = activity.getExternalCacheDir().getPath() + File.separator + "/media/";
            String fileName = toLocalFileName(getFileNameFromUri(uri, activity));
            File file = null;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir + "/" + fileName);
            // The three resources close after the loop, so the copy is complete before its length
            // is checked below.
            try (ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(uri, "r");
                 FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());
                 FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
            }
            String mimeType = activity.getContentResolver().getType(uri);
            if (mimeType != null && mimeType.startsWith("image/") && file.length() > 1024 * 1024) {
                return compressImageTo1MB(file, activity);
            }
            return file;
        }
        catch (IOException | NullPointerException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Keeps only the last path segment, so a provider name like "a/b.jpg" cannot place the file
     * outside the media folder. A null, empty, "." or ".." name falls back to file_<millis>.
     */
    private static String toLocalFileName(String displayName) {
        String name = displayName == null ? "" : new File(displayName).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            name = "file_" + System.currentTimeMillis();
        }
        return name;
    }

    /**
     * Re-encodes as JPEG starting at quality 85 and steps down by 5 while the file exceeds 1 MiB,
     * stopping after quality 30. So at most 12 encodes run (85, 80, ..., 30), and the result can
     * still be over 1 MiB. An undecodable file is returned unchanged, and the input file is left
     * in place.
     */
    private static File compressImageTo1MB(File inputFile, Activity activity) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath());
        if (bitmap == null) return inputFile;
        File outputFile = new File(activity.getExternalCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        int quality = 85;
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            do {
                // Truncating to 0 also moves the channel position back to 0, so each pass replaces
                // the previous encode instead of appending to it.
                out.getChannel().truncate(0);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.flush();
                quality -= 5;
            } while (outputFile.length() > 1024 * 1024 && quality >= 30);
        }
        bitmap.recycle();
        return outputFile;
    }


    /**
     * Falls back to file_<millis> when the query fails or returns no row. A row whose name column
     * is null yields null, which toLocalFileName replaces.
     */
    public static String getFileNameFromUri(Uri uri, Activity activity) {
        String result = "file_" + System.currentTimeMillis();

        // 查询 DISPLAY_NAME
        try (Cursor cursor = activity.getContentResolver().query(
                uri,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME},
                null, null, null
        )) {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
        }
        catch (Exception e) {
            Log.w("", "Failed to get filename from Uri", e);
        }

        return result;
    }

}
