package com.teltavex.fightsportsmax.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.exoplayer.CustomEventLogger;
import com.teltavex.fightsportsmax.model.guide.progdetail.ProgrammeDetails;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;
import com.teltavex.fightsportsmax.parser.GuideParser;
import com.teltavex.fightsportsmax.parser.InitParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.adapter.PlayerPopupInfoAdapter;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the stream whose URL is the intent data (DASH or HLS, told apart by the URL). A tap shows
 * the controls and the info button, a double tap toggles full screen, and the info button opens a
 * row of recommended shows: the recommendation_shows extra, or for the live channel the next
 * programmes of the guide.
 */
public class LiveTVPlayerActivity extends AppCompatActivity {

    private static final String TAG = "LiveTVPlayerActivity";

    /**
     * Read by PlayerGestureListener, which shows and hides the views below on a tap.
     */
    PlayerView customPlayerView;
    ImageView imgPlayerInfo;
    LinearLayout popupLayout;
    LinearLayout layoutPlayerController;
    boolean isControllerShow = false;

    private boolean isFullScreen = false;

    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private CustomEventLogger eventLogger;
    private GestureDetector gestureDetector;

    private RecyclerView recyclerViewPlayerInfo;
    private TextView txtPlayerTitle;
    private TextView txtPlayerShow;
    private List<EpisodeData> recommendedShows = new ArrayList<>();

    private Uri contentUri;
    private String mediaType;
    /**
     * Where playback starts, in milliseconds. Recently watched episodes pass their resume point as
     * "duration"; 0 starts at the default position (the live edge for live streams).
     */
    private long startPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOrientation();
        setContentView(R.layout.activity_live_tv_player);

        customPlayerView = (PlayerView) findViewById(R.id.customPlayerView);
        imgPlayerInfo = (ImageView) findViewById(R.id.imgPlayerInfo);
        popupLayout = (LinearLayout) findViewById(R.id.popupLayout);
        layoutPlayerController = (LinearLayout) findViewById(R.id.layoutPlayerController);
        recyclerViewPlayerInfo = (RecyclerView) findViewById(R.id.recyclerViewPlayerInfo);
        txtPlayerTitle = (TextView) findViewById(R.id.txtPlayerTitle);
        txtPlayerShow = (TextView) findViewById(R.id.txtPlayerShow);
        ImageView imgPlayerBack = (ImageView) findViewById(R.id.imgPlayerBack);

        recyclerViewPlayerInfo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The controls are shown and hidden by PlayerGestureListener, not by the player view
        customPlayerView.setUseController(true);
        customPlayerView.setControllerAutoShow(false);
        customPlayerView.setControllerShowTimeoutMs(0);
        customPlayerView.hideController();

        gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
        customPlayerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        imgPlayerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupLayout.getVisibility() == View.VISIBLE) {
                    popupLayout.setVisibility(View.GONE);
                } else if (recommendedShows.size() > 0) {
                    popupLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        imgPlayerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initializePlayer();
        readIntent(getIntent());
        playContent();
    }

    /**
     * Plays the new intent's stream in this player. PlayerPopupInfoAdapter calls this directly
     * when a recommended show is tapped, so it is public.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        popupLayout.setVisibility(View.GONE);
        readIntent(intent);
        playContent();
    }

    private void setOrientation() {
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void initializePlayer() {
        trackSelector = new DefaultTrackSelector(this);
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        eventLogger = new CustomEventLogger(trackSelector);
        player.addAnalyticsListener(eventLogger);
        player.setPlayWhenReady(true);
        customPlayerView.setPlayer(player);
    }

    /**
     * Reads the stream and its details from the intent. "duration" may be a String or an Integer
     * and "recommendation_shows" may be "" or a list of episodes, depending on the caller.
     */
    private void readIntent(Intent intent) {
        contentUri = intent.getData();
        mediaType = intent.getStringExtra(Constants.MEDIA_TYPE);
        if (mediaType == null) {
            mediaType = "";
        }

        txtPlayerTitle.setText(intent.getStringExtra(Constants.EPISODE_NAME));
        txtPlayerShow.setText(intent.getStringExtra(Constants.SHOW_NAME));

        startPosition = 0;
        Bundle extras = intent.getExtras();
        if (extras != null && extras.get(Constants.DURATION) != null) {
            try {
                startPosition = Long.parseLong(String.valueOf(extras.get(Constants.DURATION)));
            } catch (NumberFormatException e) {
                startPosition = 0;
            }
        }

        List<EpisodeData> episodeDataList = new ArrayList<>();
        Object recommendations = (extras != null) ? extras.get(Constants.RECOMMENDATION_SHOWS) : null;
        if (recommendations instanceof List) {
            episodeDataList.addAll((List<EpisodeData>) recommendations);
        }
        setRecommendedShows(episodeDataList);

        // The live channel passes no list; its recommendations are the guide's next programmes
        if (episodeDataList.isEmpty() && mediaType.equalsIgnoreCase(Constants.LOGGER_PLAY_LIVE_CHANNEL)) {
            getLiveChannelRecommendations();
        }
    }

    private void playContent() {
        Log.d(TAG, "Playing-->" + contentUri);
        if (player == null || contentUri == null) {
            return;
        }
        // DefaultMediaSourceFactory picks DASH for .mpd and HLS for .m3u8 from the URL
        MediaItem mediaItem = MediaItem.fromUri(contentUri);
        if (startPosition > 0) {
            player.setMediaItem(mediaItem, startPosition);
        } else {
            player.setMediaItem(mediaItem);
        }
        player.prepare();
        player.setPlayWhenReady(true);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            trackSelector = null;
            eventLogger = null;
        }
    }

    private void setRecommendedShows(List<EpisodeData> episodeDataList) {
        recommendedShows = episodeDataList;
        recyclerViewPlayerInfo.setAdapter(new PlayerPopupInfoAdapter(this, recommendedShows, mediaType));
    }

    /**
     * Fetches the guide's wrapped API, as GuideFragment does, then today's programmes.
     */
    private void getLiveChannelRecommendations() {
        String wrappedAPIUrl = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_EPG_VIA_COMP) + "hookid=" +
                InitParser.getHookId(this, "EPG_CSI") + "&businessunit=" + TemplateSession.getBusinessId(this) +
                "&applicationid=dummy&geolocation=" + UserSession.getGeoLocation(this) + "&platformid=" + TemplateSession.getPlatformId(this);

        NetworkAPIFactory.getDefaultNetworkAQueryAPI().createAQueryConnection(this, wrappedAPIUrl, new NetworkCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(String response) {
                if (response != null) {
                    String wrappedAPI = GuideParser.getEPGWrappedAPI(LiveTVPlayerActivity.this, response);
                    if (wrappedAPI != null && !wrappedAPI.equals("")) {
                        fetchEPGData(wrappedAPI, false);
                    }
                }
            }

            @Override
            public void onException(ErrorBundle error) {
                Log.d(TAG, "getLiveChannelRecommendations-> " + error.getErrorMessage());
            }
        }, null, 2);
    }

    /**
     * Loads one day of the guide. Today's list gives the two programmes after the live one; when
     * the live programme is the day's last, the first two of the next day are taken instead.
     */
    private void fetchEPGData(final String wrappedAPI, final boolean nextDay) {
        long now = System.currentTimeMillis();
        String epgDate = nextDay ? AppUtils.getSystemNextDayDateEPG(now) : AppUtils.getSystemDateEPG(now);
        String url = wrappedAPI + "?businessunit=" + TemplateSession.getBusinessId(this) + "&epgdate=" +
                epgDate + "&languageiso=eng&country=" + UserSession.getCountryCode(this) +
                "&timezone=" + AppUtils.getTimeZoneFromTimeZoneList(this);

        NetworkAPIFactory.getDefaultNetworkAQueryAPI().createAQueryConnection(this, url, new NetworkCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(String response) {
                if (response == null || isFinishing()) {
                    return;
                }
                List<ProgrammeDetails> programmeList = GuideParser.getAllShows(LiveTVPlayerActivity.this, response);
                if (nextDay) {
                    setRecommendedShows(GuideParser.getRecommendedShowsListFromNextDay(0, programmeList));
                } else {
                    int liveIndex = getLiveProgrammeIndex(programmeList);
                    if (liveIndex >= 0 && liveIndex == programmeList.size() - 1) {
                        fetchEPGData(wrappedAPI, true);
                    } else if (liveIndex >= 0) {
                        setRecommendedShows(GuideParser.getRecommendedShowsList(liveIndex, programmeList));
                    }
                }
            }

            @Override
            public void onException(ErrorBundle error) {
                Log.d(TAG, "fetchEPGData-> " + error.getErrorMessage());
            }
        }, null, 2);
    }

    /**
     * Index of the programme airing now, by the guide's rule (started, and fewer than Duration
     * minutes ago), or -1.
     */
    private int getLiveProgrammeIndex(List<ProgrammeDetails> programmeList) {
        int liveIndex = -1;
        long nowInMin = System.currentTimeMillis() / 60000;
        for (int i = 0; i < programmeList.size(); i++) {
            String airingTime = programmeList.get(i).getAiringTime();
            String duration = programmeList.get(i).getDuration();
            if (airingTime != null && !airingTime.isEmpty() && duration != null && !duration.isEmpty()) {
                long startTimeInMin = AppUtils.getTimeStampFromDateTZ(airingTime, null) / 60000;
                long startTimeDiff = nowInMin - startTimeInMin;
                if (startTimeDiff >= 0 && startTimeDiff < Long.parseLong(duration)) {
                    liveIndex = i;
                }
            }
        }
        return liveIndex;
    }

    /**
     * Switches between the normal screen and landscape full screen. Called on a double tap.
     */
    void toggleFullScreen() {
        if (isFullScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setOrientation();
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        isFullScreen = !isFullScreen;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    /**
     * NetworkChangeReceiver's notice that a network is usable again: a stream that failed is
     * prepared again.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("available".equals(intent.getStringExtra("Network")) && player != null && player.getPlayerError() != null) {
                playContent();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(networkReceiver, new IntentFilter(Constants.NETWORK_BROADCAST));
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkReceiver);
        // Playback pauses while the screen is not visible
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
