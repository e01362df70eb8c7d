package com.bumptech.glide.load.d.f;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * Turns one Resource into another. As g shows, an implementation may return its input.
 */
public interface d_2 {
   Resource a(Resource toTranscode, Options options);
}
