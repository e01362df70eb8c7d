package com.bumptech.glide.load.d.f;

import java.util.ArrayList;
import java.util.List;

public class e {
  private final List a = new ArrayList();

  /**
   * A supertype target gets the shared identity g. Otherwise the first match in registration order
   * wins, and no match throws IllegalArgumentException.
   */
  public synchronized d_2 a(Class fromClass, Class toClass) {
    if (toClass.isAssignableFrom(fromClass)) {
      return g.a();
    }

    for (final f entry : (List<f>) a) {
      if (entry.a(fromClass, toClass)) {
        return entry.a;
      }
    }
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + fromClass + " to " + toClass);
  }

  /**
   * Duplicates are kept, and earlier entries shadow later ones.
   */
  public synchronized void a(
      Class fromClass, Class toClass, d_2 transcoder) {
    a.add(new f(fromClass, toClass, transcoder));
  }

  /**
   * transcodeClass is added once per matching entry, so two matches list it twice.
   */
  public synchronized List b(Class resourceClass, Class transcodeClass) {
    List transcodeClasses = new ArrayList();
    if (transcodeClass.isAssignableFrom(resourceClass)) {
      transcodeClasses.add(transcodeClass);
      return transcodeClasses;
    }

    for (f entry : (List<f>) a) {
      if (entry.a(resourceClass, transcodeClass)) {
        transcodeClasses.add(transcodeClass);
      }
    }

    return transcodeClasses;
  }
}
