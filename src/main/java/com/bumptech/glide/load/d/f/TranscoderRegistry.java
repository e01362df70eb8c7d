/*
 * Keeps transcoders in registration order and finds one for a source and target class. Every
 * method is synchronized on the registry, so registering and looking up don't interleave.
 */
package com.bumptech.glide.load.d.f;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
  /**
   * Holds TranscoderEntry objects and is only appended to, so earlier registrations are found
   * first.
   */
  private final List transcoders = new ArrayList();

  /**
   * A supertype target gets the shared identity UnitTranscoder. Otherwise the first match in
   * registration order wins, and no match throws IllegalArgumentException.
   */
  public synchronized ResourceTranscoder get(Class fromClass, Class toClass) {
    if (toClass.isAssignableFrom(fromClass)) {
      return UnitTranscoder.get();
    }

    for (final TranscoderEntry entry : (List<TranscoderEntry>) transcoders) {
      if (entry.handles(fromClass, toClass)) {
        return entry.transcoder;
      }
    }
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + fromClass + " to " + toClass);
  }

  public synchronized void register(
      Class fromClass, Class toClass, ResourceTranscoder transcoder) {
    transcoders.add(new TranscoderEntry(fromClass, toClass, transcoder));
  }

  public synchronized List getTranscodeClasses(Class resourceClass, Class transcodeClass) {
    List transcodeClasses = new ArrayList();
    // When no conversion is needed, the target alone is returned, mirroring get's UnitTranscoder
    // case.
    if (transcodeClass.isAssignableFrom(resourceClass)) {
      transcodeClasses.add(transcodeClass);
      return transcodeClasses;
    }

    for (TranscoderEntry entry : (List<TranscoderEntry>) transcoders) {
      if (entry.handles(resourceClass, transcodeClass)) {
        // Adds transcodeClass once per matching entry, so two matches list it twice. An empty list
        // means no transcoder applies.
        transcodeClasses.add(transcodeClass);
      }
    }

    return transcodeClasses;
  }
}
