package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.Review;

import java.io.Serializable;

/**
 * A review as the backend sends it, with its author nested.
 */
public class ReviewBackend extends Review implements Serializable {
    public UserBackend user;
}
