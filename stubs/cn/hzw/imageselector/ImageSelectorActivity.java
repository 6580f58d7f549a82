package cn.hzw.imageselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the doodle library's ImageSelectorActivity, which no registry serves. A transparent
 * activity that asks the system picker for one image (or several when multiple), copies the picks
 * into the app's cache dir and returns their absolute paths in the extra "key_path" with RESULT_OK
 * (RESULT_CANCELED when nothing was picked). The already selected paths are not shown by the
 * system picker.
 */
public class ImageSelectorActivity extends Activity {
    public static final String KEY_PATH = "key_path";
    private static final String KEY_MULTIPLE = "key_multiple";
    private static final int REQUEST_PICK = 1;

    public static void startActivityForResult(int requestCode, Activity activity, ArrayList<String> selected,
                                              boolean multiple) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(KEY_MULTIPLE, multiple);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (getIntent().getBooleanExtra(KEY_MULTIPLE, false)) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            boolean multiple = getIntent().getBooleanExtra(KEY_MULTIPLE, false);
            for (int i = 0; i < uris.size() && (multiple || paths.isEmpty()); i++) {
                String path = copyToCache(uris.get(i), i);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_PATH, paths));
        }
        finish();
    }

    private String copyToCache(Uri uri, int index) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(getCacheDir(), "selected_" + System.currentTimeMillis() + "_" + index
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
            Log.e("ImageSelectorActivity", "cannot copy " + uri, e);
            file.delete();
            return null;
        }
    }
}
