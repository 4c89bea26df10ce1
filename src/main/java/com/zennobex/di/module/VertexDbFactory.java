/*
 * Dagger factory that opens the database: get() reads the Application from its provider and calls
 * DatabaseModule, whose result must not be null. The component wraps this factory in DoubleCheck,
 * so the database is built once per component.
 */
package com.zennobex.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.app.Application;

import com.zennobex.db.VertexDb;

public final class VertexDbFactory implements Factory<VertexDb> {
  private final DatabaseModule databaseModule;

  private final Provider<Application> applicationProvider;

  public VertexDbFactory(DatabaseModule databaseModule, Provider<Application> applicationProvider) {
    this.databaseModule = databaseModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VertexDb get() {
    return provideVertexDb(databaseModule, applicationProvider.get());
  }

  public static VertexDbFactory create(
      DatabaseModule databaseModule, Provider<Application> applicationProvider) {
    return new VertexDbFactory(databaseModule, applicationProvider);
  }

  /**
   * This method is static so that the module call and null check can run without a factory
   * instance; a null database throws NullPointerException.
   */
  public static VertexDb provideVertexDb(DatabaseModule instance, Application app) {
    VertexDb db = instance.provideVertexDb(app);
    Preconditions.checkNotNull(db, "Cannot return null from a non-@Nullable @Provides method");
    return db;
  }
}
