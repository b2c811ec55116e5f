package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.CellarAction;
import com.android.vivino.databasemanager.vivinomodels.CellarHistory;

import java.util.List;

/**
 * The stored cellar action plus the history list the backend sends with it.
 */
public class CellarActionBackend extends CellarAction {

	/**
	 * History for a wine added to cellar. 
	 */
	public List<CellarHistory> history;

}
