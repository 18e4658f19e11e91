/*
 * Holds a result code and message fixed at construction, plus data set later; success means the
 * code equals SUCCESS.
 */
package com.britenor.newcfdx.http;

/**
 * 接口返回结果：code 为 100 表示成功，data 为返回的数据文本
 */
public class ApiResponse {

    public static final int SUCCESS = 100;
    private final int code;
    private final String message;
    /**
     * Stays null until setData is called.
     */
    private String data;

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
