package com.zennobex.common.domain;

import java.util.List;

/**
 * One dictionary file: a row of the DictionaryItem table and an item of the server's reply.
 * path is the local file once fetched.
 */
public class DictionaryItem {
    public int dbID;
    public int engine;
    public List<String> locales;
    public int targetEngineVersion;
    public int category;
    public int version;
    public int size;
    public int id;
    public String md5;
    public String downloadUrl;
    public String path;
}
