/*
 * Holds one public label string, used as the type of ContentRecord's owner field.
 */
package com.zennobex.db.records;

public class RecordLabel {
    public String label;
}
