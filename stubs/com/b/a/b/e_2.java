// Stub: thin stand-in under a shortened name for Universal Image Loader's ImageLoaderConfiguration.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {
    final ImageLoaderConfiguration configuration;

    private e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /** The library's default configuration for this context. */
    public static e_2 a(Context context) {
        return new e_2(ImageLoaderConfiguration.createDefault(context));
    }
}
