/*
 * Encodes a bitmap resource into a byte-array resource, using the compress format and quality
 * fixed at construction, and then recycles the source resource.
 */
package com.bumptech.glide.load.d.f;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder {
  private final Bitmap.CompressFormat compressFormat;
  private final int quality;

  public BitmapBytesTranscoder() {
    // Defaults to JPEG at quality 100.
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
    this.compressFormat = format;
    this.quality = quality;
  }

  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    // No initial size is given; the stream grows as compress writes the encoded bytes into it.
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
   ((Bitmap)toTranscode.get()).compress(compressFormat, quality, outputStream);
   // recycle() is called only after compress has finished with the bitmap from get(). The result
   // wraps the encoded bytes.
   toTranscode.recycle();
   return new com.bumptech.glide.load.resource.bytes.BytesResource(outputStream.toByteArray());
  }
}
