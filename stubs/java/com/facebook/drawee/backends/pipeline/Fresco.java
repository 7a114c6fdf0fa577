/*
 * Stand-in for Fresco (com.facebook.drawee.backends.pipeline.Fresco). The served Fresco 1.13.0
 * cannot be used: its POM names its parts (fbcore, drawee, imagepipeline, soloader, ...) as jars,
 * which Maven Central serves only as aars, so the dependency tree does not resolve; its image
 * pipeline also loads native code that Robolectric cannot run. The app loads its images with
 * Glide, so initialize() has nothing to set up; it only writes to the log.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.util.Log;

public class Fresco {

    public static void initialize(Context context) {
        Log.d("Fresco", "initialize from " + context.getClass().getSimpleName());
    }
}
