/*
 * Hands out a new MainSubcomponentBuilder on every get(). The stored component is required because
 * the builder is an inner class of DaggerApplicationComponent.
 */
package com.zennobex.di.component;

import javax.inject.Provider;

import com.zennobex.di.module.MainSubcomponent;

class MainActivitySubcomponentBuilderProvider implements Provider<MainSubcomponent.Builder> {

    final DaggerApplicationComponent component;

    MainActivitySubcomponentBuilderProvider(DaggerApplicationComponent component) {
        this.component = component;
    }

    @Override
    public MainSubcomponent.Builder get() {
        return component.new MainSubcomponentBuilder();
    }

}
