package com.bumptech.glide.load.d.f;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * Turns one Resource into another. As UnitTranscoder shows, an implementation may return its input.
 */
public interface ResourceTranscoder {
   /**
    * options carries per-request settings, and every implementation shown ignores it.
    */
   Resource transcode(Resource toTranscode, Options options);
}
