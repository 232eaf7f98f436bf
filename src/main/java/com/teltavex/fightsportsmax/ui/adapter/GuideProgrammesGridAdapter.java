/*
 * Binds guide programme rows: series and episode titles, start time, original air date, duration,
 * a now-playing label, the selected highlight and the reminder icon. Taps go to
 * OnItemSelectedListener with the adapter position, the row to onItemSelected and the reminder
 * icon to onReminderClicked. The selected, reminder, live and passed flags are read from each
 * ProgrammeDetails, and the adapter never changes them. The first row reads the static
 * GuideFragment.timestamp, so that value must be set before the first bind.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.model.guide.progdetail.ProgrammeDetails;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.ui.fragment.GuideFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.List;

public class GuideProgrammesGridAdapter extends RecyclerView.Adapter<GuideProgrammesGridAdapter.MyViewHolder> {

    private List<ProgrammeDetails> programmesList;
    private Context mContext;
    private Bitmap placeholder;
    private OnItemSelectedListener mListener;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView series_name, start_time, now_playing_text;
        public TextView episode_name, desc, duration;
        ImageView img_reminder;
        public LinearLayout main;

        MyViewHolder(View view) {
            super(view);
            start_time = view.findViewById(R.id.start_time);
            now_playing_text = view.findViewById(R.id.now_playing_text);
            series_name = view.findViewById(R.id.series_name);
            episode_name = view.findViewById(R.id.episode_name);
            desc = view.findViewById(R.id.desc);
            duration = view.findViewById(R.id.duration);
            img_reminder = view.findViewById(R.id.img_reminder);
            main = view.findViewById(R.id.main);

            main.setOnClickListener(this);
            img_reminder.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both registered views are handled here, and the position sent may be NO_POSITION if
            // the holder is unbound.
            switch (v.getId()) {
                case R.id.img_reminder:
                    mListener.onReminderClicked(getAdapterPosition());
                    break;
                case R.id.main:
                    mListener.onItemSelected(getAdapterPosition());
                    break;
            }

        }
    }

    public GuideProgrammesGridAdapter(Context mContext, List<ProgrammeDetails> guideModels, OnItemSelectedListener listener) {
        this.programmesList = guideModels;
        this.mContext = mContext;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.guide_general_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ProgrammeDetails program = programmesList.get(position);

        // Resets both titles to a single space first, so a recycled holder does not show the
        // previous programme's titles when media or titles are missing.
        holder.series_name.setText(" ");
        holder.episode_name.setText(" ");

        if (program.getMedia() != null) {
            // The literal text "null", in any case, counts as missing just like a Java null.
            if (program.getMedia().getTitle() != null && !program.getMedia().getTitle().equalsIgnoreCase("null")) {
                holder.episode_name.setText(program.getMedia().getTitle());
            }
            if (program.getMedia().getProgram() != null && program.getMedia().getProgram().getTitle() != null && !program.getMedia().getProgram().getTitle().equalsIgnoreCase("null")) {

                holder.series_name.setText(program.getMedia().getProgram().getTitle().toUpperCase());
            }

        }

        // The pattern "hh:mm a" gives a zero-padded 12-hour time with AM/PM, such as 08:30 PM
        // after upper-casing.
        holder.start_time.setText(AppUtils.changeTimeFormatTZ(program.getAiringTime(), null, "hh:mm a").toUpperCase());
        holder.now_playing_text.setText(LanguageParser.getLanguageSpecificLabel(mContext, mContext.getString(R.string.Now_Playing)).toUpperCase());

        // Stays null when there is no media, which hides desc below.
        String airDate = null;
        if (program.getMedia() != null) {
            airDate = AppUtils.changeTimeFormatTZ(program.getMedia().getOriginalAirDate(), null, "dd-MMM-yyyy");
        }

        if(airDate!=null && !airDate.isEmpty()){
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(airDate);
        }
        else{
            // INVISIBLE keeps the row's layout the same whether or not an air date exists.
            holder.desc.setVisibility(View.INVISIBLE);
        }

        holder.duration.setText(AppUtils.getDurationInTextForm(mContext, program.getDuration()));

        // The first programme may have started before the selected day; show the day's start time instead
        if (position == 0) {
            long startTimeStamp = AppUtils.getTimeStampFromDateTZ(program.getAiringTime(), null);
            // Duration is parsed as minutes, so "90" becomes 90 × 60 × 1000 = 5,400,000 ms. A
            // non-numeric or null duration throws here.
            long durationMilli = Long.parseLong(program.getDuration()) * 60 * 1000;
            long endTimeStamp = startTimeStamp + durationMilli;

            String startDate =AppUtils.getSystemDateGuide(GuideFragment.timestamp);
            long startDateTimeStamp = AppUtils.getStartingDateTimestamp(GuideFragment.timestamp);

            // Both comparisons are strict. A programme from 23:00 lasting 90 minutes ends at
            // 00:30, which spans a 00:00 day start, so the day's start time is shown. A programme
            // starting exactly at 00:00 keeps its own time.
            if (startTimeStamp < startDateTimeStamp && endTimeStamp > startDateTimeStamp) {
                // This replacement text is lower-cased and has no leading zero, for example 12:00
                // am.
                String time2 = AppUtils.changeTimeFormatTZ(startDate, "yyyy-MM-dd'T'HH:mm:ssZ", "h:mm a").toLowerCase();
                holder.start_time.setText(time2);
            }
        }

        if (program.isLiveNow()) {
            holder.now_playing_text.setVisibility(View.VISIBLE);
        } else {
            holder.now_playing_text.setVisibility(View.GONE);
        }

        // Every view gets its selected state set explicitly, in both branches, so recycled holders
        // don't keep an old highlight.
        if (program.isSelected()) {
            holder.main.setSelected(true);
            holder.series_name.setSelected(true);
            holder.episode_name.setSelected(true);
            holder.desc.setSelected(true);
            holder.duration.setSelected(true);
        } else {
            holder.main.setSelected(false);
            holder.series_name.setSelected(false);
            holder.episode_name.setSelected(false);
            holder.desc.setSelected(false);
            holder.duration.setSelected(false);
        }

        // Can be overridden just below: a passed programme always gets the plain reminder icon,
        // whatever its reminder flag.
        if (program.isToBeReminded()) {
            holder.img_reminder.setImageResource(R.drawable.ic_ico_add_to_reminder_active_y);
        } else {
            holder.img_reminder.setImageResource(R.drawable.ic_ico_add_to_reminder_active);
        }

        // Reset to white on every bind, because the grey set below would otherwise carry over to
        // recycled rows.
        holder.start_time.setTextColor(Color.WHITE);
        if (program.isTimePassed()) {
            holder.img_reminder.setImageResource(R.drawable.ic_ico_add_to_reminder);
            // A passed programme that is still live keeps a white start time. Only passed,
            // non-live programmes turn grey.
            if (!program.isLiveNow()) {
                holder.start_time.setTextColor(ContextCompat.getColor(mContext,R.color.guide_item_text_unselected));
            }
        }

    }

    @Override
    public int getItemCount() {
        return programmesList.size();
    }


    public interface OnItemSelectedListener {

        void onItemSelected(int position);

        void onReminderClicked(int position);

    }


}
