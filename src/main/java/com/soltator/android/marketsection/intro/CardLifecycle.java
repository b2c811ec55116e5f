/*
 * Steps a market card goes through: load data for a section, activate, expand into rows, and
 * reset.
 */
package com.soltator.android.marketsection.intro;

import com.soltator.android.marketsection.MarketSection;

/**
 * Card life cycle
 */
public interface CardLifecycle {

    void load(final MarketSection section);

    void activate();

    void expand();

    void reset();
}
