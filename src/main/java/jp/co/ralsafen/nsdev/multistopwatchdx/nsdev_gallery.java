/*
 * Picks, reads and saves images and CSV text on Android. It launches a system picker, turns the
 * result into a path, MediaStore ID or content Uri, and decodes Bitmaps with optional downsampling
 * and rotation. It writes bitmaps or text either as plain files or as MediaStore rows. Most entry
 * points branch on Build.VERSION.SDK_INT into below-19, 19-to-28 and 29-plus paths, and picker
 * results usually flow through getGalleryImageInfo into an NSD_ImageInfo that the read and copy
 * methods consume. The field _Error is shared state: several read and copy methods clear it on
 * entry and set it on failure, so isError() must be checked before the next such call.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

/**
 * The only instance state is _Error, so one instance can serve many calls as long as isError() is
 * read right after the call whose outcome matters, before another method resets or sets it again.
 */
public class nsdev_gallery {

    /**
     * Describes one picked or target image. The read and copy paths use sFilePath when
     * NSDStr.isNull does not report it empty, and otherwise use uri[0] opened through context. uri
     * holds one entry for a single pick, or one per ClipData item when several items were
     * selected.
     */
    public static class NSD_ImageInfo{
        public Uri[] uri;
        public String sFilePath;
        public Context context;
        /**
         * Base file name. getBackupPicPath(String, String, NSD_ImageInfo, boolean) copies it into
         * an nsdev_saveInfo. copyBackupPic appends "." plus the ExeStyle extension only when the
         * name contains no dot, so "lap01" becomes "lap01.png" while "lap01.jpg" is kept as is.
         */
        public String sCreateFileName = "";

        /**
         * An nsdev_fileStyle code; copyBackupPic turns it into both the file extension and the
         * "image/" MIME suffix through getExName(int), e.g. Style_JPEG gives "jpeg" and
         * "image/jpeg".
         */
        public int ExeStyle = nsdev_gallery.nsdev_fileStyle.Style_PNG;
    }

    /**
     * Format options read by createPicFile, createPicFile_API29, getExName and both saveCSV
     * overloads. A new instance means PNG, quality 0, empty MIME type, empty charset and empty
     * base name.
     */
    public static class nsdev_saveInfo{
        //nsdev_fileStyle の値のみ指定する
        public int ExeStyle = nsdev_gallery.nsdev_fileStyle.Style_PNG;

        //JPEGの場合のみ
        public int iQuality = 0;

        /**
         * Handed to InformAndroid by saveCSV(Context, ...) as the MIME type of the inserted
         * MediaStore row; when NSDStr.isNull reports it, InformAndroid substitutes image/png.
         */
        public String sMIME_TYPE = "";

        //TEXTファイル(CSVファイルも含む)関連の内容
        public String sCharsetName = "";

        //ファイル名(拡張子抜き)
        public String sCreateFileName = "";
    }

    /**
     * getExName(int) maps 0 to "png", 1 to "jpeg" and 10 to "csv". Any other code yields an empty
     * extension, and the image writers compress nothing for codes other than 0 and 1.
     */
    public static class nsdev_fileStyle{
        public static final int Style_PNG=0;
        public static final int Style_JPEG=1;

        public static final int Style_CSV=10;
    }

    /**
     * Values 0, 1 and 2 match the literal comparisons in getPictureRelativePath, which builds
     * Pictures, Pictures/<gallery> or Pictures/<gallery>/<sub> from them.
     */
    public static class RelativePathStyle{
        public static final int Style_PictureRoot = 0;
        public static final int Style_PictureMyGallery = 1;
        public static final int Style_PictureMyImage = 2;
    }

    /**
     * Selectors for getSystemFloder. Only 1 (pictures) and 2 (documents) have a case there;
     * passing 3 returns null.
     */
    public static class Nsdev_System_Folder_Style{
        public static final int Style_DIRECTORY_PICTURES=1;
        public static final int Style_DIRECTORY_DOCUMENTS=2;
        public static final int Style_DIRECTORY_DOWNLOADS=3;
    }

    /**
     * Selectors for getUriToId(String, int): 0 appends the ID to the external images collection, 1
     * to the internal one; other values give null.
     */
    public static class Nsdev_Uri_Style{
        public static final int Style_EXTERNAL_CONTENT_URI=0;
        public static final int Style_INTERNAL_CONTENT_URI=1;
    }

    /**
     * Failure flag returned by isError(). It is cleared only by readImageFileSize(Context, Uri)
     * and the copyFile overloads, so a value set by saveCSV(saveArgumentInfo, ...) or
     * readImageFileJustSize stays until one of those runs.
     */
    private boolean _Error=false;

