package com.android.vivino.databasemanager.othermodels;

/** Stored by name through UploadStatusConverter. */
public enum UploadStatus {
}
