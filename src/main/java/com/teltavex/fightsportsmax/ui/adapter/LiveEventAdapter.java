/*
 * Renders a list of live or replay events as cards in a RecyclerView and wires each card's buttons
 * to playback, one-time purchase, reminders, sharing, promo pages and a detail screen.
 * onBindViewHolder decides each card's badges and buttons from the event's flags, the list type
 * and the product's free-live-stream setting. Clicks then go to helpers that start activities,
 * show dialogs or call web services. The buy-now click stores the chosen purchase model and event
 * date in fields, and showPopup and putOneTimePurchaseDetails later read them. Reminder calls
 * change the event models in place and then rebind the whole list. The player, detail and settings
 * paths cast the context to MainActivity, so the adapter must be built with that activity.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.constants.AppFunctions;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.network.calls.NetworkAuthCalls;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.model.events.LiveEventModel;
import com.teltavex.fightsportsmax.model.events.OneTimePurchaseMediaModel;
import com.teltavex.fightsportsmax.model.profile.ProfileDetails;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.activity.WebBrowserActivity;
import com.teltavex.fightsportsmax.ui.fragment.LiveEventDetailFragment;
import com.teltavex.fightsportsmax.ui.fragment.LiveEventsFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a caller-owned list of LiveEventModel. Its behaviour depends on listFor, which the
 * caller sets to one of the LiveEventsFragment list constants.
 */
public class LiveEventAdapter extends RecyclerView.Adapter<LiveEventAdapter.HolderView> {

    /**
     * The caller's list itself, not a copy. Positions index straight into it, and the reminder
     * callbacks change its items in place before calling notifyDataSetChanged.
     */
    private ArrayList<LiveEventModel> liveEventArrayList;
    /**
     * Compared with LiveEventsFragment.REPLAY and UPCOMING. It decides whether the alarm button
     * shows, whether buy-now can appear and which stream URL the play button uses.
     */
    private int listFor;
    private Context context;
    /**
     * Log tag taken from the fragment class, so this adapter's log lines appear under that
     * fragment's name.
     */
    private static final String TAG = LiveEventsFragment.class.getName();
    /**
     * Holds the one popup that showPopup most recently opened. The close button and the purchase
     * response both dismiss whichever popup this field holds at that moment.
     */
    private PopupWindow myPopupWindow;
    /**
     * Screen width in pixels, read once in the constructor. It stays 0 if the context was null,
     * which would make the purchase popup 0 pixels wide.
     */
    private int width = 0;
    /**
     * Set by the buy-now click just before showPopup runs. showPopup and putOneTimePurchaseDetails
     * read it, so neither may be called before a buy-now click has filled it in.
     */
    private OneTimePurchaseMediaModel oneTimePurchaseMediaModel;
    /**
     * UTC event date of the row whose buy-now was tapped. showPopup uses it to build the purchase
     * message.
     */
    private String eventDate = "";
    /**
     * One dialog shared by the purchase and both reminder requests. Each callback checks it for
     * null before dismissing, because it is only set once a request begins.
     */
    private CustomProgressDialog progressDialog;

    /**
     * The screen width is captured here, not at popup time. A later rotation therefore leaves the
     * popup sized to the width at construction.
     */
    public LiveEventAdapter(Context context, ArrayList<LiveEventModel> list, int listFor) {
        this.context = context;
        this.liveEventArrayList = list;
        this.listFor = listFor;
        if (context != null) {
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Screen size in pixel
            width = displayMetrics.widthPixels;
        }
    }

