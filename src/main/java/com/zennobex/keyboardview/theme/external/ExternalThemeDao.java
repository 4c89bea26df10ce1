/*
 * Abstract access to the stored external-theme rows: read them all, or insert some.
 */
package com.zennobex.keyboardview.theme.external;

import java.util.List;

public abstract class ExternalThemeDao {
    public abstract List<ExternalThemeDbItem> getAll();

    public abstract long[] insert(ExternalThemeDbItem... items);
}
