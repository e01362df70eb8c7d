/*
 * Joins a call's message parts into one string and writes it to Logcat under the caller's tag, in
 * pieces of at most 1000 characters. A static level controls whether anything is written. log
 * creates a fresh LogcatPrinter for each call. join renders nulls and throwables in a fixed form,
 * and print splits long text. Because level is static, setLevel on any instance affects all
 * logging.
 */
package com.meta.android.mpg.core.log.impl;

import android.text.TextUtils;
import android.util.Log;

import com.meta.android.mpg.core.log.Logger;

public final class LoggerImpl implements Logger {
    /**
     * Output happens only when level is above Log.DEBUG (3). The constructor sets it to 0, so
     * nothing is logged until setLevel raises it.
     */
    private static int level = 0;
    private static final int CHUNK_SIZE = 1000;

    LoggerImpl() {
        setLevel(0);
    }

    public static Logger getInstance() {
        return LoggerImplHolder.INSTANCE;
    }

    /**
     * A null array gives null. A null element prints as nullptr, and a Throwable prints as a fixed
     * prefix plus its stack trace. The parts are joined with "; ".
     */
    private static String join(Object[] params) {
        if (null == params) {
            return null;
        }
        int len = params.length;
        String[] strings = new String[len];

        for (int i = 0; i < len; ++i) {
            Object obj = params[i];
            if (null == obj) {
                strings[i] = "nullptr";
            } else if (obj instanceof Throwable) {
                strings[i] = "已捕获异常：" + Log.getStackTraceString((Throwable) obj);
            } else {
                strings[i] = obj.toString();
            }
        }

        return TextUtils.join("; ", strings);
    }

    private static void print(String msg, Printer printer) {
        if (null != printer) {
            // Messages longer than CHUNK_SIZE are printed in consecutive pieces
            if (null != msg && msg.length() > CHUNK_SIZE) {
                // For example, a 2500-character message prints characters 0–1000, then 1000–2000,
                // then 2000–2500.
                for (int i = 0; i * CHUNK_SIZE < msg.length(); ++i) {
                    String substring;
                    if ((i + 1) * CHUNK_SIZE > msg.length()) {
                        substring = msg.substring(i * CHUNK_SIZE, msg.length());
                    } else {
                        substring = msg.substring(i * CHUNK_SIZE, (i + 1) * CHUNK_SIZE);
                    }

                    printer.print(substring);
                }
            } else {
                printer.print(msg);
            }

        }
    }

    public void setLevel(int level) {
        LoggerImpl.level = level;
    }

    @Override
    public void log(String tag, Object... args) {
        if (level > Log.DEBUG) {
            print(join(args), new LogcatPrinter(tag));
        }
    }
}
