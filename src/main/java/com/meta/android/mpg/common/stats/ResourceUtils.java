/*
 * Looks up resources by name at run time through Resources.getIdentifier in this context's own
 * package. Thin per-type wrappers feed the found id into string formatting, layout inflation and
 * drawable loading.
 */
package com.meta.android.mpg.common.stats;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

public final class ResourceUtils {
    public static int getIdResourceId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    public static int getResourceId(Context context, String name, String defType) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no resource has that name and type. Loading a string,
        // layout or drawable with id 0 throws Resources.NotFoundException. Example:
        // getLayoutId(ctx, "pay_dialog") resolves the layout named pay_dialog in this package.
        return resources.getIdentifier(name, defType, context.getPackageName());
    }

    public static String getFormattedString(Context context, String key, Object formatArg) {
        // The single formatArg fills the string's format placeholder, so the named string must
        // contain one for the argument to appear.
        return context.getString(getStringId(context, key), formatArg);
    }

    public static int getLayoutId(Context context, String layoutName) {
        return getResourceId(context, layoutName, "layout");
    }

    public static View inflateLayout(Context context, String layoutName) {
        // Inflates with a null parent, so layout params from the root tag are not applied until
        // the view is added to a parent.
        return LayoutInflater.from(context).inflate(getLayoutId(context, layoutName), null);
    }

    public static int getStringId(Context context, String key) {
        return getResourceId(context, key, "string");
    }

    public static String getStringValue(Context context, String key) {
        return context.getString(getStringId(context, key));
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    public static Drawable getDrawable(Context context, String name) {
        // API 21 and above use Context.getDrawable, which applies the context theme. Older
        // versions fall back to the Resources method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(getDrawableId(context, name));
        }
        else return context.getResources().getDrawable(getDrawableId(context, name));
    }

    public static int getStyleId(Context context, String styleName) {
        return getResourceId(context, styleName, "style");
    }
}
