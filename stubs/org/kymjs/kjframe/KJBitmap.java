package org.kymjs.kjframe;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import org.kymjs.kjframe.http.HttpCallBack;

import java.io.File;

/**
 * Stand-in for KJFrameForAndroid's KJBitmap: shows a local picture file, or an http picture that
 * KJHttp first saves in the app's cache folder, in an ImageView. An empty path shows nothing.
 */
public class KJBitmap {

    public void display(final ImageView imageView, String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return;
        }
        if (!imageUrl.startsWith("http")) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
            return;
        }
        File cache = new File(imageView.getContext().getCacheDir(), "kjbitmap_" + imageUrl.hashCode());
        // Downloads anew on every call, even when the cache file exists, while KJBitmap keeps
        // pictures in memory and disk caches.
        new KJHttp().download(cache.getAbsolutePath(), imageUrl, new HttpCallBack() {
            @Override
            public void onSuccess(String path) {
                imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            }
        });
    }
}
