package com.telrevan.cncvalley.net;

/**
 * Envelope of every answer of the app's server: success flag, message shown to the user, payload.
 */
public class BaseModel<T> {

    /**
     * This stays false when the answer lacks the field, so a missing flag is treated as failure.
     */
    private boolean success;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
