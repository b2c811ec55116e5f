package com.android.vivino.restmanager.jsonModels;

/**
 * The object of an activity item as the backend sends it (a user vintage, a vintage, a wine
 * style ...).
 */
public interface ActivityItemObject {
}
