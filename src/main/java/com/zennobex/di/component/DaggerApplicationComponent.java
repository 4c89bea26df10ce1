/*
 * Wires the app's object graph by hand. The builder requires an Application and creates fresh
 * modules, initialize links the providers in dependency order, and inject passes two dispatching
 * injectors to VertexApplicationMembersInjector. Those injectors map three activity classes to
 * builder providers, whose subcomponents inject either a new MainMenuAdapter or the shared
 * ViewModelFactory. The network client, service, database, repository and ViewModelFactory are
 * each built lazily, once per component, through DoubleCheck. The view model map holds four
 * class-keyed providers and is handed to the factory.
 */
package com.zennobex.di.component;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zennobex.VertexApplication;
import com.zennobex.VertexApplicationMembersInjector;
import com.zennobex.db.VertexDb;
import com.zennobex.core.catalog.SubtypeViewModel;
import com.zennobex.core.list.LanguageAddedViewModel;
import com.zennobex.di.module.ApiClientFactory;
import com.zennobex.di.module.ApiModule;
import com.zennobex.di.module.DatabaseModule;
import com.zennobex.di.module.LanguageAddedSubcomponent;
import com.zennobex.di.module.LanguageChooserSubcomponent;
import com.zennobex.di.module.MainSubcomponent;
import com.zennobex.di.module.ServiceModule;
import com.zennobex.di.module.VertexDbFactory;
import com.zennobex.di.module.VertexServiceFactory;
import com.zennobex.function.languagesetting.langadded.LanguageAddedActivity;
import com.zennobex.function.languagesetting.langadded.LanguageAddedMembersInjector;
import com.zennobex.function.languagesetting.langchooser.LanguageChooserActivity;
import com.zennobex.function.languagesetting.langchooser.LanguageChooserActivityInjector;
import com.zennobex.function.main.MainActivity;
import com.zennobex.function.main.MainActivityMembersInjector;
import com.zennobex.function.main.MainMenuAdapter;
import com.zennobex.repository.api.VertexService;
import com.zennobex.shared.viewmodel.SharedViewModel;
import com.zennobex.shared.viewmodel.SharedViewModel_Factory;
import com.zennobex.vertex.VertexRepository;
import com.zennobex.vertex.VertexRepository_Factory;
import com.zennobex.viewmodel.VertexHelper_Factory;
import com.zennobex.viewmodel.VertexViewModel;
import com.zennobex.viewmodel.VertexViewModel_Factory;
import com.zennobex.viewmodel.ViewModelFactory;
import com.zennobex.viewmodel.ViewModelFactory_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each of these three builder providers returns a new subcomponent builder on every get(), and
   * injectorMap stores them under their activity class.
   */
  private Provider<MainSubcomponent.Builder> mainSubcomponentBuilderProvider;

  private Provider<LanguageAddedSubcomponent.Builder> languageAddedSubcomponentBuilderProvider;

  private Provider<LanguageChooserSubcomponent.Builder> languageChooserSubcomponentBuilderProvider;

  /**
   * From here to repositoryProvider, every provider except applicationProvider is
   * DoubleCheck-wrapped, so each yields one lazily built instance for the life of this component.
   */
  private Provider<Retrofit> apiClientProvider;

  private Provider<VertexService> vertexServiceProvider;

  private Provider<Application> applicationProvider;

  private Provider<VertexDb> vertexDbProvider;

  private Provider<VertexRepository> repositoryProvider;

  /**
   * This is a raw type and is used only to build viewModelProvider.
   */
  private Provider viewModelDependencyProvider;

  private Provider<VertexViewModel> viewModelProvider;

  /**
   * Maps each view model class to a provider of that view model; ViewModelFactory receives this
   * map.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoriesProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * The constructor is private, so instances come only through builder(), which supplies fresh
   * modules.
   */
  private DaggerApplicationComponent(
      ServiceModule serviceModuleParam,
      ApiModule apiModuleParam,
      DatabaseModule databaseModuleParam,
      Application applicationParam) {
    initialize(serviceModuleParam, apiModuleParam, databaseModuleParam, applicationParam);
  }

  /**
   * Returns a new builder on each call, so each build gives a separate graph with its own
   * singletons.
   */
  public static ApplicationComponent.Builder builder() {
    return new DaggerApplicationComponentBuilder();
  }

  /**
   * Order matters because each factory captures the provider fields passed to it at create time. A
   * field used before it is assigned would be passed as null; for example, moving
   * vertexServiceProvider above apiClientProvider would hand VertexServiceFactory a null client
   * provider.
   */
  private void initialize(
      final ServiceModule serviceModuleParam,
      final ApiModule apiModuleParam,
      final DatabaseModule databaseModuleParam,
      final Application applicationParam) {
    this.mainSubcomponentBuilderProvider =
        new MainActivitySubcomponentBuilderProvider(this);
    this.languageAddedSubcomponentBuilderProvider =
        new LanguageAddedSubcomponentBuilderProvider(this);
    this.languageChooserSubcomponentBuilderProvider =
        new LanguageChooserSubcomponentBuilderProvider(this);
    // DoubleCheck defers the module call to the first get() and caches the result thread-safely
    // for this component.
    this.apiClientProvider = DoubleCheck.provider(ApiClientFactory.create(apiModuleParam));
    this.vertexServiceProvider =
        DoubleCheck.provider(VertexServiceFactory.create(serviceModuleParam, apiClientProvider));
    // InstanceFactory returns the given Application unchanged on every get().
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.vertexDbProvider =
        DoubleCheck.provider(VertexDbFactory.create(databaseModuleParam, applicationProvider));
    this.repositoryProvider =
        DoubleCheck.provider(
            VertexRepository_Factory.create(
                vertexServiceProvider, vertexDbProvider));
    // Unlike its neighbours, this provider and viewModelProvider are not passed through DoubleCheck.
    this.viewModelDependencyProvider = VertexHelper_Factory.create(repositoryProvider);
    this.viewModelProvider = VertexViewModel_Factory.create(repositoryProvider, viewModelDependencyProvider);
    // Four entries follow, matching the argument 4. Keep the two in step when a view model is
    // added.
    MapProviderFactory.Builder<Class<? extends ViewModel>, ViewModel> viewModelMapBuilder = MapProviderFactory.builder(4);
    // The raw casts let typed providers fit the map's Provider<ViewModel> value type.
    viewModelMapBuilder.put(VertexViewModel.class, (Provider) viewModelProvider);
    viewModelMapBuilder.put(SharedViewModel.class, (Provider) SharedViewModel_Factory.create());
    // With method references as providers, each get() constructs a new view model through its
    // no-argument constructor, and no other injection is done on it.
    viewModelMapBuilder.put(LanguageAddedViewModel.class, (Provider<ViewModel>) LanguageAddedViewModel::new);
    viewModelMapBuilder.put(SubtypeViewModel.class, (Provider<ViewModel>) SubtypeViewModel::new);
    this.viewModelFactoriesProvider = viewModelMapBuilder.build();
    // There is one ViewModelFactory per component, and both language activity subcomponents share
    // it.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(viewModelFactoriesProvider));
  }

  /**
   * Sets the activity and service injectors on the application; each is a new
   * DispatchingAndroidInjector over a freshly built map.
   */
  private VertexApplication injectApplication(VertexApplication instance) {
    VertexApplicationMembersInjector.injectActivityInjector(instance, activityInjector());
    VertexApplicationMembersInjector.injectServiceInjector(instance, serviceInjector());
    return instance;
  }

  private DispatchingAndroidInjector<Activity> activityInjector() {
    // The empty second map means there are no string-keyed factories, so lookups rely only on the
    // class-keyed map.
    return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
  }

  private DispatchingAndroidInjector<Service> serviceInjector() {
    // Built from the same activity-keyed map as activityInjector.
    return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
  }

  /**
   * The map is rebuilt on every call, and its capacity of 3 matches the three entries.
   * DispatchingAndroidInjector matches by the instance's exact class name, so injecting an
   * activity that is not listed here throws.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
    MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMapBuilder = MapBuilder.newMapBuilder(3);
    // The raw casts let the subcomponent builder providers stand in as AndroidInjector.Factory
    // providers; the builders implement that interface.
    injectorMapBuilder.put(MainActivity.class, (Provider) mainSubcomponentBuilderProvider);
    injectorMapBuilder.put(LanguageAddedActivity.class, (Provider) languageAddedSubcomponentBuilderProvider);
    injectorMapBuilder.put(LanguageChooserActivity.class, (Provider) languageChooserSubcomponentBuilderProvider);
    return injectorMapBuilder.build();
  }

  @Override
  public void inject(VertexApplication app) {
    // The return value is discarded because the application is filled in place.
    injectApplication(app);
  }

  /**
   * Collects only the Application; modules cannot be set and are always created new in build().
   */
  private static final class DaggerApplicationComponentBuilder implements ApplicationComponent.Builder {
    private Application application;

    @Override
    public DaggerApplicationComponentBuilder application(Application application) {
      setApplication(application);
      return this;
    }

    public DaggerApplicationComponentBuilder setApplication(Application application) {
      // A null argument throws here, so build() fails only if application() was never called.
      Preconditions.checkNotNull(application);
      this.application = application;
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // Throws IllegalStateException when no Application was set.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerApplicationComponent(
          new ServiceModule(),
          new ApiModule(),
          new DatabaseModule(),
          application);
    }
  }

  /**
   * This is an inner class so that its subcomponents can reach the outer component's providers;
   * the builder provider classes create it through component.new.
   */
  final class MainSubcomponentBuilder implements MainSubcomponent.Builder {
    @Override
    public MainSubcomponent create(MainActivity subInstance) {
      // Rejects a null activity before any subcomponent exists.
      Preconditions.checkNotNull(subInstance);
      return new MainSubcomponentImpl(subInstance);
    }
  }

  private final class MainSubcomponentImpl implements MainSubcomponent {
    /**
     * The activity is ignored here. It arrives again in inject(...) for injection.
     */
    private MainSubcomponentImpl(MainActivity instance) {}

    private MainActivity injectMainActivity(MainActivity instance) {
      // Each injected MainActivity gets its own new adapter; the adapter is not shared.
      MainActivityMembersInjector.injectAdapter(instance, new MainMenuAdapter());
      return instance;
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }
  }

  final class LanguageAddedSubcomponentBuilder implements LanguageAddedSubcomponent.Builder {
    @Override
    public LanguageAddedSubcomponent create(LanguageAddedActivity subInstance) {
      Preconditions.checkNotNull(subInstance);
      return new LanguageAddedSubcomponentImpl(subInstance);
    }
  }

  /**
   * Holds no state; each injection reads the outer component's providers.
   */
  private final class LanguageAddedSubcomponentImpl implements LanguageAddedSubcomponent {
    private LanguageAddedSubcomponentImpl(LanguageAddedActivity instance) {}

    private LanguageAddedActivity injectLanguageAddedActivity(LanguageAddedActivity instance) {
      // The factory provider is shared by all activity subcomponents of this component.
      LanguageAddedMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(LanguageAddedActivity arg0) {
      injectLanguageAddedActivity(arg0);
    }
  }

  final class LanguageChooserSubcomponentBuilder implements LanguageChooserSubcomponent.Builder {
    @Override
    public LanguageChooserSubcomponent create(LanguageChooserActivity subInstance) {
      Preconditions.checkNotNull(subInstance);
      return new LanguageChooserSubcomponentImpl(subInstance);
    }
  }

  private final class LanguageChooserSubcomponentImpl implements LanguageChooserSubcomponent {
    private LanguageChooserSubcomponentImpl(LanguageChooserActivity instance) {}

    /**
     * Receives the same cached ViewModelFactory instance as the language-added activity.
     */
    private LanguageChooserActivity injectLanguageChooserActivity(LanguageChooserActivity instance) {
      LanguageChooserActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(LanguageChooserActivity arg0) {
      injectLanguageChooserActivity(arg0);
    }
  }
}
