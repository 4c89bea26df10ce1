/*
 * Screen that shows local typing statistics as ViewPager pages with a TabLayout. onCreate works
 * out how many whole days the app has been installed and gives that number to the pager adapter.
 * The view model's LiveData then pushes rows to the adapter through StatisticsItemsObserver. Each
 * row becomes one page, filled with counters, derived figures and the shared days-installed value.
 * Views are found through a lazily built id-to-view cache.
 */
package com.zennobex.function.localactionstatistics;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zennobex.VertexApplication;
import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.keyboardtrace.trace.db.ActionStatistics;
import com.zennobex.ui.BaseActivity;
import com.zennobex.vertex.R;

import java.util.HashMap;
import java.util.List;

/**
 * 个人数据统计
 */
public final class LocalActionStatisticsActivity extends BaseActivity {

  /**
   * Milliseconds in 24 hours. It is computed in int, and 86,400,000 fits without overflow.
   */
  private final int millisPerDay = 1000 * 60 * 60 * 24;

  /**
   * 获取已装天数
   */
  private int getDaysInstalled() {
    PackageManager packageManager = getPackageManager();

    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
      long installMillis = packageInfo.firstInstallTime;
      // Integer division drops partial days, so an install 36 hours ago shows 1.
      return (int) ((System.currentTimeMillis() - installMillis) / millisPerDay);
    } catch (PackageManager.NameNotFoundException e) {
      // Looking up the app's own package throws a checked exception that is rethrown unchecked.
      // The throw keyword lets the method compile without a return.
      throw sneakyThrow(e);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.a6;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The day count is fixed when the adapter is built and is not refreshed while the screen stays
    // open.
    StatisticsPagerAdapter adapter = new StatisticsPagerAdapter(getDaysInstalled());

    ViewPager viewPager =
        (ViewPager) findCachedView(ViewIds.activity_local_action_statistics_view_pager);
    viewPager.setAdapter(adapter);

    StatisticsViewModel sviewModel =
        ViewModelProviders.of(this).get(StatisticsViewModel.class);

    // The observer is tied to this activity's lifecycle. Each emission replaces the adapter's rows
    // and redraws the pages.
    sviewModel.getLocalActions().observe(this, new StatisticsItemsObserver<>(adapter));

    TabLayout tabLayout = (TabLayout) findCachedView(
        ViewIds.activity_local_action_statistics_tab_layout);
    // Tabs are built from the adapter's count and page titles, so they follow whatever setItems
    // last delivered.
    tabLayout.setupWithViewPager(viewPager);
  }

  /**
   * 动作统计数据适配器
   */
  static final class StatisticsPagerAdapter extends PagerAdapter {
    private final int pageCount = 1;
    private List<? extends ActionStatistics> items;
    private final int daysInstalled;
    private int selectedPage = 0;

    public StatisticsPagerAdapter(int daysInstalled) {
      this.daysInstalled = daysInstalled;
    }

    @Override
    public int getCount() {
      // The pager shows no pages until the first LiveData emission, which keeps instantiateItem
      // from touching a null list.
      return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
      // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so
      // updated rows are shown instead of stale views.
      return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // selectedPage is never changed, so position 0 gets the gc title and every other position
      // gets gd.
      String title =
          position == selectedPage
              ? VertexApplication.getInstance().getResources().getString(R.string.gc)
              : VertexApplication.getInstance().getResources().getString(R.string.gd);

      return title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      LayoutInflater inflater = LayoutInflater.from(container.getContext());
      // The page is inflated without a parent and then added to the container by hand below.
      View view = inflater.inflate(R.layout.c3, null);

      // 获取指定条目的统计数据对象
      ActionStatistics actionStatistics = items.get(position);

      // 通过动作统计数据对象，设置视图的统计数据
      TextView wordsCorrectedTV = (TextView) view
          .findViewById(ViewIds.local_action_statistics_words_corrected_tv);
      wordsCorrectedTV.setText(String.valueOf(actionStatistics.wordsCorrected));
      TextView wordsCompletedTV = (TextView) view
          .findViewById(ViewIds.local_action_statistics_words_completed_tv);
      wordsCompletedTV.setText(String.valueOf(actionStatistics.wordsCompleted));
      TextView wordsPredictedTV = (TextView) view
          .findViewById(ViewIds.local_action_statistics_words_predicted_tv);
      wordsPredictedTV.setText(String.valueOf(actionStatistics.wordsPredicted));

      // 将滑行轨迹长度转换为厘米数
      float slideTrackLength = (float) actionStatistics.slideTrackLength;

      // The length is divided by the horizontal dots per inch and multiplied by 25.4. For example,
      // 840 / 420 * 25.4 = 50.8, which is displayed as "50.8 cm".
      float xdpi = VertexApplication.getInstance().getResources().getDisplayMetrics().xdpi;
      float factor = 25.4f;
      float slideTrackLengthCM =
          slideTrackLength / xdpi * factor;

      TextView slideTrackLengthTV = (TextView) view
          .findViewById(ViewIds.local_action_statistics_slide_track_length_tv);
      slideTrackLengthTV.setText(String.format("%.1f", slideTrackLengthCM)
          + " cm");
      TextView slideInputWordsCountTV = (TextView) view
          .findViewById(ViewIds.local_action_statistics_slide_input_words_count_tv);
      slideInputWordsCountTV.setText(String.valueOf(actionStatistics.slideInputWordsCount));
      TextView daysInstalledTV = (TextView) view
          .findViewById(ViewIds.local_action_statistics_days_installed_tv);
      daysInstalledTV.setText(String.valueOf(daysInstalled));
      TextView totalTapsTV = (TextView) view
          .findViewById(ViewIds.local_action_statistics_total_taps_tv);
      totalTapsTV.setText(String.valueOf(actionStatistics.totalTaps));
      TextView tapsSavedTV = (TextView) view
          .findViewById(ViewIds.local_action_statistics_taps_saved_tv);
      tapsSavedTV.setText(String.valueOf(actionStatistics.tapsSaved));
      // The percentage of taps saved, with zero total taps shown as 0. For example, 30 saved out
      // of 120 gives 25.00%.
      float moreEfficient = actionStatistics.totalTaps == 0 ? 0 :
          100f * (actionStatistics.tapsSaved / (float) actionStatistics.totalTaps);
      TextView moreEfficientTV = (TextView) view
          .findViewById(ViewIds.local_action_statistics_more_efficient_tv);
      // String.format uses the default locale, so the decimal separator can be a comma.
      moreEfficientTV.setText(String.format("%.2f", moreEfficient) + "%");
      TextView emojiTypedTV = (TextView) view
          .findViewById(ViewIds.local_action_statistics_emoji_typed_tv);
      emojiTypedTV.setText(String.valueOf(actionStatistics.emojiTyped));
      TextView picturesSentTV = (TextView) view
          .findViewById(ViewIds.local_action_statistics_pictures_sent_tv);
      picturesSentTV.setText(String.valueOf(actionStatistics.picturesSent));

      container.addView(view);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      ((ViewPager) container).removeView((View) object);
    }

    /**
     * The adapter keeps the given list as it is and triggers a full rebuild through POSITION_NONE.
     */
    public void setItems(@NonNull List<? extends ActionStatistics> items) {
      this.items = items;
      notifyDataSetChanged();
    }
  }

  /**
   * Looks up a view once and caches it by boxed id. A null lookup is stored too, but it fails the
   * null check, so it is retried on the next call.
   */
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site and the cast is erased, so the checked
    // exception is thrown unchanged without being declared.
    throw (T) thrown;
  }

  private HashMap viewCache;
}
