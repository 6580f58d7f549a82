package cn.hzw.doodle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

/**
 * Stand-in for the doodle library's image editor, which no registry serves. Nothing is drawn: the
 * picture is handed back unchanged as if saved, the same path in the extra "key_image_path" with
 * RESULT_OK, or RESULT_ERROR when the file does not exist. The activity finishes at once.
 */
public class DoodleActivity extends Activity {
    public static final String KEY_IMAGE_PATH = "key_image_path";
    public static final int RESULT_ERROR = -111;

    public static void startActivityForResult(Activity activity, DoodleParams params, int requestCode) {
        Intent intent = new Intent(activity, DoodleActivity.class);
        intent.putExtra(KEY_IMAGE_PATH, params.mImagePath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(KEY_IMAGE_PATH);
        if (path != null && new File(path).isFile()) {
            setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_PATH, path));
        } else {
            setResult(RESULT_ERROR);
        }
        finish();
    }
}
