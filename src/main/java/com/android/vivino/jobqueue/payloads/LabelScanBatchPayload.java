/*
 * Holds a list of label scans in a mutable public field; the list is stored as given, without
 * checks.
 */
package com.android.vivino.jobqueue.payloads;

import com.android.vivino.databasemanager.vivinomodels.LabelScan;

import java.util.List;

public final class LabelScanBatchPayload {

    public List<LabelScan> scans;

    public LabelScanBatchPayload(List<LabelScan> aScans) {
        this.scans = aScans;
    }
}
