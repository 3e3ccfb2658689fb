/*
 * Loads a remote image into an ImageView without blocking the caller. The view's tag holds the URL
 * it should currently show, and that is the only state shared between the caller and the worker
 * thread. Each call starts its own thread, downloads again and keeps no cache. Any failure just
 * leaves the placeholder in place.
 */
package com.drabedex.module.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows the placeholder at once, then downloads the image on a background thread and shows it
 * when it arrives, unless the view was given another url in the meantime.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadImage(Context context, final String url, final ImageView imageView, int placeholder) {
        // The placeholder and tag are set before the empty-url check. A reused view given no url
        // therefore still shows the placeholder, and any download still pending for its old url is
        // ignored.
        imageView.setImageResource(placeholder);
        imageView.setTag(url);
        if (url == null || url.length() == 0) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // If the download or decode failed, nothing is posted and the placeholder stays.
                if (bitmap == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The tag is compared on the main thread. If the view was given another
                        // url while this one downloaded, this bitmap is thrown away.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }, "image-loader");
        thread.setDaemon(true);
        thread.start();
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 counts as no image, and so does any exception below.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
