/*
 * Returns a fresh LanguageChooserSubcomponentBuilder per get(). Because that builder is a
 * non-static inner class, it is created through the stored component reference.
 */
package com.zennobex.di.component;

import javax.inject.Provider;

import com.zennobex.di.module.LanguageChooserSubcomponent;

class LanguageChooserSubcomponentBuilderProvider implements Provider<LanguageChooserSubcomponent.Builder> {

    final DaggerApplicationComponent component;

    LanguageChooserSubcomponentBuilderProvider(DaggerApplicationComponent component) {
        this.component = component;
    }

    @Override
    public LanguageChooserSubcomponent.Builder get() {
        return component.new LanguageChooserSubcomponentBuilder();
    }

}
