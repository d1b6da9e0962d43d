/*
 * Wraps android.util.Log at four levels, each gated by its own static flag, and while DETAIL_FLAG
 * is on it prefixes every message with the caller's file, method and line.
 */
package com.renvitro.kangaroocam.log;

import android.util.Log;

public class l {
    private static boolean DEBUG_FLAG = true;
    private static boolean INFO_FLAG = true;
    private static boolean VERBOS_FLAG = true;
    private static boolean ERROR_FLAG = true;
    private static boolean DETAIL_FLAG = true;

    public static void d(String TAG, String message){
        if(DEBUG_FLAG){
            Log.d(TAG, buildLogMsg(message));
        }
    }

    public static void i(String TAG, String message){
        if(INFO_FLAG){
            Log.i(TAG, buildLogMsg(message));
        }
    }

    public static void v(String TAG, String message){
        if(VERBOS_FLAG){
            Log.v(TAG, buildLogMsg(message));
        }
    }

    public static void e(String TAG, String message){
        if(ERROR_FLAG){
            Log.e(TAG, buildLogMsg(message));
        }
    }

    // Prefixes the message with the file, method and line of the original caller
    private static String buildLogMsg(String message){
        String msg = message;
        if(DETAIL_FLAG){
            // Index 4 skips the frames of the stack-trace call, this method and the d, i, v or e
            // method, so it assumes buildLogMsg is reached through exactly one of them; another
            // wrapper level would shift it to the wrong frame. The result looks like "[Main.java >
            // onCreate > #42] started".
            StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append(ste.getFileName());
            sb.append(" > ");
            sb.append(ste.getMethodName());
            sb.append(" > #");
            sb.append(ste.getLineNumber());
            sb.append("] ");
            sb.append(message);
            msg = sb.toString();
        }
        return msg;
    }
}
