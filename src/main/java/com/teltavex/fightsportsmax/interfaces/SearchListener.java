/*
 * Callback interface with four click handlers for search results. Each handler receives the tapped
 * item's position, plus a section index, a View or an EPG object where that context is needed.
 */
package com.teltavex.fightsportsmax.interfaces;

import android.view.View;

import com.teltavex.fightsportsmax.model.search.EPG;

public interface SearchListener {

    public void onRelevantItemClicked(int position,int sectionPos);
    public void onNewsItemClicked(int position);
    public void onFightSportsTVItemClicked(int position, View view);
    /**
     * The EPG object comes with its position, so the handler need not look it up again.
     */
    public void onAiringTimeClicked(EPG epg, int position);

}
