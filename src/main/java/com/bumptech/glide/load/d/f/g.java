package com.bumptech.glide.load.d.f;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * Identity transcoder. One shared instance returns every input unchanged.
 */
public class g implements d_2 {
  private static final g a = new g();

  public static d_2 a() {
    return a;
  }

  @Override
  public Resource a(Resource toTranscode, Options options) {
    return toTranscode;
  }
}
