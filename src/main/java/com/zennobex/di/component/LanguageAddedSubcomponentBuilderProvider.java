package com.zennobex.di.component;

import com.zennobex.di.module.LanguageAddedSubcomponent;

/**
 * Each get() returns a new builder bound to this component, so every builder shares its providers.
 */
class LanguageAddedSubcomponentBuilderProvider implements f.a.a_2<LanguageAddedSubcomponent.Builder> {

    final DaggerApplicationComponent component;

    LanguageAddedSubcomponentBuilderProvider(DaggerApplicationComponent component) {
        this.component = component;
    }

    @Override
    public LanguageAddedSubcomponent.Builder get() {
        return component.new LanguageAddedSubcomponentBuilder();
    }

}
