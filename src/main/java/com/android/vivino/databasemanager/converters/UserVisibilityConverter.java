/*
 * Maps UserVisibility to its constant name and back, leaving null as null. valueOf throws
 * IllegalArgumentException when a stored name matches no constant.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.UserVisibility;

public final class UserVisibilityConverter {
    
    public static UserVisibility fromName(String name) {
        return (name == null) ? null : UserVisibility.valueOf(name);
    }
    
    public static String toName(UserVisibility userVisibility) {
        return (userVisibility == null) ? null : userVisibility.name();
    }
    
}
