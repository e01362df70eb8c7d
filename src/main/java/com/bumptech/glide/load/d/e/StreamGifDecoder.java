/*
 * Decodes a GIF from a stream by reading the whole stream into a byte array, wrapping it in a
 * ByteBuffer and passing it to the buffer decoder supplied at construction. handles decides
 * whether this decoder applies. It rejects the source when the DISABLE_ANIMATION option is true,
 * and otherwise asks the header parsers, using the array pool, whether the stream's type is GIF.
 * The Object overloads cast the source to InputStream and forward to the typed methods, so any
 * other source type fails with ClassCastException.
 */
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
 * Buffers an InputStream source fully into memory, then passes the bytes to the decoder given at
 * construction.
 */
public class StreamGifDecoder implements ResourceDecoder {
  /**
   * Defaults to false; when an Options instance sets it to true, handles returns false whatever
   * the stream's header says.
   */
  public static final Option DISABLE_ANIMATION =
      Option.memory("com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder.DisableAnimation", false);
  private final List parsers;
  private final ResourceDecoder byteBufferDecoder;
  private final ArrayPool byteArrayPool;

  public StreamGifDecoder(List parsers, ResourceDecoder byteBufferDecoder, ArrayPool arrayPool) {
    this.parsers = parsers;
    this.byteBufferDecoder = byteBufferDecoder;
    this.byteArrayPool = arrayPool;
  }

  /**
   * Copies the stream in 16384-byte reads until read returns -1. An IOException at any point is
   * logged at WARN when that level is loggable, and the method returns null instead of a partial
   * array. The stream is not closed here.
   */
  private static byte[] inputStreamToBytes(InputStream source) {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);

    try {
      byte[] buffer = new byte[16384];

      int read;
      while ((read = source.read(buffer)) != -1) {
        outputStream.write(buffer, 0, read);
      }
      outputStream.flush();
    } catch (IOException e) {
      if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
        Log.w("StreamGifDecoder", "Error reading data from stream", e);
      }

      return null;
    }
    return outputStream.toByteArray();
  }

  public Resource decode(InputStream source, int width, int height, Options options) throws IOException {
    byte[] data = inputStreamToBytes(source);
    // A failed read gives a null resource rather than an exception, so callers must check for
    // null.
    if (data == null) {
      return null;
    }
    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
    return byteBufferDecoder.decode(byteBuffer, width, height, options);
  }

  @Override
  public Resource decode(Object source, int width, int height, Options options) throws IOException {
    return decode((InputStream) source, width, height, options);
  }

  public boolean handles(InputStream source, Options options) throws IOException {
    // The option is checked first, so when animation is disabled the header is never read from the
    // stream.
    return !((Boolean) options.get(DISABLE_ANIMATION))
        && com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, source, byteArrayPool) == ImageType.GIF;
  }

  @Override
  public boolean handles(Object source, Options options) throws IOException {
    return handles((InputStream) source, options);
  }
}
