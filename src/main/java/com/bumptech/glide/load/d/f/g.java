package com.bumptech.glide.load.d.f;

import com.bumptech.glide.load.b.au;
import com.bumptech.glide.load.k;

/**
 * Identity transcoder. One shared instance returns every input unchanged.
 */
public class g implements d_2 {
  private static final g a = new g();

  public static d_2 a() {
    return a;
  }

  @Override
  public au a(au toTranscode, k options) {
    return toTranscode;
  }
}
