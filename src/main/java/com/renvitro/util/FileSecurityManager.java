/*
 * Wraps photo and video files so they look like a bundled decoy GIF or MP4, and reverses this. The
 * output holds the decoy, then the original bytes with their first block AES/CTR-encrypted under a
 * key built from a four-digit password, then a tag at the end. Batch methods such as EncryptFiles
 * walk a path list and call a per-file worker, which leaves its output path and MIME type in the
 * shared scan_paths and scan_mimes fields. The batch loop then reports to the work listener,
 * starts a media scan and drops cache entries. Workers move bytes through the DirectBuffer and
 * UriFileStream inner classes, or through RandomAccessFile channels in the _LowVersion variants.
 * The owner password is masked with device-derived bytes, CreateSharePW adds a share code for
 * devices where that mask differs, and createTimeBackUp carries each file's DATE_TAKEN across the
 * rename for essentialDBRestore.
 */
package com.renvitro.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import androidx.collection.LruCache;
import androidx.documentfile.provider.DocumentFile;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.ui_util.Screen_1_RoomDataCollectTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Per-instance state ties the steps together. A worker leaves its final path and MIME type in
 * scan_paths and scan_mimes for the batch loop to read right after it returns. directBuffer is
 * reused by every UriFileStream transfer, and isStop is polled between files. Each of these is a
 * single plain field, so one instance should run one batch at a time.
 */
public class FileSecurityManager
{


    public static final String REWARD_DEV_ID_AES_KEY = "REWARD_DEV_ID_AES_KEY_PLACEHOLDER";


    /**
     * getRoomData, getDocumentFile and essentialDBRestore cast this to MainActivity, so those
     * paths need an activity context of that type. The rest of the class only uses it for
     * resources, the content resolver and system services.
     */
    private Context mContext = null;


    /**
     * Decimal text of the hash code of a fixed string, as bytes. It masks the device id in
     * CreateDefaultPWByteValue and the five-byte share field in CreateSharePW and the decrypt
     * methods, which index it from 0 to 4.
     */
    private byte[] m_AppKey              = new byte[0];
    /**
     * Device-derived mask from CreateDefaultPWByteValue. EncryptionUserPW XORs the password with
     * it when a tag is written, and the decrypt methods XOR the stored bytes with it again. A tag
     * therefore yields the right password only on a device that produces the same mask.
     */
    private byte[] m_UserDefaultPW_Byte  = new byte[0];
    /**
     * First four mask bytes as a big-endian int reduced modulo 10000. Java's remainder keeps the
     * sign, so the value lies between -9999 and 9999.
     */
    private int    m_UserDefaultPW_Integer = 0;



    private int        m_WorkSize        = 0;
    private int        m_RemainWorkCount = 0;


    private String    ALGO_SECRET_KEY_GENERATOR    = "AES";

    /**
     * Counter mode with no padding gives output exactly as long as the input, so the encrypted
     * head replaces the original head byte for byte.
     */
    private String    ALGO_VIDEO_ENCRYPTOR    = "AES/CTR/NoPadding";


    private int            IV_LENGTH    = 16;
    /**
     * Only this many leading bytes of the original are encrypted, and the rest is copied
     * unchanged. runEncryption and runDecryption read at most 16 slots of 512 bytes, which equals
     * the default of 8192.
     */
    public  int BYTES_TO_ENCRYPT        = 8*1024;


    /**
     * Bitmap cache shared with the caller. After each success the batch methods remove both the
     * old path and its derived key, so they need the instance built with the two-argument
     * constructor.
     */
    private LruCache<Comparable, Bitmap> MemoryCache = null;
    /**
     * Maps the hash code of a final output path to the DATE_TAKEN text read before the old
     * MediaStore row is deleted. Every writer and essentialDBRestore lock on the map itself.
     */
    SparseArray<String>               createTimeBackUp = new SparseArray<>();



    private Object securitySerializeFormediascan = new Object();

    /**
     * Cancel flag polled before each file of a batch. Every batch method clears it on entry, so
     * StopWork only affects a batch that is already running.
     */
    private boolean                               isStop        = false;

    private OnSecurityManagerMediaScanCompletListener mediaScanListener = null;

    private OnSecurityManagerWorkCompletListener      workListener      = null;

    /**
     * Most recent scanner connection; each mediaScanExecute call replaces it.
     */
    MediaScannerConnection mMediaScannerConnection    = null;
    /**
     * Output path and MIME type of the last successful worker call. The batch loop reads them
     * right after that call to start the media scan and to fill the listener's new-path argument.
     */
    String                 scan_paths                 = null;
    String                 scan_mimes                 = null;

    /**
     * Shared 16 MiB direct buffer, created by init on API level 11 and up. EncryptFiles and
     * DecryptFiles stop with RESULT_CANCEL_NONE_BUFFER when it is null.
     */
    DirectBuffer                        directBuffer               = null;

    /**
     * Counts scanner retries after scanFile throws; onScanCompleted resets it to zero.
     */
    int                                 EncryptionRetryCounter     = 0;

    /**
     * Result code passed to the media scan listener when a scan finishes.
     */
    public static final int SCAN_COMPLET = 0;

    /**
     * Builds the app key and the device mask, and leaves MemoryCache null.
     */
    public FileSecurityManager(Context context)
    {
        mContext    = context;
        m_AppKey    = Integer.toString ("APP_KEY_SEED_PLACEHOLDER".hashCode()).getBytes();

        init();
    }



    /**
     * Same set-up as the other constructor, but keeps the bitmap cache that the batch methods
     * clear entries from.
     */
    public FileSecurityManager(Context context, LruCache<Comparable, Bitmap> cache)
    {
        mContext    = context;
        MemoryCache = cache;
        m_AppKey    = Integer.toString ("APP_KEY_SEED_PLACEHOLDER".hashCode()).getBytes();

        init();
    }





    /**
     * Derives the device mask, then its numeric form, then allocates the direct buffer. It must
     * run before any encrypt, decrypt or share call; both constructors call it.
     */
    public void init()
    {
        m_UserDefaultPW_Byte    = CreateDefaultPWByteValue();
        m_UserDefaultPW_Integer = ConvertionPasswordByteArraytoInt (m_UserDefaultPW_Byte);


        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
        {
            directBuffer = new DirectBuffer();
        }
        else
        {
            directBuffer = null;
        }
    }



    /**
     * Numeric form of the device mask, computed in init.
     */
    public int getDefaultPassWord()
    {
        return m_UserDefaultPW_Integer;
    }



    private byte[] GetAppKey()
    {
        return m_AppKey;
    }



    /**
     * Needs at least four bytes. The masks such as & 0xFF0000 strip the sign extension that each
     * shifted byte carries. Example: bytes 0x00 0x01 0x86 0xA0 give 100000, and 100000 % 10000 is
     * 0.
     */
    private int ConvertionPasswordByteArraytoInt (byte[] target)
    {
        int tempValue = 0000;

        tempValue  = (target[0] << 24)  & 0xFF000000;
        tempValue |= (target[1] << 16)  & 0xFF0000;
        tempValue |= (target[2] << 8 )  & 0xFF00;
        tempValue |= (target[3] ) & 0xFF;
        tempValue  = tempValue % 10000;

        return tempValue;
    }

    /**
     * Big-endian int from the first four bytes, each masked so sign extension cannot leak into
     * higher bits. It reads the data-start offset stored in a tag.
     */
    private int Byte4ToInt(byte[] target)
    {
        int tempValue = 0000;

        tempValue  = (target[0] << 24)  & 0xFF000000;
        tempValue |= (target[1] << 16)  & 0xFF0000;
        tempValue |= (target[2] << 8 )  & 0xFF00;
        tempValue |= (target[3] ) & 0xFF;

        return tempValue;
    }


