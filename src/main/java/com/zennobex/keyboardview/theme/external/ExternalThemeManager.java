package com.zennobex.keyboardview.theme.external;

import android.content.Context;
import android.text.TextUtils;

import com.zennobex.common.api.DatabaseProvider;
import com.zennobex.resources.model.ThemeLoader;

import java.util.ArrayList;
import java.util.List;

public class ExternalThemeManager extends ThemeLoader<ExternalThemeEntry> {

  private static final ExternalThemeManager INSTANCE = new ExternalThemeManager();
  private static final ArrayList<ExternalThemeEntry> themes = new ArrayList<>();
  private static List<ExternalThemeDbItem> cachedItems;

  private ExternalThemeManager() { }

  // Returns the stored theme id for an external id, creating and persisting a new one if none exists.
  private int getThemeId(String externalId) {
    // Null and empty external ids both map to "", so they share a single stored row.
    if (TextUtils.isEmpty(externalId)) {
      externalId = "";
    }

    ExternalThemeDao dao = DatabaseProvider
        .getInstance()
        .getDatabase(ExternalThemeDb.class)
        .getDao();
    // The table is read on the first call only; rows inserted below are added to this list.
    if (cachedItems == null) {
      cachedItems = dao.getAll();
    }

    for (ExternalThemeDbItem item : cachedItems) {
      if (externalId.equals(item.externalId)) {
        return item.themeId;
      }
    }

    // The cast keeps only the low 32 bits of the millisecond clock, so the result can be negative.
    // For example, 1,700,000,000,000 becomes -807,049,216. A taken id moves on to the next one.
    int themeId = (int) System.currentTimeMillis();
    while (isThemeIdTaken(themeId)) {
      themeId++;
    }
    ExternalThemeDbItem item = new ExternalThemeDbItem();
    item.themeId = themeId;
    item.externalId = externalId;
    item.id = (dao.insert(item))[0];
    cachedItems.add(item);

    return themeId;
  }

  private static boolean isThemeIdTaken(int themeId) {
    for (ExternalThemeDbItem item : cachedItems) {
      if (item.themeId == themeId) {
        return true;
      }
    }
    return false;
  }

  public static ExternalThemeManager getInstance() {
    return INSTANCE;
  }

  private int findThemeIndex(String id) {
    // Returns -1 when no loaded theme has this external id.
    for (int i = 0; i < themes.size(); i++) {
      if (TextUtils.equals(themes.get(i).getTheme().getExternalId(), id)) {
        return i;
      }
    }

    return -1;
  }

  @Override
  public ArrayList<ExternalThemeEntry> loadThemes(Context context) {
    // Returns the shared list itself, so changes made by the caller affect every later caller.
    return themes;
  }

  public void addThemes(Context context, ExternalThemeResources... entries) {
    // Holding this lock also serializes getThemeId, whose only caller is this method. The cache
    // load and inserts therefore never overlap.
    synchronized (themes) {
      for (ExternalThemeResources entry : entries) {
        String id = entry.getExternalId();
        // An entry is skipped if its external id is already loaded, including an earlier duplicate
        // within the same call.
        if (findThemeIndex(id) == -1) {
          ExternalThemeEntry keyboardSession = new ExternalThemeEntry(getThemeId(id), entry);
          themes.add(keyboardSession);
        }
      }
    }
  }
}
