/*
 * One stored row linking an external theme id to a numeric theme id.
 */
package com.zennobex.keyboardview.theme.external;

public class ExternalThemeDbItem {
    public long id;

    public String externalId;

    public int themeId;
}
