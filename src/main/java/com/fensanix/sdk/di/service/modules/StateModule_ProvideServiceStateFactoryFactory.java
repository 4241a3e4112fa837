/*
 * Hands Dagger a ServiceStateFactory that StateModule makes from a map linking each ServiceState
 * subclass to a Provider. get() fetches the map and passes it through the static
 * provideServiceStateFactory, which calls the module and rejects a null result.
 */
package com.fensanix.sdk.di.service.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.fensanix.sdk.socket.states.ServiceState;
import com.fensanix.sdk.socket.states.ServiceStateFactory;

import java.util.Map;

public final class StateModule_ProvideServiceStateFactoryFactory implements Factory<ServiceStateFactory> {
  private final StateModule module;

  /**
   * The map values are raw Provider providers, not state instances, so fetching the map
   * builds no state. The compiler does not check what those providers yield.
   */
  private final Provider<Map<Class<? extends ServiceState>, Provider>> statesMapProvider;

  public StateModule_ProvideServiceStateFactoryFactory(StateModule module,
      Provider<Map<Class<? extends ServiceState>, Provider>> statesMapProvider) {
    this.module = module;
    this.statesMapProvider = statesMapProvider;
  }

  /**
   * Fetches the map on every call, so each ServiceStateFactory built here receives the map the
   * provider returns at that call. This factory holds no result.
   */
  @Override
  public ServiceStateFactory get() {
    return provideServiceStateFactory(module, statesMapProvider.get());
  }

  public static StateModule_ProvideServiceStateFactoryFactory create(StateModule module,
      Provider<Map<Class<? extends ServiceState>, Provider>> statesMapProvider) {
    return new StateModule_ProvideServiceStateFactoryFactory(module, statesMapProvider);
  }

  public static ServiceStateFactory provideServiceStateFactory(StateModule module,
      Map<Class<? extends ServiceState>, Provider> statesMap) {
    ServiceStateFactory factory = module.provideServiceStateFactory(statesMap);
    // Throws NullPointerException here if the module's method yields null.
    Preconditions.checkNotNullFromProvides(factory);
    return factory;
  }
}
