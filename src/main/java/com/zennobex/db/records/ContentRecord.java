/*
 * Holds a content entry's title, author and description, set by the constructor, plus an owner
 * label assigned separately.
 */
package com.zennobex.db.records;

public class ContentRecord {

    public ContentRecord(String title, String author, String description) {
        this.title = title;
        this.author = author;
        this.description = description;
    }

    public String title;

    public RecordLabel owner;

    public String author;
    public String description;
}
