package com.teltavex.fightsportsmax;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.fragment.SearchFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.DelayAutoCompleteTextView;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** J40..J42: search from MainActivity's search icon, against the stand-in's search services. */
public class SearchJobsTest extends AppTestCase {

    @Test
    public void explore() {
        MainActivity main = signIn(newAccount("premium"));
        dismissDialogs();
        System.out.println("country " + AppUtils.countryCode);
        main.findViewById(R.id.imgSearch).performClick();
        waitFor("search", () -> search(main) != null && search(main).getView() != null);
        View root = search(main).getView();
        passTime(Duration.ofMillis(100));
        DelayAutoCompleteTextView edit = root.findViewById(R.id.edt_search);
        edit.setText("cag");
        passTime(Duration.ofMillis(800));
        waitFor("suggestions", () -> edit.getAdapter().getCount() > 0);
        ListAdapter a = edit.getAdapter();
        for (int i = 0; i < a.getCount(); i++) System.out.println("sugg " + ((com.teltavex.fightsportsmax.model.search.SearchSuggest) a.getItem(i)).getTerm());
        System.out.println("popup " + edit.isPopupShowing());
        for (String term : new String[]{"cage", "classics", "MMA", "zzz"}) {
        edit.setText(term);
        root.findViewById(R.id.txt_search_go).performClick();
        passTime(Duration.ofSeconds(2));
        waitFor("results", () -> shownDialog() == null);
        passTime(Duration.ofSeconds(2));
        System.out.println("TERM " + term);
        for (int id : new int[]{R.id.relevant_recycler_view, R.id.event_recycler_view, R.id.fightsports_tv_recycler_view, R.id.news_recycler_view}) {
            RecyclerView rv = root.findViewById(id);
            System.out.println(main.getResources().getResourceEntryName(id) + " " + rv.getAdapter().getItemCount() + " vis " + rv.getVisibility() + " " + visibleTexts(rv));
        }
        System.out.println(visibleTexts(root));
        RecyclerView epg = root.findViewById(R.id.fightsports_tv_recycler_view);
        for (int i = 0; i < epg.getChildCount(); i++) {
            epg.getChildAt(i).findViewById(R.id.main).performClick();
            System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " popup " + org.robolectric.Shadows.shadowOf(main.getApplication()).getLatestPopupWindow());
        }
        }
    }

    private static SearchFragment search(MainActivity main) {
        return (SearchFragment) main.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getSimpleName());
    }
}
