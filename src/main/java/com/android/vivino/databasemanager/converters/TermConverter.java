package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.Term;

public final class TermConverter {

    /**
     * Unlike valueOf, this linear scan returns UNKNOWN for null or unmatched names instead of
     * throwing.
     */
    public static Term fromName(String term) {
        Term t = Term.UNKNOWN;
        if (term != null) {
            Term[] values = Term.values();
            for (Term v : values)  {
                if (v.name().equals(term)) {
                    t = v;
                    break;
                }
            }
        }
        return t;
    }

    public static String toName(Term term) {
        return (term == null) ? Term.UNKNOWN.name() : term.name();
    }

}
