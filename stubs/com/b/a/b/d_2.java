// Stub: thin stand-in under a shortened name for Universal Image Loader's ImageLoader.
package com.b.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.f.c;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class d_2 {
    private static final d_2 instance = new d_2();

    /** The one loader, the library's singleton. */
    public static d_2 a() {
        return instance;
    }

    /** Initialises the loader with this configuration. */
    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    /** Displays the image at uri in the view with these options, calling the listener back. */
    public void a(String uri, ImageView view, c_2 options, final c listener) {
        ImageLoader.getInstance().displayImage(uri, view, options.options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.a(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.a(imageUri, view, new com.b.a.b.a.b(failReason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.a(imageUri, view, loadedImage);
            }
        });
    }
}
