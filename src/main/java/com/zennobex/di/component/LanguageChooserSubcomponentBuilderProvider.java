package com.zennobex.di.component;

import com.zennobex.di.module.LanguageChooserSubcomponent;

/**
 * Each get() returns a new builder bound to this component, so every builder shares its providers.
 */
class LanguageChooserSubcomponentBuilderProvider implements f.a.a_2<LanguageChooserSubcomponent.Builder> {

    final DaggerApplicationComponent component;

    LanguageChooserSubcomponentBuilderProvider(DaggerApplicationComponent component) {
        this.component = component;
    }

    @Override
    public LanguageChooserSubcomponent.Builder get() {
        return component.new LanguageChooserSubcomponentBuilder();
    }

}
