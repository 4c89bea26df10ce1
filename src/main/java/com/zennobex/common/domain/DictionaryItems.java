/*
 * Pairs a list of dictionary items with a requestLocale string.
 */
package com.zennobex.common.domain;

import java.util.List;

public class DictionaryItems {
    public List<DictionaryItem> dictionaryItemList;
    public String requestLocale;
}
