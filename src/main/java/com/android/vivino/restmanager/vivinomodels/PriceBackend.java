package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.Price;

import java.io.Serializable;

/**
 * A price as the backend sends it; PriceHelper.savePrice stores it.
 */
public class PriceBackend extends Price implements Serializable {
}
