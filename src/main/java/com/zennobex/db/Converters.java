package com.zennobex.db;

import android.annotation.SuppressLint;

import com.zennobex.db.records.RecordLabel;

@SuppressLint("RestrictedApi")
public class Converters {
    // wraps the stored column value in a RecordLabel
    public static RecordLabel toImages(String label) {
        // A null label gives a RecordLabel whose label is null, never a null RecordLabel.
        RecordLabel recordLabel = new RecordLabel();
        recordLabel.label = label;
        return recordLabel;
    }

    // returns the label stored in the RecordLabel
    public static String fromImages(RecordLabel label) {
        // A null RecordLabel throws NullPointerException; a null label field comes back as null.
        return label.label;
    }
}
