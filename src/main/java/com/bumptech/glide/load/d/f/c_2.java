package com.bumptech.glide.load.d.f;

import com.bumptech.glide.load.b.au;
import com.bumptech.glide.load.k;

import java.nio.ByteBuffer;

import lib.support.common.util.ByteBuffers;

public class c_2 implements d_2 {
  @Override
  public au a(au toTranscode, k options) {
    // A payload of another type fails here with ClassCastException. Only the buffer from c() is
    // converted.
    com.bumptech.glide.load.d.e.e gifData = (com.bumptech.glide.load.d.e.e) toTranscode.c();
    ByteBuffer byteBuffer = gifData.c();
    return new com.bumptech.glide.load.d.b.c_2(ByteBuffers.toBytes(byteBuffer));
  }
}
