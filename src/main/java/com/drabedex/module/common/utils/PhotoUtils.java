/*
 * Drives three platform activities (camera, gallery and crop) and turns their results into
 * cache-dir files that are handed to OnPhotoListener. Requests go through start(). For a
 * FragmentActivity this means a headless RelayFragment, whose result is passed on to the screen's
 * other fragments. Those fragments must then call onActivityResult here. Each request code picks a
 * fixed cache file name, so a new photo of the same kind replaces the previous file. A typical
 * sequence is take or pick, then cropPhoto with the returned path, then onPhotoCropped.
 */
package com.drabedex.module.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Avatar photos through the platform's camera, gallery and crop intents; every file lives in
 * the app's cache dir.
 */
public class PhotoUtils {
    /**
     * The three codes must stay distinct, because onActivityResult chooses its branch and its file
     * by code alone.
     */
    public static final int REQUEST_TAKE = 301;
    public static final int REQUEST_PICK = 302;
    public static final int REQUEST_CROP = 303;
    private static final String TAKE_NAME = "photo_take.jpg";
    private static final String PICK_NAME = "photo_pick.jpg";
    private static final String CROP_NAME = "photo_crop.png";
    /**
     * A lazily created single instance; the object keeps no state of its own, so every caller
     * shares the same behaviour.
     */
    private static PhotoUtils instance;

    public interface OnPhotoListener {
        void onPhotoTaken(String path);

        void onPhotoPicked(String path);

        void onPhotoCropped(String path);
    }

    public static PhotoUtils getInstance() {
        if (instance == null) {
            instance = new PhotoUtils();
        }
        return instance;
    }

    /**
     * The camera hands its picture back in the result's "data" extra.
     */
    public void takePhoto(Activity activity) {
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE);
    }

    public void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, intent, REQUEST_PICK);
    }

    /**
     * Square crop written to the cache dir; a crop app that returns "data" instead is kept too.
     */
    public void cropPhoto(Activity activity, String path) {
        File out = cacheFile(activity, CROP_NAME);
        // The old crop output is deleted first. An existing file at result time then proves that
        // the crop app wrote it for this request.
        out.delete();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Both return-data and EXTRA_OUTPUT are requested, because crop apps differ in which one
        // they honour; the result branch accepts either.
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // file:// uris are handed to the crop app, which the default VM policy forbids
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        start(activity, intent, REQUEST_CROP);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnPhotoListener listener) {
        // A cancelled or failed activity, or a missing activity or listener, produces no callback
        // at all.
        if (resultCode != Activity.RESULT_OK || activity == null || listener == null) {
            return;
        }
        if (requestCode == REQUEST_TAKE) {
            File file = cacheFile(activity, TAKE_NAME);
            // The camera was given no output file, so only the bitmap in the "data" extra can be
            // saved here. Without it, no callback is made.
            if (saveData(data, file)) {
                listener.onPhotoTaken(file.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_PICK) {
            File file = cacheFile(activity, PICK_NAME);
            // The gallery returns a content uri; its bytes are copied into the cache so the
            // listener always receives a plain file path.
            if (data != null && data.getData() != null && copy(activity, data.getData(), file)) {
                listener.onPhotoPicked(file.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_CROP) {
            File file = cacheFile(activity, CROP_NAME);
            // The file written by the crop app is preferred. When there is none, the bitmap
            // returned in "data" is saved to the same path.
            if (file.exists() || saveData(data, file)) {
                listener.onPhotoCropped(file.getAbsolutePath());
            }
        }
    }

    private File cacheFile(Activity activity, String name) {
        return new File(activity.getCacheDir(), name);
    }

    private boolean saveData(Intent data, File file) {
        // The extra is checked for type before it is read, so a missing or non-bitmap extra
        // returns false instead of throwing.
        if (data == null || !(data.getParcelableExtra("data") instanceof Bitmap)) {
            return false;
        }
        Bitmap bitmap = data.getParcelableExtra("data");
        try {
            OutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean copy(Activity activity, Uri uri, File file) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            // The copy runs until read() reports the end of the stream. Any exception, including a
            // null stream from the resolver, makes the copy count as failed.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A FragmentActivity hands results only to the fragment that started the request, so the
     * request goes through a relay fragment that passes the result on to the screen's fragments.
     */
    private void start(Activity activity, Intent intent, int requestCode) {
        if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            // The relay is looked up by its tag, so repeated requests reuse one fragment instead
            // of adding another each time.
            Fragment relay = manager.findFragmentByTag(RelayFragment.TAG);
            if (relay == null) {
                relay = new RelayFragment();
                // commitNow attaches the fragment at once. startActivityForResult needs an
                // attached fragment, which a queued commit would not yet provide.
                manager.beginTransaction().add(relay, RelayFragment.TAG).commitNow();
            }
            relay.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static class RelayFragment extends Fragment {
        static final String TAG = "photo_relay";

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Every other fragment in the same manager receives the result, so each one must
            // filter by request code before passing it to PhotoUtils.
            for (Fragment fragment : getFragmentManager().getFragments()) {
                if (fragment != this) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
