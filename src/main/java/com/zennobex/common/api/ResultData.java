package com.zennobex.common.api;

/**
 * The server's reply envelope: {"data": ...}.
 */
public class ResultData<T> {
    public T data;
}