    /**
     * The result comes back to the activity's onActivityResult with requestCode, and its Intent is
     * meant for getGalleryImagePath or getGalleryImageInfo. Any exception, such as no activity
     * handling the intent, is printed and swallowed, so the caller then gets no result callback at
     * all.
     */
    public void callGallery(Activity act, int requestCode){
        //ギャラリーアプリを起動する
        try{
            Intent intent = new Intent();
            intent.setType("image/*");

            // From KitKat the picker is opened with ACTION_OPEN_DOCUMENT so the returned Uri is a
            // document Uri; the API 19+ branches of getGalleryImagePath and getGalleryImageInfo
            // call DocumentsContract.getDocumentId on it, which needs that form. CATEGORY_OPENABLE
            // restricts the choice to items that can be opened as streams.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            }else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            act.startActivityForResult(intent, requestCode);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //callGallery(Activity act, int requestCode) のアップグレード版
    //MIMEタイプを指定し、複数選択を可能にする
    public void callGallery(Activity act, int requestCode, String[] mimeFilter){
        //ギャラリーアプリを起動する
        try{
            Intent intent = new Intent();
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeFilter);
            // With multiple selection the result Intent can carry its items in ClipData while
            // getData() is null; getGalleryImageInfo copies every ClipData item,
            // getGalleryImagePath only the first.
            intent.putExtra((Intent.EXTRA_ALLOW_MULTIPLE), true);

            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            }else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            act.startActivityForResult(intent, requestCode);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The returned string means different things by API level: below 29 it is a filesystem path
     * from the DATA column; from 29 it is the MediaStore _ID as text, e.g. "1234". When the lookup
     * yields nothing, the first picked Uri is passed to getFilePathFromUri. Any failure leaves "".
     */
    public String getGalleryImagePath(Context context, Intent data){
        //ギャラリーから選択された画像のパスを返す
        String sPath = "";

        try{
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                sPath = getGalleryImagePath_BeforeAPI19(context, data);
            } else if (Build.VERSION.SDK_INT < 29) {
                sPath = getGalleryImagePath_BeforeAPI29(context, data);
            } else {
                // Media document IDs have the form "type:id", so split(":")[1] takes the part
                // after the first colon, e.g. "image:1234" gives "1234". An ID without a colon
                // makes id[1] throw; the outer catch then skips the Uri fallback and "" is
                // returned.
                String docId = DocumentsContract.getDocumentId(data.getData());
                String[] id = docId.split(":");
                String[] selectionArgs = new String[]{id[1]};
                // Only _ID is projected, so on API 29+ sPath receives the numeric ID string rather
                // than a path, matching the ID-based handling in getFilePathFromUri.
                String[] columns = {MediaStore.Images.Media._ID};

                Cursor cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.Media._ID + "=?", selectionArgs, null
                );
                if (cursor.moveToFirst()) {
                    sPath = cursor.getString(0);
                }
                cursor.close();
            }

            // Fallback when the version-specific lookup found no row: use the Intent's Uri
            // directly, or the first ClipData item when getData() is null. If both are null,
            // getClipData() returns null and the call throws into the catch below.
            if(Nsdev_stdCommon.NSDStr.isNull(sPath)){
                Uri uri = null;
                if (data.getData() != null) {
                    uri =  data.getData();
                }else{
                    //複数選択された場合は先頭のみ
                    ClipData clipData = data.getClipData();
                    if( clipData.getItemCount() > 0){
                        uri = clipData.getItemAt(0).getUri();
                    }
                }
                if(uri != null){
                    // On API 29+ getFilePathFromUri also answers with an _ID for content Uris, so
                    // the two branches agree on what sPath holds.
                    sPath = getFilePathFromUri(context, uri);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return sPath;
    }

    /**
     * Below API 19 the picker's Uri is queried directly for its DATA column. A null cursor or any
     * other failure is caught and "" is returned.
     */
    private String getGalleryImagePath_BeforeAPI19(Context context, Intent data){
        //ギャラリーから選択された画像のパスを返す
        //API 19 未満版
        String sPath = "";
        try{
            String[] columns = {MediaStore.Images.Media.DATA};

            Cursor cursor = context.getContentResolver().query(
                    data.getData(), columns, null, null, null
            );
            if (cursor.moveToFirst()) {
                sPath = cursor.getString(0);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return sPath;
    }

    /**
     * For API 19 to 28 the document ID is reduced to its MediaStore _ID, and the DATA column of
     * that row in the external images collection gives the path. The same colon rule as in
     * getGalleryImagePath applies: an ID without ":" throws and "" is returned.
     */
    private String getGalleryImagePath_BeforeAPI29(Context context, Intent data){
        //ギャラリーから選択された画像のパスを返す
        //API 29 未満版
        String sPath = "";
        try{
            String docId = DocumentsContract.getDocumentId(data.getData());
            String[] id = docId.split(":");
            String[] selectionArgs = new String[]{id[1]};
            String[] columns = {MediaStore.Images.Media.DATA};

            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.Media._ID + "=?", selectionArgs, null
            );
            if (cursor.moveToFirst()) {
                sPath = cursor.getString(0);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return sPath;
    }


    /**
     * The returned object always carries context, but sFilePath and uri may both stay null when
     * every lookup fails. Below 29 sFilePath is a real path. From 29 sFilePath receives the _ID
     * text and uri is then built from that ID, so readImageFile's API 29 path, which reads uri[0],
     * can open it.
     */
    public NSD_ImageInfo getGalleryImageInfo(Context context, Intent data){
        //ギャラリーから選択された画像の情報を返す
        NSD_ImageInfo imgInfo = new NSD_ImageInfo();

        try{
            imgInfo.context = context;

            String sId = "";

            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                getGalleryImageInfo_BeforeAPI19(context, data, imgInfo);
            } else if (Build.VERSION.SDK_INT < 29) {
                sId = getGalleryImageInfo_BeforeAPI29(context, data, imgInfo);
            } else {
                String[] id;
                String docId = DocumentsContract.getDocumentId(data.getData());
                // Unlike getGalleryImagePath, an ID without a colon is used whole: "1234" stays
                // "1234" and "image:1234" becomes "1234". With several colons only the second
                // field is kept, so "a:b:c" gives "b".
                if(docId.indexOf(":") == -1){
                    id = new String[]{docId};
                }else{
                    id = new String[]{docId.split(":")[1]};
                }
                sId = id[0];
                String[] selectionArgs = new String[]{id[0]};
                // Projecting only _ID means a found row puts the ID into sFilePath, which makes
                // the picker-Uri fallback below skip, leaving uri to be built from sId afterwards.
                String[] columns = {MediaStore.Images.Media._ID};

                Cursor cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.Media._ID + "=?", selectionArgs, null
                );
                if (cursor.moveToFirst()) {
                    imgInfo.sFilePath = cursor.getString(0);
                }
                cursor.close();
            }

            // Picker Uris are stored only when no path or ID was found. One Uri comes from
            // getData(), or one per ClipData item keeps the multi-selection order. If neither
            // exists, getClipData() is null and the exception leaves uri null.
            if(Nsdev_stdCommon.NSDStr.isNull(imgInfo.sFilePath)){
                if (data.getData() != null) {
                    imgInfo.uri = new Uri[1];
                    imgInfo.uri[0] =  data.getData();
                }else{
                    ClipData clipData = data.getClipData();
                    imgInfo.uri = new Uri[clipData.getItemCount()];
                    for( int i = 0; i < clipData.getItemCount(); i++) {
                        imgInfo.uri[i] = clipData.getItemAt(i).getUri();
                    }
                }
            }

            // From API 29 an ID but no Uri yields EXTERNAL_CONTENT_URI with the ID appended, e.g.
            // ID "1234" gives that collection Uri plus "/1234". Stored picker Uris take precedence
            // because this runs only while uri is still null.
            if(Build.VERSION.SDK_INT >= 29){
                if(imgInfo.uri == null && !Nsdev_stdCommon.NSDStr.isNull(sId)){
                    imgInfo.uri = new Uri[1];
                    String sAppend = sId;
                    imgInfo.uri[0] = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sAppend);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return imgInfo;
    }

    //API 19 未満版取得
    private void getGalleryImageInfo_BeforeAPI19(Context context, Intent data, NSD_ImageInfo imgInfo){
        try{
            // Reads the DATA column of the picker Uri into imgInfo.sFilePath; on a null cursor or
            // any exception sFilePath stays null and the caller falls back to the raw Uri.
            String[] columns = {MediaStore.Images.Media.DATA};

            Cursor cursor = context.getContentResolver().query(
                    data.getData(), columns, null, null, null
            );
            if (cursor.moveToFirst()) {
                imgInfo.sFilePath = cursor.getString(0);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //API 29 未満版取得
    private String getGalleryImageInfo_BeforeAPI29(Context context, Intent data, NSD_ImageInfo imgInfo){
        // The extracted ID is returned even when no MediaStore row matches, so the caller receives
        // it independently of whether sFilePath was filled.
        String sId = "";
        try{
            String[] id;
            String docId = DocumentsContract.getDocumentId(data.getData());
            if(docId.indexOf(":") == -1){
                id = new String[]{docId};
            }else{
                id = new String[]{docId.split(":")[1]};
            }
            sId = id[0];
            String[] selectionArgs = new String[]{id[0]};
            String[] columns = {MediaStore.Images.Media.DATA};

            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.Media._ID + "=?", selectionArgs, null
            );
            if (cursor.moveToFirst()) {
                imgInfo.sFilePath = cursor.getString(0);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return sId;
    }

    //画像ファイルのサイズ(縦・横)を取得する
    //OSにより選択された画像でsFilePath を指定する
    public BitmapFactory.Options readImageFileSize(String sFilePath){
        // Returns null when the path is missing or is not a regular file. Otherwise
        // inJustDecodeBounds fills outWidth, outHeight and outMimeType without allocating pixels;
        // an undecodable file leaves outWidth and outHeight at -1.
        BitmapFactory.Options option = null;
        File file = new File(sFilePath);
        if(!file.exists() || !file.isFile()) {
            return option;
        }
        option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sFilePath, option);

        return option;
    }

    //OSにより選択された画像でuri を指定する
    public BitmapFactory.Options readImageFileSize(Context context, Uri uri){
        // Clears _Error on entry. A null uri returns null with _Error false. A failure to open
        // returns null with _Error true. A decode failure after option was created returns the
        // Options with _Error true, so callers must check both the result and isError().
        BitmapFactory.Options option = null;

        _Error = false;
        if( uri != null ) {
            ContentResolver resolver = context.getContentResolver();
            try {
                ParcelFileDescriptor parcelFD = resolver.openFileDescriptor(uri, "r");
                if (parcelFD != null) {
                    FileDescriptor fd = parcelFD.getFileDescriptor();
                    if (fd != null) {
                        // rectRegion is passed as the outPadding argument of decodeFileDescriptor;
                        // its contents are not read afterwards.
                        Rect rectRegion = new Rect();

                        option = new BitmapFactory.Options();
                        option.inJustDecodeBounds = true;

                        BitmapFactory.decodeFileDescriptor(fd, rectRegion, option);
                    }
                    parcelFD.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                _Error = true;
            } catch (Exception e) {
                _Error = true;
            }
        }

        return option;
    }

    /**
     * Full-resolution decode with no sampling. A missing path returns null, and so does data
     * BitmapFactory cannot decode; only IOException is caught here, so an OutOfMemoryError on a
     * large image reaches the caller.
     */
    public Bitmap readImageFile(String sFilePath){
        //画像ファイルを読み込む
        File file = new File(sFilePath);
        if(!file.exists() || !file.isFile()) {
            return null;
        }
        Bitmap bmp = null;
        try (FileInputStream fis = new FileInputStream(file)) {
            bmp = BitmapFactory.decodeStream(fis);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Two-pass decode: the first pass reads only the bounds, calculateInSampleSize picks the
     * reduction for iBmpW by iBmpH, and the second pass decodes the reduced pixels. Every
     * Exception and OutOfMemoryError is swallowed, so null is the only failure signal and _Error
     * is not touched.
     */
    public Bitmap readImageFileJustSize(String sFilePath, int iBmpW, int iBmpH, int nTuneDegree){
        //画像ファイルを読み込む
        Bitmap bmp = null;
        try {
            File file = new File(sFilePath);
            if (!file.exists() || !file.isFile()) {
                return null;
            }
//注記
//アイコンやキャラクター画像でない限り
//ギャラリーから選択した画像を充分なサイズで取り込むのにOutOfMemoryError が発生する可能性があるため try catch は外さないように
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sFilePath, option);

            // inJustDecodeBounds must be switched off after computing the sample size, otherwise
            // the second decode would again return no pixels.
            option.inSampleSize = calculateInSampleSize(option, iBmpW, iBmpH);
            option.inJustDecodeBounds = false;

            // A non-zero nTuneDegree rotates a copy of the decoded bitmap through a Matrix with
            // filtering on. A null decode makes bmpWk.getWidth() throw, which the catch below
            // turns into a null result.
            if( nTuneDegree != 0 ) {
                Matrix matrix = new Matrix();
                matrix.setRotate(nTuneDegree, (iBmpW / 2), (iBmpH / 2));

                Bitmap bmpWk = BitmapFactory.decodeFile(sFilePath, option);
                bmp = Bitmap.createBitmap(bmpWk, 0, 0, bmpWk.getWidth(), bmpWk.getHeight(), matrix, true);
            }else{
                bmp = BitmapFactory.decodeFile(sFilePath, option);
            }
        }catch(OutOfMemoryError e){
        }catch (Exception e){
        }
        return bmp;
    }

    /**
     * Same two-pass scheme for a content Uri. readImageFileSize supplies the bounds and resets
     * _Error, so after this call isError() reflects both the bounds read and the pixel decode. A
     * null uri or unreadable bounds returns null without opening a second descriptor.
     */
    public Bitmap readImageFileJustSize(Context context, Uri uri, int iBmpW, int iBmpH, int nTuneDegree){
        //OS Library 使用
        Bitmap bmp = null;

        if( uri != null ) {
            BitmapFactory.Options option = readImageFileSize(context, uri);
            // Options come back null when the Uri could not be opened; then no decode is attempted
            // and null is returned.
            if (option != null) {
                option.inSampleSize = calculateInSampleSize(option, iBmpW, iBmpH);
                option.inJustDecodeBounds = false;

                ContentResolver resolver = context.getContentResolver();
                ParcelFileDescriptor parcelFD;
                try {
                    parcelFD = resolver.openFileDescriptor(uri, "r");
                    if (parcelFD != null) {
                        FileDescriptor fd = parcelFD.getFileDescriptor();
                        if (fd != null) {
                            Rect rectRegion = new Rect();

                            BitmapFactory.decodeFileDescriptor(fd, rectRegion, option);

                            if (nTuneDegree != 0) {
                                Matrix matrix = new Matrix();
                                matrix.setRotate(nTuneDegree, (iBmpW / 2), (iBmpH / 2));

                                Bitmap bmpWk = BitmapFactory.decodeFileDescriptor(fd, rectRegion, option);
                                bmp = Bitmap.createBitmap(bmpWk, 0, 0, bmpWk.getWidth(), bmpWk.getHeight(), matrix, true);
                            } else {
                                bmp = BitmapFactory.decodeFileDescriptor(fd, rectRegion, option);
                            }
                        }
                        parcelFD.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    _Error = true;
                } catch (Exception e) {
                    _Error = true;
                }
            }
        }

        return bmp;
    }

    /**
     * A set sFilePath wins and goes through the path overload including rotation. Otherwise uri[0]
     * is opened twice, because the first decodeStream consumes the stream while only reading
     * bounds. Only IOException is caught, so a null uri array or context throws to the caller.
     */
    public Bitmap readImageFileJustSize(NSD_ImageInfo imageInfo, int iBmpW, int iBmpH, int nTuneDegree){
        //画像ファイルを読み込む
        //uri から読み込む場合 nTuneDegree は使用しない

        Bitmap bmp = null;
        if(!Nsdev_stdCommon.NSDStr.isNull(imageInfo.sFilePath)){
            bmp = readImageFileJustSize(imageInfo.sFilePath, iBmpW, iBmpH, nTuneDegree);
        }else {
            InputStream in = null;
            try {
                //options は共通のため
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                //IOExceptionになる場合あり
                in = imageInfo.context.getContentResolver().openInputStream(imageInfo.uri[0]);
                // With inJustDecodeBounds set this decode returns null and only fills
                // options.outWidth and outHeight; the bitmap comes from the second stream.
                bmp = BitmapFactory.decodeStream(in, null, options);
                in.close();

                options.inSampleSize = calculateInSampleSize(options, iBmpW, iBmpH);
                options.inJustDecodeBounds = false;

                in = imageInfo.context.getContentResolver().openInputStream(imageInfo.uri[0]);
                bmp = BitmapFactory.decodeStream(in, null, options);
                in.close();
            } catch (IOException e) {

            }
        }
        return bmp;
    }

    /**
     * From API 29 only uri[0] is used and sFilePath is ignored, because getGalleryImageInfo stores
     * an _ID rather than a path there on those versions. A missing Uri returns null. Below 29 a
     * full-size decode is tried first with a reduced decode as fallback.
     */
    public Bitmap readImageFile(NSD_ImageInfo imageInfo, int iBmpW, int iBmpH, int nTuneDegree){
        //(画像ファイルのサイズを小さくして)画像ファイルを読み込む

        if (Build.VERSION.SDK_INT >= 29){
            //OS Library 使用(API 29以上)
            if(getUri(imageInfo, 0) != null) return readImageFileJustSize(imageInfo.context, imageInfo.uri[0], iBmpW, iBmpH, nTuneDegree);
            return null;
        } else {
            return readImageFile_BeforeAPI29(imageInfo, iBmpW, iBmpH, nTuneDegree);
        }
    }

    //(画像ファイルのサイズを小さくして)画像ファイルを読み込む
    //API 29 未満版
    private Bitmap readImageFile_BeforeAPI29(NSD_ImageInfo imageInfo, int iBmpW, int iBmpH, int nTuneDegree){
        // A full-size decode is tried first. Only a thrown error, typically OutOfMemoryError for a
        // large picture, triggers the reduced retry through readImageFileJustSize; undecodable
        // data makes decodeFile return null without throwing, so null is returned with no retry.
        Bitmap bmp = null;
        if (!Nsdev_stdCommon.NSDStr.isNull(imageInfo.sFilePath)){
            File file = new File(imageInfo.sFilePath);
            boolean bFlg = true;
            if (!file.exists() || !file.isFile()) {
                return bmp;
            }
//注記
//アイコンやキャラクター画像でない限り
//ギャラリーから選択した画像を充分なサイズで取り込むのにOutOfMemoryError が発生する可能性があるため try catch は外さないように
            try {
                bmp = BitmapFactory.decodeFile(imageInfo.sFilePath);
            } catch(OutOfMemoryError e){
                bFlg = false;
            }catch(Exception e){
                bFlg = false;
            }
            if(!bFlg){
                //大きすぎるなら画像のサイズを小さくして再度画像の取込
                bmp = readImageFileJustSize(imageInfo, iBmpW, iBmpH, nTuneDegree);
            }
        }else{
            // Without a path the picker Uri is decoded at full size. Any exception, including a
            // failed open, falls back to the reduced two-pass decode of the same Uri.
            boolean bFlg = true;
            InputStream in = null;
            try {
                in = imageInfo.context.getContentResolver().openInputStream(imageInfo.uri[0]);
                bmp = BitmapFactory.decodeStream(in);
                in.close();
            } catch(Exception e){
                bFlg = false;
            }
            if(!bFlg){
                //読み込めなければ画像のサイズを小さくして再度画像の取込
                bmp = readImageFileJustSize(imageInfo, iBmpW, iBmpH, nTuneDegree);
            }
        }

        return bmp;
    }

    /**
     * A file Uri gives its path, and a content Uri gives the _ID on API 29+ or the DATA path below
     * 29. Other schemes give "", and so does a null context or uri. A Uri without a scheme makes
     * the String switch throw NullPointerException, which this method does not catch.
     */
    public String getFilePathFromUri(Context context, Uri uri){
        String sFilePath = "";

        if(context == null || uri == null) return sFilePath;

        String scheme = uri.getScheme();
        switch (scheme){
            case ContentResolver.SCHEME_FILE:
                sFilePath = uri.getPath();
                break;
            case ContentResolver.SCHEME_CONTENT:
                if (Build.VERSION.SDK_INT >= 29) {
                    //API 29 以上はパスではなくIDを返す
                    final String[] projection = { MediaStore.Files.FileColumns._ID };
                    Cursor cursor = context.getContentResolver().query(
                            uri, projection, null, null, null);
                    if( cursor != null){
                        if( cursor.moveToFirst()){
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
                            sFilePath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                } else {
                    sFilePath = getFilePathFromUri_BeforeAPI29(context, uri);
                }
                break;
        }

        return sFilePath;
    }

    /**
     * Reads the DATA column of the first row of the Uri; a null cursor, a missing column or any
     * other exception yields "".
     */
    private String getFilePathFromUri_BeforeAPI29(Context context, Uri uri){
        String sFilePath = "";
        try{
            String[] projection = new String[]{MediaStore.Files.FileColumns.DATA,};
            Cursor cursor = context.getContentResolver().query(
                    uri, projection, null, null, null);
            if( cursor != null){
                if(cursor.moveToFirst()) {
                    sFilePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                }
                cursor.close();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return sFilePath;
    }

    /**
     * Bounds-checked access to imageInfo.uri. It returns null for a null imageInfo, a null array,
     * an index at or past the length, or a null entry. A negative index throws inside the try and
     * also yields null.
     */
    public Uri getUri(NSD_ImageInfo imageInfo, int index){
        Uri uri = null;
        try {
            if (imageInfo != null && imageInfo.uri != null && index < imageInfo.uri.length) {
                if (imageInfo.uri[index] != null) {
                    uri = imageInfo.uri[index];
                }
            }
        } catch(Exception e){
        }
        return uri;
    }

    /**
     * Style 0 delegates to the external-collection overload; style 1 appends the ID to
     * INTERNAL_CONTENT_URI. Any other style or an ID that NSDStr.isNull reports gives null.
     */
    public Uri getUriToId(String sId, int iStyle){
        Uri uri = null;
        switch (iStyle){
            case nsdev_gallery.Nsdev_Uri_Style.Style_EXTERNAL_CONTENT_URI:
                uri = getUriToId(sId);
                break;
            case nsdev_gallery.Nsdev_Uri_Style.Style_INTERNAL_CONTENT_URI:
                try{
                    if(!Nsdev_stdCommon.NSDStr.isNull(sId)) uri = Uri.withAppendedPath(MediaStore.Images.Media.INTERNAL_CONTENT_URI, sId);
                } catch(Exception e){
                }
                break;
        }

        return uri;
    }

    /**
     * Builds EXTERNAL_CONTENT_URI plus "/" plus sId, e.g. "1234" gives the external images
     * collection Uri ending in "/1234"; an empty ID gives null.
     */
    public Uri getUriToId(String sId){
        Uri uri = null;
        try{
            if(!Nsdev_stdCommon.NSDStr.isNull(sId)) uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sId);
        } catch(Exception e){
        }
        return uri;
    }

    public boolean saveImage_Gallery(saveArgumentInfo argument) throws IOException {
        // Passing "" makes the API 29 path name the file "img_" followed by the current Date's
        // toString().
        return saveImage_Gallery(argument, "");
    }

    /**
     * From API 29 the display name is sInputFileName, or "img_" plus Date.toString() (which
     * contains spaces and colons), plus the extension from saveInfo. An existing single row with
     * that display name is deleted first so the new insert takes its place, e.g. "lap01" with
     * Style_JPEG becomes "lap01.jpeg". Below 29 the file path is chosen from argument.SaveFilePath
     * and the gallery folder instead.
     */
    public boolean saveImage_Gallery(saveArgumentInfo argument, String sInputFileName) throws IOException {
        if (Build.VERSION.SDK_INT >= 29) {
            Calendar calendar = Calendar.getInstance();
            String sNowStr = "img_" + calendar.getTime().toString();

            if(!Nsdev_stdCommon.NSDStr.isNull(sInputFileName)){
                sNowStr = sInputFileName;
            }
            sNowStr +=  (argument != null ? getExName(argument.saveInfo, ".png") : ".png");

            // The delete must come before the insert; deletePicFile_API29 removes only when
            // exactly one row matches, so with zero or several matches the new row is added
            // alongside.
            deletePicFile_API29(sNowStr, argument);

            return createPicFile_API29(sNowStr, argument);
        } else {
            return saveImage_Gallery_BeforeAPI29(argument, sInputFileName);
        }
    }

    //ギャラリーに画像ファイルの保存をしたい場合のみ
    private boolean saveImage_Gallery_BeforeAPI29(saveArgumentInfo argument, String sInputFileName) throws IOException {
        //ギャラリーフォルダに画像ファイルの保存をしたい場合のみ
        String sSaveFileName;

        // argument.SaveFilePath is both input and output here: inside the gallery folder it names
        // the file to overwrite, and after a successful write it receives the path actually used.
        // argument must be non-null because argument.c and sMyGalleryFolder are read
        // unconditionally.
        boolean bdtaSaveFile = true;
        String sFileName="";
        String backupGalleryFloder = getSystemFloder(Nsdev_System_Folder_Style.Style_DIRECTORY_PICTURES, argument.c).getCanonicalPath() +"/" + argument.sMyGalleryFolder + "/";

        if(Nsdev_stdCommon.NSDStr.isNull(argument.SaveFilePath)){
            bdtaSaveFile = true;
        } else {
            // The prefix test ignores case: a SaveFilePath under <Pictures>/MyGal/, compared with
            // <Pictures>/mygal/, counts as inside and is overwritten. An empty or outside path
            // makes a new timestamped file instead.
            bdtaSaveFile = (argument.SaveFilePath.toUpperCase().startsWith(backupGalleryFloder.toUpperCase())) ? false : true ;
        }

        if( bdtaSaveFile ) {
            File file=new File(backupGalleryFloder);
            try{
                // mkdir creates only the last level, so the public Pictures directory must already
                // exist. A SecurityException is printed and rethrown to the caller.
                if( !file.exists() ) file.mkdir();
            } catch (SecurityException e) {
                e.printStackTrace();
                throw e;
            }
            sFileName = "img_";
            Calendar calendar = Calendar.getInstance();
            sFileName += calendar.getTime().toString();
            sFileName +=  (argument != null ? getExName(argument.saveInfo, ".png") : ".png");

            // A collision adds "_" plus countFileName formatted with %03d to the same timestamp,
            // e.g. "img_<time>.png" becomes "img_<time>_001.png"; countFileName starts at 1 and is
            // not incremented.
            int countFileName=1;

            sSaveFileName=backupGalleryFloder + sFileName;
            file = new File(sSaveFileName);
            if(file.exists()){
                String sSuffix = "_" + String.format("%03d", countFileName);
                sFileName = "img_" + calendar.getTime().toString() + sSuffix + (argument != null ? getExName(argument.saveInfo, ".png") : ".png");
                sSaveFileName = backupGalleryFloder + sFileName;
            }
        } else {
            // Overwrite mode deletes the old file and its Images row by DATA path before writing.
            // sFileName is the part after the last "/".
            sSaveFileName = argument.SaveFilePath;
            //上書き保存
            File file = new File(sSaveFileName);
            if (file.exists()) {
                file.delete();
                //ギャラリーの登録も削除する
                deleteGalleryFile(argument.c, sSaveFileName);
            }
            sFileName=sSaveFileName.substring(sSaveFileName.lastIndexOf("/") + 1);
        }

        // createPicFile returns true or throws, so on success SaveFilePath is updated and the file
        // is registered through InformAndroid with the default MIME type image/png.
        if(createPicFile(sSaveFileName, argument.bmp, argument.saveInfo)){
            argument.SaveFilePath = sSaveFileName;
            InformAndroid(sSaveFileName, argument);
            return true;
        }
        return false;
    }

    /**
     * colums and matchStr must be parallel: {DISPLAY_NAME, RELATIVE_PATH} gives the selection
     * "_display_name=? AND relative_path=?", whose two placeholders take matchStr[0] and
     * matchStr[1]. The _ID of the first matching image is returned, "" when none matches. Only
     * exceptions while reading the cursor are caught; the query itself can throw to the caller.
     */
    public String getPicFileId(Context context, String[] colums, String[] matchStr) {
        String imageId = "";
        String strSelection = "";
        for (int i=0;i<colums.length;i++){
            if(!Nsdev_stdCommon.NSDStr.isNull(strSelection)){
                strSelection += " AND ";
            }
            strSelection += colums[i] + "=?";
        }

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, strSelection, matchStr,null );
        if (cursor != null) {
            try{
                if( cursor.moveToFirst() ) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    imageId = cursor.getString(columnIndex);
                }
                cursor.close();
            }catch(Exception e){
            }
        }
        return imageId;
    }

    /**
     * Removes rows of the external images collection whose DATA equals the absolute path; every
     * failure is ignored, so a stale row may remain silently.
     */
    private void deleteGalleryFile(Context context, String sSaveFileName){
        try{
            context.getContentResolver().delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA+"="+"?",
                    new String[]{sSaveFileName});
        } catch(Exception e){
        }
    }

    /**
     * A null saveInfo means PNG at quality 100. A default nsdev_saveInfo carries iQuality 0, so
     * JPEG needs an explicit quality. PNG passes 0 because lossless PNG ignores the quality hint.
     * The method returns true or rethrows the IOException; it never returns false.
     */
    private boolean createPicFile(String sPath, Bitmap bmp, nsdev_saveInfo saveInfo) throws IOException {
        try{
            FileOutputStream stream = new FileOutputStream(sPath);

            int ExeStyle = 0;
            int iQuality = 100;

            if( saveInfo != null ){
                ExeStyle = saveInfo.ExeStyle;
                iQuality = saveInfo.iQuality;
            }

            // Styles other than PNG and JPEG match no case, so the stream is flushed and closed
            // with nothing written, leaving an empty file.
            switch (ExeStyle){
                case nsdev_fileStyle.Style_JPEG:
                    bmp.compress(Bitmap.CompressFormat.JPEG, iQuality, stream);
                    break;
                case nsdev_fileStyle.Style_PNG:
                    bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
                    break;
            }
            stream.flush();
            stream.close();
        }catch(IOException e){
            e.printStackTrace();
            throw e;
        }
        return true;
    }

    /**
     * A path that is not a directory is replaced by its parent, so passing a file clears its
     * sibling files. Each direct child is deleted with File.delete, which removes subdirectories
     * only when empty, and its Files row is removed. true is returned even if single deletes fail;
     * a null listing throws inside the try and gives false.
     */
    public boolean deleteFolderInFile(Context context, String sDeleteFloder){
        //フォルダ内のファイルはすべて削除する
        boolean bRtn = false;
        try{
            File file=new File(sDeleteFloder);
            File[] children;
            if( !file.isDirectory() ){
                file = new File(file.getParent());
            }
            children = file.listFiles();
            for( int i=0; i < children.length; i++) {
                String sFileName=children[i].getPath();
                children[i].delete();
                //ギャラリーの登録も削除する
                deleteFolderInFile_sub(context, sFileName);
            }
            bRtn = true;
        }catch (Exception e){
        }
        return bRtn;
    }

    /**
     * Uses the "external" Files collection, which covers every media type, unlike
     * deleteGalleryFile, which only searches the images collection.
     */
    private void deleteFolderInFile_sub(Context context, String sSaveFileName){
        //内部ルーチン
        try{
            context.getContentResolver().delete(
                    MediaStore.Files.getContentUri("external"),
                    MediaStore.Files.FileColumns.DATA+"="+"?",
                    new String[]{sSaveFileName});
        } catch(Exception e){
        }
    }

    /**
     * true means no exception was thrown; a missing file or a delete that returns false still
     * yields true.
     */
    public boolean deleteFile(String sFileName){
        boolean bRtn = false;
        try{
            File file = new File(sFileName);
            if (file.exists()) file.delete();
            bRtn = true;
        }catch (Exception e){
        }
        return bRtn;
    }

    /**
     * Returns the number of rows removed. The query matches by display name only, and deletion
     * happens only when exactly one row matches, so zero or several matches leave the store
     * unchanged and return 0. Exceptions while reading or deleting are swallowed.
     */
    private int deletePicFile_API29(String displayName, saveArgumentInfo argument){
        int deleteCount=0;
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = argument.c.getContentResolver();

            //ファイルの表示名で削除検索するが複数のヒットがあることを考慮しておく
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                        MediaStore.Images.ImageColumns._ID
                        }
                        , MediaStore.Images.ImageColumns.DISPLAY_NAME + "=?"
                        , new String[]{displayName}
                        , null
            );
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && (cursor.getCount() == 1) ){
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                        Uri targetUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(columnIndex));
                        if (targetUri != null) {
                            deleteCount = resolver.delete(targetUri, null, null);
                        }
                    }
                }catch (Exception e) {

                }
                try{
                    cursor.close();
                }catch(Exception e){

                }
            }
        }
        return deleteCount;
    }

    /**
     * A pending row is inserted, the bitmap is written through a "w" descriptor, and the row is
     * then published or deleted. Success clears IS_PENDING and stores SaveFilePath and uriSaveFile
     * in argument. Failure deletes the inserted row. An IOException is rethrown after the finally
     * block has run.
     */
    private boolean createPicFile_API29(String displayName, saveArgumentInfo argument) throws IOException {
        //本メソッドはAPI 29 以上から動作
        boolean bResult=false;
        if( Build.VERSION.SDK_INT >= 29 ) {
            int ExeStyle = 0;
            int iQuality = 100;
            if( argument.saveInfo != null ) {
                ExeStyle = argument.saveInfo.ExeStyle;
                iQuality = argument.saveInfo.iQuality;
            }
            Uri pictureUri_NonAfter29 = null;
            String sDate="";
            String mimeType = "image/";

            // The MIME type follows the same style code as the extension: Style_JPEG gives
            // "image/jpeg"; a null saveInfo keeps ExeStyle 0 and gives "image/png".
            mimeType += getExName(ExeStyle);
            ContentValues insertValue = new ContentValues();
            insertValue.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            insertValue.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            if (!Nsdev_stdCommon.NSDStr.isNull(argument.sMyGalleryFolder)) {
                insertValue.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + argument.sMyGalleryFolder);
            }
            // IS_PENDING 1 keeps the new item hidden from other apps while its bytes are written;
            // the finally block clears it only when the write succeeded.
            insertValue.put(MediaStore.Images.Media.IS_PENDING, 1);

            // The "external_primary" volume places the row on primary shared storage, under
            // RELATIVE_PATH when one was given.
            Uri pictureUri = MediaStore.Images.Media.getContentUri("external_primary");

            ContentResolver resolver = argument.c.getContentResolver();

            pictureUri_NonAfter29 = resolver.insert(pictureUri, insertValue);
            bResult = false;

            try {
                try {
                    ParcelFileDescriptor descriptor = resolver.openFileDescriptor(pictureUri_NonAfter29, "w", null);
                    if (descriptor != null) {
                        FileDescriptor fd = descriptor.getFileDescriptor();
                        if (fd != null) {
                            FileOutputStream fos = new FileOutputStream(fd);
                            switch (ExeStyle) {
                                case nsdev_fileStyle.Style_JPEG:
                                    argument.bmp.compress(Bitmap.CompressFormat.JPEG, iQuality, fos);
                                    break;
                                case nsdev_fileStyle.Style_PNG:
                                    argument.bmp.compress(Bitmap.CompressFormat.PNG, 0, fos);
                                    break;
                            }
                            fos.flush();
                            fos.close();
                            bResult = true;
                            if (Build.VERSION.SDK_INT >= 19) {
                                fd.sync();
                                bResult = true;
                            }
                        }
                        descriptor.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                } catch (Exception e) {
                }
            }finally{
                // Runs whether the write succeeded, was skipped because a descriptor was null, or
                // threw. bResult is true only after the stream was flushed and closed, so any
                // other outcome deletes the half-created row.
                if( bResult ){
                    //保存中の状態を解除する
                    insertValue.clear();
                    insertValue.put(MediaStore.Images.Media.IS_PENDING,0);
                    resolver.update(pictureUri_NonAfter29,insertValue,null,null);
                    // sDate holds the DISPLAY_NAME read back from the row. When it does not
                    // already contain the relative folder, the two are joined: RELATIVE_PATH
                    // "Pictures/MyGal/" and "lap01.jpeg" give "Pictures/MyGal/lap01.jpeg". An
                    // empty folder string matches at index 0, so the bare name is kept.
                    sDate=getUriContentInfo(argument.c, pictureUri_NonAfter29, MediaStore.Images.Media.DISPLAY_NAME);
                    if(!Nsdev_stdCommon.NSDStr.isNull(sDate)){
                        String sFolderPath = getUriContentInfo(argument.c, pictureUri_NonAfter29, MediaStore.Images.ImageColumns.RELATIVE_PATH);
                        if(sDate.indexOf(sFolderPath) == -1){
                            argument.SaveFilePath = sFolderPath+sDate;
                        }else{
                            argument.SaveFilePath = sDate;
                        }
                    }
                    argument.uriSaveFile = pictureUri_NonAfter29;
                }else {
                    //失敗時
                    resolver.delete(pictureUri_NonAfter29, null, null);
                }
            }
        }
        return bResult;
    }

    public String getUriContentInfo(Context context, Uri uri, String sColumnName){
        // Defaults the expected scheme to "content", so file Uris return "" from this overload.
        return getUriContentInfo(context, uri, sColumnName, "content");
    }

    /**
     * Returns the first row's value of one column, or "" for a null uri, a scheme that
     * NSDStr.isEqual does not match, no rows, a missing column (getColumnIndexOrThrow throws and
     * is caught) or any other exception.
     */
    public String getUriContentInfo(Context context, Uri uri, String sColumnName, String sScheme){
        String sRtn = "";

        if( uri != null) {
            try {
                String scheme = uri.getScheme();
                if (Nsdev_stdCommon.NSDStr.isEqual(scheme, sScheme)) {
                    Cursor cursor = context.getContentResolver().query(
                            uri
                            , new String[]{
                                    sColumnName
                            }//projection
                            , null //selection
                            , null //selectionArgs
                            , null //sortOrder
                    );
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndexOrThrow(sColumnName);
                                if (columnIndex >= 0) sRtn = cursor.getString(columnIndex);
                            }
                        } catch (Exception e) {

                        }
                        try {
                            cursor.close();
                            }catch(Exception e){

                        }

                    }
                }
            }catch(Exception e){
            }
        }

        return sRtn;
    }

    private void InformAndroid(Context c, String sFilePath){
        // Passing "" makes the three-argument overload register the file as image/png.
        InformAndroid(c,sFilePath, "");
    }

    /**
     * Inserts a new row into the external images collection with MIME_TYPE, TITLE set to the text
     * after the last "/", and DATA set to the full path, e.g. ".../MyGal/img001.png" gives the
     * title "img001.png". A path without "/" uses the whole string. The insert result is not
     * checked.
     */
    public void InformAndroid(Context c, String sFilePath, String sMime){
        String fileName = sFilePath.substring(sFilePath.lastIndexOf("/") + 1);
        ContentValues values = new ContentValues();
        final ContentResolver cr = c.getContentResolver();
        //MIMEタイプの指定がない場合は"image/png"
        values.put(MediaStore.Images.Media.MIME_TYPE, (Nsdev_stdCommon.NSDStr.isNull(sMime) ? "image/png" : sMime));
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DATA, sFilePath);
        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void InformAndroid(String sFilePath, saveArgumentInfo argument){
        // Used by the pre-29 gallery save; argument.c supplies the Context.
        InformAndroid(argument.c,sFilePath);
    }

    /**
     * Both divisions are integer divisions done before the float conversion. 4000x3000 into
     * 1000x1000 gives max(4, 3) = 4, and 1500/1000 gives 1. A result of 0 or 1 means no reduction;
     * BitmapFactory rounds other values down to a power of two, so 3 acts as 2. A zero reqWidth or
     * reqHeight throws ArithmeticException.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        //取得する画像の縮小率を求める
        float fltWidthScale = options.outWidth / reqWidth;
        float fltHeightScale = options.outHeight / reqHeight;
        return (int) Math.floor(Math.max(fltWidthScale, fltHeightScale));
    }

    public String getBackupPicPath(Context c, String sGalleryFloder, String sHeaderFileName){
        // A null saveInfo makes the overload chain end in getBackupPicPath(Context, String), which
        // produces "img001.png".
        return getBackupPicPath(c, sGalleryFloder, sHeaderFileName, null);
    }

    /**
     * createPictureFolder first creates <Pictures>/sGalleryFloder, because the later mkdir makes
     * only one level. sHeaderFileName then becomes a subfolder: "MyGal" and "lap" give
     * <Pictures>/MyGal/lap/img001.png. Below API 29 <Pictures> is the public folder, from 29 the
     * app's own Pictures folder.
     */
    public String getBackupPicPath(Context c, String sGalleryFloder, String sHeaderFileName, nsdev_saveInfo saveInfo){
        String sFilePath = "";
        if( createPictureFolder(sGalleryFloder, c)) {
            String sPictureFile = sGalleryFloder + "/" + sHeaderFileName;

            if(saveInfo == null){
               sFilePath = getBackupPicPath(c, sPictureFile);
            }else{
               sFilePath = getBackupPicPath(c, sPictureFile, saveInfo);
            }
        }
        return sFilePath;
    }

    public void getBackupPicPath(String sGalleryFloder, String sHeaderFileName, NSD_ImageInfo imageInfo){
        getBackupPicPath(sGalleryFloder, sHeaderFileName, imageInfo, true);
    }

    /**
     * When bUseOSLibrary is true on API 29+, nothing happens and imageInfo.sFilePath keeps its old
     * value. Otherwise it becomes <Pictures>/<folder>/<header>/<sCreateFileName or img001>.png.
     * The extension is always .png here because the fresh nsdev_saveInfo keeps its PNG default and
     * imageInfo.ExeStyle is not copied.
     */
    public void getBackupPicPath(String sGalleryFloder, String sHeaderFileName, NSD_ImageInfo imageInfo, boolean bUseOSLibrary){

        //bUseOSLibrary が true かつ API 29 以上の場合はファイルパスを作成しない
        final boolean UseOSLibrary = bUseOSLibrary && Build.VERSION.SDK_INT >= 29;
        if(!UseOSLibrary){
            nsdev_saveInfo saveInfo = new nsdev_saveInfo();
            saveInfo.sCreateFileName = imageInfo.sCreateFileName;
            if( createPictureFolder(sGalleryFloder, imageInfo.context)) {
                String sPictureFile = sGalleryFloder + "/" + sHeaderFileName;
                imageInfo.sFilePath = getBackupPicPath(imageInfo.context, sPictureFile, saveInfo);
            }
        }
    }

    public String getBackupPicPath(Context c, String sGalleryFloder){
        nsdev_saveInfo saveInfo = new nsdev_saveInfo();
        // ExeStyle 0 is Style_PNG, so the result ends in "img001.png".
        saveInfo.ExeStyle = 0;
        return getBackupPicPath(c, sGalleryFloder, saveInfo);
    }

    /**
     * Returns <Pictures>/sGalleryFloder/ plus sCreateFileName or "img001" plus the extension.
     * saveInfo must be non-null because its sCreateFileName is read. If getCanonicalPath throws,
     * rtn stays "" and only a bare name such as "img001.png" is returned.
     */
    public String getBackupPicPath(Context c, String sGalleryFloder, nsdev_saveInfo saveInfo){

        File Floder = getSystemFloder(Nsdev_System_Folder_Style.Style_DIRECTORY_PICTURES, c);
        String rtn="";

        try {
            rtn = Floder.getCanonicalPath() +"/" + sGalleryFloder + "/";
        } catch (IOException e) {
            e.printStackTrace();
        }

        //ディレクトリが存在しなければ作成する
        File file=new File(rtn);

        try{
            // mkdir creates just the final folder, so sGalleryFloder with nested parts works only
            // when the parents already exist, as getBackupPicPath(Context, String, String, ...)
            // arranges via createPictureFolder.
            if( !file.exists() ) file.mkdir();
        } catch (SecurityException e) {
            e.printStackTrace();
            throw e;
        }

        String sExName = getExName(saveInfo, ".png");
        String sFileName = "img001";
        if( !Nsdev_stdCommon.NSDStr.isNull(saveInfo.sCreateFileName) ){
            sFileName = saveInfo.sCreateFileName;
        }
        sFileName += sExName;
        rtn+=sFileName;

        return rtn;
    }

    /**
     * Returns <Documents>/sMainFolder/sSubFolder/data001 plus an extension, creating both levels
     * with mkdirs. ".csv" is used only when saveInfo is null; a non-null default nsdev_saveInfo is
     * PNG and gives "data001.png", so CSV callers must set ExeStyle to Style_CSV.
     */
    public String getBackupPath(Context c, String sMainFolder, String sSubFolder, nsdev_saveInfo saveInfo){
        File Floder = getSystemFloder(Nsdev_System_Folder_Style.Style_DIRECTORY_DOCUMENTS, c);
        String rtn="";

        try {
            rtn = Floder.getCanonicalPath() +"/" + sMainFolder + "/" + sSubFolder + "/";
        } catch (IOException e) {
            e.printStackTrace();
        }

        //ディレクトリが存在しなければ作成する
        File file=new File(rtn);

        try{
            if( !file.exists() ) file.mkdirs();
        } catch (SecurityException e) {
            e.printStackTrace();
            throw e;
        }

        String sExName = getExName(saveInfo, ".csv");
        String sFileName = "data001";
        sFileName += sExName;
        rtn+=sFileName;

        return rtn;
    }

    /**
     * Same folder as getBackupPath without a file name; the result ends with "/", ready for a file
     * name to be appended.
     */
    public String getBackupFloder(Context c, String sMainFolder, String sSubFolder){
        File Floder = getSystemFloder(Nsdev_System_Folder_Style.Style_DIRECTORY_DOCUMENTS, c);
        String rtn="";

        try {
            rtn = Floder.getCanonicalPath() +"/" + sMainFolder + "/" + sSubFolder + "/";
        } catch (IOException e) {
            e.printStackTrace();
        }

        //ディレクトリが存在しなければ作成する
        File file=new File(rtn);

        try{
            if( !file.exists() ) file.mkdirs();
        } catch (SecurityException e) {
            e.printStackTrace();
            throw e;
        }

        return rtn;
    }

    /**
     * Creates <Pictures>/sGalleryFloder with a single mkdir. It returns true or rethrows a
     * SecurityException, so callers' false branches depend only on that exception.
     */
    private boolean createPictureFolder(String sGalleryFloder, Context c){
        File Floder = getSystemFloder(Nsdev_System_Folder_Style.Style_DIRECTORY_PICTURES, c);
        String rtn="";

        try {
            rtn = Floder.getCanonicalPath() + "/" + sGalleryFloder + "/";
        } catch (IOException e) {
            e.printStackTrace();
        }

        //ディレクトリが存在しなければ作成する
        File file=new File(rtn);

        try{
            if( !file.exists() ) file.mkdir();
        } catch (SecurityException e) {
            e.printStackTrace();
            throw e;
        }

        return true;
    }

    public boolean saveImage(Context c, Bitmap bmp, String sPictureFileName) throws IOException {
        //sPictureFileName は「絶対パス」で与えること
        return saveImage(c, bmp, sPictureFileName, null);
    }

    /**
     * The existing file and its Images row are removed before writing, so a failed write leaves
     * neither the old nor a new image. A null saveInfo writes PNG. The file is registered as
     * image/png through InformAndroid. Write failures arrive as IOException from createPicFile
     * rather than as a false return.
     */
    public boolean saveImage(Context c, Bitmap bmp, String sPictureFileName, nsdev_saveInfo saveInfo) throws IOException {
        boolean bResult = true;

        //ファイルの書き込み(既存のファイルは上書き)
        File file;
        file = new File(sPictureFileName);

        if(file.exists()){
            file.delete();
            //ギャラリーの登録も削除する
            deleteGalleryFile(c, sPictureFileName);
        }

        if(createPicFile(sPictureFileName, bmp, saveInfo)){
            //ギャラリーに通知
            InformAndroid(c,sPictureFileName);
        } else {
            bResult = false;
        }

        return bResult;
    }

    /**
     * saveInfo must be non-null. Each line, including the last, ends with the platform line
     * separator from println. PrintWriter hides write errors, so checkError() turns them into an
     * IOException; an unknown charset name raises UnsupportedEncodingException and false is
     * returned.
     */
    public boolean saveCSV(Context context , ArrayList<String> arrCsv, String sSaveFileName, nsdev_saveInfo saveInfo){
        boolean bResult = true;

        //ファイルの書き込み(既存のファイルは上書き)
        File file;
        file = new File(sSaveFileName);

        // The old file is deleted before the new one is opened; if the charset is unknown or
        // writing fails, the old content is already gone and false is returned.
        if(file.exists()){
            file.delete();
            //ギャラリーの登録も削除する
            deleteGalleryFile(context, sSaveFileName);
        }

        //文字コードの指定がない場合は既定の文字コード
        String sCharsetName = Nsdev_stdCommon.NSDStr.isNull(saveInfo.sCharsetName) ? Charset.defaultCharset().displayName() : saveInfo.sCharsetName;

        PrintWriter pw;
        try{
            file = new File(sSaveFileName);
            pw= new PrintWriter(
                    new BufferedWriter(
                            new OutputStreamWriter(
                            new FileOutputStream(file), sCharsetName)));

            for(int i=0;i<arrCsv.size();i++){
                String sData=arrCsv.get(i);
                pw.println(sData);
            }
            pw.close();
            if (pw.checkError()) throw new IOException("write failed");
            //メディアに通知
            InformAndroid(context, sSaveFileName, saveInfo.sMIME_TYPE);
        }catch(IOException e){
            bResult=false;
        }

        return bResult;
    }

    //API 29 以上のみ、uriSaveFile に書き込む
    public boolean saveCSV(saveArgumentInfo saveArgument, ArrayList<String> arrCsv){
        // Requires saveArgument.uriSaveFile to point at an existing writable row and
        // saveArgument.saveInfo to be non-null. Below API 29 nothing is written and false is
        // returned. Failures set _Error, which this method does not clear beforehand.
        boolean bResult = false;

        if (Build.VERSION.SDK_INT >= 29) {
            //文字コードの指定がない場合は既定の文字コード
            String sCharsetName = Nsdev_stdCommon.NSDStr.isNull(saveArgument.saveInfo.sCharsetName) ? Charset.defaultCharset().displayName() : saveArgument.saveInfo.sCharsetName;

            ContentResolver resolver = saveArgument.c.getContentResolver();

            try {
                ParcelFileDescriptor fileDescriptor = resolver.openFileDescriptor(saveArgument.uriSaveFile, "w");
                if (fileDescriptor != null) {
                    FileDescriptor fd = fileDescriptor.getFileDescriptor();
                    if (fd != null) {
                        FileOutputStream fos = new FileOutputStream(fd);
                        try {
                            // The separator is encoded with the platform default charset while
                            // lines use sCharsetName, and it is written only between lines:
                            // {"a","b"} gives "a", separator, "b", with no separator at the end,
                            // unlike the PrintWriter overload.
                            byte[] _separator = System.getProperty("line.separator").getBytes();
                            for (int i = 0; i < arrCsv.size(); i++) {
                                byte[] _bytes = arrCsv.get(i).getBytes(sCharsetName);
                                fos.write(_bytes);
                                if (i < (arrCsv.size() - 1)) fos.write(_separator);
                            }
                        } catch (Exception e) {
                            // A write error closes the stream and reaches the catches below.
                            fos.close();
                            throw e;
                        }
                        fos.close();

                        if (Build.VERSION.SDK_INT >= 19) {
                            fd.sync();
                        }
                    }
                    fileDescriptor.close();
                }
                // Reached only when every line was written.
                bResult = true;
            } catch (IOException e) {
                e.printStackTrace();
                _Error = true;
            } catch (Exception e) {
                _Error = true;
            }
        }

        return bResult;
    }

    /**
     * copyFile(NSD_ImageInfo, String) catches its own errors and only sets _Error, so true here
     * means the API level allowed a copy attempt; check isError() for the outcome. Below API 29
     * false is returned without copying.
     */
    public boolean copyBackupPic(NSD_ImageInfo imageInfoSrc, String sFileDest){
        if (Build.VERSION.SDK_INT >= 29) {
            try{
                copyFile(imageInfoSrc, sFileDest);
                return true;
            } catch(Exception e) {
            }
        }

        return false;
    }

    public boolean copyBackupPic(NSD_ImageInfo imageInfoSrc, String sMyGalleryFolder, String sMySubFolder, NSD_ImageInfo imageInfoDest){

        if (Build.VERSION.SDK_INT >= 29) {
            String sFileName=imageInfoDest.sCreateFileName;
            if (sFileName.lastIndexOf(".") == -1){
                sFileName += "." + getExName(imageInfoDest.ExeStyle);
            }
            //同名のファイルがあれば上書き的にいったん削除・・・
            saveArgumentInfo saveArgumentInfo = new saveArgumentInfo();
            // Only the Context is filled in because deletePicFile_API29 reads nothing but
            // argument.c.
            saveArgumentInfo.c = imageInfoDest.context;
            deletePicFile_API29(sFileName, saveArgumentInfo);

            ContentValues insertValue = new ContentValues();
            insertValue.put(MediaStore.Images.Media.DISPLAY_NAME, sFileName);
            insertValue.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getExName(imageInfoDest.ExeStyle));

            //ギャラリーフォルダ、なければサブフォルダを保存先にする
            String sRelativePath = Environment.DIRECTORY_PICTURES;
            boolean bUseRelativePath;
            if(!Nsdev_stdCommon.NSDStr.isNull(sMyGalleryFolder)){
                sRelativePath += "/" + sMyGalleryFolder;
                bUseRelativePath = true;
            }else if(Nsdev_stdCommon.NSDStr.isNull(sMySubFolder)){
                bUseRelativePath = false;
            }else{
                sRelativePath += "/" + sMySubFolder;
                bUseRelativePath = true;
            }
            if(bUseRelativePath && !Nsdev_stdCommon.NSDStr.isNull(sRelativePath)){
                insertValue.put(MediaStore.Images.Media.RELATIVE_PATH, sRelativePath);
            }

            insertValue.put(MediaStore.Images.Media.IS_PENDING, 1);

            Uri pictureUri = MediaStore.Images.Media.getContentUri("external_primary");

            ContentResolver resolver = imageInfoDest.context.getContentResolver();

            imageInfoDest.uri = new Uri[1];
            // A null insert result skips the copy and returns false, while imageInfoDest.uri still
            // holds that single null entry.
            imageInfoDest.uri[0] = resolver.insert(pictureUri, insertValue);
            if (imageInfoDest.uri[0] != null) {
                try{
                    // IS_PENDING is cleared only after the copy; if anything throws, the pending
                    // row is deleted and false is returned. copyFile(NSD_ImageInfo, Uri) catches
                    // its own errors, so a set isError() throws here.
                    copyFile(imageInfoSrc, imageInfoDest.uri[0]);
                    if (isError()) throw new IOException("copy failed");

                    insertValue.clear();
                    insertValue.put(MediaStore.Images.Media.IS_PENDING,0);
                    resolver.update(imageInfoDest.uri[0],insertValue,null,null);
                    return true;
                }catch(Exception e){
                    try{
                        resolver.delete(imageInfoDest.uri[0], null, null);
                    }catch(Exception ex){
                    }
                }
            }
        }
        return false;
    }

    /**
     * ExeStyle here is a RelativePathStyle code: 0 gives "Pictures", 1 gives "Pictures/<gallery>",
     * 2 gives "Pictures/<gallery>/<sub>". Empty names are skipped, so style 2 with no gallery
     * folder gives "Pictures/<sub>".
     */
    private String getPictureRelativePath(int ExeStyle, String sMyGalleryFolder, String sMySubFolder){
        String sRelativePath=Environment.DIRECTORY_PICTURES;
        if(ExeStyle != 0 && !Nsdev_stdCommon.NSDStr.isNull(sMyGalleryFolder)){
            sRelativePath += "/" + sMyGalleryFolder;
        }
        if(ExeStyle == 2 && !Nsdev_stdCommon.NSDStr.isNull(sMySubFolder)){
            sRelativePath += "/" + sMySubFolder;
        }

        return sRelativePath;
    }

    public void copyFile(Context context, String sFilePathSrc, String sFileName, boolean bKeepTime) throws IOException {
        // Defaults bInformMedia to true, so the copy is registered as image/png through
        // InformAndroid.
        copyFile(context, sFilePathSrc, sFileName, bKeepTime, true);
    }

    /**
     * Every failure is caught and only sets _Error, despite the throws clause. The destination and
     * its Files row are removed before the source is opened, so a missing source still leaves the
     * destination deleted.
     */
    public void copyFile(Context context, String sFilePathSrc, String sFileName, boolean bKeepTime, boolean bInformMedia) throws IOException {
        _Error=false;

        try {
            File from = new File(sFilePathSrc);
            File to = new File(sFileName);
            if (to.exists()){
                to.delete();
                //ギャラリーの登録も削除する
                deleteFolderInFile_sub(context, to.getPath());
            }

            FileChannel fromChannel = new FileInputStream(from).getChannel();
            try{
                FileChannel toChannel = new FileOutputStream(to).getChannel();
                try{
                    // transferFrom may move fewer bytes than requested in one call; the length
                    // comparison below turns a short copy into an error.
                    toChannel.transferFrom(fromChannel, 0, fromChannel.size());
                }finally{
                    toChannel.close();
                }
            }finally{
                fromChannel.close();
            }
            // e.g. a 2048-byte source with a 1024-byte destination throws here, the catch sets
            // _Error, and neither the timestamp nor MediaStore is updated.
            if (from.length() != to.length()) {
                throw new IOException("Failed to copy full contents from '" +
                        from + "' to '" + to + "'");
            }
            // Copies the source's modification time; the boolean result of setLastModified is not
            // checked.
            if(bKeepTime){
                //タイムスタンプを更新
                to.setLastModified(from.lastModified());
            }
            if(bInformMedia){
                InformAndroid(context, to.getPath());
            }
        } catch (Exception e) {
            _Error = true;
        }
    }

    public void copyFile(Context context, NSD_ImageInfo imageInfo, String sFileName, boolean bKeepTime) throws IOException {
        // Defaults bInformMedia to true; it only takes effect when imageInfo.sFilePath is used.
        copyFile(context, imageInfo, sFileName, bKeepTime, true);
    }

    /**
     * sFilePath takes precedence over uri. A Uri source is streamed without keeping the timestamp
     * or informing MediaStore. storeFile catches its own IOExceptions and sets isError().
     */
    public void copyFile(Context context, NSD_ImageInfo imageInfo, String sFileName, boolean bKeepTime, boolean bInformMedia) throws IOException {
        // Reset here and again inside the path overload, so isError() reflects only this copy.
        _Error=false;

        try {
            if (!Nsdev_stdCommon.NSDStr.isNull(imageInfo.sFilePath)) {
                copyFile(context, imageInfo.sFilePath, sFileName, bKeepTime, bInformMedia);
            } else if (imageInfo.uri != null && imageInfo.uri.length > 0) {
                if(imageInfo.uri[0] != null) {
                    File to = new File(sFileName);
                    if (to.exists()) {
                        to.delete();
                        //ギャラリーの登録も削除する
                        deleteFolderInFile_sub(context, to.getPath());
                    }
                    // try-with-resources closes the input stream, while storeFile closes the
                    // output, so both ends are released after the copy.
                    try (InputStream fromChannel = context.getContentResolver().openInputStream(imageInfo.uri[0])) {
                        storeFile(to, fromChannel);
                    }
                }
            }
        } catch (Exception e) {
            _Error = true;
        }
    }

    /**
     * Streams uri[0] of imageInfo into uriDest through two descriptors, opening the source in "r"
     * and the destination in "w" mode. sFilePath is not consulted. A missing source Uri returns
     * with _Error false and nothing copied.
     */
    public void copyFile(NSD_ImageInfo imageInfo, Uri uriDest){
        _Error = false;
        Uri ur = getUri(imageInfo, 0);
        if( ur != null ) {
            ContentResolver resolver = imageInfo.context.getContentResolver();
            try {
                ParcelFileDescriptor parcelFD = resolver.openFileDescriptor(ur, "r");
                if (parcelFD != null) {
                    FileDescriptor fd = parcelFD.getFileDescriptor();
                    ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uriDest, "w");
                    if (descriptor != null) {
                        FileDescriptor fdDest = descriptor.getFileDescriptor();
                        if (fdDest != null) {
                            if (fd != null) {
                                FileInputStream fromChannel = new FileInputStream(fd);
                                FileOutputStream toChannel = new FileOutputStream(fdDest);

                                storeFile(toChannel, fromChannel);

                                if (Build.VERSION.SDK_INT >= 19) {
                                    fdDest.sync();
                                }
                            }
                        }
                        descriptor.close();
                    }
                    parcelFD.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                _Error = true;
            } catch (Exception e) {
                _Error = true;
            }
        }
    }

    /**
     * The destination path is turned into a file Uri so the same descriptor-based copy as the Uri
     * overload can write it. Any existing file is deleted first, without touching MediaStore. A
     * missing source Uri leaves the deleted destination absent and _Error false.
     */
    public void copyFile(NSD_ImageInfo imageInfo, String sFileNameDest){
        _Error = false;

        File to = new File(sFileNameDest);
        Uri uriDest=Uri.fromFile(to);
        if (to.exists()){
            to.delete();
        }

        Uri uriSrc = getUri(imageInfo, 0);
        if( uriSrc != null ) {
            ContentResolver resolver = imageInfo.context.getContentResolver();
            try {
                ParcelFileDescriptor parcelFD = resolver.openFileDescriptor(uriSrc, "r");
                if (parcelFD != null) {
                    FileDescriptor fd = parcelFD.getFileDescriptor();
                    ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uriDest, "w");
                    if (descriptor != null) {
                        FileDescriptor fdDest = descriptor.getFileDescriptor();
                        if (fdDest != null) {
                            if (fd != null) {
                                FileInputStream fromChannel = new FileInputStream(fd);

                                storeFile(new FileOutputStream(fdDest), fromChannel);

                                if (Build.VERSION.SDK_INT >= 19) {
                                    fdDest.sync();
                                }
                            }
                        }
                        descriptor.close();
                    }
                    parcelFD.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                _Error = true;
            } catch (Exception e) {
                _Error = true;
            }
        }
    }

    /**
     * A destination that cannot be opened raises FileNotFoundException, an IOException, and sets
     * _Error.
     */
    private void storeFile(File to, InputStream imageInfo){
        try{
            FileOutputStream outputStream = new FileOutputStream(to);
            storeFile(outputStream, imageInfo);
        }catch(IOException e){
            e.printStackTrace();
            _Error = true;
        }
    }

    /**
     * Copies in 1024-byte chunks, writing only the count read, e.g. 2500 bytes go out as 1024,
     * 1024 and 452. The output is closed in the finally block while the input is left to the
     * caller. Errors set _Error but never clear it.
     */
    private void storeFile(OutputStream toChannel, InputStream fromChannel){
        //IOExceptionになる場合あり
        try {
            try {
                byte[] buf = new byte[1024];
                int i;
                while ((i = fromChannel.read(buf)) != -1) {
                    toChannel.write(buf, 0, i);
                }
                toChannel.flush();
            } finally {
                toChannel.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            _Error = true;
        } catch (Exception e) {
            e.printStackTrace();
            _Error = true;
        }
    }

    public boolean isError(){
        return _Error;
    }

    /**
     * From API 29 the pictures and documents folders are the app's own external folders, which
     * getExternalFilesDir returns as null when shared storage is unavailable. Below 29 they are
     * the public folders, and documents fall back to Downloads below API 19. Any other iDIRECTORY
     * gives null.
     */
    private File getSystemFloder(int iDIRECTORY, Context context){
        File rtn = null;
        switch(iDIRECTORY){
            case Nsdev_System_Folder_Style.Style_DIRECTORY_PICTURES:
                if (Build.VERSION.SDK_INT >= 29) {
                    rtn = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                }else{
                    rtn = getSystemFloder_Picture_BeforeAPI29();
                }
                break;
            case Nsdev_System_Folder_Style.Style_DIRECTORY_DOCUMENTS:
                if (Build.VERSION.SDK_INT >= 29) {
                    rtn = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                }else if (Build.VERSION.SDK_INT >= 19) {
                    rtn = getSystemFloder_Documents_BeforeAPI29();
                }else {
                    rtn = getSystemFloder_Documents_BeforeAPI19();
                }
                break;
        }

        return rtn;
    }

    private File getSystemFloder_Picture_BeforeAPI29(){
        //API 29 未満で使用
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private File getSystemFloder_Documents_BeforeAPI29(){
        //API 29 未満で使用
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    }

    /**
     * Environment.DIRECTORY_DOCUMENTS exists only from API 19, so older devices use the public
     * Downloads folder for document files.
     */
    private File getSystemFloder_Documents_BeforeAPI19(){
        //API 19 未満で使用
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * sExName is only a default used when saveInfo is null. A non-null saveInfo always decides:
     * Style_JPEG gives ".jpeg", Style_CSV ".csv", and an unknown style gives "" with no dot.
     */
    private String getExName(nsdev_saveInfo saveInfo, String sExName){
        if( saveInfo != null ) {
            sExName = getExName(saveInfo.ExeStyle);
            if(!Nsdev_stdCommon.NSDStr.isNull(sExName)) sExName = "." + sExName;
        }

        return sExName;
    }

    public String getExName(int iExeStyle){
        String sExName = "";

        switch (iExeStyle){
            case nsdev_fileStyle.Style_PNG:
                sExName = "png";
                break;
            case nsdev_fileStyle.Style_JPEG:
                sExName = "jpeg";
                break;

            case nsdev_fileStyle.Style_CSV:
                sExName = "csv";
                break;
        }

        return sExName;
    }

    //保存情報を保持
    public static class saveArgumentInfo{
        //保存形式などの情報
        public nsdev_saveInfo saveInfo = new nsdev_saveInfo();
        /**
         * Context through which the save methods reach the ContentResolver and, below API 29,
         * register written files; it must be set before calling them.
         */
        public Context c;
        //API 29 以上で保存したファイルのuri
        public Uri uriSaveFile;
        //保存したファイルのパス
        public String SaveFilePath;

        //ギャラリーフォルダ関連
        public String sMyGalleryFolder;
        /**
         * Bitmap compressed by the image save methods as PNG or JPEG according to
         * saveInfo.ExeStyle; saveImage_Gallery reads it without a null check.
         */
        public Bitmap bmp;
    }
}
