/*
 * Supplies a new LanguageAddedSubcomponentBuilder on each get(). The builder is an inner class of
 * DaggerApplicationComponent, so the held component is needed to construct it.
 */
package com.zennobex.di.component;

import javax.inject.Provider;

import com.zennobex.di.module.LanguageAddedSubcomponent;

class LanguageAddedSubcomponentBuilderProvider implements Provider<LanguageAddedSubcomponent.Builder> {

    final DaggerApplicationComponent component;

    LanguageAddedSubcomponentBuilderProvider(DaggerApplicationComponent component) {
        this.component = component;
    }

    @Override
    public LanguageAddedSubcomponent.Builder get() {
        return component.new LanguageAddedSubcomponentBuilder();
    }

}
