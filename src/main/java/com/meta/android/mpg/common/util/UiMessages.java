/*
 * Copies plain text to the system clipboard under a fixed label and shows toasts, with
 * showShortToast being showToast at the short duration. Toasts need a thread with a Looper,
 * usually the main thread.
 */
package com.meta.android.mpg.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Clipboard and toast helpers
 */
public final class UiMessages {

    public static void copyToClipboard(Context context, String text) {
        final ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clipData = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(clipData);
    }

    public static void showToast(Context context, String text, boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, String text) {
        showToast(context, text, false);
    }

}
