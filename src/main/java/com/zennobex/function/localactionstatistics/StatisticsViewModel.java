/*
 * ViewModel that exposes the repository's LiveData of action statistics and keeps it for the
 * screen's lifetime.
 */
package com.zennobex.function.localactionstatistics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.zennobex.keyboardtrace.trace.db.ActionStatistics;

import java.util.List;

/**
 * 个人数据统计
 */
public final class StatisticsViewModel extends ViewModel {

  private LiveData<List<ActionStatistics>> localActionsLiveData;

  public final LiveData<List<ActionStatistics>> getLocalActions() {
    // The LiveData is created on first request and reused afterwards, so a recreated activity
    // observes the same instance.
    if (localActionsLiveData == null) {
      localActionsLiveData = LocalActionRepository.getInstance().getLocalActionsLiveData();
    }

    return localActionsLiveData;
  }
}
