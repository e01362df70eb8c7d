package com.meta.box;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the host app's float view, which the host adds to the game's window; the SDK finds
 * it by name and borrows its first child's context to reach the host's classes.
 */
public class QuitGameFloatView extends FrameLayout {

    public QuitGameFloatView(Context context) {
        super(context);
        addView(new View(context));
    }
}
