/*
 * Gson model of a user's rated vintage entry with an id, rating, creation time, note and vintage,
 * exposed only through getters.
 */
package com.android.vivino.jsonModels;

import com.android.vivino.restmanager.vivinomodels.VintageBackend;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class UserWineStyleVintages implements Serializable {
    /**
     * A fixed serial version keeps Java serialization of these objects compatible as long as the
     * fields stay the same.
     */
    private static final long serialVersionUID = -2365885046200654909L;

    @SerializedName("id")
    private String id;

    @SerializedName("rating")
    private Float rating;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("note")
    private String note;

    @SerializedName("vintage")
    private VintageBackend vintage;

    public String getId() {
        return id;
    }

    public Float getRating() {
        return rating;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getNote() {
        return note;
    }

    public VintageBackend getVintage() {
        return vintage;
    }
}
