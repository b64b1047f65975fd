package com.zalmetix.lib.model.base;

import java.io.Serializable;

/**
 * Envelope of every wrapped server answer: a Code (0 means success), a Message explaining a
 * non-zero code, and the Data payload. fastjson fills it through the setters.
 */
public class BaseModel<T> implements Serializable {

    private int Code;
    private String Message;
    private T Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
