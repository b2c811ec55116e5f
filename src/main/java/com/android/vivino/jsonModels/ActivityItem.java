/*
 * Extends the activity item base with a separate object field and classifies the item by its
 * object type and verb. The copy constructor lifts each listed base field from another item but
 * not the object, which must be set afterwards through setObject.
 */
package com.android.vivino.jsonModels;

import com.android.vivino.databasemanager.othermodels.ActivityObjectType;
import com.android.vivino.databasemanager.othermodels.ActivityVerb;
import com.android.vivino.restmanager.jsonModels.ActivityItemObject;

import java.io.Serializable;

public class ActivityItem extends ActivityItemBase implements Serializable {

    /**
     * Returned by getType for the only two object type and verb pairs it recognises.
     */
    public enum Type {USER_RATED_WINE, USER_FOLLOWED_USER}

    private ActivityItemObject object;

    public ActivityItem() {
    }

    public ActivityItem(ActivityItemBase item) {
        this.id = item.id;
        this.subject = item.subject;
        this.subject_id = item.subject_id;
        this.object_type = item.object_type;
        this.object_id = item.object_id;
        this.occurred_at = item.occurred_at;
        this.context = item.context;
        this.statistics = item.statistics;
        this.user_context = item.user_context;
        this.verb = item.verb;
    }

    /**
     * The object is returned as a plain Object, so callers must cast it to the concrete type they
     * expect.
     */
    public Object getObject() {
        return object;
    }

    public void setObject(ActivityItemObject object) {
        this.object = object;
    }

    /**
     * A reviewed user vintage maps to USER_RATED_WINE and a followed user to USER_FOLLOWED_USER;
     * any other pair, including null fields, yields null.
     */
    public Type getType() {
        if (object_type == ActivityObjectType.user_vintage && verb == ActivityVerb.reviewed) {
            return Type.USER_RATED_WINE;
        } else if (object_type == ActivityObjectType.user && verb == ActivityVerb.followed) {
            return Type.USER_FOLLOWED_USER;
        } else {
            return null;
        }
    }
}
