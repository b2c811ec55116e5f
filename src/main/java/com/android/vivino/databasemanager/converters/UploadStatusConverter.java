/*
 * Converts UploadStatus to and from its constant name, mapping null to null. An unmatched name
 * makes valueOf throw IllegalArgumentException.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.UploadStatus;

public final class UploadStatusConverter {
    
    public static UploadStatus fromName(String name) {
        return (name == null) ? null : UploadStatus.valueOf(name);
    }
    
    public static String toName(UploadStatus uploadStatus) {
        return (uploadStatus == null) ? null : uploadStatus.name();
    }
    
}
