/*
 * One shared identity transcoder whose transcode returns its input unchanged.
 * TranscoderRegistry.get hands it out for conversions that need no work.
 */
package com.bumptech.glide.load.d.f;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

public class UnitTranscoder implements ResourceTranscoder {
  private static final UnitTranscoder UNIT_TRANSCODER = new UnitTranscoder();

  public static ResourceTranscoder get() {
    return UNIT_TRANSCODER;
  }

  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    return toTranscode;
  }
}
