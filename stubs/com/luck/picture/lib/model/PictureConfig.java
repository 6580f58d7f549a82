package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

/**
 * Stand-in for PictureSelector's PictureConfig, which no registry serves. openPhoto starts
 * PickImageActivity, which lets the user pick up to maxSelectNum images with the system picker and
 * hands them to the callback as files in the app's cache dir. Nothing is reported on cancel.
 */
public class PictureConfig {
    private static final PictureConfig INSTANCE = new PictureConfig();
    private FunctionConfig config = new FunctionConfig();
    private OnSelectResultCallback callback;

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    public static void init(FunctionConfig functionConfig) {
        INSTANCE.config = functionConfig;
    }

    public static PictureConfig getPictureConfig() {
        return INSTANCE;
    }

    public void openPhoto(Context context, OnSelectResultCallback resultCallback) {
        callback = resultCallback;
        Intent intent = new Intent(context, PickImageActivity.class)
                .putExtra(PickImageActivity.EXTRA_MAX, config.maxSelectNum);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    void deliver(List<LocalMedia> result) {
        OnSelectResultCallback c = callback;
        callback = null;
        if (c != null && !result.isEmpty()) {
            c.onSelectSuccess(result);
        }
    }
}
