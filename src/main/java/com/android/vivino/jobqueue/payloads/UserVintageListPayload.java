/*
 * Holds a final reference to a list of user vintages; the class is not declared final, so it can
 * be subclassed.
 */
package com.android.vivino.jobqueue.payloads;

import com.android.vivino.databasemanager.vivinomodels.UserVintage;

import java.util.List;

public class UserVintageListPayload {
    public final List<UserVintage> userVintages;
    public UserVintageListPayload(List<UserVintage> aList) {
        userVintages = aList;
    }
}
