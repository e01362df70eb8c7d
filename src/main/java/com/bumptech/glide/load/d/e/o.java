package com.bumptech.glide.load.d.e;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Buffers an InputStream source fully into memory, then passes the bytes to the decoder c given at
 * construction.
 */
public class o implements ResourceDecoder {
  public static final Option a =
      Option.memory("com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder.DisableAnimation", Boolean.valueOf(false));
  private final List b;
  private final ResourceDecoder c;
  private final ArrayPool d;

  public o(List decoders, ResourceDecoder byteBufferDecoder, ArrayPool arrayPool) {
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
  public Resource a(InputStream source, int width, int height, Options options) throws IOException {
    byte[] data = a(source);
    if (data == null) {
      return null;
    }
    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
    return c.decode(byteBuffer, width, height, options);
  }

  @Override
  public Resource decode(Object source, int width, int height, Options options) throws IOException {
    return a((InputStream) source, width, height, options);
  }

  public boolean a(InputStream source, Options options) throws IOException {
    // The option is tested first, so the stream is never read while it is true.
    return !((Boolean) options.get(a))
        && com.bumptech.glide.load.ImageHeaderParserUtils.getType(b, source, d) == ImageType.GIF;
  }

  @Override
  public boolean handles(Object source, Options options) throws IOException {
    return a((InputStream) source, options);
  }
}
