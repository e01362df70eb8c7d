package com.bumptech.glide.load.d.f;

import com.bumptech.glide.util.Preconditions;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.Options;

public class b_2 implements d_2 {
  private final Resources a_3;
  private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool b;

  public b_2(Resources resources, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
    this.a_3 = (Resources) Preconditions.checkNotNull(resources);
    this.b = (com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool) Preconditions.checkNotNull(bitmapPool);
  }

  /**
   * The payload from get() is cast to Bitmap. Any other type fails with ClassCastException before
   * ab.a runs.
   */
  @Override
  public Resource a(Resource toTranscode, Options options) {
    return LazyBitmapDrawableResource.obtain(a_3, b, (Bitmap) toTranscode.get());
  }
}
