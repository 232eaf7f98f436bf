/*
 * Extends ExoPlayer's EventLogger so that, along with the base logging, each completed load of a
 * default or video track with a known format records that format's bitrate, which getBitrate
 * returns.
 */
package com.teltavex.fightsportsmax.exoplayer;

import android.support.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.EventLogger;

/**
 * Event logger that also records the bitrate of the last loaded default or video track.
 */

public class CustomEventLogger extends EventLogger {

    /**
     * Stays -1 until a matching load completes, then holds the latest bitrate, which may be
     * Format.NO_VALUE when the format has none.
     */
    private Long bitrate = Long.valueOf(-1);

    public CustomEventLogger(@Nullable MappingTrackSelector trackSelector) {
        super(trackSelector);
    }

    @Override
    public void onLoadCompleted(AnalyticsListener.EventTime eventTime,
                                LoadEventInfo loadEventInfo,
                                MediaLoadData mediaLoadData) {

        super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);

        // Audio and text loads are skipped, so they never overwrite the stored value.
        if (mediaLoadData.trackFormat != null && (mediaLoadData.trackType == C.TRACK_TYPE_DEFAULT
                || mediaLoadData.trackType == C.TRACK_TYPE_VIDEO)) {
            Format format = mediaLoadData.trackFormat;
            bitrate = Long.valueOf(format.bitrate);
        }
    }

    public Long getBitrate() {
        return bitrate;
    }
}
