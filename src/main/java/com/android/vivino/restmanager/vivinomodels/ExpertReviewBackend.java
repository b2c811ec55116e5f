package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.ExpertReview;
import com.android.vivino.databasemanager.vivinomodels.ExpertReviewer;

import java.io.Serializable;

/**
 * An expert review as the backend sends it, with its reviewer nested.
 */
public class ExpertReviewBackend extends ExpertReview implements Serializable {
    public ExpertReviewer expert_reviewer;
}
