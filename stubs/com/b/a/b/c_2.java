// Stub: thin stand-in under a shortened name for Universal Image Loader's DisplayImageOptions.
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
    final DisplayImageOptions options;

    private c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** Builder of display options, one call for each of the library's builder calls. */
    public static class a {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** Image shown while loading. */
        public a a(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        /** Image shown while loading. */
        public a b(int imageRes) {
            return a(imageRes);
        }

        /** Image shown for an empty uri. */
        public a c(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        /** Image shown when loading fails. */
        public a d(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        /** Cache loaded images in memory. */
        public a a() {
            builder.cacheInMemory(true);
            return this;
        }

        /** Cache loaded images on disk. */
        public a b() {
            builder.cacheOnDisk(true);
            return this;
        }

        public a a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public c_2 c() {
            return new c_2(builder.build());
        }
    }
}
