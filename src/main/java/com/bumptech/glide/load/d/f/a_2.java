package com.bumptech.glide.load.d.f;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

import java.io.ByteArrayOutputStream;

public class a_2 implements d_2 {
  private final Bitmap.CompressFormat a;
  private final int b;

  public a_2() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public a_2(Bitmap.CompressFormat format, int quality) {
    this.a = format;
    this.b = quality;
  }

  @Override
  public Resource a(Resource toTranscode, Options options) {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
   ((Bitmap)toTranscode.get()).compress(this.a, this.b, outputStream);
   // recycle() is called only after compress has finished with the bitmap from get(). The result
   // wraps the encoded bytes.
   toTranscode.recycle();
   return new com.bumptech.glide.load.resource.bytes.BytesResource(outputStream.toByteArray());
  }
}
