/*
 * Callback that hands a list of EpisodeData entries to the implementer; getPlayUrl returns nothing
 * and only receives the list.
 */
package com.teltavex.fightsportsmax.interfaces;

import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;

import java.util.List;

public interface OnDemandUrlReceivedListener {
    public void getPlayUrl(List<EpisodeData> episodeDataList);
}
