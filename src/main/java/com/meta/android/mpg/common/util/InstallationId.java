/*
 * Provides a random UUID persisted in a file named INSTALLATION in the app's files directory,
 * created on the first call and then read back and cached in memory for the rest of the process.
 * The method is synchronized, so concurrent first calls within the process cannot both create the
 * file.
 */
package com.meta.android.mpg.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Install ID based on app's files dir
 */
public final class InstallationId {

    /**
     * Null until the first successful read; afterwards it is returned without touching disk.
     */
    private static String cachedId = null;

    public static synchronized String getInstallationId(Context context) {
        if (cachedId == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists())
                    writeInstallationFile(installation);
                cachedId = readFile(installation);
            } catch (Throwable e) {
                // Any I/O failure is rethrown unchecked, so callers such as DeviceIds see a
                // RuntimeException rather than null.
                throw new RuntimeException(e);
            }
        }
        return cachedId;
    }

    private static String readFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

}
