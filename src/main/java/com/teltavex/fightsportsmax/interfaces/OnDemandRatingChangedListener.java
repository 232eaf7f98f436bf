/*
 * Callback with no arguments signalling a rating change, so receivers must fetch any new value
 * themselves.
 */
package com.teltavex.fightsportsmax.interfaces;

public interface OnDemandRatingChangedListener {
    public void onRatingChangedListener();
}
