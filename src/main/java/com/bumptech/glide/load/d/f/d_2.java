package com.bumptech.glide.load.d.f;

import com.bumptech.glide.load.b.au;
import com.bumptech.glide.load.k;

/**
 * Turns one au into another. As g shows, an implementation may return its input.
 */
public interface d_2 {
   au a(au toTranscode, k options);
}
