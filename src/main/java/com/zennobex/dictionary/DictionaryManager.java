/*
 * Gives callers one process-wide entry point to the dictionary feature. Each instance method
 * forwards to DictionaryPresenter.getInstance() and returns its result unchanged. initialize is
 * static and passes the context to DictionaryPresenter.initialize without going through
 * getInstance.
 */
package com.zennobex.dictionary;

import android.content.Context;

import com.zennobex.common.domain.DictionaryItems;

import java.util.Set;

/**
 * Delegates all calls to {@link DictionaryPresenter}.
 */
public class DictionaryManager {

    /**
     * Created eagerly and holds no state of its own.
     */
    private static DictionaryManager INSTANCE = new DictionaryManager();

    /**
     * Private, so INSTANCE is the only object and callers reach it through getInstance.
     */
    private DictionaryManager() {

    }

    /**
     * Static, so it can run before getInstance(); the context is passed only to
     * DictionaryPresenter.
     */
    public static void initialize(Context context) {
        DictionaryPresenter.initialize(context);
    }

    /**
     * Gets the instance.
     */
    public static DictionaryManager getInstance() {
        return INSTANCE;
    }

    public DictionaryItems getDictionary() {
        // The presenter is looked up on every call instead of being cached, so whatever
        // getInstance returns at that moment is used.
        return DictionaryPresenter.getInstance().getDictionary();
    }

    public void addListener(DictionaryListener listener) {
        DictionaryPresenter.getInstance().addListener(listener);
    }

    public void setLocale(String locale) {
        DictionaryPresenter.getInstance().setLocale(locale);
    }

    public void setLocales(Set<String> locales) {
        DictionaryPresenter.getInstance().setLocales(locales);
    }

    public boolean hasLocale(String locale) {
        return DictionaryPresenter.getInstance().hasLocale(locale);
    }

    public long getLastUpdate() {
        return DictionaryPresenter.getInstance().getLastUpdate();
    }

    public void removeLocale(String locale) {
        DictionaryPresenter.getInstance().removeLocale(locale);
    }

    public void clearAll() {
        DictionaryPresenter.getInstance().clearAll();
    }

    public void removeEngine(String engine) {
        DictionaryPresenter.getInstance().removeEngine(engine);
    }
}
