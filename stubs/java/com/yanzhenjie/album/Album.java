/*
 * Stand-in for Album 1.x (com.yanzhenjie.album.Album), written from the app's calls. album(...)
 * opens the system image picker (ACTION_GET_CONTENT, image/*, several at once when more than one
 * may be chosen) for result; parseResult(data) gives back the pre-checked paths followed by the
 * chosen images, at most selectCount in all, each as a local file path (content is copied into the
 * app's cache). gallery(...) shows the checked image at currentPosition full screen in a dialog
 * (a tap closes it); it sends no result (the app reads none from it).
 */
package com.yanzhenjie.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class Album {

    /** Paths checked when the last picker opened and how many may be chosen in all. */
    private static ArrayList<String> pendingChecked = new ArrayList<>();
    private static int pendingLimit = Integer.MAX_VALUE;
    private static Context appContext;
    /** The last result read, so that reading the same result again copies nothing twice. */
    private static Intent lastData;
    private static ArrayList<String> lastResult;

    private Album() {
    }

    public static Builder album(Activity activity) {
        return new Builder(activity, null, false);
    }

    public static Builder album(Fragment fragment) {
        return new Builder(null, fragment, false);
    }

    public static Builder gallery(Activity activity) {
        return new Builder(activity, null, true);
    }

    public static Builder gallery(Fragment fragment) {
        return new Builder(null, fragment, true);
    }

    public static ArrayList<String> parseResult(Intent data) {
        if (data != null && data == lastData) {
            return new ArrayList<>(lastResult);
        }
        ArrayList<String> paths = new ArrayList<>(pendingChecked);
        if (data == null) {
            return paths;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && paths.size() < pendingLimit; i++) {
                addPath(paths, clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null && paths.size() < pendingLimit) {
            addPath(paths, data.getData());
        }
        lastData = data;
        lastResult = new ArrayList<>(paths);
        return paths;
    }

    private static void addPath(ArrayList<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            paths.add(uri.getPath());
            return;
        }
        File copy = new File(appContext.getCacheDir(), "album_" + System.nanoTime() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            paths.add(copy.getAbsolutePath());
        } catch (IOException e) {
            android.util.Log.w("Album", "cannot read " + uri, e);
        }
    }

    public static final class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private final boolean gallery;
        private int requestCode;
        private int selectCount = Integer.MAX_VALUE;
        private ArrayList<String> checkedList = new ArrayList<>();
        private int currentPosition;

        Builder(Activity activity, Fragment fragment, boolean gallery) {
            this.activity = activity;
            this.fragment = fragment;
            this.gallery = gallery;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /** The system picker keeps its own colours. */
        public Builder toolBarColor(int color) {
            return this;
        }

        /** The system picker keeps its own colours. */
        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder selectCount(int selectCount) {
            this.selectCount = selectCount;
            return this;
        }

        /** The system picker lays out its own grid. */
        public Builder columnCount(int columnCount) {
            return this;
        }

        /** The system picker offers the camera where the device has one. */
        public Builder camera(boolean camera) {
            return this;
        }

        public Builder checkedList(ArrayList<String> checkedList) {
            this.checkedList = checkedList == null ? new ArrayList<String>() : new ArrayList<>(checkedList);
            return this;
        }

        public Builder currentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
            return this;
        }

        /** The viewer shows the image only; nothing can be checked or unchecked in it. */
        public Builder checkFunction(boolean checkFunction) {
            return this;
        }

        public void start() {
            Context context = activity != null ? activity : fragment.getContext();
            if (gallery) {
                showImage(context);
                return;
            }
            appContext = context.getApplicationContext();
            pendingChecked = checkedList;
            pendingLimit = selectCount;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectCount - checkedList.size() > 1);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        }

        private void showImage(Context context) {
            if (currentPosition < 0 || currentPosition >= checkedList.size()) {
                return;
            }
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(image);
            Glide.with(context).load(checkedList.get(currentPosition)).into(image);
            dialog.show();
        }
    }
}
