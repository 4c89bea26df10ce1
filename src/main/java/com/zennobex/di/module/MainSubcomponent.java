package com.zennobex.di.module;

import com.zennobex.function.main.MainActivity;

/**
 * Its Builder is entered in injectorMap under MainActivity.class.
 */
public interface MainSubcomponent extends d.a.b_2<MainActivity> {

    interface Builder extends d.a.b_2.a_2<MainActivity> {}

}
