/*
 * Pairs a transcoder with the source and target classes it was registered for.
 */
package com.bumptech.glide.load.d.f;

final class TranscoderEntry {
  private final Class fromClass;
  private final Class toClass;
  final ResourceTranscoder transcoder;

  TranscoderEntry(
          Class fromClass,
          Class toClass,
          ResourceTranscoder transcoder) {
    this.fromClass = fromClass;
    this.toClass = toClass;
    this.transcoder = transcoder;
  }

  public boolean handles(Class fromClass, Class toClass) {
    // The source may be a subtype of the registered one, and the registered target must be a
    // subtype of the requested one. For example, Bitmap to BitmapDrawable serves a request for
    // Drawable.
    return this.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.toClass);
  }
}
