package com.bumptech.glide.load.d.f;

import lib.support.common.util.Checks;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.b.au;
import com.bumptech.glide.load.d.a.ab;
import com.bumptech.glide.load.k;

public class b_2 implements d_2 {
  private final Resources a_3;
  private final com.bumptech.glide.load.b.b.g b;

  public b_2(Resources resources, com.bumptech.glide.load.b.b.g bitmapPool) {
    this.a_3 = (Resources) Checks.checkNotNull(resources);
    this.b = (com.bumptech.glide.load.b.b.g) Checks.checkNotNull(bitmapPool);
  }

  /**
   * The payload from c() is cast to Bitmap. Any other type fails with ClassCastException before
   * ab.a runs.
   */
  @Override
  public au a(au toTranscode, k options) {
    return ab.a(a_3, b, (Bitmap) toTranscode.c());
  }
}
