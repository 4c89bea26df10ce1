package com.zennobex.di.component;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import androidx.lifecycle.J;
import androidx.lifecycle.K;

import com.zennobex.VertexApplication;
import com.zennobex.VertexApplicationMembersInjector;
import com.zennobex.db.VertexDb;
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

import java.util.Collections;
import java.util.Map;

import k.G;

/**
 * Each provider field is assigned once in initialize, in dependency order.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private f.a.a_2<MainSubcomponent.Builder> mainSubcomponentBuilderProvider;

  private f.a.a_2<LanguageAddedSubcomponent.Builder> languageAddedSubcomponentBuilderProvider;

  private f.a.a_2<LanguageChooserSubcomponent.Builder> languageChooserSubcomponentBuilderProvider;

  private f.a.a_2<G> apiClientProvider;

  private f.a.a_2<VertexService> vertexServiceProvider;

  private f.a.a_2<Application> applicationProvider;

  private f.a.a_2<VertexDb> vertexDbProvider;

  private f.a.a_2<VertexRepository> repositoryProvider;

  private f.a.a_2 viewModelDependencyProvider;

  private f.a.a_2<VertexViewModel> viewModelProvider;

  private f.a.a_2<Map<Class<? extends J>, f.a.a_2<J>>> viewModelFactoriesProvider;

  private f.a.a_2<ViewModelFactory> viewModelFactoryProvider;

  private DaggerApplicationComponent(
      ServiceModule serviceModuleParam,
      ApiModule apiModuleParam,
      DatabaseModule databaseModuleParam,
      Application applicationParam) {
    initialize(serviceModuleParam, apiModuleParam, databaseModuleParam, applicationParam);
  }

  public static ApplicationComponent.Builder builder() {
    return new DaggerApplicationComponentBuilder();
  }

  private void initialize(
      final ServiceModule serviceModuleParam,
      final ApiModule apiModuleParam,
      final DatabaseModule databaseModuleParam,
      final Application applicationParam) {
    // These providers keep `this` and use it only in get(), so passing it before initialize
    // finishes is fine.
    this.mainSubcomponentBuilderProvider =
        new MainActivitySubcomponentBuilderProvider(this);
    this.languageAddedSubcomponentBuilderProvider =
        new LanguageAddedSubcomponentBuilderProvider(this);
    this.languageChooserSubcomponentBuilderProvider =
        new LanguageChooserSubcomponentBuilderProvider(this);
    // Order matters here. Each provider receives the current value of the provider fields it
    // depends on. The API client must come before the service, the application before the
    // database, and both before the repository. Otherwise null is captured.
    this.apiClientProvider = d.b.c_2.a(ApiClientFactory.create(apiModuleParam));
    this.vertexServiceProvider =
        d.b.c_2.a(VertexServiceFactory.create(serviceModuleParam, apiClientProvider));
    this.applicationProvider = d.b.e_2.a(applicationParam);
    this.vertexDbProvider =
        d.b.c_2.a(VertexDbFactory.create(databaseModuleParam, applicationProvider));
    this.repositoryProvider =
        d.b.c_2.a(
            VertexRepository_Factory.create(
                vertexServiceProvider, vertexDbProvider));
    // Unlike its neighbours, this provider and viewModelProvider are not passed through d.b.c_2.a.
    this.viewModelDependencyProvider = VertexHelper_Factory.create(repositoryProvider);
    this.viewModelProvider = VertexViewModel_Factory.create(repositoryProvider, viewModelDependencyProvider);
    // Two entries follow, matching the argument 2. Keep the two in step when a view model is
    // added.
    d.b.h_2.a_2 viewModelMapBuilder = d.b.h_2.a(2);
    // The keys are view-model classes. The finished map is the only input to
    // ViewModelFactory_Factory.
    viewModelMapBuilder.a_11(VertexViewModel.class, viewModelProvider);
    viewModelMapBuilder.a_11(SharedViewModel.class, SharedViewModel_Factory.create());
    this.viewModelFactoriesProvider = viewModelMapBuilder.a();
    this.viewModelFactoryProvider = d.b.c_2.a(ViewModelFactory_Factory.create(viewModelFactoriesProvider));
  }

  /**
   * Both injectors are built from injectorMap, so one activity entry serves both.
   */
  private VertexApplication injectApplication(VertexApplication instance) {
    VertexApplicationMembersInjector.injectActivityInjector(instance, activityInjector());
    VertexApplicationMembersInjector.injectServiceInjector(instance, serviceInjector());
    return instance;
  }

  private d.a.c_2<Activity> activityInjector() {
    return d.a.d_2.a(injectorMap(), Collections.emptyMap());
  }

  /**
   * This uses the activity-keyed map, so no Service class has an entry here.
   */
  private d.a.c_2<Service> serviceInjector() {
    return d.a.d_2.a(injectorMap(), Collections.emptyMap());
  }

  /**
   * A new map is built on every call, so each injector gets its own map. The 3 matches the three
   * entries below. An activity missing here has no subcomponent builder.
   */
  private Map<Class<?>, f.a.a_2<d.a.b_2.a_2<?>>> injectorMap() {
    d.b.f_2 injectorMapBuilder = d.b.f_2.a(3);
    injectorMapBuilder.a(MainActivity.class, mainSubcomponentBuilderProvider);
    injectorMapBuilder.a(LanguageAddedActivity.class, languageAddedSubcomponentBuilderProvider);
    injectorMapBuilder.a(LanguageChooserActivity.class, languageChooserSubcomponentBuilderProvider);
    return injectorMapBuilder.a();
  }

  @Override
  public void inject(VertexApplication app) {
    injectApplication(app);
  }

  /**
   * Modules are created new on every build(), so components never share module instances.
   */
  private static final class DaggerApplicationComponentBuilder implements ApplicationComponent.Builder {
    private Application application;

    @Override
    public DaggerApplicationComponentBuilder application(Application application) {
      setApplication(application);
      return this;
    }

    /**
     * Does the same as application(Application), under a second public name.
     */
    public DaggerApplicationComponentBuilder setApplication(Application application) {
      d.b.i_2.a(application);
      this.application = application;
      return this;
    }

    @Override
    public ApplicationComponent build() {
      d.b.i_2.a(application, Application.class);
      return new DaggerApplicationComponent(
          new ServiceModule(),
          new ApiModule(),
          new DatabaseModule(),
          application);
    }
  }

  /**
   * Not private, because the provider in this package creates it through component.new.
   */
  final class MainSubcomponentBuilder implements MainSubcomponent.Builder {
    @Override
    public MainSubcomponent a(MainActivity subInstance) {
      d.b.i_2.a(subInstance);
      return new MainSubcomponentImpl(subInstance);
    }
  }

  private final class MainSubcomponentImpl implements MainSubcomponent {
    /**
     * The activity is ignored here. It arrives again in a(...) for injection.
     */
    private MainSubcomponentImpl(MainActivity instance) {}

    private MainActivity injectMainActivity(MainActivity instance) {
      // Each injected MainActivity gets its own new MainMenuAdapter.
      MainActivityMembersInjector.injectAdapter(instance, new MainMenuAdapter());
      return instance;
    }

    @Override
    public void a(MainActivity arg0) {
      injectMainActivity(arg0);
    }
  }

  final class LanguageAddedSubcomponentBuilder implements LanguageAddedSubcomponent.Builder {
    @Override
    public LanguageAddedSubcomponent a(LanguageAddedActivity subInstance) {
      d.b.i_2.a(subInstance);
      return new LanguageAddedSubcomponentImpl(subInstance);
    }
  }

  private final class LanguageAddedSubcomponentImpl implements LanguageAddedSubcomponent {
    private LanguageAddedSubcomponentImpl(LanguageAddedActivity instance) {}

    private LanguageAddedActivity injectLanguageAddedActivity(LanguageAddedActivity instance) {
      // The factory provider is shared by all activity subcomponents of this component. The cast
      // throws ClassCastException unless ViewModelFactory is a K.b_2.
      LanguageAddedMembersInjector.injectViewModelFactory(instance, (K.b_2) viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void a(LanguageAddedActivity arg0) {
      injectLanguageAddedActivity(arg0);
    }
  }

  final class LanguageChooserSubcomponentBuilder implements LanguageChooserSubcomponent.Builder {
    @Override
    public LanguageChooserSubcomponent a(LanguageChooserActivity subInstance) {
      d.b.i_2.a(subInstance);
      return new LanguageChooserSubcomponentImpl(subInstance);
    }
  }

  private final class LanguageChooserSubcomponentImpl implements LanguageChooserSubcomponent {
    private LanguageChooserSubcomponentImpl(LanguageChooserActivity instance) {}

    private LanguageChooserActivity injectLanguageChooserActivity(LanguageChooserActivity instance) {
      LanguageChooserActivityInjector.injectViewModelFactory(instance, (K.b_2) viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void a(LanguageChooserActivity arg0) {
      injectLanguageChooserActivity(arg0);
    }
  }
}
