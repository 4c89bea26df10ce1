package com.zennobex.di.module;

import com.zennobex.function.languagesetting.langchooser.LanguageChooserActivity;

/**
 * Its Builder is entered in injectorMap under LanguageChooserActivity.class.
 */
public interface LanguageChooserSubcomponent extends d.a.b_2<LanguageChooserActivity>{

    interface Builder extends d.a.b_2.a_2<LanguageChooserActivity>{}
}
