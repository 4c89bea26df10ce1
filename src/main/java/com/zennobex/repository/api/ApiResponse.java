package com.zennobex.repository.api;

/**
 * The server's reply envelope: {"data": ...}.
 */
public class ApiResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
