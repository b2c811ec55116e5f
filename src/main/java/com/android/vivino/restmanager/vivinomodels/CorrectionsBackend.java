package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.Corrections;

import java.io.Serializable;
import java.util.List;

/**
 * The user's corrections to a user vintage, with the ids of the grapes they name.
 */
public class CorrectionsBackend extends Corrections implements Serializable {
    public List<Long> grapes;
}
