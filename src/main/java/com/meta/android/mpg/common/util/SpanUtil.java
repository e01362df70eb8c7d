/*
 * Builds styled text for views: a rounded solid-color background drawable, orange foreground
 * highlights over one or several index ranges, and a prefix followed by clickable text whose taps
 * reach a ViewClickAction through ClickableLink. Every span uses SPAN_EXCLUSIVE_EXCLUSIVE, so text
 * inserted at a span's edges is not styled.
 */
package com.meta.android.mpg.common.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import com.meta.android.mpg.common.api.internal.ui.activity.ViewClickAction;

public class SpanUtil {

    /**
     * 创建圆角背景 drawable
     *
     * @param radius 圆角半径
     * @param color  背景颜色
     * @return GradientDrawable
     */
    public static GradientDrawable createRoundedBackground(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }


    /**
     * 高亮部分区域
     *
     * @param text  文本
     * @param start 起始下标
     * @param end   结束下标
     * @return 高亮文本
     */
    public static SpannableStringBuilder highlightRange(String text, int start, int end) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Unlike highlightRanges, no range check is made here; reversed or out-of-range indices
        // make setSpan throw.
        spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FF9500")),
                start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannable;
    }

    /**
     * 创建可点击的链接文本
     *
     * @param prefix        前部文本
     * @param clickText     可点击文本
     * @param clickListener 点击监听
     * @return 链接文本
     */
    public static SpannableStringBuilder createClickableSpan(String prefix, String clickText, ViewClickAction clickListener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        builder.append(clickText);

        ClickableSpan clickableSpan = new ClickableLink(clickListener);
        // The clickable range covers exactly clickText; for example prefix "Read " and clickText
        // "terms" give a span from 5 to 10.
        int start = prefix.length();
        int end = builder.length();
        builder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * 高亮文本中的多个选区
     *
     * @param text   文本
     * @param ranges 高亮选区：起始下标和结束下标
     * @return 高亮文本
     */
    public static SpannableStringBuilder highlightRanges(String text, int[]... ranges) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        for (int[] range : ranges) {
            // Arrays with fewer than two elements and empty or reversed ranges are skipped, and
            // elements past the first two are ignored; an end beyond the text length still makes
            // setSpan throw.
            if (range.length >= 2 && range[0] < range[1]) {
                spannable.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#FF9500")),
                        range[0], range[1],
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }

        return spannable;
    }

}
