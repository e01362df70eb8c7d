/*
 * Wraps a decoded Bitmap as a lazily built BitmapDrawable resource. It uses the Resources and
 * BitmapPool given at construction for every call.
 */
package com.bumptech.glide.load.d.f;

import com.bumptech.glide.util.Preconditions;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.Options;

public class BitmapDrawableTranscoder implements ResourceTranscoder {
  private final Resources resources;
  private final BitmapPool bitmapPool;

  public BitmapDrawableTranscoder(Resources resources, BitmapPool bitmapPool) {
    // Null arguments fail here, at construction, rather than at the first transcode.
    this.resources = Preconditions.checkNotNull(resources);
    this.bitmapPool = Preconditions.checkNotNull(bitmapPool);
  }

  /**
   * The payload from get() is cast to Bitmap. Any other type fails with ClassCastException before
   * LazyBitmapDrawableResource.obtain runs.
   */
  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    return LazyBitmapDrawableResource.obtain(resources, bitmapPool, (Bitmap) toTranscode.get());
  }
}
