package com.bumptech.glide.load.d.f;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.au;
import com.bumptech.glide.load.k;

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
  public au a(au toTranscode, k options) {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
   ((Bitmap)toTranscode.c()).compress(this.a, this.b, outputStream);
   // e() is called only after compress has finished with the bitmap from c(). The result wraps the
   // encoded bytes.
   toTranscode.e();
   return new com.bumptech.glide.load.d.b.c_2(outputStream.toByteArray());
  }
}