    /**
     * Takes the telephony device id, or ANDROID_ID when that is null, and XORs its bytes with
     * m_AppKey, cycling the key. The result always has at least four bytes. Ids shorter than four
     * are zero-padded to exactly four first, and longer ids keep their full length.
     */
    private byte[] CreateDefaultPWByteValue()
    {
        byte[] alias = new byte[4];

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        String uid = tm.getDeviceId();

        if(uid == null) {
            uid = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        byte[] uidByte = uid.getBytes();
        byte[] mAppKeyValue = GetAppKey();

        // remain is positive only for ids shorter than four bytes. Example: a two-byte id gives
        // remain 2, so 3 - remain is 1. k copies indexes 0 and 1, then k reaches 2 and the last
        // two slots stay zero.
        int remain = alias.length - uidByte.length;
        int k = 0;

        if (remain > 0) {
            // short id: copy it and pad the rest with zeros
            for (int i = 0; i < alias.length; i++) {
                if (k > 3 - remain) {
                    alias[i] = 0;
                } else {
                    alias[i] = uidByte[k];
                    k++;
                }
            }

            // The padded four bytes are XORed with the app key, whose index restarts when it runs
            // out.
            k = 0;
            for (int i = 0; i < alias.length; i++) {
                alias[i] = (byte) (alias[i] ^ mAppKeyValue[k]);
                k++;
                if (k >= mAppKeyValue.length) k = 0;
            }
        } else {
            // For ids of four or more bytes the id array itself is masked in place and returned
            // whole, so the mask is as long as the id.
            k = 0;
            for (int i = 0; i < uidByte.length; i++) {
                uidByte[i] = (byte) (uidByte[i] ^ mAppKeyValue[k]);
                k++;
                if (k >= mAppKeyValue.length) k = 0;
            }

            alias = uidByte;
        }
        return alias;
    }

    /**
     * Accepts exactly four characters that parse to an int from 0 to 9999. Example: "0042" passes,
     * "-123" parses but fails the range, and "12a4" throws and returns false.
     */
    public boolean isAvailablePassword(String pw){
        if(pw.length() != 4){
            return false;
        }

        int integerPW;

        try{
            integerPW = Integer.parseInt(pw);

            if(integerPW < 0 || integerPW > 9999){
                return false;
            }

        }catch (Exception e){
            return false;
        }

        return true;

    }



    /**
     * True only for an existing path whose extension contains gif or mp4 and whose last six bytes
     * form a trailer that CheckHeader accepts. Any read error counts as not secured.
     */
    private boolean isSecurityFile(String filePath)
    {
        File       file = new File (filePath);
        InputStream is;

        if (file.exists() == false)
        {
            return false;
        }

        String[] s = filePath.split ("\\.");

        // Only the text after the last dot is checked, so "a.GIF" and "clip.mp4" qualify. A path
        // with no dot is judged by the whole path.
        if (!s[s.length - 1].toLowerCase ().contains ("gif") && !s[s.length - 1].toLowerCase ().contains ("mp4"))
        {
            return false;
        } else
        {
            try
            {
                int      rs     = 0;
                byte[]   buffer = new byte[6];

                is = new FileInputStream (file);

                // available() serves as the file length here, so the skip lands on the last six
                // bytes.
                is.skip (is.available () - buffer.length);

                rs = is.read (buffer);

                rs = CheckHeader (buffer);

                is.close ();

                if (rs > 0)
                {
                    return true;
                }
            } catch (Exception e)
            {
            }
        }

        return false;
    }


    /**
     * Returns 1 when every path is secured and 0 when none are. It returns 2 as soon as a path's
     * state differs from the one before it. An empty list leaves pre false and returns 0.
     */
    public int CheckSecurityFiles(ArrayList<String> path)
    {
        boolean pre               = false;
        boolean isFirst           = true;
        int     result            = -1;

        for (String fpath : path)
        {
            if (!isFirst)
            {
                if (pre != isSecurityFile (fpath))
                {
                    result = 2;
                    return result;
                }
            }
            else
            {
                isFirst = false;
            }

            pre = isSecurityFile (fpath);
        }

        if (pre)
        {
            result = 1;
        } else
        {
            result = 0;
        }

        return result;
    }






    /**
     * Classifies a six-byte file trailer. Ending 0xFF 0xFF is type 1, with the tag size in bytes 2
     * and 3. Ending 0xFF 0xFE 0xFF is type 3 when byte 2 is 0x03 and type 2 otherwise, with the
     * size in bytes 0 and 1. Anything else gives 0; CreateTag writes type 3.
     */
    private int CheckHeader(byte[] src)
    {
        if (src[4] == (byte) 0xFF && src[5] == (byte) 0xFF)
        {
            return 1;
        } else if (src[3] == (byte) 0xFF && src[4] == (byte) 0xFE && src[5] == (byte) 0xFF)
        {
            if (src[2] == (byte) 0x02)
                return 2;
            else if (src[2] == (byte) 0x03)
                return 3;
            return 2;
        } else
        {
            return 0;
        }
    }




    /**
     * Verifies a password against the decoy at the start of the file. uPassword holds the stored
     * IV field, which Encryption built as the first 16 decoy bytes XOR the password. XORing it
     * with readPassword again and comparing the result with the first 16 bytes of endStr proves
     * the password; uPassword is overwritten with that result. Example: decoy byte 0x47 and
     * password "1234" store 0x47 ^ 0x31 = 0x76, and XOR with 0x31 gives 0x47 back.
     */
    private boolean checkPW(byte[] uPassword, byte[] readPassword, String endStr)
    {
        boolean result        = false;
        byte[]  compareValue  = new byte[16];
        int     mcount        = 0;

        //password xor
        for (int i = 0; i < uPassword.length; i++)
        {
            uPassword[i] = (byte) (uPassword[i] ^ readPassword[mcount]);
            mcount++;

            if (mcount >= readPassword.length)
            {
                mcount = 0;
            }
        }

        try
        {
            InputStream iss;
            iss = new FileInputStream (new File (endStr));

            iss.read (compareValue);
            iss.close ();

            // All 16 bytes must match. The first difference ends the loop with false, and a read
            // failure also returns false.
            boolean isCompleat = false;
            for (int i = 0; i < compareValue.length; i++)
            {
                if (compareValue[i] == uPassword[i])
                {
                    isCompleat = true;
                } else
                {
                    isCompleat = false;
                    break;
                }
            }
            if (isCompleat)
            {
                result = true;
            } else
            {
                result = false;
                return result;
            }
        } catch (Exception e)
        {
            return result;
        }

        return result;
    }


    /**
     * Produces the eight-byte password field of a tag: even slots get random filler, and odd slots
     * get a device-mask byte XOR a password byte. The slot index wraps at outBuff.length, so with
     * a longer mask later bytes overwrite earlier slots. The decrypt methods walk the mask in the
     * same order and undo the last write in each slot. Example: mask byte 0x10 with '1' (0x31)
     * stores 0x21.
     */
    private byte[] EncryptionUserPW(byte[] outBuff)
    {
        int    k         = 0;
        byte[] sendPW    = new byte[8];

        // each password byte is stored after a random filler byte
        for (int i = 0; i < m_UserDefaultPW_Byte.length; i++)
        {
            sendPW[k * 2] = (byte) (Math.random() * 0X100);
            sendPW[k * 2 + 1] = (byte) (m_UserDefaultPW_Byte[i] ^ outBuff[k]);
            k++;

            if (k > outBuff.length - 1)
            {
                k = 0;
            }
        }

        return sendPW;
    }





            /**
             * Builds the trailing tag. Its two-byte size field counts everything from the first
             * length byte through the four-byte origin size. It leaves out the six-byte trailer of
             * size, type and marker, so the decrypt methods can locate the tag body by counting
             * back from the end of the file.
             */
            private           byte[] CreateTag (byte[] command, byte[] password, String theme, String endStr,
                                                byte[] originSize)
            {
                byte[] passwordBuff = EncryptionUserPW (password);
                byte[] themeBuff    = endStr.getBytes ();
                byte[] bSecurityOff = new byte[5];
                byte[] totalheader;

                // Example for extension "jpg": 11 + 5 + 3 + 16 + 4 + 3 gives totalSize 42, the
                // array gets 45 bytes, and the stored size is 39.
                int totalSize = 0;
                totalSize += passwordBuff.length + 3;
                totalSize += bSecurityOff.length;
                totalSize += themeBuff.length;
                totalSize += command.length;
                totalSize += originSize.length;
                totalSize += 2 + 1;
                totalheader = new byte[totalSize + 3];
                // Only the low 16 bits of the size are kept, high byte first.
                byte[] bheaderSize = IntToByte (totalSize - 3);
                byte[] bheaderType    = new byte[] { (byte) 0xFF, (byte) 0xFE, (byte) 0xFF };

                int counter = 0;

                // layout: lengths(3) | password | share field | extension | iv | origin size | tag size | type | marker
                totalheader[0] = (byte) passwordBuff.length;
                totalheader[1] = (byte) bSecurityOff.length;
                totalheader[2] = (byte) themeBuff.length;
                counter = 3;

                for (byte btemp : passwordBuff)
                {
                    totalheader[counter] = btemp;
                    counter += 1;
                }

                // The share field starts as five 0xFF bytes. CreateSharePW later overwrites it in
                // place, and the decrypt methods read a trailing 0xFF as the mark of a four-digit
                // code.
                for (byte btemp : bSecurityOff)
                {
                    totalheader[counter] = (byte) 0xFF;
                    counter += 1;
                }

                for (byte btemp : themeBuff)
                {
                    totalheader[counter] = btemp;
                    counter += 1;
                }

                for (byte btemp : command)
                {
                    totalheader[counter] = btemp;
                    counter += 1;
                }

                // originSize copy
                totalheader[counter] = originSize[0];
                counter++;
                totalheader[counter] = originSize[1];
                counter++;
                totalheader[counter] = originSize[2];
                counter++;
                totalheader[counter] = originSize[3];
                counter++;


                totalheader[counter] = bheaderSize[0];
                counter += 1;
                totalheader[counter] = bheaderSize[1];
                counter += 1;

                // Type byte 0x03 makes CheckHeader return 3, which selects the AES head path on
                // decryption.
                totalheader[counter] = (byte) 0x03;
                counter += 1;
                totalheader[counter] = bheaderType[0];
                counter += 1;
                totalheader[counter] = bheaderType[1];
                counter += 1;
                totalheader[counter] = bheaderType[2];
                counter += 1;

                return totalheader;
            }



    /**
     * Encrypts one file through UriFileStream. It writes the decoy to a _tmp file, then the
     * encrypted head, the remaining original bytes and the tag. It then deletes the original and
     * its MediaStore rows and renames the temp file to the original base name with a gif or mp4
     * extension. Most failures close the streams and return false.
     */
    private boolean  Encryption(String fpath, String bPW)
    {
        String _fPath = fpath.toLowerCase();

        double amgCalTime      = System.currentTimeMillis();
        double amgCalTimeEntry = System.currentTimeMillis();
        l.i("\uc554\ud638\ud654 \uc2dc\uac04_\uc9c4\uc785", "" + (amgCalTimeEntry - amgCalTime));
        double amgCalTime2     = System.currentTimeMillis();

        boolean isVideo;
        String  newExt;

        // The listed video extensions map to the mp4 decoy and an mp4 output name. Everything
        // else, images included, gets the gif decoy and a gif name.
        if(_fPath.endsWith(".mp4") || _fPath.endsWith(".avi") || _fPath.endsWith(".3gp") || _fPath.endsWith(".3g2") || _fPath.endsWith(".3gpp") || _fPath.endsWith(".3gpp2") || _fPath.endsWith(".skm") || _fPath.endsWith(".mkv") || _fPath.endsWith(".wmv") || _fPath.endsWith(".flv")){
            newExt  = "mp4";
            isVideo = true;
        }else {
            newExt  = "gif";
            isVideo = false;
        }

        String[]str = fpath.split("\\.");
        String headerStr = str[str.length-1];
        String tmpfPath = "";

        // Example: "/d/photo.jpg" splits into "/d/photo" and "jpg", giving tmpfPath
        // "/d/photo._tmp.gif". A dot inside a folder name only adds more parts, which are all
        // rejoined.
        for(int i = 0; i < str.length; i++){
            if(i == str.length-1){
                tmpfPath += "_tmp" + "." + newExt;
            }
            else{
                tmpfPath += str[i] + ".";
            }
        }

        byte[] cipher         = new byte[] { -1, -1, -1, -1, -1 };
        byte[] cipher_ivParam = new byte[16];
        // Password as bytes. The key loop below indexes userPW[i % 4], so it expects the four
        // characters that isAvailablePassword checks for.
        byte[] userPW         = bPW.getBytes();

        // Resource id of the decoy, which becomes the visible start of the output file.
        int GifMp4ID = 0;
        if(isVideo){
            GifMp4ID = R.raw.dum;
        } else {
            GifMp4ID = R.raw.lock_img_g;
        }

        int           locationType = -1;
        UriFileStream targetFile   = null;
        UriFileStream sourceFile   = null;
        DocumentFile  exFile       = null;
        int           len;
        InputStream   tis          = null;

        // dummy image/video goes first, then the encrypted head, the rest of the original and the tag
        try {
            tis = mContext.getResources().openRawResource(GifMp4ID);

            // The LocationType of the room holding the file picks the access route. Types 0 and 1
            // open plain file URIs, and type 2 goes through DocumentFile from the granted tree. If
            // no room matches, getRoomData returns null and the exception handler returns false.
            locationType = getRoomData(new File (fpath).getParent()).LocationType;

            if (locationType == 0 || locationType == 1) {
                targetFile       = new UriFileStream(Uri.fromFile(new File(tmpfPath)), mContext);
                sourceFile       = new UriFileStream(Uri.fromFile(new File (fpath)), mContext);
            } else if (locationType == 2) {

                // With tree access the temp file must be created through its parent DocumentFile,
                // which needs a MIME type matching the decoy.
                File dummyFile = new File(tmpfPath);

                String mime = isVideo ? "video/mp4" : "image/gif";
                DocumentFile parentDocument =getDocumentFile(dummyFile.getParent());
                exFile    = getDocumentFile (fpath);
                DocumentFile resultFile = parentDocument.createFile(mime, dummyFile.getName());

                targetFile   = new UriFileStream(resultFile.getUri() , mContext);
                sourceFile   = new UriFileStream(exFile.getUri() , mContext);
            }

            // Copies the decoy as floor(len / 1024) full blocks plus one remainder block. Example:
            // len 3000 gives two 1024-byte blocks, then maxLoopCount reaches 0 and the last 952
            // bytes are written.
            len                = tis.available();
            int buffSize       = len % 1024;
            int maxLoopCount   = ( int ) Math.floor(len / 1024.0);
            byte[] inBuff      = new byte[1024];
            boolean isFristLoop = true;

            l.i("\ub354\ubbf8\uc774\ubbf8\uc9c0 \ud06c\uae30",""+len);

            while (maxLoopCount > -1){
                if (maxLoopCount-1 == -1)
                {
                    byte[] buff = new byte[buffSize];
                    tis.read (buff);

                    directBuffer.set(buff);
                    targetFile.write(directBuffer, -10L);
                }
                else
                {
                    tis.read (inBuff);

                    // The first full block supplies the IV field: its first 16 bytes XOR the
                    // password, cycled. checkPW later undoes this against the decoy at the start
                    // of the file.
                    if (isFristLoop)
                    {
                        int k = 0;

                        for (int j = 0; j < cipher_ivParam.length; ++j)
                        {
                            cipher_ivParam[j] = ( byte ) (inBuff[j] ^ userPW[k]);
                            k++;

                            if (k >= userPW.length)
                            {
                                k = 0;
                            }
                        }

                        isFristLoop = false;
                    }

                    // set then WriteInit leaves position 0 and limit 1024. A write with -10
                    // appends at the stream's tracked position.
                    directBuffer.set(inBuff);
                    directBuffer.WriteInit(inBuff.length);
                    targetFile.write(directBuffer, -10L);
                }

                maxLoopCount--;
            }

            tis.close ();
        } catch (Exception e)
        {
            if(targetFile !=  null) targetFile.close();
            if(sourceFile != null) sourceFile.close();
            try { if (tis != null) tis.close (); } catch (IOException e2) { e2.printStackTrace(); }
            e.printStackTrace();
            return false;
        }

        double amgCalTime3   = System.currentTimeMillis();
        l.i("\uc554\ud638\ud654 \uc2dc\uac04_\ub354\ubbf8write\uc644\ub8cc",""+(amgCalTime3 - amgCalTime2));
        double amgCalTime4   = System.currentTimeMillis();

        File      file = new File(fpath);

        if(file.exists()) {

            double amgCalTime5;

            try{
                // Repeating the four password bytes to 24 gives an AES-192 key. The decrypt
                // methods rebuild the same key from the recovered password.
                byte[]comparedata = new byte [24];
                for(int i = 0; i<comparedata.length; i++){
                    comparedata[i] = userPW[i%4];
                }

                // A file shorter than BYTES_TO_ENCRYPT is encrypted whole; a longer one only in
                // its first 8192 bytes by default.
                boolean isSmall = sourceFile.length_inputstream() < BYTES_TO_ENCRYPT;
                long realDataByteSize = isSmall ? sourceFile.length_inputstream() : BYTES_TO_ENCRYPT;

                // ReadInit, read, then get is the buffer's read sequence. The read leaves the
                // position at the byte count, and get flips back to copy those bytes out.
                directBuffer.ReadInit(realDataByteSize);
                sourceFile.read(directBuffer, 0L);
                byte[] inBuff = new byte[(int) realDataByteSize];
                directBuffer.get(inBuff);

                l.i("\ubc14\uc774\ud2b8\ud06c\uae30",""+inBuff.length);

                byte[] encryptbuf = runEncryption(comparedata, 0L, inBuff);

                directBuffer.set(encryptbuf);
                l.i("\ubc14\uc774\ud2b8\ud06c\uae30",""+encryptbuf.length);
                directBuffer.WriteInit(encryptbuf.length);
                targetFile.write(directBuffer, -10L);

                l.i("\uc554\ud638\ud654 \uc2dc\uac04_\uc6d0\ubcf8\ub77c\uc774\ud2b8\uc644\ub8cc1",""+(System.currentTimeMillis() - amgCalTime4));
                amgCalTime5 = System.currentTimeMillis();

                if (!isSmall)
                {
                    // The rest of the original is copied in 16 MiB chunks plus a remainder, read
                    // at a rising offset. Example: a 20,000-byte file leaves 11,808 bytes after
                    // the 8192-byte head, so Og_FolderCount is 0 and one remainder read at offset
                    // 8192 copies them. A 41,943,040-byte file leaves 41,934,848 bytes, copied as
                    // two full chunks and 8,380,416 bytes.
                    long minolen = directBuffer.size();
                    long singleFileLen = sourceFile.length_inputstream() - realDataByteSize;
                    long finalFolderFileByte = singleFileLen % minolen;

                    int Og_FolderCount = (int) Math.floor((double) singleFileLen / (double) minolen);

                    for(int i = 0; i<= Og_FolderCount; i++)
                    {
                        if (i == Og_FolderCount)
                        {
                            l.i("\uce74\ud53c(\ub098\uba38\uc9c0)", finalFolderFileByte + "/" + realDataByteSize + "/" + sourceFile.length_inputstream());

                            directBuffer.ReadInit(finalFolderFileByte);
                            sourceFile.read(directBuffer, realDataByteSize);
                            directBuffer.WriteInit(finalFolderFileByte);
                            targetFile.write(directBuffer, -10L);
                        }
                        else
                        {
                            l.i("\uce74\ud53c(\ubaab)", minolen + "/" + i);

                            directBuffer.ReadInit(minolen);
                            sourceFile.read(directBuffer, realDataByteSize);
                            directBuffer.WriteInit(minolen);
                            targetFile.write(directBuffer, -10L);

                            realDataByteSize += minolen;
                        }
                    }

                    l.i("\uc554\ud638\ud654 \uc2dc\uac04_\uc6d0\ubcf8\ub77c\uc774\ud2b8\uc644\ub8cc2",""+(System.currentTimeMillis() - amgCalTime5));
                    amgCalTime5 = System.currentTimeMillis();
                }

            }catch (Exception e){
                if(targetFile != null) targetFile.close();
                if(sourceFile != null) sourceFile.close();
                e.printStackTrace();
                return false;
            }

            try {
                // The tag goes last so the decrypt methods can find it from the end. Its
                // origin-size field holds len, the decoy length, which is the offset where the
                // encrypted head starts.
                byte[] tieTagBytes =  CreateTag(cipher_ivParam, userPW, bPW, headerStr, IntToByte4(len));

                directBuffer.set(tieTagBytes);
                directBuffer.WriteInit(tieTagBytes.length);
                targetFile.write(directBuffer, -10L);

                l.i("\uc554\ud638\ud654 \uc2dc\uac04_\uc6d0\ubcf8\ub77c\uc774\ud2b8\uc644\ub8cc3",""+(System.currentTimeMillis() - amgCalTime5));
                amgCalTime4   = System.currentTimeMillis();

                if(targetFile != null) targetFile.close();
                if(sourceFile != null) sourceFile.close();

                // DATE_TAKEN is read before the original row is deleted so it can be put back on
                // the new file later. The path goes through likeLiteral and is matched with LIKE
                // and a backslash escape.
                Cursor cursor = null;
                String[] filePath_external = new String[]{KangarooCamFileManager.likeLiteral(fpath)};
                String[] proj  = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN };
                try {
                    cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_external, null);
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    e.printStackTrace();
                    return false;
                }

                // When there is no image row, the path is looked up among videos. isVideo then
                // switches, so the date comes from the video columns and the scan MIME becomes
                // video/mp4.
                if (!cursor.moveToLast ()) {
                    cursor.close ();
                    proj = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN};
                    cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Video.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_external, null);
                    cursor.moveToLast ();

                    isVideo = true;
                }

                String timeString = null;
                if(cursor != null && cursor.getCount() > 0) {
                    if(isVideo) {
                        timeString        = cursor.getString (cursor.getColumnIndex (MediaStore.Video.Media.DATE_TAKEN));
                    }else {
                        timeString        = cursor.getString (cursor.getColumnIndex (MediaStore.Images.Media.DATE_TAKEN));
                    }
                }

                cursor.close ();

                String[] filePath_Inner = {KangarooCamFileManager.likeLiteral(file.getPath())};

                // The original is deleted only after the temp file is complete. With tree access
                // exFile must already have been resolved; otherwise the method stops with false.
                switch(locationType){
                    case 0:
                    case 1:
                        file.delete ();
                        break;
                    case 2:
                        if(exFile == null){
                            if(targetFile !=  null) targetFile.close();
                            if(sourceFile != null) sourceFile.close();
                            return false;
                        }
                        exFile.delete();
                        break;

                }

