/*
 * Gson model of a user role, where an id of "15" maps to Role.BETA.
 */
package com.android.vivino.jsonModels;

import com.google.gson.annotations.SerializedName;

public class UserRole {
    public static enum Role {
        @SerializedName("15")BETA;
    }
    
    public String name;
    public Role id;
}
