package com.zennobex.di.module;

import com.zennobex.function.languagesetting.langadded.LanguageAddedActivity;

/**
 * Its Builder is entered in injectorMap under LanguageAddedActivity.class.
 */
public interface LanguageAddedSubcomponent extends d.a.b_2<LanguageAddedActivity> {
    interface Builder extends d.a.b_2.a_2<LanguageAddedActivity> {}
}
