/*
 * Exercises the list building blocks on their own, without the news server. A HotSearchAdapter
 * holding a, b and c is wrapped by RecyclerEndlessAdapter on a plain RecyclerView, and the
 * parcelable view state is tested alongside. Tests lay the list out by hand at 480 × 2000 pixels,
 * and the loads counter rises only after such a layout pass binds a loading footer. When the
 * footer is shown it adds one row to the item count, which is why counts switch between 3 and 4.
 * RecordingView logs each call as text, so the order in which a restored state replays its calls
 * can be compared as a list.
 */
package com.draveto.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcel;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draveto.mosby.ext.ptrlm.MvpPtrlmView;
import com.draveto.mosby.ext.ptrlm.RecyclerEndlessAdapter;
import com.draveto.mosby.ext.ptrlm.RecyclerEndlessAdapter.ViewState;
import com.draveto.mosby.ext.ptrlm.data.CastedArrayListPtrlmViewState;
import com.draveto.news.domain.HotSearch;
import com.draveto.news.domain.ImageUrlsBean;
import com.draveto.news.domain.News;
import com.draveto.news.presenter.ui.news.HotSearchAdapter;
import com.draveto.news.presenter.ui.news.base.NewsAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list machinery the news lists rest on: BaseAdapter, RecyclerEndlessAdapter's footer and
 * load-more, and the parcelable view state that keeps a list across recreation.
 */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

    private Activity activity;
    private HotSearchAdapter adapter;
    private RecyclerView list;
    /**
     * Counts load-more calls made by the listener from builder(); JUnit makes a new instance per
     * test, so each test starts at zero.
     */
    private int loads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new HotSearchAdapter();
        // Three rows, so a footer, when present, sits at position 3.
        adapter.addAll(new HotSearch("a"), new HotSearch("b"), new HotSearch("c"));
        list = new RecyclerView(activity);
        // Without a layout manager the RecyclerView would lay out, and so bind, no children.
        list.setLayoutManager(new LinearLayoutManager(activity));
    }

    private static List<String> titles(HotSearchAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (HotSearch search : adapter.getObjects()) {
            titles.add(search.getTitle());
        }
        return titles;
    }

    private void layout() {
        // EXACTLY specs fix the size at 480 × 2000 whatever the content, so every layout pass gets
        // the same viewport.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    private RecyclerEndlessAdapter.Builder builder() {
        // Shared setup for every endless adapter here; tests add a swipe layout, a start state or
        // listener removal on top of it.
        return new RecyclerEndlessAdapter.Builder()
                .withRecyclerView(list)
                .withAdapter((RecyclerView.Adapter) adapter)
                .withEndlessLoadingView(R.layout.endless_loading_view)
                .withLoadMoreListener(() -> loads++);
    }

    @Test
    public void baseAdapterAddsMovesAndRemoves() {
        // Moving index 0 to 2 takes a out and puts it last: [a, b, c] becomes [b, c, a].
        adapter.moved(0, 2);
        assertEquals(Arrays.asList("b", "c", "a"), titles(adapter));
        // Removing an absent item and adding an empty list both leave the three items as they
        // were.
        adapter.remove(new HotSearch("absent"));
        adapter.addAll(new ArrayList<HotSearch>());
        assertEquals(3, adapter.size());
        // get(1) is c, so [b, c, a] becomes [b, a].
        adapter.remove(adapter.get(1));
        assertEquals(Arrays.asList("b", "a"), titles(adapter));
        adapter.addAll(0, Arrays.asList(new HotSearch("z")));
        assertEquals(Arrays.asList("z", "b", "a"), titles(adapter));
        // Index 3 is past the end of three items, and get returns null instead of throwing.
        assertNull(adapter.get(3));
        adapter.clear();
        assertTrue(adapter.isEmpty());
    }

    @Test
    public void loadingFooterFiresLoadMoreOnceUntilTheStateIsSetAgain() {
        // Built with no start state, it shows only the three content rows, no footer, and a layout
        // asks for no load.
        RecyclerEndlessAdapter endless = builder().build();
        layout();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(0, loads);

        // FOOTERLOADING adds the footer row, and laying it out triggers one load-more.
        endless.setViewState(ViewState.FOOTERLOADING);
        layout();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(1, loads);
        // Rebinding the footer in the same state does not ask again, so the count stays at 1.
        list.getAdapter().notifyDataSetChanged();
        layout();
        assertEquals(1, loads);

        // Setting FOOTERLOADING again re-arms the request, so the next bind loads a second time.
        endless.setViewState(ViewState.FOOTERLOADING);
        list.getAdapter().notifyDataSetChanged();
        layout();
        assertEquals(2, loads);

        // a new footer state is reported for the footer, the last of the 4 rows
        List<Integer> changed = new ArrayList<>();
        // Registered after the earlier layouts, so only the change caused by the next state switch
        // is recorded.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });
        endless.setViewState(ViewState.FOOTERERROR);
        assertEquals(Arrays.asList(3), changed);
    }

    @Test
    public void aRecycledMultiImageRowDropsThumbnailsTheNewNewsLacks() {
        NewsAdapter news = new NewsAdapter(false);
        news.setData(Arrays.asList(newsWithImages(3), newsWithImages(2)));
        // One holder is bound first to the three-image news and then to the two-image news, as
        // happens when a row is reused for another item of the same view type.
        NewsAdapter.NewsHolder row = news.onCreateViewHolder(list, news.getItemViewType(0));
        news.onBindViewHolder(row, 0);
        SimpleDraweeView third = (SimpleDraweeView) row.itemView.findViewById(R.id.iv_thumb3);
        // The third thumbnail points at the first news's third URL, index 2.
        assertTrue(String.valueOf(third.getController()).contains("3images/2.png"));
        news.onBindViewHolder(row, 1);
        // After the holder is rebound to news with two images, the third view no longer refers to
        // that URL.
        assertFalse(String.valueOf(third.getController()).contains("3images/2.png"));
    }

    private static News newsWithImages(int count) {
        News news = new News();
        // newsWithImages(3) yields URLs ending 3images/0.png through 3images/2.png, the last of
        // which the row test looks for.
        news.setTitle(count + " images");
        for (int i = 0; i < count; i++) {
            // Appends to the News's own image list, so that list must already exist on a new News
            // or this line throws.
            news.getImageUrls().add(new ImageUrlsBean(1, 1, "http://127.0.0.1/" + count + "images/" + i + ".png"));
        }
        return news;
    }

    @Test
    public void emptyFooterEndsPagingAndNoListenerMeansNoFooter() {
        RecyclerEndlessAdapter endless = builder().build();
        // FOOTEREMPTY still shows a footer row, four rows in all, but ends paging: hasMoreData
        // turns false and layout asks for nothing.
        endless.setViewState(ViewState.FOOTEREMPTY);
        layout();
        assertFalse(endless.hasMoreData());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(0, loads);

        // Back in CONTENT, more data counts as available again.
        endless.setViewState(ViewState.CONTENT);
        assertTrue(endless.hasMoreData());
        // With the listener removed, FOOTERLOADING adds neither a footer nor a load, leaving the
        // three content rows.
        endless.disabledOnLoadMoreListener();
        endless.setViewState(ViewState.FOOTERLOADING);
        layout();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(0, loads);
    }

    @Test
    public void refreshStateSpinsAndHoldsBackLoadMore() {
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(activity);
        // Starting in REFRESH with a SwipeRefreshLayout turns its spinner on at build time, before
        // any layout.
        RecyclerEndlessAdapter endless = builder().withSwipeRefreshLayout(refresh)
                .withViewState(ViewState.REFRESH).withOnRefreshListener(() -> { }).build();
        assertTrue(refresh.isRefreshing());
        layout();
        // The footer row is counted during a refresh, yet binding it fires no load-more.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(0, loads);
    }

    @Test
    public void viewStateKeepsTheListThroughAParcel() {
        CastedArrayListPtrlmViewState<List<HotSearch>, MvpPtrlmView<List<HotSearch>>> state = new CastedArrayListPtrlmViewState<>();
        // Marks content shown, then an empty endless footer, so the state records both before it
        // is written.
        state.setStateShowContent(new ArrayList<>(adapter.getObjects()));
        state.setStateShowEndlessEmpty();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound to 0 before the state is read
        // back.
        parcel.setDataPosition(0);
        CastedArrayListPtrlmViewState restored = CastedArrayListPtrlmViewState.CREATOR.createFromParcel(parcel);

        List<String> calls = new ArrayList<>();
        // The expected log shows the data restored before the content is shown, with the endless
        // state applied last.
        restored.apply(new RecordingView(calls), false);
        assertEquals(Arrays.asList("setData a,b,c", "showContent", "showEndlessEmpty"), calls);
    }

    /**
     * Logs each MvpPtrlmView call by name, with setData's titles joined by commas, so a replay can
     * be compared as a list of strings.
     */
    static class RecordingView implements MvpPtrlmView<List<HotSearch>> {
        final List<String> calls;

        RecordingView(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void setData(List<HotSearch> data) {
            StringBuilder titles = new StringBuilder();
            for (HotSearch search : data) {
                // The comma goes before every title but the first, giving "a,b,c".
                titles.append(titles.length() > 0 ? "," : "").append(search.getTitle());
            }
            calls.add("setData " + titles);
        }

        @Override
        public void showContent() {
            calls.add("showContent");
        }

        @Override
        public void showEndlessEmpty() {
            calls.add("showEndlessEmpty");
        }

        /**
         * Calls the test does not expect still leave a name in the log, so any extra call would
         * change the compared list.
         */
        @Override
        public void showEndlessLoading() {
            calls.add("showEndlessLoading");
        }

        @Override
        public void setEndlessData(List<HotSearch> data) {
            calls.add("setEndlessData");
        }

        @Override
        public void showEndlessError(Throwable e) {
            calls.add("showEndlessError");
        }

        @Override
        public void showLoading(boolean pullToRefresh) {
            calls.add("showLoading");
        }

        @Override
        public void showError(Throwable e, boolean pullToRefresh) {
            calls.add("showError");
        }

        @Override
        public void loadData(boolean pullToRefresh) {
            calls.add("loadData");
        }
    }
}
