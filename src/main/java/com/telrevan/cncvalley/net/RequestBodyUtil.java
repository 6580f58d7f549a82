package com.telrevan.cncvalley.net;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Multipart parts: text fields and image files.
 */
public class RequestBodyUtil {

    public static RequestBody getTextBody(String text) {
        // A null becomes an empty field, so the part is still sent.
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), text == null ? "" : text);
    }

    public static MultipartBody.Part getPartBody(String partName, String filePath) {
        File file = new File(filePath);
        // Only the file name, not the full path, is sent as the uploaded file name.
        return MultipartBody.Part.createFormData(partName, file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
    }

    /**
     * One part per readable file; entries that are no file (the "添加" tile, urls) are left out.
     */
    public static MultipartBody.Part[] getPartBodys(String partName, List<String> filePaths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : filePaths) {
            // Null entries and paths that are no regular file are skipped without any error.
            if (path != null && new File(path).isFile()) {
                parts.add(getPartBody(partName, path));
            }
        }
        // An empty or all-skipped list gives an empty array, never null.
        return parts.toArray(new MultipartBody.Part[parts.size()]);
    }
}
