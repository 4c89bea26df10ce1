/*
 * Lifecycle observer that hands each emitted list of action statistics straight to the pager
 * adapter, which refreshes its pages.
 */
package com.zennobex.function.localactionstatistics;

import androidx.lifecycle.Observer;

import com.zennobex.keyboardtrace.trace.db.ActionStatistics;

import java.util.List;

final class StatisticsItemsObserver<T> implements Observer<List<? extends ActionStatistics>> {
  StatisticsItemsObserver(LocalActionStatisticsActivity.StatisticsPagerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onChanged(List<? extends ActionStatistics> items) {
    adapter.setItems(items);
  }

  final LocalActionStatisticsActivity.StatisticsPagerAdapter adapter;

}
