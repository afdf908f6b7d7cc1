// Stub: thin stand-in under a shortened name for Universal Image Loader's ImageLoadingListener.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

/** Called back by d_2 as a load starts, fails or completes. */
public interface c {
    void a(String imageUri, View view);

    void a(String imageUri, View view, com.b.a.b.a.b failReason);

    void a(String imageUri, View view, Bitmap loadedImage);
}
