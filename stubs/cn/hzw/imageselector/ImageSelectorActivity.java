package cn.hzw.imageselector;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.model.PickImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the doodle library's ImageSelectorActivity, which no registry serves. A transparent
 * activity that asks the system picker for one image (or several when multiple), copies the picks
 * into the app's cache dir and returns their absolute paths in the extra "key_path" with RESULT_OK
 * (RESULT_CANCELED when nothing was picked). The already selected paths are not shown by the
 * system picker.
 */
public class ImageSelectorActivity extends PickImageActivity {
    public static final String KEY_PATH = "key_path";
    private static final String KEY_MULTIPLE = "key_multiple";

    public static void startActivityForResult(int requestCode, Activity activity, ArrayList<String> selected,
                                              boolean multiple) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(KEY_MULTIPLE, multiple);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int maxCount() {
        return getIntent().getBooleanExtra(KEY_MULTIPLE, false) ? Integer.MAX_VALUE : 1;
    }

    @Override
    protected void deliver(List<String> paths) {
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_PATH, new ArrayList<>(paths)));
        }
    }
}
