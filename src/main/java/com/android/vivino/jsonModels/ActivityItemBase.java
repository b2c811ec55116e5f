package com.android.vivino.jsonModels;

import com.android.vivino.databasemanager.othermodels.ActivityObjectType;
import com.android.vivino.databasemanager.othermodels.ActivityVerb;
import com.android.vivino.databasemanager.othermodels.Context;
import com.android.vivino.databasemanager.vivinomodels.ActivityStatistics;
import com.android.vivino.databasemanager.vivinomodels.UserContext;
import com.android.vivino.restmanager.vivinomodels.UserBackend;

import java.io.Serializable;
import java.util.Date;

/**
 * The fields of a feed activity as the backend sends them: who did what (verb) to which object,
 * when, with its counts and the signed-in user's part in it.
 */
public class ActivityItemBase implements Serializable {
    public Long id;
    public UserBackend subject;
    public Long subject_id;
    public ActivityObjectType object_type;
    public Long object_id;
    public Date occurred_at;
    public Context context;
    public ActivityStatistics statistics;
    public UserContext user_context;
    public ActivityVerb verb;
}
