package com.bumptech.glide.load.d.f;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

import java.nio.ByteBuffer;

import com.bumptech.glide.util.ByteBufferUtil;

/**
 * Returns the GIF's stored encoded bytes, not a re-encoding of its frames.
 */
public class GifDrawableBytesTranscoder implements ResourceTranscoder {
  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    // A payload of another type fails here with ClassCastException. Only the buffer from get() is
    // converted.
    com.bumptech.glide.load.resource.gif.GifDrawable gifData = (com.bumptech.glide.load.resource.gif.GifDrawable) toTranscode.get();
    ByteBuffer byteBuffer = gifData.getBuffer();
    // The input resource is not recycled here, unlike in BitmapBytesTranscoder.
    return new com.bumptech.glide.load.resource.bytes.BytesResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
