/*
 * Converts Term to and from its constant name. A null or unmatched name returns UNKNOWN rather
 * than throwing, and a null Term is written as UNKNOWN's name.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.Term;

public final class TermConverter {

    public static Term fromName(String term) {
        Term result = Term.UNKNOWN;
        if (term != null) {
            for (Term value : Term.values())  {
                // The match is exact and case-sensitive.
                if (value.name().equals(term)) {
                    result = value;
                    break;
                }
            }
        }
        return result;
    }

    public static String toName(Term term) {
        return (term == null) ? Term.UNKNOWN.name() : term.name();
    }

}
