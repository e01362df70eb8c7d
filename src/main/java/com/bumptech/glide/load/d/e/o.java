package com.bumptech.glide.load.d.e;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.bumptech.glide.load.b.au;
import com.bumptech.glide.load.b.b.b_2;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.k;
import com.bumptech.glide.load.l;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Buffers an InputStream source fully into memory, then passes the bytes to the decoder c given at
 * construction.
 */
public class o implements l {
  public static final h a =
      h.a("com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder.DisableAnimation", Boolean.valueOf(false));
  private final List b;
  private final l c;
  private final b_2 d;

  public o(List decoders, l byteBufferDecoder, b_2 arrayPool) {
    this.b = decoders;
    this.c = byteBufferDecoder;
    this.d = arrayPool;
  }

  /**
   * Reads to the end in 16384-byte chunks and returns null instead of throwing when a read fails.
   * The stream is left open.
   */
  private static byte[] a(InputStream source) {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);

    try {
      byte[] buffer = new byte[16384];

      int read;
      while ((read = source.read(buffer)) != -1) {
        outputStream.write(buffer, 0, read);
      }
      outputStream.flush();
    } catch (IOException e) {
      // Priority 5 is Log.WARN, so the warning appears only when that level is enabled for the
      // tag.
      if (Log.isLoggable("StreamGifDecoder", 5)) {
        Log.w("StreamGifDecoder", "Error reading data from stream", e);
      }

      return null;
    }
    return outputStream.toByteArray();
  }

  /**
   * A failed read gives null, not an exception. ByteBuffer.wrap shares the array instead of
   * copying it again.
   */
  public au a(InputStream source, int width, int height, k options) throws IOException {
    byte[] data = a(source);
    if (data == null) {
      return null;
    }
    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
    return c.a(byteBuffer, width, height, options);
  }

  @Override
  public au a(Object source, int width, int height, k options) throws IOException {
    return a((InputStream) source, width, height, options);
  }

  public boolean a(InputStream source, k options) throws IOException {
    // The option is tested first, so the stream is never read while it is true.
    return !((Boolean) options.a(a))
        && com.bumptech.glide.load.f.a(b, source, d) == ImageHeaderParser$ImageType.GIF;
  }

  @Override
  public boolean a(Object source, k options) throws IOException {
    return a((InputStream) source, options);
  }
}
