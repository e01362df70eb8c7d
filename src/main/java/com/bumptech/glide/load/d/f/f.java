package com.bumptech.glide.load.d.f;

final class f {
  private final Class b;
  private final Class c;
  final d_2 a;

  f(
          Class fromClass,
          Class toClass,
          d_2 transcoder) {
    this.b = fromClass;
    this.c = toClass;
    this.a = transcoder;
  }

  /**
   * Example: an Object-to-String entry matches the query (Integer, Object).
   */
  public boolean a(Class fromClass, Class toClass) {
    return this.b.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.c);
  }
}
