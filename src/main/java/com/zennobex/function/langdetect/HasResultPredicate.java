/*
 * Passes a network result only when its payload holds a non-null first content item, so it lets
 * through exactly the results that FirstItemMapper can turn into an item.
 */
package com.zennobex.function.langdetect;

import com.zennobex.common.api.ResultData;
import com.zennobex.function.langdetect.domain.ApiItem;
import com.zennobex.function.langdetect.domain.ContentItem;

import java.util.List;

import io.reactivex.functions.Predicate;

final class HasResultPredicate<T> implements Predicate<ResultData<ApiItem>> {
    public static final HasResultPredicate instance = new HasResultPredicate();

    @Override
    public final boolean test(ResultData<ApiItem> resultData) {
        // Stays false unless a first item is found below.
        boolean hasResult = false;
        ApiItem data = resultData.data;
        final List<ContentItem> content;
        ContentItem first;
        // A null payload is treated like an empty one rather than throwing.
        if(data != null) {
            content = data.getContent();
            // For example, data with an empty list gives first = null and the test returns false;
            // a list whose first element is non-null returns true.
            first = content != null && !content.isEmpty()?content.get(0):null;
        } else {
            first = null;
        }

        if(first != null) {
            hasResult = true;
        }

        return hasResult;
    }
}
