/*
 * Gives back copies, not the user's own files: each picked image is streamed into the cache dir as
 * picked_<millis>_<index> with an extension taken from its MIME type (jpg when none is known),
 * whereas PictureSelector hands back the paths of the chosen media themselves. Deleting these
 * copies never touches the originals.
 */
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the PictureSelector stand-in: a transparent activity that asks the system picker for
 * images (several when more than one may be picked), copies at most EXTRA_MAX of them into the
 * app's cache dir, hands them to PictureConfig's callback and finishes. The image selector
 * stand-in (cn.hzw.imageselector) picks the same way.
 */
public class PickImageActivity extends Activity {
    static final String EXTRA_MAX = "max_select_num";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (maxCount() > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                deliver(new ArrayList<String>());
                finish();
            }
        }
    }

    /** How many of the picks are kept. */
    protected int maxCount() {
        return Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1));
    }

    /** Hands the copied files to PictureConfig's callback. */
    protected void deliver(List<String> paths) {
        List<LocalMedia> result = new ArrayList<>();
        for (String path : paths) {
            result.add(new LocalMedia(path));
        }
        PictureConfig.getPictureConfig().deliver(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (int i = 0; i < uris.size() && paths.size() < maxCount(); i++) {
                String path = copyToCache(uris.get(i), i);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        deliver(paths);
        finish();
    }

    private String copyToCache(Uri uri, int index) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index
                + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.e("PickImageActivity", "cannot copy " + uri, e);
            file.delete();
            return null;
        }
    }
}
