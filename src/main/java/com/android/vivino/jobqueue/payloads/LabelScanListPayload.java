/*
 * Holds a final reference to a list of label scans and normalises them on construction.
 */
package com.android.vivino.jobqueue.payloads;

import com.android.vivino.databasemanager.othermodels.MatchStatus;
import com.android.vivino.databasemanager.vivinomodels.LabelScan;

import java.util.List;

public final class LabelScanListPayload {
    public final List<LabelScan> scans;
    public LabelScanListPayload(List<LabelScan> aScans) {
        scans = aScans;
        // A null or empty list is stored unchanged; otherwise each scan with a null match status
        // is given None, changing the caller's scan objects in place.
        if (aScans != null && !aScans.isEmpty()) {
            for (LabelScan scan : scans) {
                if (scan.getMatch_status() == null) {
                    scan.setMatch_status(MatchStatus.None);
                }
            }
        }
    }
}