                // Rows for the old path are removed from both the image and the video tables,
                // since the path may sit in either.
                mContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_Inner);
                mContext.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_Inner);

                File tmpFile = new File(tmpfPath);
                String caution = "";

                // Example: parts "/d/photo" and "jpg" give the final name "/d/photo.gif", and its
                // hash code keys the saved date.
                for(int i = 0; i < str.length; i++){
                    if(i == str.length-1){
                        caution +=  newExt;
                    }
                    else{
                        caution += str[i] + ".";
                    }
                }
                synchronized (createTimeBackUp) { createTimeBackUp.append(caution.hashCode(), timeString); }
                l.i("\uc0dd\uc131\ub0a0\uc9dc \uc6d0\ubcf8(\uc778\ud06c\ub9bd)",caution.hashCode()+"/"+timeString);

                // Plain files are renamed to the final path. With tree access, the DocumentFile
                // found for the temp path is renamed instead, which takes a bare file name.
                switch(locationType){
                    case 0:
                    case 1:
                        if(!tmpFile.exists ()){
                            return false;
                        }
                        if(!tmpFile.renameTo(new File(caution))){
                            return false;
                        }
                        break;
                    case 2:
                        DocumentFile targetExfile = getDocumentFile(tmpFile.getPath());
                        if(targetExfile == null){
                            if(targetFile !=  null) targetFile.close();
                            if(sourceFile != null) sourceFile.close();
                            return false;
                        }

                        targetExfile.renameTo(new File(caution).getName());
                        break;

                }

                if (isVideo == true) {
                    scan_mimes = "video/mp4";
                } else {
                    scan_mimes = "image/gif";
                }

                // Set after every other step, so the batch loop only sees them once the whole file
                // has succeeded.
                scan_paths = caution;

            } catch (Exception e){
                e.printStackTrace();
                l.i("TAG", e.toString());
                if(targetFile !=  null) targetFile.close();
                if(sourceFile != null) sourceFile.close();
                return false;
            }

        }else{
            if(targetFile !=  null) targetFile.close();
            if(sourceFile != null) sourceFile.close();
        }

        double amgCalTime6   = System.currentTimeMillis();
        l.i("\uc554\ud638\ud654 \uc2dc\uac04_\uc6d0\ubcf8\uc801\uc6a9 \uc644\ub8cc",""+(amgCalTime6 - amgCalTime4));

        double amgCalTime7   = System.currentTimeMillis();
        ThumbnailDelete(fpath);
        double amgCalTime8   = System.currentTimeMillis();
        l.i("\uc554\ud638\ud654 \uc2dc\uac04_\uc378\ub124\uc77c\uc0ad\uc81c\uc644\ub8cc",""+(amgCalTime8 - amgCalTime7));

        return true;
    }

    /**
     * Removes both cached thumbnails for a source path. Deleting a missing file just returns
     * false, which is ignored.
     */
    public void ThumbnailDelete(String path){
        String saveDir = getThumbnailFilePath(path);
        File file = new File(saveDir);
        file.delete();

        String saveDir2 = getRecentThumbnailFilePath(path);
        File file2 = new File(saveDir2);
        file2.delete();

    }

    /**
     * Builds a thumbnail path in a fixed folder under external storage, appending each
     * slash-separated segment of the full path with no separator. Returns null if looking up the
     * storage directory throws a NullPointerException.
     */
    public String getThumbnailFilePath(String _fullPath){
        try {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            rootPath += "/KangarooCam/" + ".thumbnails/";
            String returnPath = null;
            for (int i = 0; i < _fullPath.split("/").length; i++) {
                returnPath = returnPath + _fullPath.split("/")[i];
            }
            returnPath = rootPath + returnPath;
            return returnPath;
        } catch(NullPointerException e){
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Same scheme with the prefix recentimage_thumbnail_. Example: "/d/photo.jpg" becomes
     * recentimage_thumbnail_dphoto.jpg inside the thumbnail folder.
     */
    public String getRecentThumbnailFilePath(String _fullPath){
        try {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            rootPath += "/KangarooCam/" + ".thumbnails/";
            String returnPath = "recentimage_thumbnail_";
            for (int i = 0; i < _fullPath.split("/").length; i++) {
                returnPath += _fullPath.split("/")[i];
            }
            returnPath = rootPath + returnPath;
            return returnPath;
        } catch(NullPointerException e){
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Reverses Encryption for one file. It reads the tag from the end and recovers the owner
     * password with the device mask, comparing it with checkPW; if that fails, checkPW is tried as
     * a share code. Type 1 files are XOR-decoded from the data offset, while types 2 and 3 get
     * their head AES-decrypted and the rest copied. The output replaces the original under its
     * stored extension.
     */
    private boolean  Decryption(String fpath, String checkPW)
    {
        byte[]     cipher_ivParam            = new byte[16];
        byte[]     totalHeader_byteSizeBuff  = new byte[4];
        byte[]     testheader                = new byte[6];

        try
        {
            InputStream iis = new FileInputStream (new File (fpath));
            // available() serves as the file length, so this reads the last six bytes as the
            // trailer.
            iis.skip (iis.available () - testheader.length);
            iis.read (testheader);
            iis.close ();
        } catch (Exception e)
        {
            e.printStackTrace ();
            return false;
        }

        int originHeaderType = CheckHeader(testheader);

        if(originHeaderType > 0){

            l.i("\ubcf5\ud638\ud654_\uc554\ud638\ud654\ud30c\uc77co","1");

            byte[] b_totalHeaderInfoBytesSize = new byte[2];
            int    originHeaderTypeLen;

            // Type 1 trailers are four bytes with the size at offsets 2 and 3. The six-byte
            // trailers of types 2 and 3 carry it at offsets 0 and 1.
            if(originHeaderType == 1){
                b_totalHeaderInfoBytesSize[0] = testheader[2];
                b_totalHeaderInfoBytesSize[1] = testheader[3];
                originHeaderTypeLen = 4;

            }else{
                b_totalHeaderInfoBytesSize[0] = testheader[0];
                b_totalHeaderInfoBytesSize[1] = testheader[1];
                originHeaderTypeLen = 6;
            }

            // Example: a jpg tag stores 39, so the 39 bytes ending six bytes before the end of the
            // file are read as the tag body.
            int         totalHeader_byteSize       = ByteToInt(b_totalHeaderInfoBytesSize);
            byte[]      totalHeader                = new byte[totalHeader_byteSize];

            try
            {
                InputStream diis = new FileInputStream (new File (fpath));
                diis.skip (diis.available () - totalHeader_byteSize - originHeaderTypeLen);
                diis.read (totalHeader);
                diis.close ();
            } catch (Exception e)
            {
                e.printStackTrace ();
                return false;
            }

            // The first three tag bytes give the lengths of the password, share and extension
            // fields. The 16-byte IV and the four-byte data offset follow at fixed sizes.
            byte[] cipher_passwordBuff  = new byte[totalHeader[0]];
            byte[] cipher_shareBuff     = new byte[totalHeader[1]];
            byte[] cipher_themeData     = new byte[totalHeader[2]];

            int pw_idx    = 0;
            int share_idx = 0;
            int td_idx    = 0;
            int ividx     = 0;
            int fsSize    = 0;

            // split the tag into password, share field, extension, iv and data offset
            for(int i=0; i < totalHeader.length; i++)
            {
                if(i >= 3 && i < totalHeader[0] + 3){
                    cipher_passwordBuff[pw_idx] = totalHeader[i];
                    pw_idx += 1;
                }else if(i >= totalHeader[0] + 3 && i < totalHeader[0] + totalHeader[1] + 3){
                    cipher_shareBuff[share_idx] = totalHeader[i];
                    share_idx += 1;
                }else if(i >= totalHeader[0] + totalHeader[1] + 3 && i < totalHeader[0] + totalHeader[1] + totalHeader[2] + 3){
                    cipher_themeData[td_idx] = totalHeader[i];
                    td_idx += 1;
                }else if(i >= totalHeader[0] + totalHeader[1] + totalHeader[2] + 3 && i < totalHeader[0] + totalHeader[1] + totalHeader[2] + 16 + 3){
                    cipher_ivParam[ividx] = totalHeader[i];
                    ividx += 1;
                }else if(i >= totalHeader[0] + totalHeader[1] + totalHeader[2] + 16 + 3){
                    totalHeader_byteSizeBuff[fsSize] = totalHeader[i];
                    fsSize += 1;
                }
            }
            l.i("\ubcf5\ud638\ud654_\uc554\ud638\ud654\ud30c\uc77c1","1");

            // The owner password sits in the odd slots of the stored password field. XOR with the
            // device mask, walked in the same order as EncryptionUserPW, restores the four digit
            // bytes. Example: stored 0x21 with mask byte 0x10 gives 0x31, the character 1.
            byte[]  inputCashPW                 = m_UserDefaultPW_Byte;
            byte[] originalPer4DigitPasswrodByte = {cipher_passwordBuff[1], cipher_passwordBuff[3], cipher_passwordBuff[5], cipher_passwordBuff[7]};

            byte[]  nowPW                       = new byte[4];
            int c = 0;
            for(int k=0; k<inputCashPW.length; k++){
                nowPW[c] = ( byte )(originalPer4DigitPasswrodByte[c] ^ inputCashPW[k]);
                c += 1;
                if(c > originalPer4DigitPasswrodByte.length-1){
                    c = 0;
                }
            }

            boolean checkEquallyPW = false;

            // checkPW must be exactly four bytes and equal byte for byte. If it does not match,
            // for example because the mask differs on another device, the share route below is
            // tried.
            if (nowPW.length == checkPW.getBytes().length)
            {
                for(int m=0; m<nowPW.length; m++){
                    if(nowPW[m] == checkPW.getBytes()[m]) {
                        checkEquallyPW = true;
                    }
                    else {
                        checkEquallyPW = false;
                        break;
                    }
                }
            }

            if(!checkEquallyPW)
            {
                // not the owner password: try it as a share password
                byte[] displayOffset_byte = new byte[4];
                boolean isKeyAdd = true;

                // Share bytes other than 0xFF are XORed with the app key. If the last byte is
                // 0xFF, the code is the first four decoded bytes; otherwise it is all five. A
                // share field that was never written is five 0xFF bytes, so the parse below throws
                // and the method returns false.
                for (int i=0; i<cipher_shareBuff.length; i++)
                {
                    l.i("TAG","sp[i]"+(int) cipher_shareBuff[i]);
                    if (cipher_shareBuff[i] != (byte) 0xFF)
                    {
                        cipher_shareBuff[i] = ( byte ) (cipher_shareBuff[i] ^ m_AppKey[i]);

                        if (i == cipher_shareBuff.length - 1)
                        {
                            isKeyAdd = false;
                        }
                    }else if (i == cipher_shareBuff.length - 1)
                    {
                        displayOffset_byte[0] = cipher_shareBuff[0];
                        displayOffset_byte[1] = cipher_shareBuff[1];
                        displayOffset_byte[2] = cipher_shareBuff[2];
                        displayOffset_byte[3] = cipher_shareBuff[3];

                        isKeyAdd = true;
                    }
                }

                String sharePW = isKeyAdd ? new String(displayOffset_byte) : new String(cipher_shareBuff);

                int real = 0;
                int display = 0;
                try
                {
                    real = Integer.valueOf(sharePW);
                    display = Integer.valueOf(checkPW);
                } catch (Exception e)
                {
                    return false;
                }

                // The candidate password is the stored share number minus the typed number.
                // Example: owner password 1234 gives a stored 2468, and typing 1234 yields 2468 -
                // 1234 = 1234. Results longer than four characters are rejected.
                byte[] b_calcOffset = String.valueOf(real - display).getBytes();

                if(b_calcOffset.length > 4){
                    l.i("\ubcf5\ud638\ud654_\uc0ac\uc774\uc988\uc624\ubc84","1");
                    return false;
                }

                for (int w = 0; w < b_calcOffset.length; w++)
                {
                    nowPW[w] = b_calcOffset[w];
                }

                // Left-pads the difference with '0' characters to four bytes. Example: 84 becomes
                // "0084" through case 2.
                switch (4 - b_calcOffset.length)
                {
                    case 1:
                        nowPW[3] = nowPW[2];
                        nowPW[2] = nowPW[1];
                        nowPW[1] = nowPW[0];
                        nowPW[0] = "0".getBytes()[0];
                        break;
                    case 2:
                        nowPW[3] = nowPW[1];
                        nowPW[2] = nowPW[0];
                        nowPW[1] = "0".getBytes()[0];
                        nowPW[0] = "0".getBytes()[0];
                        break;
                    case 3:
                        nowPW[3] = nowPW[0];
                        nowPW[2] = "0".getBytes()[0];
                        nowPW[1] = "0".getBytes()[0];
                        nowPW[0] = "0".getBytes()[0];
                        break;
                }

                // On the share route the derived password must still pass the decoy check before
                // any data is touched. This call leaves cipher_ivParam XORed with nowPW.
                if(!checkPW(cipher_ivParam, nowPW, fpath)){
                    l.i("\ubcf5\ud638\ud654_\uc0ac\uc6a9\uc790\uc554\ud638 \ubd88\uc77c\uce58","1");
                    return false;
                }
                l.i("\ubcf5\ud638\ud654_\ub118\uc5b4\uac10","1");
            }
            else
            {
                l.i("TAG","\uc720\uc800\uc554\ud638 \ub9de\uc74c");
            }

            Date defaultDate = new Date();

            // The stored extension names the output. Example: "/d/photo.gif" with stored "jpg"
            // writes "/d/photo._tmp.jpg" first and ends as "/d/photo.jpg".
            String themeExt = new String(cipher_themeData);
            String endStr = "";
            String[] str = fpath.split("\\.");
            for(int i = 0; i < str.length; i++){
                if(i == str.length-1){
                    endStr += "_tmp" + "." + themeExt;
                }
                else{
                    endStr += str[i] + ".";
                }
            }

            UriFileStream sourceFile          = null;
            UriFileStream touchFile           = null;
            DocumentFile  exFile              = null;
            DocumentFile  recoverExFile       = null;
            int           locationType        = -1;
            boolean       isNeedRecover       = false;

            // Type 1 files XOR all data from the stored offset up to the tag with the four
            // password bytes. pos carries across blocks, so the key cycle never restarts partway
            // through the file.
            if (originHeaderType != 2 && originHeaderType != 3)
            {
                FileInputStream  iss        = null;
                FileOutputStream tagetOS    = null;
                try
                {
                    iss     = new FileInputStream (new File(fpath));
                    tagetOS = new FileOutputStream (endStr);

                    iss.skip(Byte4ToInt(totalHeader_byteSizeBuff));

                    // The bytes left after the skip, minus the tag body and the four-byte type 1
                    // trailer, give the data length. It is split into 1024-byte blocks plus a
                    // remainder, as in the encrypt loop.
                    int rlen = iss.available() - totalHeader_byteSize - 4;
                    int lbs  = rlen % 1024;
                    int idx  = ( int ) Math.floor (rlen / 1024.0);

                    byte[] byteBuff = new byte[1024];
                    int    pos      = 0;

                    while (idx > -1)
                    {
                        if (idx - 1 == -1)
                        {
                            byte[] lastBuff = new byte[lbs];
                            iss.read(lastBuff);

                            for (int j = 0; j < lastBuff.length; j++)
                            {
                                // Example: nowPW "1234" XORs data bytes 0 to 3 with 0x31, 0x32,
                                // 0x33 and 0x34, then starts over.
                                lastBuff[j] = ( byte )( lastBuff[j] ^ nowPW[pos] );
                                pos++;
                                if(pos >= nowPW.length){
                                    pos = 0;
                                }
                            }
                            tagetOS.write(lastBuff);
                        }
                        else
                        {
                            iss.read(byteBuff);

                            for (int j = 0; j < byteBuff.length; j++)
                            {
                                byteBuff[j] = ( byte )( byteBuff[j] ^ nowPW[pos] );
                                pos++;
                                if(pos >= nowPW.length){
                                    pos = 0;
                                }
                            }
                            tagetOS.write(byteBuff);
                        }

                        idx--;
                    }
                } catch (Exception e)
                {
                    l.i("TAG", "\ubcf5\ud638 \uc775\uc149" + e);
                    try {
                        tagetOS.close();
                        iss.close();
                    }catch (Exception e2){
                        e2.printStackTrace ();
                        l.i("TAG","\ud074\ub85c\uc988 \uc775\uc149"+e2);
                    }
                    return false;
                }

                try {
                    tagetOS.close();
                    iss.close();
                }catch (Exception e){
                    e.printStackTrace ();
                    l.i("TAG","\ud074\ub85c\uc988 \uc775\uc149"+e);
                }
            }
            else
            {
                // Types 2 and 3 go through UriFileStream, with the same room-based choice between
                // plain file and DocumentFile as in Encryption.
                try
                {
                    locationType = getRoomData(new File(fpath).getParent()).LocationType;

                    if (locationType == 0 || locationType == 1)
                    {
                        touchFile   = new UriFileStream(Uri.fromFile(new File(endStr)), mContext);
                        sourceFile  = new UriFileStream(Uri.fromFile(new File(fpath)), mContext);
                    }
                    else if (locationType == 2)
                    {
                        String[]    str2            = fpath.split("\\.");
                        File        file            = new File(endStr);
                        // Joins image/ or video/, chosen by the current gif extension, with the
                        // stored extension. This is the MIME type of the DocumentFile created for
                        // the temp output.
                        String      headerType      = (str2[str2.length-1].toLowerCase().contains("gif") ? "image/" : "video/") + themeExt;

                        DocumentFile fileTmpParent = getDocumentFile(file.getParent());
                        exFile        = getDocumentFile(fpath);
                        recoverExFile = fileTmpParent.createFile(headerType, file.getName());

                        touchFile   = new UriFileStream(recoverExFile.getUri(), mContext);
                        sourceFile  = new UriFileStream(exFile.getUri(), mContext);
                    }

                    // Offset where the encrypted head starts, taken from the last four bytes of
                    // the tag body.
                    long search_startIdx = Byte4ToInt(totalHeader_byteSizeBuff);
                    byte[] signKeyBytes  = new byte[24];

                    // Type 3 takes the else branch, where the key repeats the four password bytes
                    // to 24, matching comparedata in Encryption.
                    if (originHeaderType == 2)
                    {
                        int k = 0;
                        for (byte b : signKeyBytes)
                        {
                            b = ( byte )( b ^ nowPW[k % 4] );
                            k++;
                        }
                    }
                    else
                    {
                        for (int i = 0; i < signKeyBytes.length; i++)
                        {
                            signKeyBytes[i] = nowPW[i % 4];
                        }
                    }

                    // Data bytes between the offset and the tag; the head is the smaller of this
                    // and BYTES_TO_ENCRYPT. Example: a 20,000-byte jpg behind a 3000-byte decoy
                    // makes a 23,045-byte file. Then 23,045 - 39 - 6 - 3000 gives 20,000, and the
                    // head is 8192 bytes.
                    long readBlockSize = sourceFile.length_inputstream() - totalHeader_byteSize - 6 - search_startIdx;
                    boolean isSmall    = readBlockSize < BYTES_TO_ENCRYPT;
                    if (!isSmall)
                    {
                        readBlockSize = BYTES_TO_ENCRYPT;
                    }

                    byte[] buffer = new byte[( int ) readBlockSize];
                    directBuffer.ReadInit(readBlockSize);
                    sourceFile.read(directBuffer, search_startIdx);
                    directBuffer.get(buffer);

                    // The first eight stored head bytes are checked against CheckErrorFile's
                    // signatures before decryption.
                    byte[] buf = new byte[8];
                    for(int m = 0; m<buf.length; m++){
                        buf[m] = buffer[m];
                    }
                    int cErrorFile = CheckErrorFile(buf);

                    byte[] writeBuff;
                    // Type 3 always takes the decrypted head. Type 2 takes it only when the stored
                    // head already matched a signature, and otherwise keeps the stored bytes.
                    if(originHeaderType == 2){
                        writeBuff = runDecryption(signKeyBytes, 0L, buffer, false, cErrorFile);
                    }else{
                        writeBuff = runDecryption(signKeyBytes, 0L, buffer, true, cErrorFile);
                    }

                    // When the stored head matched no signature but the output head does,
                    // isNeedRecover starts a second pass over the restored file after the rename.
                    if(cErrorFile < 0){
                        for(int m = 0; m<buf.length; m++){
                            buf[m] = writeBuff[m];
                        }

                        isNeedRecover = CheckErrorFile(buf) >= 0;
                    }
                    else
                    {
                        isNeedRecover = false;
                    }

                    directBuffer.set(writeBuff);
                    directBuffer.WriteInit(writeBuff.length);
                    touchFile.write(directBuffer, -10L);

                    // The rest up to the tag is copied in 16 MiB chunks, starting right after the
                    // head. Example: continuing the 20,000-byte case, 11,808 bytes remain and are
                    // copied in one remainder read at offset 11,192.
                    if (!isSmall)
                    {
                        long minolen = directBuffer.size();
                        long singleFileLen = sourceFile.length_inputstream() - search_startIdx - readBlockSize - totalHeader_byteSize - 6L;
                        long finalFolderFileByte = singleFileLen % minolen;

                        int Og_FolderCount = (int) Math.floor((double) singleFileLen / (double) minolen);
                        long readPosition  = search_startIdx + readBlockSize;

                        for(int i = 0; i<= Og_FolderCount; i++)
                        {
                            if (i == Og_FolderCount)
                            {
                                l.i("\uce74\ud53c(\ub098\uba38\uc9c0)", "" + finalFolderFileByte);
                                directBuffer.ReadInit(finalFolderFileByte);
                                sourceFile.read(directBuffer, readPosition);
                                directBuffer.WriteInit(finalFolderFileByte);
                                touchFile.write(directBuffer, -10L);
                            }
                            else
                            {
                                l.i("\uce74\ud53c(\ubaab)", minolen + "/" + i);
                                directBuffer.ReadInit(minolen);
                                sourceFile.read(directBuffer, readPosition);
                                directBuffer.WriteInit(minolen);
                                touchFile.write(directBuffer, -10L);

                                readPosition += minolen;
                            }
                        }
                    }

                    if (touchFile != null) touchFile.close();
                    if (sourceFile != null) sourceFile.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                    if (touchFile != null) touchFile.close();
                    if (sourceFile != null) sourceFile.close();
                    return false;
                }
            }

            // DATE_TAKEN for the encrypted path is read before its rows are deleted, looking in
            // images first and videos second.
            String timeString = null;
            Cursor cur           = null;
            String[] filePath_external   = new String[]{KangarooCamFileManager.likeLiteral(fpath)};
            String[]    proj  = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN };

            try
            {
                cur = mContext.getContentResolver().query (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
                                                           MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_external,
                                                           null);
            } catch (Exception e)
            {
                e.printStackTrace ();
                if (cur != null) {
                    cur.close ();
                }
                return false;
            }

            cur.moveToLast ();
            boolean isVideo;
            if (!cur.moveToLast ())
            {
                cur.close ();
                proj = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN};
                cur = mContext.getContentResolver ().query (MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
                                                            MediaStore.Video.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_external, null);
                cur.moveToLast ();

                isVideo = true;
            }
            else
            {
                isVideo = false;
            }

            if(cur != null && cur.getCount() > 0)
            {
                if(isVideo)
                {
                    timeString        = cur.getString (cur.getColumnIndex (MediaStore.Video.Media.DATE_TAKEN));
                }
                else
                {
                    timeString        = cur.getString (cur.getColumnIndex (MediaStore.Images.Media.DATE_TAKEN));
                }
            }

            cur.close ();
            l.i ("LOGTY", "\ub0a0\uc9dc\uc2dc\uac04 \ubc31\uc5c5" + ( (new Date().getTime ()) - defaultDate.getTime ()));

            File file          = new File(fpath);

            String[] filePath_Inner = {KangarooCamFileManager.likeLiteral(file.getPath())};
            // Same order as Encryption: the original first, then its MediaStore rows, then the
            // rename of the temp output.
            switch(locationType){
                case 0:
                case 1:
                    file.delete ();
                    break;
                case 2:
                    if(exFile == null){
                        return false;
                    }
                    exFile.delete();
                    break;
            }

            mContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_Inner);
            mContext.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_Inner);

            File tmpFile = new File(endStr);
            String caution = "";

            for(int i = 0; i < str.length; i++){
                if(i == str.length-1){
                    caution +=  themeExt;
                }
                else{
                    caution += str[i] + ".";
                }
            }

            // The date is keyed by the hash code of the restored path, so essentialDBRestore can
            // find it after the scan.
            synchronized (createTimeBackUp) { createTimeBackUp.append(caution.hashCode(), timeString); }
            l.i("\uc0dd\uc131\ub0a0\uc9dc \uc6d0\ubcf8(\ub514\ud06c\ub9bd)",caution.hashCode()+"/"+timeString);

            switch (locationType){
                case 0:
                case 1:
                    if(!tmpFile.exists ()){
                        return false;
                    }
                    if(!tmpFile.renameTo(new File(caution))){
                        return false;
                    }
                    break;
                case 2:
                    DocumentFile targetExfile = getDocumentFile(tmpFile.getPath());
                    if(targetExfile == null){
                        return false;
                    }

                    targetExfile.renameTo(new File(caution).getName());
                    break;
            }


            // Runs only after the rename, because the recovery pass opens the restored path
            // itself.
            if(isNeedRecover){
                RecorverFuntion_Single(caution, locationType, exFile, recoverExFile);
            }

            // The scan MIME joins the kind of the current extension with the stored extension, for
            // example image/jpg for a gif wrapper that held a jpg.
            if(str[str.length-1].toLowerCase().contains("gif"))
            {
                scan_mimes = "image/" + themeExt;
            }
            else
            {
                scan_mimes = "video/" + themeExt;
            }

            scan_paths = caution;

            ThumbnailDelete(fpath);

            l.i("\ubcf5\ud638\ud654_\ub9ac\ud134\ud22c\ub8e8","1");
            return true;
        }
        else{
            l.i("\ubcf5\ud638\ud654_\uc554\ud638\ud654\ud30c\uc77cx","1");
        }

        return false;
    }



    /**
     * Encrypts each path in order. A null directBuffer or a stop request ends the batch with one
     * cancel callback. A failed file reports RESULT_FAIL and the loop goes on. On success the
     * listener gets the new path, a media scan starts for it, and both cache keys for the old path
     * are dropped.
     */
    public void EncryptFiles(ArrayList<String> paths, String passwrods)
    {
        isStop = false;
        for (String sub: paths)
        {
            if (directBuffer == null) {
                if (workListener != null) {
                    workListener.onReceive (RESULT_CANCEL_NONE_BUFFER, sub, sub);
                }
                break;
            }

            if (isStop) {
                if (workListener != null) {
                    workListener.onReceive (RESULT_CANCEL, sub, sub);
                }
                break;
            }

            if (!Encryption (sub, passwrods))
            {
                l.i("\uc554\ud638\ud654\uc2e4\ud328", "1");
                if (workListener != null) {
                    workListener.onReceive (RESULT_FAIL, sub, sub);
                }
                continue;
            }
            else
            {
                l.i("\uc554\ud638\ud654\uc131\uacf5", "1");
                if (workListener != null) {
                    workListener.onReceive (RESULT_SUCCESS, sub, scan_paths);
                }

                // scan_paths and scan_mimes were just set by Encryption, so the scan must start
                // here, before the next file overwrites them.
                mediaScanExecute (scan_paths, scan_mimes);

                String sourceCacheKey = Screen_1_RoomDataCollectTask.getPathForExternalClassMemoryUpdate(sub);

                MemoryCache.remove(sub);
                MemoryCache.remove(sourceCacheKey);
            }
        }
    }

    /**
     * Same control flow as EncryptFiles, but calls Decryption; passwrods is the typed four-digit
     * password or share code.
     */
    public void DecryptFiles(ArrayList<String> paths, String passwrods)
    {
        isStop = false;
        for (String sub: paths)
        {
            if (directBuffer == null)
            {
                if (workListener != null)
                {
                    workListener.onReceive (RESULT_CANCEL_NONE_BUFFER, sub, sub);
                }
                break;
            }

            if (isStop)
            {
                if (workListener != null)
                {
                    workListener.onReceive (RESULT_CANCEL, sub, sub);
                }
                break;
            }
            if (!Decryption (sub, passwrods))
            {
                if (workListener != null)
                {
                    workListener.onReceive (RESULT_FAIL, sub, sub);
                }

                continue;
            }
            else
            {
                if (workListener != null) {
                    workListener.onReceive (RESULT_SUCCESS, sub, scan_paths);
                }

                mediaScanExecute (scan_paths, scan_mimes);

                String sourceCacheKey = Screen_1_RoomDataCollectTask.getPathForExternalClassMemoryUpdate(sub);

                MemoryCache.remove(sub);
                MemoryCache.remove(sourceCacheKey);
            }
        }
    }





    /**
     * Variant without the direct-buffer check. It calls Encryption_lowVersion, which works on
     * plain files only.
     */
    public void EncryptFiles_LowVersion(ArrayList<String> paths, String passwrods)
    {
        l.i("\uc554\ud638\ud654 \ub85c\uc6b0\ubc84\uc804",""+paths);

        isStop = false;
        for (String sub: paths)
        {
            if (isStop) {
                if (workListener != null) {
                    workListener.onReceive (RESULT_CANCEL, sub, sub);
                }
                break;
            }

            if (!Encryption_lowVersion (sub, passwrods))
            {
                if (workListener != null) {
                    workListener.onReceive (RESULT_FAIL, sub, sub);
                }
                continue;
            }
            else
            {
                if (workListener != null) {
                    workListener.onReceive (RESULT_SUCCESS, sub, scan_paths);
                }

                mediaScanExecute (scan_paths, scan_mimes);

                String sourceCacheKey = Screen_1_RoomDataCollectTask.getPathForExternalClassMemoryUpdate(sub);

                MemoryCache.remove(sub);
                MemoryCache.remove(sourceCacheKey);
            }
        }
    }


    /**
     * Plain-file variant of Encryption. RandomAccessFile writes the decoy to the temp path, the
     * head is encrypted in memory, and FileChannel.transferTo copies the rest in 512 MiB steps.
     * There is no room lookup, and a failed rename falls back to copy.
     */
    private boolean  Encryption_lowVersion(String fpath, String bPW)
    {
        String _fPath = fpath.toLowerCase();

        boolean isVideo;
        String  newExt;

        if(_fPath.endsWith(".mp4") || _fPath.endsWith(".avi") || _fPath.endsWith(".3gp") || _fPath.endsWith(".3g2") || _fPath.endsWith(".3gpp") || _fPath.endsWith(".3gpp2") || _fPath.endsWith(".skm") || _fPath.endsWith(".mkv") || _fPath.endsWith(".wmv") || _fPath.endsWith(".flv")){
            newExt  = "mp4";
            isVideo = true;
        }else {
            newExt  = "gif";
            isVideo = false;
        }

        String[]str = fpath.split("\\.");
        String headerStr = str[str.length-1];
        String tmpfPath = "";

        for(int i = 0; i < str.length; i++){
            if(i == str.length-1){
                tmpfPath += "_tmp" + "." + newExt;
            }
            else{
                tmpfPath += str[i] + ".";
            }
        }

        byte[] cipher         = new byte[] { -1, -1, -1, -1, -1 };
        byte[] cipher_ivParam = new byte[16];
        byte[] userPW         = bPW.getBytes();

        int GifMp4ID = 0;
        if(isVideo){
            GifMp4ID = R.raw.dum;
        } else {
            GifMp4ID = R.raw.lock_img_g;
        }

        InputStream      tis;
        RandomAccessFile target;
        int              len;
        int              buffSize;

        try {
            tis      = mContext.getResources().openRawResource(GifMp4ID);
            // Opening in rw mode creates the temp file if it does not exist.
            target   = new RandomAccessFile(tmpfPath, "rw");
            len      = tis.available();
            buffSize = len % 1024;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        try {
            int maxLoopCount    = ( int ) Math.floor(len / 1024.0);
            byte[] inBuff       = new byte[1024];
            boolean isFristLoop = true;

            while (maxLoopCount > -1){
                if (maxLoopCount-1 == -1)
                {
                    byte[] buff = new byte[buffSize];
                    tis.read(buff);

                    target.write(buff);
                }
                else
                {
                    tis.read(inBuff);

                    if (isFristLoop)
                    {
                        int k = 0;

                        for (int j = 0; j < cipher_ivParam.length; ++j)
                        {
                            cipher_ivParam[j] = ( byte ) (inBuff[j] ^ userPW[k]);
                            k++;

                            if (k >= userPW.length)
                            {
                                k = 0;
                            }
                        }

                        isFristLoop = false;
                    }
                    target.write(inBuff);
                }
                maxLoopCount--;
            }

            tis.close ();
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        File      file = new File(fpath);

        if(file.exists()) {

            RandomAccessFile original      = null;
            FileChannel      originChannel = null;

            try{
                original = new RandomAccessFile(fpath, "rw");

                byte[]comparedata = new byte [24];
                for(int i = 0; i<comparedata.length; i++){
                    comparedata[i] = userPW[i%4];
                }

                // Same head rule as Encryption: the whole file when shorter than BYTES_TO_ENCRYPT,
                // otherwise its first 8192 bytes by default.
                boolean isSmall = original.length() < BYTES_TO_ENCRYPT;
                byte[] inBuff   = isSmall ? new byte[(int) original.length()] : new byte[BYTES_TO_ENCRYPT];
                long realDataByteSize = inBuff.length;

                original.read(inBuff);

                byte[] encryptbuf = runEncryption(comparedata, 0L, inBuff);

                // The target channel shares its file position with target, so the encrypted head
                // lands after the decoy bytes written above. The tag written later lands after the
                // copied data.
                originChannel = original.getChannel();
                FileChannel targetChannel = target.getChannel();
                targetChannel.write(ByteBuffer.wrap(encryptbuf));

                if (!isSmall)
                {
                    // transferTo moves up to 512 MiB per call. Example: 1,200,000,000 bytes after
                    // the head go as two 536,870,912-byte steps and a 126,258,176-byte remainder.
                    long minolen = 536870912L;
                    long singleFileLen = originChannel.size() - realDataByteSize;
                    long finalFolderFileByte = singleFileLen % minolen;

                    int Og_FolderCount = (int) Math.floor((double) singleFileLen / (double) minolen);

                    for(int i = 0; i<= Og_FolderCount; i++)
                    {
                        if (i == Og_FolderCount)
                        {
                            originChannel.transferTo(realDataByteSize, finalFolderFileByte, targetChannel);
                        }
                        else
                        {
                            originChannel.transferTo(realDataByteSize, minolen, targetChannel);

                            realDataByteSize += minolen;
                        }
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
                try {
                    if (originChannel != null) {
                        originChannel.close();
                    }
                    if (original != null) {
                        original.close();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return false;
            }

            try {
                if (originChannel != null) {
                    originChannel.close();
                }
                original.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The tag is appended through the same RandomAccessFile, after the copied data.
                target.write ( CreateTag (cipher_ivParam, userPW, bPW, headerStr, IntToByte4(len)));
                target.close();

                Cursor cursor = null;
                String[] filePath_external = new String[]{KangarooCamFileManager.likeLiteral(fpath)};
                String[]    proj  = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN };

                try {
                    cursor = mContext.getContentResolver ().query (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
                                                                   MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_external,
                                                                   null);
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    e.printStackTrace();
                    return false;
                }

                if (!cursor.moveToLast ())
                {
                    cursor.close ();
                    proj = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN};
                    cursor = mContext.getContentResolver ().query (MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
                                                                   MediaStore.Video.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_external, null);
                    cursor.moveToLast ();

                    isVideo = true;
                }

                String timeString = null;
                if(cursor != null && cursor.getCount() > 0)
                {
                    if(isVideo)
                    {
                        timeString        = cursor.getString (cursor.getColumnIndex (MediaStore.Video.Media.DATE_TAKEN));
                    }
                    else
                    {
                        timeString        = cursor.getString (cursor.getColumnIndex (MediaStore.Images.Media.DATE_TAKEN));
                    }
                }

                cursor.close ();

                String[] filePath_Inner = {KangarooCamFileManager.likeLiteral(file.getPath())};
                file.delete ();

                mContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_Inner);
                mContext.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_Inner);

                File tmpFile = new File(tmpfPath);
                String caution = "";

                for(int i = 0; i < str.length; i++){
                    if(i == str.length-1){
                        caution +=  newExt;
                    }
                    else{
                        caution += str[i] + ".";
                    }
                }
                synchronized (createTimeBackUp) { createTimeBackUp.append(caution.hashCode(), timeString); }
                l.i("\uc0dd\uc131\ub0a0\uc9dc \uc6d0\ubcf8(\uc778\ud06c\ub9bd)",caution.hashCode()+"/"+timeString);


                // renameTo can fail, for example across mount points; copy then writes the temp
                // bytes to the final name instead.
                if(tmpFile.exists ()){
                    if(!tmpFile.renameTo(new File(caution))){
                        if(!copy (tmpFile, caution)){
                            return false;
                        }
                    }
                }else{
                    return false;
                }

                if (isVideo == true) {
                    scan_mimes = "video/mp4";
                } else {
                    scan_mimes = "image/gif";
                }

                scan_paths = caution;

            } catch (Exception e){
                e.printStackTrace();
                l.i("TAG", e.toString());
                return false;
            }

        }

        ThumbnailDelete(fpath);

        return true;

    }


    /**
     * Runs Decryption_lowVersion on each path, with the same cancel, fail and success handling as
     * DecryptFiles.
     */
    public void DecryptFiles_LowVersion(ArrayList<String> paths, String passwrods)
    {
        isStop = false;
        for (String sub: paths)
        {
            if (isStop) {
                if (workListener != null) {
                    workListener.onReceive (RESULT_CANCEL, sub, sub);
                }
                break;
            }

            if (!Decryption_lowVersion (sub, passwrods))
            {
                if (workListener != null) {
                    workListener.onReceive (RESULT_FAIL, sub, sub);
                }
                continue;
            }
            else
            {
                if (workListener != null) {
                    workListener.onReceive (RESULT_SUCCESS, sub, scan_paths);
                }
                mediaScanExecute (scan_paths, scan_mimes);

                String sourceCacheKey = Screen_1_RoomDataCollectTask.getPathForExternalClassMemoryUpdate(sub);

                MemoryCache.remove(sub);
                MemoryCache.remove(sourceCacheKey);
            }
        }
    }


    /**
     * Plain-file variant of Decryption, with the same trailer parsing, password and share-code
     * checks and type 1 XOR path. Type 2 and 3 files go through RandomAccessFile and transferTo.
     * There is no room lookup: the original file is always deleted and the output renamed.
     */
    private boolean  Decryption_lowVersion(String fpath, String checkPW)
    {
        byte[] cipher_ivParam           = new byte[16];
        byte[] totalHeader_byteSizeBuff = new byte[4];
        // Six for the six-byte trailers; the type 1 branch below resets it to four.
        int    originHeaderTypeLen      = 6;
        byte[] testheader               = new byte[6];

        try
        {
            InputStream iis = new FileInputStream(new File(fpath));
            iis.skip(iis.available() - testheader.length);
            iis.read(testheader);
            iis.close();
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        final int originHeaderType = CheckHeader(testheader);

        if (originHeaderType > 0)
        {

            byte[] b_totalHeaderInfoBytesSize = new byte[2];
            if (originHeaderType == 1)
            {
                b_totalHeaderInfoBytesSize[0] = testheader[2];
                b_totalHeaderInfoBytesSize[1] = testheader[3];
                originHeaderTypeLen = 4;
            } else
            {
                b_totalHeaderInfoBytesSize[0] = testheader[0];
                b_totalHeaderInfoBytesSize[1] = testheader[1];
            }

            int    totalHeader_byteSize = ByteToInt(b_totalHeaderInfoBytesSize);
            byte[] totalHeader          = new byte[totalHeader_byteSize];

            try
            {
                InputStream iss = new FileInputStream(new File(fpath));
                iss.skip(iss.available() - totalHeader_byteSize - originHeaderTypeLen);
                iss.read(totalHeader);
                iss.close();
            } catch (Exception e)
            {
                e.printStackTrace();

                return false;
            }

            byte[] cipher_passwordBuff = new byte[totalHeader[0]];
            byte[] cipher_shareBuff    = new byte[totalHeader[1]];
            byte[] cipher_themeData    = new byte[totalHeader[2]];

            int pw_idx    = 0;
            int share_idx = 0;
            int td_idx    = 0;
            int ividx     = 0;
            int fsSize    = 0;

            // split the tag into password, share field, extension, iv and data offset
            for (int i = 0; i < totalHeader.length; i++)
            {
                if (i >= 3 && i < totalHeader[0] + 3)
                {
                    cipher_passwordBuff[pw_idx] = totalHeader[i];
                    pw_idx += 1;
                } else if (i >= totalHeader[0] + 3 && i < totalHeader[0] + totalHeader[1] + 3)
                {
                    cipher_shareBuff[share_idx] = totalHeader[i];
                    share_idx += 1;
                } else if (i >= totalHeader[0] + totalHeader[1] + 3 && i < totalHeader[0] + totalHeader[1]
                        + totalHeader[2] + 3)
                {
                    cipher_themeData[td_idx] = totalHeader[i];
                    td_idx += 1;
                } else if (i >= totalHeader[0] + totalHeader[1] + totalHeader[2] + 3 && i < totalHeader[0]
                        + totalHeader[1] + totalHeader[2] + 16 + 3)
                {
                    cipher_ivParam[ividx] = totalHeader[i];
                    ividx += 1;
                } else if (i >= totalHeader[0] + totalHeader[1] + totalHeader[2] + 16 + 3)
                {
                    totalHeader_byteSizeBuff[fsSize] = totalHeader[i];
                    fsSize += 1;
                }
            }

            byte[] inputCashPW = m_UserDefaultPW_Byte;
            byte[] originalPer4DigitPasswrodByte = {cipher_passwordBuff[1], cipher_passwordBuff[3], cipher_passwordBuff[5], cipher_passwordBuff[7]};

            byte[] nowPW               = new byte[4];

            int mCount      = 0;
            int nowPwlength = nowPW.length;
            int inputCPWLen = inputCashPW.length;
            for (int k = 0; k < inputCPWLen; k++)
            {
                nowPW[mCount] = ( byte ) (originalPer4DigitPasswrodByte[mCount] ^ inputCashPW[k]);

                mCount += 1;
                if (mCount > nowPwlength - 1)
                {
                    mCount = 0;
                }
            }

            boolean checkEquallyPW = false;

            if (nowPW.length == checkPW.getBytes().length)
            {
                for (int m = 0; m < nowPW.length; m++)
                {
                    if (nowPW[m] == checkPW.getBytes()[m])
                    {
                        checkEquallyPW = true;
                    } else
                    {
                        checkEquallyPW = false;
                        break;
                    }
                }
            }

            if (!checkEquallyPW)
            {
                // not the owner password: try it as a share password
                byte[] displayOffset_byte   = new byte[4];
                boolean isKeyAdd            = true;

                for (int i = 0; i < cipher_shareBuff.length; i++)
                {
                    l.i("TAG","sp[i]"+(int) cipher_shareBuff[i]);
                    if (cipher_shareBuff[i] != ( byte ) 0xFF)
                    {
                        cipher_shareBuff[i] = ( byte ) (cipher_shareBuff[i] ^ m_AppKey[i]);

                        if (i == cipher_shareBuff.length - 1)
                        {
                            isKeyAdd = false;
                        }
                    } else if (i == cipher_shareBuff.length - 1)
                    {
                        displayOffset_byte[0] = cipher_shareBuff[0];
                        displayOffset_byte[1] = cipher_shareBuff[1];
                        displayOffset_byte[2] = cipher_shareBuff[2];
                        displayOffset_byte[3] = cipher_shareBuff[3];

                        isKeyAdd = true;
                    }
                }

                String sharePW = isKeyAdd ? new String(displayOffset_byte) : new String(cipher_shareBuff);

                int real    = 0;
                int display = 0;

                try
                {
                    real = Integer.valueOf(sharePW);
                    display = Integer.valueOf(checkPW);
                } catch (Exception e)
                {
                    return false;
                }

                byte[] b_calcOffset = String.valueOf(real - display).getBytes();

                if (b_calcOffset.length > 4)
                {
                    return false;
                }

                for (int w = 0; w < b_calcOffset.length; w++)
                {
                    nowPW[w] = b_calcOffset[w];
                }

                switch (4 - b_calcOffset.length)
                {
                    case 1:
                        nowPW[3] = nowPW[2];
                        nowPW[2] = nowPW[1];
                        nowPW[1] = nowPW[0];
                        nowPW[0] = "0".getBytes()[0];
                        break;
                    case 2:
                        nowPW[3] = nowPW[1];
                        nowPW[2] = nowPW[0];
                        nowPW[1] = "0".getBytes()[0];
                        nowPW[0] = "0".getBytes()[0];
                        break;
                    case 3:
                        nowPW[3] = nowPW[0];
                        nowPW[2] = "0".getBytes()[0];
                        nowPW[1] = "0".getBytes()[0];
                        nowPW[0] = "0".getBytes()[0];
                        break;
                }

                if (!checkPW(cipher_ivParam, nowPW, fpath))
                {
                    return false;
                }
            } else
            {
                l.i("TAG","\uc720\uc800\uc554\ud638 \ub9de\uc74c");
            }

            Date defaultDate = new Date();

            String themeExt = new String(cipher_themeData);
            String endStr = "";
            String[] str = fpath.split("\\.");
            for (int i = 0; i < str.length; i++)
            {
                if (i == str.length - 1)
                {
                    endStr += "_tmp" + "." + themeExt;
                } else
                {
                    endStr += str[i] + ".";
                }
            }

            boolean isNeedRecover = false;

            if (originHeaderType != 2 && originHeaderType != 3)
            {
                FileInputStream  iss     = null;
                FileOutputStream tagetOS = null;
                try
                {
                    iss     = new FileInputStream (new File(fpath));
                    tagetOS = new FileOutputStream (endStr);

                    iss.skip(Byte4ToInt(totalHeader_byteSizeBuff));

                    int rlen = iss.available() - totalHeader_byteSize - 4;
                    int lbs  = rlen % 1024;
                    int idx  = ( int ) Math.floor (rlen / 1024.0);

                    byte[] byteBuff = new byte[1024];
                    int    pos      = 0;

                    while (idx > -1)
                    {
                        if (idx - 1 == -1)
                        {
                            byte[] lastBuff = new byte[lbs];
                            iss.read(lastBuff);

                            for (int j = 0; j < lastBuff.length; j++)
                            {
                                lastBuff[j] = ( byte )( lastBuff[j] ^ nowPW[pos] );
                                pos++;
                                if(pos >= nowPW.length){
                                    pos = 0;
                                }
                            }
                            tagetOS.write(lastBuff);
                        }
                        else
                        {
                            iss.read(byteBuff);

                            for (int j = 0; j < byteBuff.length; j++)
                            {
                                byteBuff[j] = ( byte )( byteBuff[j] ^ nowPW[pos] );
                                pos++;
                                if(pos >= nowPW.length){
                                    pos = 0;
                                }
                            }
                            tagetOS.write(byteBuff);
                        }

                        idx--;
                    }
                } catch(Exception e) {
                    l.i("TAG", "\ubcf5\ud638 \uc775\uc149"+e);
                    try {
                        tagetOS.close ();
                        iss.close();
                    }catch (Exception e2){
                        e2.printStackTrace ();
                        l.i("TAG","\ud074\ub85c\uc988 \uc775\uc149"+e2);
                    }
                    return false;
                }

                try {
                    tagetOS.close ();
                    iss.close();
                }catch (Exception e){
                    e.printStackTrace ();
                    l.i("TAG","\ud074\ub85c\uc988 \uc775\uc149"+e);
                }
            }
            else
            {
                RandomAccessFile original = null;
                RandomAccessFile target   = null;
                FileChannel      originCh = null;
                FileChannel      targetCh = null;

                try
                {
                    original  = new RandomAccessFile(fpath, "rw");
                    target    = new RandomAccessFile(endStr, "rw");

                    // abs is the stored offset of the encrypted head, just past the decoy.
                    long abs = Byte4ToInt(totalHeader_byteSizeBuff);

                    byte[] byteBuff = new byte[24];
                    if (originHeaderType == 2)
                    {
                        int k = 0;
                        for (byte b : byteBuff)
                        {
                            b = ( byte )( b ^ nowPW[k % 4] );
                            k++;
                        }
                    }
                    else
                    {
                        for (int i = 0; i < byteBuff.length; i++)
                        {
                            byteBuff[i] = nowPW[i % 4];
                        }
                    }

                    long headerLen  = totalHeader_byteSize;
                    // Data bytes between the head offset and the tag. The example from the
                    // buffered variant applies: 23,045 - 39 - 6 - 3000 gives 20,000.
                    long remainLen  = original.length() - headerLen - 6L - abs;
                    boolean isSmall = remainLen < BYTES_TO_ENCRYPT;

                    byte[] BuffersrcFs = isSmall ? new byte[(int) remainLen] : new byte[BYTES_TO_ENCRYPT];
                    long readBlockSize = BuffersrcFs.length;

                    // seek is needed because the head starts after the decoy, not at position 0.
                    original.seek(abs);
                    original.read(BuffersrcFs);

                    byte[] cSerizeBuff = new byte[8];
                    for (int m = 0; m < cSerizeBuff.length; m++) {
                        cSerizeBuff[m] = BuffersrcFs[m];
                    }
                    int cErrorFile = CheckErrorFile(cSerizeBuff);

                    byte[] writeReadDataSet;
                    if (originHeaderType == 2) {
                        writeReadDataSet = runDecryption(byteBuff, 0L, BuffersrcFs, false, cErrorFile);
                    } else {
                        writeReadDataSet = runDecryption(byteBuff, 0L, BuffersrcFs, true, cErrorFile);
                    }

                    if (cErrorFile < 0) {
                        for (int m = 0; m < cSerizeBuff.length; m++) {
                            cSerizeBuff[m] = writeReadDataSet[m];
                        }

                        isNeedRecover = CheckErrorFile(cSerizeBuff) >= 0;
                    } else {
                        isNeedRecover = false;
                    }

                    originCh = original.getChannel();
                    targetCh = target.getChannel();
                    // Writing through targetCh before the transferTo calls keeps the decrypted
                    // head first in the output.
                    targetCh.write(ByteBuffer.wrap(writeReadDataSet));

                    if (!isSmall)
                    {
                        // The rest is copied in 512 MiB transferTo steps, starting at abs +
                        // readBlockSize and stopping before the tag.
                        long minolen = 536870912L;
                        long singleFileLen = originCh.size() - abs - readBlockSize - headerLen - 6L;
                        long finalFolderFileByte = singleFileLen % minolen;

                        int Og_FolderCount = (int) Math.floor((double) singleFileLen / (double) minolen);
                        long _abs = abs + readBlockSize;

                        for (int i = 0; i <= Og_FolderCount; i++)
                        {
                            if (i == Og_FolderCount)
                            {
                                originCh.transferTo(_abs, finalFolderFileByte, targetCh);
                            }
                            else
                            {
                                originCh.transferTo(_abs, minolen, targetCh);

                                _abs += minolen;
                            }
                        }
                    }

                    try
                    {
                        if (originCh.isOpen())
                        {
                            originCh.close ();
                        }

                        original.close ();

                        if (targetCh.isOpen())
                        {
                            targetCh.close ();
                        }

                        target.close ();
                    } catch (Exception e)
                    {
                        e.printStackTrace ();
                    }
                } catch (Exception e)
                {
                    try
                    {
                        if (original != null)
                        {
                            if (originCh.isOpen())
                            {
                                originCh.close ();
                            }
                            original.close ();
                        }
                        if (target != null)
                        {
                            if (targetCh.isOpen())
                            {
                                targetCh.close ();
                            }
                            target.close ();
                        }
                    } catch (Exception e2)
                    {
                        e2.printStackTrace ();
                    }
                    return false;
                }
            }

            String      timeString            = null;
            Cursor      cur                   = null;
            String[]    filePath_external     = new String[]{KangarooCamFileManager.likeLiteral(fpath)};
            String[]    proj                  = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN};

            try
            {
                cur = mContext.getContentResolver ().query (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
                                                            MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_external, null);
            }catch (Exception e)
            {
                e.printStackTrace ();
                if (cur != null) {
                    cur.close ();
                }
                return false;
            }

            cur.moveToLast ();
            boolean isVideo;
            if (!cur.moveToLast ())
            {
                cur.close ();
                proj                = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN};
                cur = mContext.getContentResolver ().query (MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
                                                            MediaStore.Video.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_external, null);
                cur.moveToLast ();
                isVideo = true;
            }
            else
            {
                isVideo = false;
            }

            if(cur != null && cur.getCount() > 0)
            {
                if(isVideo)
                {
                    timeString        = cur.getString (cur.getColumnIndex (MediaStore.Video.Media.DATE_TAKEN));
                }
                else
                {
                    timeString        = cur.getString (cur.getColumnIndex (MediaStore.Images.Media.DATE_TAKEN));
                }
            }

            cur.close ();
            l.i ("LOGTY", "\ub0a0\uc9dc\uc2dc\uac04 \ubc31\uc5c5" + ( (new Date().getTime ()) - defaultDate.getTime ()));

            File file = new File(fpath);

            String[] filePath_Inner = new String[]{KangarooCamFileManager.likeLiteral(file.getPath())};

            // The encrypted original is deleted before the rename. If both the rename and the copy
            // fail, the method returns false and only the temp file remains.
            file.delete();

            mContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_Inner);
            mContext.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + " LIKE ? ESCAPE '\\'", filePath_Inner);

            File tmpFile = new File(endStr);
            String caution = "";

            for(int i = 0; i < str.length; i++){
                if(i == str.length-1){
                    caution +=  themeExt;
                }
                else{
                    caution += str[i] + ".";
                }
            }

            synchronized (createTimeBackUp) { createTimeBackUp.append(caution.hashCode(), timeString); }

            l.i("\uc0dd\uc131\ub0a0\uc9dc \uc6d0\ubcf8(\ub514\ud06c\ub9bd)",caution.hashCode()+"/"+timeString);


            if(tmpFile.exists()){

                if(!tmpFile.renameTo(new File(caution))){
                    l.i("TAG","file.rename nonono");
                    if(!copy (tmpFile, caution)){
                        l.i("TAG","filecopy nonono");
                        return false;
                    }

                }
            }else{
                return false;
            }

            if(isNeedRecover){
                RecorverFuntion_Single_lowVersion(caution);
            }

            if(str[str.length-1].toLowerCase().contains("gif"))
            {
                scan_mimes = "image/" + themeExt;
            }
            else
            {
                scan_mimes = "video/" + themeExt;

            }

            scan_paths = caution;

            ThumbnailDelete(fpath);

            return true;
        }

        return false;
    }




    /**
     * Writes a share code into a secured file's tag. It recovers the owner password with this
     * device's mask, confirms it with checkPW and doubles it. The doubled digits, XORed with the
     * app key, go into the share field through a temp copy, which is renamed over the file.
     * Returns 5 on success, 0 when the password check fails, and 1 on read, write or rename
     * errors.
     */
    public int CreateSharePW(String fpath)
    {
        byte[] cashPw_From_CipherFile_Byte = new byte[0];
        byte[] cipher_ivParam              = new byte[16];
        byte[] totalHeader_byteSizeBuff    = new byte[4];

        // position of the share field inside the file
        long insertPosition = 0;

        try
        {
            InputStream is = new FileInputStream(new File(fpath));
            int    tailLen    = 6;
            byte[] testheader = new byte[6];
            is.skip(is.available() - 6);
            is.read(testheader);
            is.close();

            int originTypeLen = CheckHeader(testheader);
            if (originTypeLen > 0)
            {
                byte[] byteHeaderInfoBytesSize      = new byte[2];

                if (originTypeLen == 1)
                {
                    byteHeaderInfoBytesSize[0] = testheader[2];
                    byteHeaderInfoBytesSize[1] = testheader[3];
                    tailLen = 4;
                } else
                {
                    byteHeaderInfoBytesSize[0] = testheader[0];
                    byteHeaderInfoBytesSize[1] = testheader[1];
                }

                int    totalHeader_byteSize = ByteToInt(byteHeaderInfoBytesSize);
                l.i("TAG", "totalSize: "+totalHeader_byteSize);

                byte[] totalHeader    = new byte[totalHeader_byteSize];

                InputStream mm = new FileInputStream (new File (fpath));
                // The share field follows the three length bytes and the eight-byte password field
                // of the tag. Example: a 100,000-byte file with a jpg tag (39-byte body, 6-byte
                // trailer) has the tag at 99,955 and the share field at 99,966.
                insertPosition = mm.available() - totalHeader_byteSize - tailLen + 3 + 8;

                try
                {
                    mm.skip(mm.available () - totalHeader_byteSize - tailLen);
                    mm.read(totalHeader);
                    mm.close();

                    cashPw_From_CipherFile_Byte = new byte [totalHeader[0]];
                    byte[] file_pw_temp         = new byte [totalHeader[1]];
                    byte[] themeData            = new byte [totalHeader[2]];

                    int pidx    = 0;
                    int fpidx   = 0;
                    int tdidx   = 0;
                    int ividx   = 0;
                    int fsidx   = 0;

                    for(int i = 0; i < totalHeader.length; i++)
                    {
                        if(i >= 3 && i < totalHeader[0] + 3){
                            cashPw_From_CipherFile_Byte[pidx] = totalHeader[i];
                            pidx += 1;
                        }else if(i >= totalHeader[0] + 3 && i < totalHeader[0] + totalHeader[1] + 3){
                            file_pw_temp[fpidx] = totalHeader[i];
                            if(i < totalHeader[0] + totalHeader[1] + 2){
                                byte temp = file_pw_temp[fpidx];
                            }
                            fpidx += 1;
                        }else if(i >= totalHeader[0] + totalHeader[1] + 3 && i < totalHeader[0] + totalHeader[1] + totalHeader[2] + 3){
                            themeData[tdidx] = totalHeader[i];
                            tdidx += 1;
                        }else if(i >= totalHeader[0] + totalHeader[1] + totalHeader[2] + 3 && i < totalHeader[0] + totalHeader[1] + totalHeader[2] + 16 + 3){
                            cipher_ivParam[ividx] = totalHeader[i];
                            ividx += 1;
                        }else if(i >= totalHeader[0] + totalHeader[1] + totalHeader[2] + 16 + 3){
                            totalHeader_byteSizeBuff[fsidx] = totalHeader[i];
                            fsidx += 1;
                            l.i("TAG", "totalHeader ^^: " + (int) totalHeader[i]);
                        }
                    }
                }
                catch (Exception e)
                {
                    return 1;
                }
            }
        }
        catch (Exception e)
        {
            return 1;
        }


        // Recomputes the device mask with the same derivation as init rather than reading
        // m_UserDefaultPW_Byte.
        byte[] userPw = CreateDefaultPWByteValue();

        byte[] originalPer4DigitPasswrodByte = new byte[4];
        byte[] nowPW                         = new byte[4];
        originalPer4DigitPasswrodByte[0]     = cashPw_From_CipherFile_Byte[1];
        originalPer4DigitPasswrodByte[1]     = cashPw_From_CipherFile_Byte[3];
        originalPer4DigitPasswrodByte[2]     = cashPw_From_CipherFile_Byte[5];
        originalPer4DigitPasswrodByte[3]     = cashPw_From_CipherFile_Byte[7];

        int mCount      = 0;
        int nowPwlength = nowPW.length;
        int inputCPWLen = userPw.length;

        for (int k = 0; k < inputCPWLen; k++)
        {
            nowPW[mCount] = ( byte ) (originalPer4DigitPasswrodByte[mCount] ^ userPw[k]);

            mCount += 1;
            if (mCount > nowPwlength - 1)
            {
                mCount = 0;
            }
        }

        // When the recovered owner password fails the decoy check, for example on a file tagged
        // under another device's mask, this returns 0.
        if(!checkPW(cipher_ivParam, nowPW, fpath))
        {
            return 0;
        }

        // The share number is the owner password times two as decimal text, left-padded with '0'
        // to four bytes, in a five-byte array. Example: "1234" gives "2468" with a zero fifth
        // byte. "0042" gives 84, padded to "0084", and "6000" gives "12000", using all five bytes.
        byte[] chan_pw            = new byte[5];
        byte[] int_pw_temp        = Integer.toString(Integer.valueOf(new String(nowPW)).intValue() * 2).getBytes();

        for (int w = 0; w < int_pw_temp.length; w++)
        {
            chan_pw[w] = int_pw_temp[w];
        }

        switch (4 - int_pw_temp.length)
        {
            case 1:
                chan_pw[3]  = chan_pw[2];
                chan_pw[2]  = chan_pw[1];
                chan_pw[1]  = chan_pw[0];
                chan_pw[0]  = "0".getBytes()[0];
                break;
            case 2:
                chan_pw[3]  = chan_pw[1];
                chan_pw[2]  = chan_pw[0];
                chan_pw[1]  = "0".getBytes()[0];
                chan_pw[0]  = "0".getBytes()[0];
                break;
            case 3:
                chan_pw[3]  = chan_pw[0];
                chan_pw[2]  = "0".getBytes()[0];
                chan_pw[1]  = "0".getBytes()[0];
                chan_pw[0]  = "0".getBytes()[0];
                break;
        }

        // A zero fifth byte becomes 0xFF, marking a four-digit code, and every other byte is XORed
        // with the app key. The decrypt methods undo both steps.
        for (int i = 0; i < chan_pw.length; i++)
        {
            if (i == chan_pw.length - 1 && chan_pw[chan_pw.length - 1] == 0)
            {
                chan_pw[i] = ( byte ) 0xFF;
            }
            else
            {
                chan_pw[i] = ( byte ) (chan_pw[i] ^ m_AppKey[i]);
            }
        }

        // The temp copy keeps the same extension. Example: "/d/photo.gif" becomes
        // "/d/photo._tmp.gif".
        String[] str = fpath.split("\\.");
        String endStr = "";
        for (int i = 0; i < str.length; i++)
        {
            if (i == str.length - 1)
            {
                endStr += "_tmp" + "." + str[i];
            } else
            {
                endStr += str[i] + ".";
            }
        }

        File original_file     = new File(fpath);
        File tmp_file          = new File(endStr);

        try {
            FileInputStream  tmp    = new FileInputStream (original_file);
            FileOutputStream hdcard = new FileOutputStream (tmp_file);

            FileChannel original_channel = tmp.getChannel();
            FileChannel target_channel   = hdcard.getChannel();

            long singleFileLen    = original_channel.size();

            // Copies the bytes before the share field, writes the five new bytes, then copies from
            // just past the old field to the end. transferTo stops at the end of the file even
            // though the count asked for is larger.
            original_channel.position (insertPosition);
            original_channel.transferTo (0, insertPosition, target_channel);

            target_channel.write (ByteBuffer.wrap (chan_pw));
            original_channel.transferTo (insertPosition + chan_pw.length, singleFileLen, target_channel);

            target_channel.close ();
            original_channel.close ();
            hdcard.close();
            tmp.close ();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

        // The copy replaces the original by rename, or by copying over it when the rename fails.
        if(tmp_file.exists ()){
            if(!tmp_file.renameTo(new File(fpath)) && !copy (tmp_file, fpath)){
                return 1;
            }
            return 5;
        }
        return 1;
    }



    /**
     * AES/CTR encryption of a byte array under a key made from cashPWBuff. Output is read from a
     * CipherInputStream into 16 slots of 512 bytes at rising offsets and stops early at end of
     * stream, so at most 8192 bytes are produced.
     */
    private byte[] runEncryption(final byte[] cashPWBuff, final long startIdx, byte[] in){
        final byte[]	 ivTempBuffer = new byte[IV_LENGTH];
        IvParameterSpec			 ivPSpec      = new IvParameterSpec(ivTempBuffer);

        Cipher			  	    			cp  = null;
        CipherInputStream   			  cis_cp  = null;
        ByteArrayInputStream 		  source_bs = null;
        SecretKeySpec 		  				 sks  = new SecretKeySpec(cashPWBuff, 0, cashPWBuff.length, ALGO_SECRET_KEY_GENERATOR);

        try
        {
            cp              = Cipher.getInstance(ALGO_VIDEO_ENCRYPTOR);
            cp.init(Cipher.ENCRYPT_MODE, sks, ivPSpec);

            source_bs       = new ByteArrayInputStream(in);
            cis_cp          = new CipherInputStream(source_bs, cp);

            byte[]				    	       outb_cp  = new byte[in.length];

            int                 cCount             = 0;

            for (; cCount < 16; cCount++)
            {
                int rs = cis_cp.read(outb_cp, cCount * 512, 512);
                Log.e("\u3143\u3143", "\ub9ac\ub4dc\uacb0\uacfc : "+rs);

                if (rs== -1)
                {
                    break;
                }
            }
            Log.e("\u3143\u3143", "\ucd5c\uc885\uce74\uc6b4\ud2b8 : "+cCount);

            cis_cp.close();

            return outb_cp;

        } catch (Exception e){
            try
            {
                e.printStackTrace();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        return in;
    }



    /**
     * Decrypts in the same way as runEncryption. With isHalf true it returns the decrypted bytes.
     * Otherwise it returns them only when cErrorFile is 0 or more, and returns the input unchanged
     * when cErrorFile is negative.
     */
    private byte[] runDecryption(final byte[] cashPWBuff, final long startIdx, byte[] in, boolean isHalf, int cErrorFile)
    {
        byte[]			 		 ivTempBuffer = new byte[IV_LENGTH];
        IvParameterSpec				ivPSpec   = new IvParameterSpec(ivTempBuffer);

        Cipher  cp             = null;
        CipherInputStream   		   cis_cp             = null;
        ByteArrayInputStream  	 		bs             = null;
        SecretKeySpec 		  				 sks   = new SecretKeySpec(cashPWBuff, 0, cashPWBuff.length, ALGO_SECRET_KEY_GENERATOR);

        try{
            cp  		= Cipher.getInstance( ALGO_VIDEO_ENCRYPTOR);
            cp.init(Cipher.DECRYPT_MODE, sks, ivPSpec);

            bs          = new ByteArrayInputStream( in );
            cis_cp = new CipherInputStream(bs, cp);

            byte[]					    		outb_cp = new byte[in.length];

            int                 cCount      = 0;
            for (; cCount < 16; cCount++)
            {
                int rs = cis_cp.read(outb_cp, cCount * 512, 512);
                Log.e("\u3143\u3143", "\ub9ac\ub4dc\uacb0\uacfc : "+rs);

                if (rs== -1) break;
            }

            Log.e("\u3143\u3143", "\ucd5c\uc885\uce74\uc6b4\ud2b8 : "+cCount);

            cis_cp.close();

            if(isHalf)
            {
                return outb_cp;
            }

            if(cErrorFile >= 0)
            {
                return outb_cp;
            }

            return in;
        } catch (Exception e){
            try
            {
                e.printStackTrace();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        return in;
    }

    /**
     * Copies a whole file with one transferTo call. Returns false when the source is null or
     * missing, or when any I/O step throws.
     */
    private boolean copy(File source, String targetPath)
    {
        boolean result = false;

        if (source != null && source.exists())
        {
            try
            {
                FileInputStream  fis = new FileInputStream(source);
                FileOutputStream fos = new FileOutputStream(targetPath);

                FileChannel inChannel  = fis.getChannel();
                FileChannel outChannel = fos.getChannel();

                inChannel.transferTo(0L, inChannel.size(), outChannel);

                outChannel.close();
                inChannel.close();
                fos.close();
                fis.close();

                result = true;
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Unsigned big-endian 16-bit value. Both halves are masked, so bytes 0x00 0x27 give 39 and
     * 0xFF 0xFF give 65535 rather than -1.
     */
    private int ByteToInt(byte[] target)
    {
        int tempValue = (target[0] << 8) & 0xFFFF;
        return (target[1] & 0xFF) | tempValue;
    }

    /**
     * Low 16 bits, high byte first; the inverse of ByteToInt for values from 0 to 65535.
     */
    private byte[] IntToByte(int value)
    {
        return new byte[]{ (byte) (value >> 8), (byte) value };
    }

    /**
     * Four bytes, big-endian, read back by Byte4ToInt.
     */
    private byte[] IntToByte4(int value)
    {
        return new byte[]{ (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
    }

    /**
     * Connects a new MediaScannerConnection and scans one path once connected. If scanFile throws,
     * a Handler on the current thread's looper retries the whole call after 150 ms while
     * EncryptionRetryCounter is at most 21. That allows up to 22 retries before the counter is
     * reset. On completion the listener gets SCAN_COMPLET and the connection disconnects.
     */
    public void mediaScanExecute(final String scan_path, final String scan_mime){
        // Holds this call's own connection for onScanCompleted, because mMediaScannerConnection
        // may already point at a later call's connection when this scan ends.
        final MediaScannerConnection[] scanConnection = new MediaScannerConnection[1];
        mMediaScannerConnection =
            new MediaScannerConnection (mContext, new MediaScannerConnection.MediaScannerConnectionClient()
            {
                @Override
                public void onMediaScannerConnected()
                {
                    try {
                        l.i("\uc2a4\uce94 test1", scan_path);
                        l.i("\uc2a4\uce94 test2", scan_mime);

                        mMediaScannerConnection.scanFile (scan_path, scan_mime);

                    } catch (Exception e) {
                        l.i("\ubbf8\ub514\uc5b4 \uc2a4\uce94 exception1", ""+mMediaScannerConnection.isConnected() );
                        l.i("\ubbf8\ub514\uc5b4 \uc2a4\uce94 exception2", ""+scan_path);
                        l.i("\ubbf8\ub514\uc5b4 \uc2a4\uce94 exception3", ""+scan_mime);
                        e.printStackTrace();

                        final int EncryptioRetryFinishCount = 23;

                        if (EncryptionRetryCounter <= (EncryptioRetryFinishCount-2))
                        {
                            final Handler InitHandler = new Handler();
                            InitHandler.postDelayed (new Runnable ()
                            {
                                @Override
                                public void run()
                                {
                                    mediaScanExecute(scan_path, scan_mime);
                                    EncryptionRetryCounter++;

                                    InitHandler.removeCallbacks (this);
                                    InitHandler.removeMessages (0);
                                }
                            }, 150);
                        }
                    }
                }

                @Override
                public void onScanCompleted(String s, Uri uri)
                {
                    if (mediaScanListener != null) {
                        mediaScanListener.onReceive (SCAN_COMPLET, s);
                    }

                    l.i("\uc554\ud638\ud654 test_\ubbf8\ub514\uc5b4\uc2a4\uce94 \uc644\ub8cc", ""+s);
                    EncryptionRetryCounter = 0;
                    if (scanConnection[0] != null) {
                        scanConnection[0].disconnect ();
                    }
                }
            });
        scanConnection[0] = mMediaScannerConnection;

        mMediaScannerConnection.connect ();
        l.i("\uc554\ud638\ud654 test_\ubbf8\ub514\uc5b4\uc2a4\uce94 \uc2e4\ud589", "" + scan_path);
    }

    /**
     * Filters the list in place and returns the same list; walking from the end keeps the indexes
     * valid while removing. Any other type leaves the list unchanged.
     */
    public ArrayList<String> PathCheck(int type, ArrayList<String> paths){

    // type 0 = 일반 파일만 반환, type 1 = 보안 파일만 반환, type 2 = 일반 + 보안 반환
        switch(type){

            case 0 :
                for(int i = paths.size()-1; i >= 0; i--){
                    if(isSecurityFile(paths.get(i)) == true){
                        paths.remove(i);
                    }
                }

                break;
            case 1 :
                for(int i = paths.size()-1; i >= 0; i--){
                    if(isSecurityFile(paths.get(i)) == false){
                        paths.remove(i);
                    }
                }
                break;

            case 2 :
                break;
        }
        return paths;
    }


    /**
     * Stored for onScanCompleted; null disables the callback.
     */
    public void setSecurityManagerMediaScanCompletListener(OnSecurityManagerMediaScanCompletListener _listener) {
        mediaScanListener = _listener;
    }

    /**
     * Receives SCAN_COMPLET and the scanned path.
     */
    public interface OnSecurityManagerMediaScanCompletListener {
        void onReceive(int resultCode, String path);
    }

    public void setSecurityManagerWorkCompletListener(OnSecurityManagerWorkCompletListener _listener)
    {
        workListener = _listener;
    }


    /**
     * Receives one of the RESULT_ codes. newPath is the output path on success and equals oldPath
     * otherwise.
     */
    public interface OnSecurityManagerWorkCompletListener {
        void onReceive(int resultCode, String oldPath, String newPath);
    }

    /**
     * Type values accepted by PathCheck.
     */
    public static final int ONLY_NOMAL_FILELIST    = 0;
    public static final int ONLY_SECURITY_FILELIST = 1;
    public static final int MIX_FILELIST           = 2;

    public static final int COMMAND_ENCRYPT        = 0;
    public static final int COMMAND_DECRYPT        = 1;

    /**
     * Codes the batch methods pass to the work listener.
     */
    public static final int RESULT_CANCEL          = 1;
    public static final int RESULT_SUCCESS         = 2;
    public static final int RESULT_FAIL            = 3;
    public static final int RESULT_CANCEL_NONE_BUFFER            = 4;


    /**
     * Sets the flag the batch loops check before each file; the file already in progress still
     * finishes.
     */
    public void StopWork()
    {
        isStop = true;
    }

    public boolean isStoped()
    {
        return isStop;
    }

    /**
     * Moves a saved DATE_TAKEN onto the MediaStore row for path, trying images first and videos
     * when no image row was updated. The entry is removed before the update, so a second call does
     * nothing. The row must already exist, which means the media scan has added the new path;
     * otherwise the update matches nothing.
     */
    public void essentialDBRestore(String path){

        int bcode = path.hashCode();
        String timeString;
        synchronized (createTimeBackUp) {
            timeString = createTimeBackUp.get(bcode);
            createTimeBackUp.remove(bcode);
        }
        if (timeString == null) {
            return;
        }
        // Long.valueOf throws if the saved text is not a number.
        Long time = Long.valueOf(timeString);


        l.i("\uc0dd\uc131\ub0a0\uc9dc \uc5c5\ub370\uc774\ud2b8", bcode+"/"+time+"/"+path);


        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);

        String[] whereArgs = {KangarooCamFileManager.likeLiteral(path)};
        int result = ((MainActivity)mContext).getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'", whereArgs);


        if(result == 0 )
        {
            values.clear();
            ContentValues values2 = new ContentValues();
            values2.put(MediaStore.Video.Media.DATE_TAKEN, time);
            int result2 = ((MainActivity)mContext).getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values2, MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'", whereArgs);

            l.i("\uc0dd\uc131\ub0a0\uc9dc \uc5c5\ub370\uc774\ud2b8\uacb0\uacfc", "\ube44\ub514\uc624 DB \uc5c5\ub370\uc774\ud2b8  : "+result2);
        }


    }

    public boolean isCancel(){
        return isStop;
    }

    public void reset(){
        isStop = false;
    }

    /**
     * Second pass for a restored file whose head matches a CheckErrorFile signature. RecorverFile
     * writes a re-decrypted copy next to it, and the copy replaces the file only when both have
     * the same length. For tree access the comparison and the swap use the DocumentFiles passed
     * from Decryption.
     */
    void RecorverFuntion_Single(String fPath_e, int mLocationType, DocumentFile exFile, DocumentFile recoverExFile){

        byte[]      testheader_       = new byte[8];
        FileInputStream   cisInputStream    = null;

        File f = new File(fPath_e);
        int type = -1;

        try {
            cisInputStream = new FileInputStream(f);
            cisInputStream.read(testheader_);

            // The first eight bytes of the restored file decide whether the second pass runs.
            type = CheckErrorFile(testheader_);

        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(cisInputStream != null) cisInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(type >= 0){
            String[] str = fPath_e.split("\\.");
            String headerStr = str[str.length-1];
            String tmpfPath = "";

            // Temp name without the extra dot. Example: "/d/photo.jpg" gives "/d/photo_tmp.jpg".
            for(int i = 0; i < str.length; i++){
                if(i == str.length-1){
                    tmpfPath += "_tmp" + "." + headerStr;
                }
                else if(i == str.length-2){
                    tmpfPath += str[i];
                }
                else{
                    tmpfPath += str[i] + ".";
                }
            }

            RecorverFile(fPath_e, tmpfPath, exFile, recoverExFile);

            File tmpFile = new File(tmpfPath);

            switch(mLocationType){
                case 0:
                case 1:
                    // replace only when the recovered copy has the same size
                    if(tmpFile.exists () && f.length() == tmpFile.length()){
                        f.delete ();
                        tmpFile.renameTo(new File(fPath_e));
                    }
                    break;
                case 2:
                    if( exFile != null && recoverExFile != null && exFile.length() == recoverExFile.length()){
                        exFile.delete();
                        recoverExFile.renameTo(new File(fPath_e).getName());
                    }
                    break;
            }

        }
    }


    /**
     * Compares the leading bytes of src with a fixed signature chosen by the first byte. The first
     * four groups need src to start with the whole signature and return 0. A first byte of 0xAA
     * needs bytes 4 to 7 to equal the last group and returns 1. Anything else returns -1.
     */
    int CheckErrorFile(byte[] src){

        byte[]      ErrorGifByte      =    new byte[]{((byte) 0xED), ((byte) 0xA9), 0X2F};
        byte[]      ErrorMp4Byte      =    new byte[]{85, ((byte) 56), ((byte) 150)};

        byte[]      secureSHAt        =    new byte[]{35, ((byte) 0xB0), (byte) 0x27, (byte) 0xD5};
        byte[]      _SecureSHAt       =    new byte[]{((byte) 0xE8), (byte) 0xAD};
        byte[]      re_SecureSHAt     =    new byte[]{ ( byte ) 0xCA, ( byte ) 0xCB, (byte) 0x2B, (byte) 0xD3};


        byte[] compare = null;
        boolean checking = true;

        if(src[0] == ErrorGifByte[0]){
            checking = true;
            compare  = ErrorGifByte;
        }else if (src[0] == ErrorMp4Byte[0]){
            checking = true;
            compare  = ErrorMp4Byte;

        }else if (src[0] == secureSHAt[0]){
            checking = true;
            compare  = secureSHAt;
        }else if(src[0] == _SecureSHAt[0]){
            checking = true;
            compare  = _SecureSHAt;
        }else if(src[0] == ( byte ) 0xAA){
            checking = false;
            compare  = re_SecureSHAt;
        }

        if(compare == null){
            return -1;
        }

        int resultProgress = -1;
        boolean result = true;

        for(int i = 0; i < src.length; i++){

            if(checking == true){

                if(i > compare.length-1){
                    break;
                }

                if(compare[i] != src[i]){
                    result = false;
                }
                resultProgress = 0;

            }else{

                // In this mode bytes 1 to 3 are not compared. Callers pass eight bytes, so i - 4
                // stays inside the four-byte group.
                if(i > 3 && compare[i-4] != src[i]){
                    result = false;
                }

                resultProgress = 1;
            }
        }

        return result ? resultProgress : -1;
    }

    /**
     * Plain-file version of RecorverFuntion_Single, with the same length check before the swap.
     */
    void RecorverFuntion_Single_lowVersion(String fPath_e){

        byte[]      testheader_       = new byte[8];
        InputStream cisInputStream    = null;

        File f = new File(fPath_e);
        int type = -1;

        try {
            cisInputStream = new FileInputStream(f);
            cisInputStream.read(testheader_);

            type = CheckErrorFile(testheader_);

        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(cisInputStream != null) cisInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(type >= 0){
            String[] str = fPath_e.split("\\.");
            String headerStr = str[str.length-1];
            String tmpfPath = "";

            for(int i = 0; i < str.length; i++){
                if(i == str.length-1){
                    tmpfPath += "_tmp" + "." + headerStr;
                }
                else if(i == str.length-2){
                    tmpfPath += str[i];
                }
                else{
                    tmpfPath += str[i] + ".";
                }
            }

            RecorverFile_LowVersion(fPath_e, tmpfPath);

            File tmpFile = new File(tmpfPath);
            // replace only when the recovered copy has the same size
            if(tmpFile.exists () && f.length() == tmpFile.length()){
                f.delete ();
                tmpFile.renameTo(new File(fPath_e));
            }
        }
    }

    /**
     * Re-decrypts the first 8192 bytes of fPath_e, or the whole file when smaller, into tmpfPath.
     * The rest is copied unchanged in 512 MiB transferTo steps. Errors are only printed, so a
     * partial temp file fails the caller's length check.
     */
    void RecorverFile_LowVersion(String fPath_e, String tmpfPath){

        byte[] bSecurityOff = new byte[24];

        RandomAccessFile target               = null;
        RandomAccessFile original             = null;

        FileChannel targetChannel = null;
        FileChannel  originChannel         = null;

        try
        {
            original = new RandomAccessFile (fPath_e, "rw");

            target = new RandomAccessFile (tmpfPath, "rw");

            long    originLength = original.length();
            // Fixed at 8192 here rather than read from BYTES_TO_ENCRYPT.
            boolean isSmall      = originLength < 8192;

            byte[] byteBuff = isSmall ? new byte[(int) originLength] : new byte[8192];
            long   readBlockSize = byteBuff.length;

            original.seek(0L);
            original.read(byteBuff);

            byte[] byteBuff2 = new byte[8];
            for (int i = 0; i < byteBuff2.length; i++)
            {
                byteBuff2[i] = byteBuff[i];
            }

            // The file's own first eight bytes decide whether runDecryption returns decrypted
            // bytes. The callers only get here after those bytes matched a signature, so they do.
            byte[] writeBuff = runDecryption(bSecurityOff, 0L, byteBuff, false, CheckErrorFile(byteBuff2));

            originChannel    = original.getChannel();
            targetChannel    = target.getChannel();
            targetChannel.write(ByteBuffer.wrap(writeBuff));

            if (!isSmall)
            {
                long minolen = 536870912L;
                long singleFileLen = originChannel.size() - readBlockSize;
                long finalFolderFileByte = singleFileLen % minolen;

                int Og_FolderCount = (int) Math.floor((double) singleFileLen / (double) minolen);
                long position = readBlockSize;

                for(int i = 0; i<= Og_FolderCount; i++)
                {
                    if (i == Og_FolderCount)
                    {
                        originChannel.transferTo(position, finalFolderFileByte, targetChannel);
                    }
                    else
                    {
                        originChannel.transferTo(position, minolen, targetChannel);

                        position += minolen;
                    }
                }
            }
        }
        catch( IOException e )
        {
            e.printStackTrace ();

        } finally
        {
            try
            {
                if (original != null)
                {
                    if (originChannel.isOpen()) originChannel.close();
                    original.close();
                }

                if(target != null)
                {
                    if(targetChannel.isOpen()) targetChannel.close();
                    target.close();
                }
            } catch (Exception e)
            {
                    e.printStackTrace ();
                }
        }
    }

    /**
     * Buffered version of RecorverFile_LowVersion using UriFileStream. For location type 2 it
     * reads exFile and writes recoverExFile, both passed in from Decryption.
     */
    void RecorverFile(String fPath_e, String tmpfPath, DocumentFile exFile, DocumentFile recoverExFile){

        byte[] bSecurityOff = new byte[24];

        UriFileStream targetFile = null;
        UriFileStream sourceFile = null;

        try
        {
            int locationType = getRoomData(new File(fPath_e).getParent()).LocationType;

            if (locationType == 0 || locationType == 1)
            {
                targetFile = new UriFileStream(Uri.fromFile(new File(tmpfPath)), mContext);
                sourceFile = new UriFileStream(Uri.fromFile(new File(fPath_e)), mContext);
            }
            else if (locationType == 2)
            {
                targetFile = new UriFileStream(recoverExFile.getUri(), mContext);
                sourceFile = new UriFileStream(exFile.getUri(), mContext);
            }

            // Same head-size rule with a fixed 8192 rather than BYTES_TO_ENCRYPT.
            long    readBlockSize = sourceFile.length_inputstream();
            boolean isSmall       = readBlockSize < 8192;
            if (!isSmall)
            {
                readBlockSize = 8192;
            }

            byte[] byteBuff = new byte[(int) readBlockSize];
            directBuffer.ReadInit(readBlockSize);
            sourceFile.read(directBuffer, 0L);
            directBuffer.get(byteBuff);

            byte[] byteBuff2 = new byte[8];
            for (int i = 0; i < byteBuff2.length; i++)
            {
                byteBuff2[i] = byteBuff[i];
            }

            // As in the plain-file version, a matching signature in byteBuff2 makes runDecryption
            // return the decrypted head.
            byte[] writeBuff = runDecryption(bSecurityOff, 0L, byteBuff, false, CheckErrorFile(byteBuff2));

            directBuffer.set(writeBuff);
            directBuffer.WriteInit(writeBuff.length);
            targetFile.write(directBuffer, -10L);

            if (!isSmall)
            {
                long minolen = directBuffer.size();
                long singleFileLen = sourceFile.length_inputstream() - readBlockSize;
                long finalFolderFileByte = singleFileLen % minolen;

                int Og_FolderCount = (int) Math.floor((double) singleFileLen / (double) minolen);
                long position = readBlockSize;

                for(int i = 0; i<= Og_FolderCount; i++)
                {
                    if (i == Og_FolderCount)
                    {
                        l.i("\uce74\ud53c(\ub098\uba38\uc9c0)", "" + i);
                        directBuffer.ReadInit(finalFolderFileByte);
                        sourceFile.read(directBuffer, position);
                        directBuffer.WriteInit(finalFolderFileByte);
                        targetFile.write(directBuffer, -10L);
                    }
                    else
                    {
                        l.i("\uce74\ud53c(\ubaab)", "" + i);
                        directBuffer.ReadInit(minolen);
                        sourceFile.read(directBuffer, position);
                        directBuffer.WriteInit(minolen);
                        targetFile.write(directBuffer, -10L);

                        position += minolen;
                    }
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (targetFile != null) targetFile.close();
            if (sourceFile != null) sourceFile.close();
        }
    }



    /**
     * Resolves a path to a DocumentFile under the tree URI granted through the storage access
     * framework. Segments from index 3 on are looked up one by one, so the tree is taken as the
     * volume root. Example: "/storage/SD/DCIM/a.jpg" splits into five parts, and DCIM then a.jpg
     * are found. Returns null when the file does not exist or no tree URI is stored.
     */
    public DocumentFile getDocumentFile(String filePaht){

        File encryptionFile = new File(filePaht);
        DocumentFile tempDoc = DocumentFile.fromFile(encryptionFile);
        DocumentFile resultDoc = null;
        if(tempDoc.exists()==false){
            return null;
        }


        Uri preReadUri_byDeviceFileTree = ((MainActivity)mContext).KangarooCamFileManager.getUri_SAF_PERMISSION();
        if (preReadUri_byDeviceFileTree != null) {

            DocumentFile doc = DocumentFile.fromTreeUri(mContext, preReadUri_byDeviceFileTree);
            boolean targetEnter = true;
            int index = 3;
            // walk the tree down the path segments, starting below the storage root
            while (true) {
                if (!targetEnter) {
                    resultDoc = doc;
                    break;
                }

                if (filePaht.split("/").length <= 2) {
                    break;
                }

                doc = doc.findFile(filePaht.split("/")[index]);

                index++;
                if (index == filePaht.split("/").length) {
                    targetEnter = false;
                }
            }

            l.i("\ud0c0\uac9f\ud30c\uc77cfin", "" + resultDoc.getName());
            return resultDoc;
        }
        return resultDoc;
    }

    /**
     * Finds the room whose Path equals roomPath exactly. Callers build roomPath with
     * File.getParent, so it has no trailing slash. Returns null when the room list is missing or
     * no room matches.
     */
    public InfoGroup_Room getRoomData(String roomPath){

        ArrayList<InfoGroup_Room> whiteRoomList = ((MainActivity)mContext).mPagerAdapter.getRoomList();

        l.i("\uae30\uc900\ud328\uc2a4",""+roomPath);

        InfoGroup_Room result = null;

        if(whiteRoomList == null)
            return null;

        for(InfoGroup_Room roomData : whiteRoomList){
            l.i("\uae30\uc900\ud328\uc2a4_\uac80\uc0c9",""+roomData.Path);
            if(roomData.Path.equals(roomPath)){
                result = roomData;
                break;
            }
        }

        return result;
    }

    /**
     * The key text is taken as UTF-8, cut or zero-padded to 16 bytes, and used both as the AES-128
     * key and as the CBC IV, so only AESEncrypt with the same key produces matching input. The
     * input is Base64 with default flags.
     */
    public static String AESDecrypt(String encoded, String key) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] keyBytes = new byte[16];
        byte[] raw = key.getBytes("UTF-8");
        int length = raw.length;
        System.arraycopy(raw, 0, keyBytes, 0, length > keyBytes.length ? keyBytes.length : length);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        byte[] plain = cipher.doFinal(Base64.decode(encoded, Base64.DEFAULT));
        return new String(plain, "UTF-8");
    }

    /**
     * Counterpart of AESDecrypt. Base64.DEFAULT output wraps lines and ends with a newline, which
     * Base64.decode accepts.
     */
    public static String AESEncrypt(String plain, String key) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] keyBytes = new byte[16];
        byte[] raw = key.getBytes("UTF-8");
        int length = raw.length;
        System.arraycopy(raw, 0, keyBytes, 0, length > keyBytes.length ? keyBytes.length : length);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.DEFAULT);
    }



    /**
     * Wraps the one direct ByteBuffer used by every UriFileStream transfer. Reads follow ReadInit
     * and read, then get or WriteInit; writes follow set or WriteInit, then write. Each helper
     * sets position and limit to suit the next step.
     */
    public class DirectBuffer{

        ByteBuffer byteBuffer = null;
        /**
         * 8192 * 2048 bytes, which is 16 MiB; it is also the chunk size in the buffered copy
         * loops.
         */
        final static long DIRECT_BUFFER_SIZE = 8192*2048;

        public DirectBuffer()
        {
            byteBuffer = ByteBuffer.allocateDirect((int)DIRECT_BUFFER_SIZE);
        }

        /**
         * Copies inputByte in and leaves position 0 with the limit at its length, ready for a
         * channel write. Input longer than 16 MiB throws BufferOverflowException.
         */
        public void set(byte[] inputByte)
        {
            if(byteBuffer == null)
            {
                return;
            }

            byteBuffer.clear ();
            byteBuffer.put (inputByte);
            byteBuffer.flip();
            byteBuffer.limit(inputByte.length);

            if(inputByte.length == 0){
                l.i("\ub530\uc774\ub809\ud2b8\ubc84\ud37c \ub9ac\ubbf8\ud2b80_1",""+inputByte.length);
            }
        }

        /**
         * Flips after a channel read so the bytes just read can be copied out. outPutByte must not
         * be longer than that count.
         */
        public void get(byte[] outPutByte)
        {
            if(byteBuffer == null)
            {
                return;
            }

            byteBuffer.flip();
            byteBuffer.get(outPutByte);
        }

        /**
         * clear then flip gives position 0 and limit 0, and the new limit caps the next channel
         * read at inputByteSize bytes.
         */
        public void ReadInit(long inputByteSize){
            byteBuffer.clear();
            byteBuffer.flip();

            byteBuffer.limit(( int ) inputByteSize);

            l.i("\ud30c\uc77c\uc2a4\ud2b8\ub9bc_\ud3ec\uc9c0\uc158_\ub9ac\ub4dc\ub9ac\ubbf8\ud2b8", (int)inputByteSize+"");

            if(inputByteSize == 0){
                l.i("\ub530\uc774\ub809\ud2b8\ubc84\ud37c \ub9ac\ubbf8\ud2b80_2",""+inputByteSize);
            }

        }

        /**
         * flip sets the limit to the current position and rewinds, and the explicit limit then
         * fixes how many bytes are written. After set, or after a full read, both steps give a
         * limit of outPutByteSize.
         */
        public void WriteInit(long outPutByteSize)
        {
            byteBuffer.flip();
            byteBuffer.limit(( int ) outPutByteSize);
        }

        public void flip(){
            byteBuffer.flip();
        }

        public void limit(int size){
            byteBuffer.limit(size);
            l.i("\ud30c\uc77c\uc2a4\ud2b8\ub9bc_\ud3ec\uc9c0\uc158_write\ub9ac\ubbf8\ud2b8", size+"");

            if(size == 0){
                l.i("\ub530\uc774\ub809\ud2b8\ubc84\ud37c \ub9ac\ubbf8\ud2b80_3",""+size);
            }
        }

        public ByteBuffer getBuffer()
        {
            return byteBuffer;
        }

        /**
         * The capacity constant, not the number of bytes currently held.
         */
        public long size(){
            return DIRECT_BUFFER_SIZE;
        }

    }

    /**
     * Read and write access to a content or file URI through one ParcelFileDescriptor. Only one
     * channel is open at a time: read switches to an input channel and write to an output channel,
     * closing the other. A write given LAST_WRITTING_POS appends at the position after the
     * previous write.
     */
    public class UriFileStream{

        public static final int LAST_WRITTING_POS       = -10;

        /**
         * Position after the last write. It starts at 0, so the first appending write goes to the
         * start of the file.
         */
        private long position = 0;
        private ParcelFileDescriptor pfd = null;
        private FileChannel fileChannel         = null;
        private boolean isInputChannel      = false;

        /**
         * Opens the descriptor in rw mode and starts with an input channel. A
         * FileNotFoundException is printed and leaves pfd null.
         */
        public UriFileStream(Uri uri, Context c) throws IOException {

            try {
                pfd = c.getContentResolver().openFileDescriptor(uri, "rw");
                FileInputStream fileInputStream = new FileInputStream(pfd.getFileDescriptor());
                fileChannel = fileInputStream.getChannel();

                isInputChannel = true;

                l.i("\ud30c\uc77c\uc2a4\ud2b8\ub9bc_\ud3ec\uc9c0\uc158", ""+position);
                l.i("\ud30c\uc77c\uc2a4\ud2b8\ub9bc_\ud3ec\uc9c0\uc158_1", ""+fileInputStream.available());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads from an absolute offset into the buffer's remaining space. Returns the byte count,
         * or -1 on an I/O error.
         */
        public int read(DirectBuffer ds_buffer, long _position)
        {
            if(isInputChannel == false){
                try {
                    fileChannel.close();
                    fileChannel = new FileInputStream(pfd.getFileDescriptor()).getChannel();
                    isInputChannel = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                fileChannel.position(_position);

                l.i("\ud30c\uc77c\uc2a4\ud2b8\ub9bc_\ud3ec\uc9c0\uc158(read)1", fileChannel.position()+"");

                int rs = fileChannel.read( ds_buffer.getBuffer() );

                l.i("\ud30c\uc77c\uc2a4\ud2b8\ub9bc_\ud3ec\uc9c0\uc158(read)2", fileChannel.position()+"");
                return rs;
            } catch (IOException e) {
                e.printStackTrace();
            }

            return -1;
        }


        /**
         * Writes the buffer's remaining bytes at _position, or at the tracked position when given
         * -10, then stores the new position.
         */
        public int write(DirectBuffer ds_buffer, long _position)
        {
            if(isInputChannel == true)
            {
                try {
                    fileChannel.close();
                    fileChannel = new FileOutputStream(pfd.getFileDescriptor()).getChannel();
                    isInputChannel = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {

                l.i("\ud30c\uc77c\uc2a4\ud2b8\ub9bc_\ud3ec\uc9c0\uc158(write)_\uc2dc\uc791",position+"");

                // -10 is the only value treated as append; any other value is used as an absolute
                // offset.
                if(_position == LAST_WRITTING_POS){
                    fileChannel.position(position);
                }else{
                    fileChannel.position(_position);
                }

                int rs = fileChannel.write( ds_buffer.getBuffer() );
                position = fileChannel.position();

                l.i("\ud30c\uc77c\uc2a4\ud2b8\ub9bc_\ud3ec\uc9c0\uc158(write)_\uc644\ub8cc",position+"");

                return rs;
            } catch (IOException e) {
                e.printStackTrace();
            }

            return -1;

        }

        public FileChannel getChannel_in()
        {
            return new FileInputStream(pfd.getFileDescriptor()).getChannel();
        }

        public FileChannel getChannel_out()
        {
            return new FileOutputStream(pfd.getFileDescriptor()).getChannel();
        }

        public long position() throws IOException {
            return position;
        }

        public UriFileStream position(long pos) throws IOException {
            position = pos;
            return this;
        }

        public long Channelsize() throws IOException {
            return fileChannel.size();
        }


        public UriFileStream truncate(long channelSize) throws IOException {
            fileChannel.truncate(channelSize);
            return this;
        }

        /**
         * Size found through a fresh stream positioned at 0 and available(), returned as an int;
         * -1 on error.
         */
        public int length_inputstream() {
            FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());

            try {

                fis.getChannel().position(0);

                l.i("\uc778\ud48b\uc2a4\ud2b8\ub9bc \uae38\uc774", "" + fis.available());
                return fis.available();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return -1;
        }


        /**
         * Closes the current channel, then the descriptor; errors are only printed.
         */
        public void close(){

            try{

                if(fileChannel != null && fileChannel.isOpen()){
                    fileChannel.close();
                }
                if(pfd != null) pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

}