    @NotNull
    @Override
    public HolderView onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        // Passing parent still lets the row's layout params resolve against it.
        @SuppressLint("InflateParams") final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_event_row_item, parent, false);
        return new HolderView(view);
    }

    /**
     * Sets every per-row view on each bind, hiding as well as showing, so a reused holder carries
     * nothing over. The click listeners capture position as it was at bind time and read the list
     * again when clicked.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull final HolderView holder, @SuppressLint("RecyclerView") final int position) {

        //Evnt Category Name
        holder.textViewCategory.setText(liveEventArrayList.get(position).getEventGenre());

        //Event Sort Description
        holder.textViewDescription.setText(liveEventArrayList.get(position).getEventShortDescription());

        //ChannelName
        holder.textViewLiveEventTitle.setText(liveEventArrayList.get(position).getEventName());

        //Icon Set for text View BUY NOW
        Drawable cartDrawable = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_cart);
        // Each action icon is wrapped with DrawableCompat and tinted white, so the same resource
        // renders the same way on all API levels.
        cartDrawable.setBounds(0, 0, 60, 60);
        Drawable cartImg = DrawableCompat.wrap(cartDrawable);
        DrawableCompat.setTintList(cartImg, ColorStateList.valueOf(Color.WHITE));
        // Gives buy-now its cart icon by default. The branches below replace or remove it to suit
        // the row's state.
        holder.textViewBuyNow.setCompoundDrawablesWithIntrinsicBounds(cartImg, null, null, null);

        //imageViewshare
        Drawable shareDrawable = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_share_black_24dp);
        shareDrawable.setBounds(0, 0, 60, 60);
        Drawable shareImg = DrawableCompat.wrap(shareDrawable);
        DrawableCompat.setTintList(shareImg, ColorStateList.valueOf(Color.WHITE));
        // Button labels go through LanguageParser with the resource text as input, so the visible
        // text can differ from the string resource.
        holder.textViewShare.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.share)));
        holder.textViewShare.setCompoundDrawablesWithIntrinsicBounds(shareImg, null, null, null);

        //textViewWatchPreview
        Drawable watchPreviewDrawable = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_play_button);
        watchPreviewDrawable.setBounds(0, 0, 60, 60);
        Drawable watchPreviewImg = DrawableCompat.wrap(watchPreviewDrawable);
        DrawableCompat.setTintList(watchPreviewImg, ColorStateList.valueOf(Color.WHITE));
        holder.textViewWatchPreview.setText(LanguageParser.getLanguageSpecificLabel(this.context, context.getString(R.string.watch_preview)));
        holder.textViewWatchPreview.setCompoundDrawablesWithIntrinsicBounds(watchPreviewImg, null, null, null);

        //imageViewLiveEventInfoDetail
        holder.imageViewLiveEventInfoDetail.setText(LanguageParser.getLanguageSpecificLabel(this.context, context.getString(R.string.more_info)));

        //textViewLive
        if (liveEventArrayList.get(position).isLive()) {
            // The LIVE badge follows the model's isLive flag and nothing else.
            holder.textViewLive.setVisibility(View.VISIBLE);
        } else {
            holder.textViewLive.setVisibility(View.GONE);
        }
        /*
         * Event Date
         * EE - MMM dd | hh:mm AA
         * Wed - Jul 31   | 07:30 PM
         */
        if (listFor == LiveEventsFragment.REPLAY) {
            // Replay lists hide the reminder button. Every other list type shows it.
            holder.imageViewAlarm.setVisibility(View.GONE);
        } else {
            holder.imageViewAlarm.setVisibility(View.VISIBLE);
        }

        // Dates matching the UTC pattern yyyy-MM-dd'T'HH:mm:ss'Z' are rewritten to the EE - MMM dd
        // | hh:mm aa pattern and upper-cased. Any other format goes to AppFunctions. Both paths
        // append the timezone label chosen by AppUtils.
        if (AppUtils.isValidUTCFormat(liveEventArrayList.get(position).getEventDate())) {
            holder.textViewTitle.setText((AppUtils.changeTimeFormatTZ(liveEventArrayList.get(position).getEventDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "EE - MMM dd | hh:mm aa")).toUpperCase() + " " + AppUtils.getTimeZoneFromTimeZoneList(context));

        } else {
            //Event date and timezone
            holder.textViewTitle.setText(AppFunctions.getFormattedTimeWithDay(liveEventArrayList.get(position).getEventDate()) + " " + AppUtils.getTimeZoneFromTimeZoneList(context));
        }

        // HIde BUY NOW textView
        if (liveEventArrayList.get(position).isAvailableForBuy() && listFor == LiveEventsFragment.UPCOMING && liveEventArrayList.get(position).isLocked()) {
            // Buy-now shows its cart label only when all three hold: the event is available to
            // buy, the list is UPCOMING and the event is locked.
            holder.textViewBuyNow.setVisibility(View.VISIBLE);
            holder.textViewBuyNow.setText(R.string.buy_now);
            holder.textViewBuyNow.setCompoundDrawablesWithIntrinsicBounds(cartImg, null, null, null);
            holder.textViewBuyNow.setAllCaps(true);
        } else {
            // This branch only clears the text, icon and caps. Visibility is left to the lock and
            // free checks below, which can hide it or show it again.
            holder.textViewBuyNow.setText("");
            holder.textViewBuyNow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.textViewBuyNow.setAllCaps(false);
        }

        // A locked event shows the lock and hides play. Example: a locked, non-free, purchasable
        // upcoming event ends with the lock image, a "buy now" label and no play button.
        if (liveEventArrayList.get(position).isLocked()) {
            // Set lock image
            holder.imageViewLock.setVisibility(View.VISIBLE);
            // Hide play
            holder.imageViewPlayButton.setVisibility(View.GONE);
        } else {
            holder.imageViewLock.setVisibility(View.GONE);
            // Play is made visible here only for live events. For an unlocked event that is not
            // live, play keeps whatever visibility the view already had.
            if (liveEventArrayList.get(position).isLive()) {
                holder.imageViewPlayButton.setVisibility(View.VISIBLE);
            }
            // Any unlocked event hides buy-now, even one that the check above had just made
            // visible.
            holder.textViewBuyNow.setVisibility(View.GONE);
        }

        // Free overrides the lock: the lock image is hidden even when isLocked is true. Play shows
        // only for a live event in the UPCOMING list, until the replay branch below.
        if (liveEventArrayList.get(position).isFree()) {
            holder.imageViewLock.setVisibility(View.GONE);

            if (liveEventArrayList.get(position).isLive() && listFor == LiveEventsFragment.UPCOMING) {
                holder.imageViewPlayButton.setVisibility(View.VISIBLE);
            } else {
                holder.imageViewPlayButton.setVisibility(View.GONE);
            }

            if (listFor == LiveEventsFragment.REPLAY) {
                // When the product's free live stream flag is "Y" (any case), the buy-now slot
                // shows an "included" label with no icon. Otherwise it shows no text, only a white
                // lock icon. Either way the slot is visible.
                if (LoginParser.getProductDetails(context).getFreeLiveStreamEnabled().equalsIgnoreCase("Y")) {
                    holder.textViewBuyNow.setText(R.string.str_included);
                    holder.textViewBuyNow.setVisibility(View.VISIBLE);
                    holder.textViewBuyNow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.textViewBuyNow.setAllCaps(true);
                } else {
                    holder.textViewBuyNow.setText("");
                    holder.textViewBuyNow.setVisibility(View.VISIBLE);
                    Drawable lockDrawable = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_channel_lock);
                    lockDrawable.setBounds(0, 0, 60, 60);
                    Drawable lockImg = DrawableCompat.wrap(lockDrawable);
                    DrawableCompat.setTintList(lockImg, ColorStateList.valueOf(Color.WHITE));
                    holder.textViewBuyNow.setCompoundDrawablesWithIntrinsicBounds(lockImg, null, null, null);
                    holder.textViewBuyNow.setAllCaps(true);
                }
                // Free replay events always show play, whatever the live state set above.
                holder.imageViewPlayButton.setVisibility(View.VISIBLE);
            } else {
                if (LoginParser.getProductDetails(context).getFreeLiveStreamEnabled().equalsIgnoreCase("Y")) {
                    holder.textViewBuyNow.setText(R.string.str_included);
                    holder.textViewBuyNow.setVisibility(View.VISIBLE);
                    holder.textViewBuyNow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.textViewBuyNow.setAllCaps(true);
                } else {
                    holder.textViewBuyNow.setText("");
                    holder.textViewBuyNow.setVisibility(View.VISIBLE);
                    Drawable lockDrawable = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_channel_lock);
                    lockDrawable.setBounds(0, 0, 60, 60);
                    Drawable lockImg = DrawableCompat.wrap(lockDrawable);
                    DrawableCompat.setTintList(lockImg, ColorStateList.valueOf(Color.WHITE));
                    holder.textViewBuyNow.setCompoundDrawablesWithIntrinsicBounds(lockImg, null, null, null);
                    holder.textViewBuyNow.setAllCaps(true);
                }
            }
        }

        // Portrait-only devices size the image from the screen width. Example: a 1080 px screen,
        // minus 20 dp (60 px at density 3), gives 1020 px, which is then multiplied by
        // Constants.HEIGHT_ADJUSTMENT to get the height.
        if (context.getResources().getBoolean(R.bool.portrait_only)) {
            int imageViewWidth = MainActivity.getScreenWidth(context);
            ViewGroup.LayoutParams imageViewLivEventIconParams = holder.imageViewIcon.getLayoutParams();
            imageViewLivEventIconParams.height = (int) ((imageViewWidth - AppUtils.dpToPx(context, 20)) * Constants.HEIGHT_ADJUSTMENT);
            holder.imageViewIcon.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.imageViewIcon.requestLayout();
        }

        // Load image for particular row item
        String eventLiveImgeUrl = liveEventArrayList.get(position).getImg_16x9_md();

        // A URL that is empty or only whitespace loads the placeholder drawable directly instead
        // of making a network request.
        if (eventLiveImgeUrl.trim().length() == 0) {
            Log.d(TAG, "Loading Placeholder as Image URL is Empty");
            Picasso.with(context).load(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder_error).into(holder.imageViewIcon);
        } else {
            Picasso.with(context).load(eventLiveImgeUrl).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder_error).into(holder.imageViewIcon);
        }

        //imageViewPlayButton Play Button
        holder.imageViewPlayButton.setOnClickListener(v -> {

            // IF FREE THEN PLAY OTHERWISE NOTHING. IF LOCKED THEN NOTHING.

            if (liveEventArrayList.get(position).isFree() || !liveEventArrayList.get(position).isLocked()) {

                // Reached only for free or unlocked events. In the UPCOMING list, the event may
                // play when either the early-start date check or the live-now window check passes,
                // and then only if the free live stream flag is "Y".
                if (listFor == LiveEventsFragment.UPCOMING) {
                    @SuppressLint("SimpleDateFormat") Date calendar = Calendar.getInstance().getTime();
                    // Today is formatted as yyyy-MM-dd and compared with the event date moved
                    // earlier by TIME_BEFORE_LIVE_IN_MINUTE.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    //Event Date - time before the event start at which it counts as live
                    if (AppFunctions.compareDates(AppFunctions.getDurationReducedDateTime(liveEventArrayList.get(position).getEventDate(), LiveEventsFragment.TIME_BEFORE_LIVE_IN_MINUTE), sdf.format(calendar))) {

                        // Playing needs the product's free live stream flag to be "Y". Any other
                        // value opens the upgrade dialog, which leads to settings.
                        if (LoginParser.getProductDetails(context).getFreeLiveStreamEnabled().equalsIgnoreCase("Y")) {
                            //Play Live Event
                            callPlayerActivity(liveEventArrayList.get(position), liveEventArrayList.get(position).getDashUrlLive(), "PLAY_LIVE_EVENT");
                        } else {
                            showUpgradeAlertDialog(context, context.getString(R.string.str_entitlement_message));
                        }
                    } else {
                        // The second check needs the core duration as numeric text, since
                        // Integer.parseInt throws NumberFormatException otherwise. If neither
                        // check passes, the tap does nothing.
                        if (AppFunctions.checkIsInLiveNow(liveEventArrayList.get(position).getEventDate(), Integer.parseInt(liveEventArrayList.get(position).getCoreDuration()), LiveEventsFragment.LIVE_NOW, 0)) {
                            if (LoginParser.getProductDetails(context).getFreeLiveStreamEnabled().equalsIgnoreCase("Y")) {
                                //Play Live Event
                                callPlayerActivity(liveEventArrayList.get(position), liveEventArrayList.get(position).getDashUrlLive(), "PLAY_LIVE_EVENT");
                            } else {
                                showUpgradeAlertDialog(context, context.getString(R.string.str_entitlement_message));
                            }
                        }
                    }

                } else {
                    // Replay and other non-upcoming lists play the playback URL with no time
                    // check, but still send the PLAY_LIVE_EVENT media type to the logger and the
                    // player.
                    if (LoginParser.getProductDetails(context).getFreeLiveStreamEnabled().equalsIgnoreCase("Y")) {
                        //Play Replay Event
                        callPlayerActivity(liveEventArrayList.get(position), liveEventArrayList.get(position).getDashUrlPlayback(), "PLAY_LIVE_EVENT");
                    } else {
                        showUpgradeAlertDialog(context, context.getString(R.string.str_entitlement_message));
                    }
                }
            }
        });

        //textViewBuyNow BUY NOW Button
        holder.textViewBuyNow.setOnClickListener(v -> {
            // The tap needs a network connection. Without one it only shows the localized
            // connection-error alert.
            if (DomainUtils.isNetworkConnected(context)) {
                // The model and date are stored in fields because showPopup takes only a context
                // and reads the purchase details from these fields.
                oneTimePurchaseMediaModel = liveEventArrayList.get(position).getOneTimePurchaseMediaModel();
                eventDate = liveEventArrayList.get(position).getEventDate();
                // When the event is not purchasable, the list is not UPCOMING or there is no
                // purchase model, the tap is silently ignored.
                if (liveEventArrayList.get(position).isAvailableForBuy() && listFor == LiveEventsFragment.UPCOMING && oneTimePurchaseMediaModel != null) {

                    // The popup opens only when the shown text equals the localized buy-now label.
                    // Empty or "included" text leads to the upgrade dialog instead.
                    if (holder.textViewBuyNow.getText().toString().equalsIgnoreCase(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.buy_now)))) {
                        showPopup(context);
                    } else {
                        showUpgradeAlertDialog(context, context.getString(R.string.str_entitlement_message));
                    }
                }
            } else {
                // The alert text is localized through LanguageParser like every other user-facing
                // label here.
                AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_internet_connection_error)));
            }
        });

        //textViewWatchPreview Watch Now Button
        holder.textViewWatchPreview.setOnClickListener(v -> {
            //Play Live Event Trailer
            callPlayerActivity(liveEventArrayList.get(position), liveEventArrayList.get(position).getDashUrlTrailer(), "PLAY_LIVE_EVENT_TRAILER");
        });

        //imageViewAlarm Alarm Button
        holder.imageViewAlarm.setOnClickListener(v -> {

            // Parses the UTC event date to epoch milliseconds so it can be compared with the
            // device clock.
            long eventDateTimeStamp = AppUtils.getTimeStampFromDateTZ(liveEventArrayList.get(position).getEventDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'");

            // Reminders can be toggled only strictly before the start time. At or after it, the
            // tap only shows a toast.
            if (System.currentTimeMillis() < eventDateTimeStamp) {
                // A tap on an already reminded event asks for confirmation before cancelling. An
                // unreminded event is registered straight away.
                if (liveEventArrayList.get(position).isToBeReminded()) {
                    showCancelAlarmAlertDialog(context, context.getString(R.string.str_cancel_alaram_confirmation), position);
                } else {
                    setContentReminder(position);
                }
            } else {
                Toast.makeText(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.cannot_set_reminder)), Toast.LENGTH_SHORT).show();
            }
        });

        // The active icon marks a reminded event and the inactive one marks an event without a
        // reminder.
        if (liveEventArrayList.get(position).isToBeReminded()) {
            holder.imageViewAlarm.setImageResource(R.drawable.ic_ico_add_to_reminder_active_y);
        } else {
            holder.imageViewAlarm.setImageResource(R.drawable.ic_ico_add_to_reminder_active);
        }

        // Past or current events get the plain reminder icon, replacing either state set just
        // above.
        if (AppUtils.getTimeStampFromDateTZ(liveEventArrayList.get(position).getEventDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'") <= System.currentTimeMillis()) {
            holder.imageViewAlarm.setImageResource(R.drawable.ic_ico_add_to_reminder);
        }

        holder.textViewShare.setOnClickListener(v -> {
            // One message text is shared by the generic send intent and every per-app intent built
            // below.
            final String shareMessage = "I am watching: " + liveEventArrayList.get(position).getEventName() + "\n" + liveEventArrayList.get(position).getEventDescription() + "\nOpen in App https://play.google.com/store/apps/details?id=com.teltavex.fightsportsmax";
            final Intent parentIntent = new Intent(android.content.Intent.ACTION_SEND);
            parentIntent.setType("text/plain");
            parentIntent.putExtra(Intent.EXTRA_SUBJECT, "Fight TV");
            parentIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

            // When no activity can handle a plain-text send, a toast is shown and no chooser is
            // opened.
            if (parentIntent.resolveActivity(context.getPackageManager()) != null) {

                // Create intent to show chooser
                Intent chooser = Intent.createChooser(parentIntent, "Share using");

                // Find the apps that can handle the share intent
                final List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(parentIntent, 0);
                // Collects explicit intents for apps whose package name contains one of four fixed
                // substrings. These become extra chooser entries.
                List<LabeledIntent> intentList = new ArrayList<>();
                for (int i = 0; i < resInfo.size(); i++) {
                    // Repackage the matching app's target in a LabeledIntent with its label
                    ResolveInfo ri = resInfo.get(i);
                    String packageName = ri.activityInfo.packageName;
                    // Apps are matched by a substring of the package name, so any package
                    // containing one of these fragments is included.
                    if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("android.gm") || packageName.contains("instagram")) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                        // The mail app matched by the android.gm fragment also gets a subject and
                        // the message/rfc822 type in place of text/plain.
                        if (packageName.contains("android.gm")) { // If Gmail shows
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Fight TV"); // For the shared data title
                            intent.setType("message/rfc822"); // Gmail gets the e-mail MIME type
                        }

                        // Each entry is labelled with the app's own label and icon, taken from its
                        // ResolveInfo.
                        intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(context.getPackageManager()), ri.icon));
                    }
                }

                // Passed as EXTRA_INITIAL_INTENTS, these entries appear in the chooser in addition
                // to the targets it finds for the base send intent.
                LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
                // Add the selected apps' intents to the chooser
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

                // The chooser itself is started. The base intent only defines which other targets
                // the chooser lists.
                context.startActivity(chooser);
            } else {
                Toast.makeText(context, "No app found on your phone which can perform this action", Toast.LENGTH_SHORT).show();
            }
        });

        // More info opens the detail fragment for the event at this row.
        holder.imageViewLiveEventInfoDetail.setOnClickListener(v -> callLiveEventDetailFragment(liveEventArrayList.get(position)));

        // The promo button shows only when the URL is non-null and is not the literal text "null",
        // compared without case.
        if (liveEventArrayList.get(position).getPromoUrl() != null) {
            if (!liveEventArrayList.get(position).getPromoUrl().equalsIgnoreCase("null")) {
                holder.imageViewLiveEventInfo.setVisibility(View.VISIBLE);
            } else {
                holder.imageViewLiveEventInfo.setVisibility(View.GONE);
            }
        } else {
            holder.imageViewLiveEventInfo.setVisibility(View.GONE);
        }

        // The promo URL goes to WebBrowserActivity in the open_url extra.
        holder.imageViewLiveEventInfo.setOnClickListener(v -> {
            Intent webBrowserIntent = new Intent(context, WebBrowserActivity.class);
            webBrowserIntent.putExtra("open_url", liveEventArrayList.get(position).getPromoUrl());
            context.startActivity(webBrowserIntent);
        });
    }

    /**
     * Confirmation for cancelling a reminder. Only the Yes button acts, by calling
     * unsetContentReminder for the captured position.
     */
    private void showCancelAlarmAlertDialog(Context context, String msg, final int position) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        alert.setTitle(context.getString(R.string.app_name));
        alert.setMessage(LanguageParser.getLanguageSpecificLabel(context, msg));

        alert.setPositiveButton(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_yes)), (dialog, whichButton) -> unsetContentReminder(position));

        // A null listener for No just closes the dialog.
        alert.setNegativeButton(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_no)), null);
        alert.show();
    }

    /**
     * Always logs the playback attempt first and only then checks the URL. A tap with no URL is
     * therefore still logged, and it shows the no-URL alert.
     */
    private void callPlayerActivity(LiveEventModel eventModel, String dashUrl, String mediaType) {

        //Logger Stream
        applyLoggerStream(eventModel, mediaType, dashUrl);

        // Null and the literal text "null" are both treated as no URL.
        if (dashUrl != null) {
            if (!dashUrl.equalsIgnoreCase("null")) {
                final Intent liveTVScreenIntent = new Intent(context, LiveTVPlayerActivity.class);
                // The stream URL travels as the intent data. content_id and episode_number both
                // carry the event id, and several extras are sent empty.
                liveTVScreenIntent.setData(Uri.parse(dashUrl))
                        .putExtra("content_id", eventModel.getEventId())
                        .putExtra("episode_number", eventModel.getEventId())
                        .putExtra("channel_name", eventModel.getEventName())
                        .putExtra("show_description", eventModel.getEventDescription())
                        .putExtra("duration", "")
                        .putExtra("callLetter", eventModel.getEventName())
                        .putExtra("channel_show", eventModel.getEventGenre())
                        .putExtra("recommendation_shows", "")
                        .putExtra("activity_from", false)
                        .putExtra("media_type", mediaType)
                        .putExtra("provider", "");
                // The intent already names the player activity. The action string is only carried
                // along for the player to read.
                liveTVScreenIntent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                context.startActivity(liveTVScreenIntent);
            } else {
                AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.no_url_available)));
            }
        } else {
            AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.no_url_available)));
        }
    }

    /**
     * Builds the activity-log parameters. channelid comes from the bus event id, mediaurl is the
     * URL actually chosen, and mediaurldash is always the model's DASH URL.
     */
    private void applyLoggerStream(LiveEventModel eventModel, String mediaType, String dashUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("channelid", eventModel.getBusEventId());
        params.put("showid", eventModel.getEventName());
        params.put("airingdate", eventModel.getEventDate());
        params.put("mediaurl", dashUrl);
        params.put("mediaimage", eventModel.getImg_16x9_md());
        params.put("mediatitle", eventModel.getEventName());
        params.put("eventid", eventModel.getEventId());
        params.put("mediaurldash", eventModel.getDashUrl());
        params.put("episodeid", eventModel.getEventId());
        params.put("description", eventModel.getEventDescription());
        params.put("showname", eventModel.getEventName());
        params.put("episodename", eventModel.getEventName());
        params.put("eventname", eventModel.getEventName());

        // mediaType becomes the logged activity name, for example PLAY_LIVE_EVENT or
        // PLAY_LIVE_EVENT_TRAILER.
        NetworkAuthCalls.activityLogger(context, mediaType, params);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size, so the list must not be null.
        return liveEventArrayList.size();
    }

    /**
     * Holds the row views looked up once per inflation. textViewTitle shows the formatted event
     * time, not the event name.
     */
    class HolderView extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;
        ImageView imageViewLock;
        TextView textViewTitle;
        TextView textViewCategory;
        TextView textViewDescription;
        TextView textViewShare;
        TextView textViewWatchPreview;
        TextView textViewBuyNow;
        ImageView imageViewAlarm;
        ImageView imageViewPlayButton;
        TextView textViewLive;
        TextView textViewLiveEventTitle;
        ImageView imageViewLiveEventInfo;
        TextView imageViewLiveEventInfoDetail;


        /**
         * Looks up each view by its id in live_event_row_item.
         */
        private HolderView(View view) {
            super(view);
            this.imageViewIcon = (ImageView) view.findViewById(R.id.imageViewLiveEventIcon);
            this.imageViewLock = (ImageView) view.findViewById(R.id.imageViewLiveEventLock);
            this.textViewTitle = (TextView) view.findViewById(R.id.textViewLiveEventTime);
            this.textViewCategory = (TextView) view.findViewById(R.id.textViewLiveEventCategory);
            this.textViewDescription = (TextView) view.findViewById(R.id.textViewLiveEventDescription);
            this.textViewShare = (TextView) view.findViewById(R.id.textViewLiveEventShare);
            this.textViewWatchPreview = (TextView) view.findViewById(R.id.textViewLiveEventWatchNow);
            this.textViewBuyNow = (TextView) view.findViewById(R.id.textViewLiveEventBuyNow);
            this.imageViewAlarm = (ImageView) view.findViewById(R.id.imageViewLiveEventAlarm);

            this.imageViewPlayButton = (ImageView) view.findViewById(R.id.imageViewPlayButton);

            this.textViewLive = (TextView) view.findViewById(R.id.textViewLiveEventLive);
            this.textViewLiveEventTitle = (TextView) view.findViewById(R.id.textViewLiveEventTitle);
            this.imageViewLiveEventInfo = (ImageView) view.findViewById(R.id.imageViewLiveEventInfo);
            this.imageViewLiveEventInfoDetail = (TextView) view.findViewById(R.id.imageViewLiveEventInfoDetail);
        }
    }

    @Override
    public long getItemId(int id) {
        // Returns the adapter position as the item id.
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    /**
     * Opens the one-time purchase popup for the stored purchase model and event date. It goes in
     * two steps: a buy-now step, then a password check, and only then the purchase request.
     */
    @SuppressLint("SetTextI18n")
    private void showPopup(Context context) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Takes 80 percent of the stored width. Multiplying before dividing keeps integer math
        // exact enough, for example 1080 * 80 / 100 = 864 px.
        int popWidth = (width * 80 / 100);

        // Inflated with no parent because PopupWindow supplies the size: the computed width by
        // wrap-content height.
        View customView = layoutInflater.inflate(R.layout.popup_live_event_subscribe, null);
        // Initialize a new instance of popup window
        myPopupWindow = new PopupWindow(customView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Combined with the focusable flag in the constructor, this lets a touch outside the popup
        // dismiss it.
        myPopupWindow.setOutsideTouchable(true);

        // Finally, show the popup window on app
        myPopupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);

        // Views are looked up after showing, which works because they belong to customView, the
        // window's content.
        ImageView textViewPopupSubscribeClose = (ImageView) customView.findViewById(R.id.textViewPopupSubscribeClose);
        TextView textViewPopupSubscribeTitle = customView.findViewById(R.id.textViewPopupSubscribeTitle);
        TextView textViewPopupSubscribeMessage = customView.findViewById(R.id.textViewPopupSubscribeMessage);
        TextView textViewPopupSubscribePrice = customView.findViewById(R.id.textViewPopupSubscribePrice);
        TextView textViewPopupSubscribePriceUnit = customView.findViewById(R.id.textViewPopupSubscribePriceUnit);
        TextView textViewPopupSubscribeHintMessage = customView.findViewById(R.id.textViewPopupSubscribeHintMessage);
        EditText editTextPopupSubscribePassword = customView.findViewById(R.id.editTextPopupSubscribePassword);
        LinearLayout linearLayoutPasswordAuth = customView.findViewById(R.id.linearLayoutPasswordAuth);
        LinearLayout linearLayoutHint = customView.findViewById(R.id.linearLayoutHint);
        Button buttonPopupSubscribeSubmit = customView.findViewById(R.id.buttonPopupSubscribeSubmit);
        Button buttonPopupSubscribeFinalSubmit = customView.findViewById(R.id.buttonPopupSubscribeFinalSubmit);

        // Price and currency come straight from the stored purchase model, with a space before the
        // currency.
        textViewPopupSubscribePrice.setText(oneTimePurchaseMediaModel.getPrice());
        textViewPopupSubscribePriceUnit.setText(" " + oneTimePurchaseMediaModel.getCurrency());

        // The message reuses the UTC-to-display conversion used for the rows, with a short
        // timezone name in place of the list label.
        textViewPopupSubscribeMessage.setText("Click BUY NOW to watch " + oneTimePurchaseMediaModel.getEvent_name() + " " + (AppUtils.changeTimeFormatTZ(eventDate, "yyyy-MM-dd'T'HH:mm:ss'Z'", "EE - MMM dd | hh:mm aa")).toUpperCase() + " " + AppUtils.getTimeZoneShortName() + " on FIGHT SPORTS MAX!");

        textViewPopupSubscribeTitle.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.purchase_live_event)));

        //buttonPopupSubscribeSubmit
        buttonPopupSubscribeSubmit.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.buy_now)));

        //buttonPopupSubscribeFinalSubmit
        buttonPopupSubscribeFinalSubmit.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.buy_now)));

        //editTextPopupSubscribePassword
        editTextPopupSubscribePassword.setHint(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.hint_enter_password)));

        //textViewPopupSubscribeHintMessage
        textViewPopupSubscribeHintMessage.setText("Dear " + UserSession.getProfileObj(context).getCnsmrFirstName() + " " + UserSession.getProfileObj(context).getCnsmrLastName() + " Please enter password associated with your account " + UserSession.getProfileObj(context).getCnsmrEmail());

        //textViewPopupSubscribeClose
        textViewPopupSubscribeClose.setOnClickListener(v -> myPopupWindow.dismiss());

        // The first step only reveals the password section and hides the hint. No request is sent
        // yet.
        buttonPopupSubscribeSubmit.setOnClickListener(v -> {
            linearLayoutPasswordAuth.setVisibility(View.VISIBLE);
            linearLayoutHint.setVisibility(View.GONE);
        });

        // An empty password puts an error on the field and stops here.
        buttonPopupSubscribeFinalSubmit.setOnClickListener(v -> {
            if (editTextPopupSubscribePassword.getText().length() == 0) {
                editTextPopupSubscribePassword.setError(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.hint_enter_password)));
                return;
            }

            // The entered password is SHA-256 hashed and compared with the value held in
            // UserSession. A mismatch shows a toast and leaves the popup open.
            String enteredPassword = AppUtils.encryptPasswordSHA256(editTextPopupSubscribePassword.getText().toString());
            String userPassword = UserSession.getPassword(context);
            if (!enteredPassword.equals(userPassword)) {
                Toast.makeText(context, "" + LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.hint_password_not_matched)), Toast.LENGTH_SHORT).show();
            } else {
                if (DomainUtils.isNetworkConnected(context)) {
                    // The progress dialog is stored in the shared field so the purchase callbacks
                    // can dismiss it.
                    progressDialog = CustomProgressDialog.show(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.loading)), true, true);
                    putOneTimePurchaseDetails();
                } else {
                    AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_internet_connection_error)));
                }
            }
        });
    }

    /**
     * Sends the one-time purchase request for the stored purchase model, built from session,
     * template and model values.
     */
    private void putOneTimePurchaseDetails() {

        ProfileDetails profileObj = UserSession.getProfileObj(this.context);

        String cnsmrGeoId = profileObj.getGeoId();

        // Admin users fall back to the session's geo location when the profile has no geo id.
        if (cnsmrGeoId == null) {
            if (UserSession.isAdmin(this.context)) {
                cnsmrGeoId = UserSession.getGeoLocation(this.context);
            } else {
                cnsmrGeoId = profileObj.getGeoId();
            }
        }

        // contentid, corecontentid and coreproductid all come from the purchase model stored by
        // the buy-now click.
        Map<String, Object> params = new HashMap<>();
        params.put("businessunit", TemplateSession.getBusinessId(context));
        params.put("consumerid", UserSession.getConsumerId(context));
        params.put("contenttype", "EVENTS");
        params.put("coreconsumerid", UserSession.getCoreConsumerId(context));
        params.put("contentid", oneTimePurchaseMediaModel.getTrvs_bus_event_id());
        params.put("corecontentid", oneTimePurchaseMediaModel.getTrvs_core_event_id());
        params.put("coreproductid", oneTimePurchaseMediaModel.getTrvs_core_product_id());
        params.put("discountidentifier", "");
        params.put("platformid", TemplateSession.getPlatformId(context));
        params.put("geoid", cnsmrGeoId);
        // The model's price is sent as the override amount, so the server receives the same price
        // the popup displayed.
        params.put("overridepriceamount", oneTimePurchaseMediaModel.getPrice());//Price to override

        NetworkAQueryAPIInterface networkAQueryAPI = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        // Endpoint URL is the base URL resource followed by the one-time purchase path resource.
        String url = context.getString(R.string.WS_BASE_URL) + context.getString(R.string.WS_PUT_ONETIME_MEDIA_PURCHASE);
        networkAQueryAPI.createAQueryConnection(context, url, new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String result) {
                // Dismissed first, whatever the response, so the spinner never outlives the
                // request.
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (result != null) {
                    Log.d(TAG, "Response-->" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt returns 0 when error_code is missing, so a reply without that
                        // field is handled as success and its message is toasted.
                        int errorCode = jsonObject.optInt("error_code");
                        String message = jsonObject.optString("message");

                        if (errorCode == 0) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            // For a non-zero error code, org.json's optString never returns null,
                            // so this path toasts the message field as text, empty if it is
                            // missing.
                            if (jsonObject.optString("response") != null) {

                                if (jsonObject.optString("message") != null) {
                                    Toast.makeText(context, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "" + jsonObject.optString("messagetouser"), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(context, "" + LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.channel_not_subscribed)), Toast.LENGTH_SHORT).show();
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The popup closes after every response, even a null one. onException leaves it
                // open.
                myPopupWindow.dismiss();
            }

            @Override
            public void onException(ErrorBundle result) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Log.d(TAG, "getErrorMessage-->" + result.getErrorMessage());
            }
        }, params, 1);// WS call
    }

    /**
     * Logs a SET_REMINDER activity and then asks the server to register the reminder. The model
     * changes only after a success reply.
     */
    private void setContentReminder(int position) {

        Map<String, String> params = new HashMap<>();
        params.put("channelid", liveEventArrayList.get(position).getEventId());
        params.put("showid", liveEventArrayList.get(position).getEventId());
        params.put("episodeid", liveEventArrayList.get(position).getEventId());
        params.put("airingdate", liveEventArrayList.get(position).getEventDate());
        params.put("mediaurl", liveEventArrayList.get(position).getHlsUrl());
        params.put("mediaimage", liveEventArrayList.get(position).getImg_16x9_md());
        params.put("mediatitle", liveEventArrayList.get(position).getEventName());
        params.put("mediaurldash", liveEventArrayList.get(position).getDashUrl());
        params.put("eventid", liveEventArrayList.get(position).getEventId());
        params.put("description", liveEventArrayList.get(position).getEventDescription());
        params.put("showname", liveEventArrayList.get(position).getEventName());
        params.put("episodename", liveEventArrayList.get(position).getEventName());
        params.put("eventname", liveEventArrayList.get(position).getEventName());

        // Logging comes before the request, so the attempt is logged even if the request later
        // fails.
        NetworkAuthCalls.activityLogger(context, "SET_REMINDER", params);

        // activeflag Y marks the reminder as active. unsetContentReminder sends the same shape
        // with N.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("businessunit", TemplateSession.getBusinessId(context));
        params1.put("consumerid", UserSession.getConsumerId(context));
        params1.put("contentid", liveEventArrayList.get(position).getEventId());
        params1.put("contenttypeid", "show");
        params1.put("activity", "REMIND");
        params1.put("reminderdate", liveEventArrayList.get(position).getEventDate());
        params1.put("activeflag", "Y");

        NetworkAQueryAPIInterface networkAQueryAPI = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String url = context.getString(R.string.WS_BASE_URL) + context.getString(R.string.WS_GET_SET_CONTENT_REMINDER);
        networkAQueryAPI.createAQueryConnection(context, url, new NetworkCallback() {
            @Override
            public void onPreExecute() {
                // The progress dialog is created when the request starts, not before the call, so
                // it exists only once the request has begun.
                progressDialog = CustomProgressDialog.show(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.please_wait)), true, false);
            }

            @Override
            public void onPostExecute(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Authorization headers in the reply are stored before the status is checked,
                    // so they are saved even on a failed reply.
                    LoginParser.parseAuthenticationInfo(context, jsonObject.optJSONObject("authorization_headers"));
                    // On a success status (any case), sets a local alarm at the event time, marks
                    // the model as reminded, stores the association id that unsetContentReminder
                    // must send, and rebinds so the alarm icon updates.
                    if (jsonObject.optString("response_status").equalsIgnoreCase("success")) {

                        //Set Alarm
                        AppUtils.setAlarmForLiveEvent(context, AppUtils.getTimeStampFromDateTZ(liveEventArrayList.get(position).getEventDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'"), liveEventArrayList.get(position));

                        liveEventArrayList.get(position).setToBeReminded(true);
                        // Without this id, a later cancel would send an empty or stale
                        // contentconsumerassocid.
                        liveEventArrayList.get(position).setTrvs_cnsmr_cnt_actvty_assoc_id(jsonObject.optString("trvs_cnsmr_cnt_actvty_assoc_id"));

                        AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_reminder_set_success)));

                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after both success and failure replies, including after a
                // JSONException.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }

            @Override
            public void onException(ErrorBundle result) {
                // A transport failure shows the generic server error and leaves the model
                // unchanged.
                Toast.makeText(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.server_error_msg)), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }, params1, 0);// WS call
    }

    /**
     * Deactivates the reminder on the server using the association id stored on the model. It
     * clears the model's flag only on success.
     */
    private void unsetContentReminder(final int position) {

        Map<String, Object> params = new HashMap<>();
        params.put("businessunit", TemplateSession.getBusinessId(context));
        params.put("consumerid", UserSession.getConsumerId(context));
        params.put("contentid", liveEventArrayList.get(position).getEventId());
        params.put("contenttypeid", "show");
        // This id comes from the set-reminder reply stored on the model.
        params.put("contentconsumerassocid", liveEventArrayList.get(position).getTrvs_cnsmr_cnt_actvty_assoc_id());
        params.put("activity", "REMIND");
        params.put("reminderdate", liveEventArrayList.get(position).getEventDate());
        // activeflag N tells the endpoint to deactivate rather than create the reminder.
        params.put("activeflag", "N");

        NetworkAQueryAPIInterface networkAQueryAPI = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String url = context.getString(R.string.WS_BASE_URL) + context.getString(R.string.WS_GET_SET_CONTENT_REMINDER);
        networkAQueryAPI.createAQueryConnection(context, url, new NetworkCallback() {
            @Override
            public void onPreExecute() {
                progressDialog = CustomProgressDialog.show(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.please_wait)), true, false);
            }

            @Override
            public void onPostExecute(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LoginParser.parseAuthenticationInfo(context, jsonObject.optJSONObject("authorization_headers"));
                    // On success, MainActivity reloads its reminded shows before the model's flag
                    // is cleared and the list is rebound. This cast requires the context to be
                    // MainActivity.
                    if (jsonObject.optString("response_status").equalsIgnoreCase("success")) {

                        ((MainActivity) context).getRemindedShows();
                        liveEventArrayList.get(position).setToBeReminded(false);

                        AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_reminder_unset_success)));
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (progressDialog != null)
                    progressDialog.dismiss();
            }

            @Override
            public void onException(ErrorBundle result) {
                Toast.makeText(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.server_error_msg)), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }, params, 0);// WS call
    }

    /**
     * Adds the detail fragment on top of R.id.container rather than replacing it, with the event
     * id in its arguments. Back removes it and shows the list again.
     */
    private void callLiveEventDetailFragment(LiveEventModel liveEventModel) {
        LiveEventDetailFragment liveEventDetailFragment = LiveEventDetailFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("eventId", liveEventModel.getEventId());
        liveEventDetailFragment.setArguments(bundle);
        // The fragment manager comes from casting the context to MainActivity, so any other
        // context type would throw here.
        FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(R.id.container, liveEventDetailFragment, LiveEventDetailFragment.class.getSimpleName())
                .addToBackStack("MainActivity")
                .commit();
    }

    /**
     * Tells the user the content needs an upgraded plan. The positive button opens
     * SettingsFragment.newInstance(1) in R.id.container, and cancel only closes the dialog.
     */
    private void showUpgradeAlertDialog(Context context, String str_alert_message) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        alert.setTitle(context.getString(R.string.app_name));
        alert.setMessage(LanguageParser.getLanguageSpecificLabel(context, str_alert_message));

        alert.setPositiveButton(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.update)), (dialogInterface, whichButton) -> {
            //Call Setting Fragment
            FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
            // When the back stack has entries, the top one is popped first. popBackStack is
            // queued, so it runs before the add transaction that follows.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                fragmentManager.beginTransaction()
                        .add(R.id.container, SettingsFragment.newInstance(1), SettingsFragment.class.getSimpleName())
                        .addToBackStack(SettingsFragment.class.getSimpleName())
                        .commit();
            } else {
                // With an empty back stack, settings is added directly under the same tag and
                // back-stack name.
                fragmentManager.beginTransaction()
                        .add(R.id.container, SettingsFragment.newInstance(1), SettingsFragment.class.getSimpleName())
                        .addToBackStack(SettingsFragment.class.getSimpleName())
                        .commit();
            }
        });

        // Cancel uses the platform's own label instead of a LanguageParser label.
        alert.setNegativeButton(android.R.string.cancel, null);

        alert.show();
    }
}
