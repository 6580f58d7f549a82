package com.tencent.tauth;

/** Stand-in for the QQ open SDK's IUiListener, which no registry serves. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
