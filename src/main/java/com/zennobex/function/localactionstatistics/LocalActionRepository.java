/*
 * Singleton that connects the statistics screen to the action-statistics DAO from KeyboardTrace.
 * It can replace the stored rows, read them once, or hand out the DAO's LiveData. Each call looks
 * up the DAO again, and the single instance holds no state of its own.
 */
package com.zennobex.function.localactionstatistics;

import android.util.Log;

import androidx.lifecycle.LiveData;

import com.zennobex.keyboardtrace.KeyboardTrace;
import com.zennobex.keyboardtrace.trace.db.ActionStatistics;
import com.zennobex.keyboardtrace.trace.db.LocalActionDao;

import java.util.List;

/**
 * 个人数据统计
 */
public class LocalActionRepository {
  private LocalActionRepository() {
  }

  public static LocalActionRepository getInstance() {
    return instance;
  }

  /**
   * Deletes every row, then inserts only the first two list elements. Any exception, including one
   * from a list shorter than two, is logged and turns into false, and by then the delete may
   * already have run.
   */
  public boolean reloadLocalActions(List<? extends ActionStatistics> items) {

    try {
      LocalActionDao localActionDAO = KeyboardTrace.getLocalActionDAO();

      localActionDAO.deleteAll();
      localActionDAO.insert(items.get(0), items.get(1));
    } catch (Exception e) {
      Log.e("LASRepository", "reload local actions fail, exception = " + e.toString());
      return false;
    }

    return true;
  }

  /**
   * 获取本地化动作记录数据
   */
  public List<ActionStatistics> getLocalActions() {
    LocalActionDao localActionDAO = KeyboardTrace.getLocalActionDAO();

    return localActionDAO.getAll();
  }

  public LiveData<List<ActionStatistics>> getLocalActionsLiveData() {
    LocalActionDao localActionDAO = KeyboardTrace.getLocalActionDAO();

    return localActionDAO.getAllLiveData();
  }

  private static final LocalActionRepository instance = new LocalActionRepository();
}
