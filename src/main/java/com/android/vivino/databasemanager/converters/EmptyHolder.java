/*
 * A final class with no members, so it carries no state or behavior.
 */
package com.android.vivino.databasemanager.converters;

public final class EmptyHolder {

}
