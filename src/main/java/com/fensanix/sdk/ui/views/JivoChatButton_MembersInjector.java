/*
 * Sets the viewModelFactory field of a JivoChatButton that is passed in already built;
 * injectMembers fills in the field after construction.
 */
package com.fensanix.sdk.ui.views;

import com.fensanix.sdk.support.vm.ViewModelFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

/** Dagger's members injector for JivoChatButton: sets its view-model factory. */
public final class JivoChatButton_MembersInjector implements MembersInjector<JivoChatButton> {
  private final Provider<ViewModelFactory<JivoChatButtonViewModel>> viewModelFactoryProvider;

  private JivoChatButton_MembersInjector(Provider<ViewModelFactory<JivoChatButtonViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<JivoChatButton> create(Provider<ViewModelFactory<JivoChatButtonViewModel>> viewModelFactoryProvider) {
    return new JivoChatButton_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JivoChatButton instance) {
    // The provider is read on every injection, so each button gets whatever factory it yields at
    // that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a component can set the field directly with a factory it already holds.
   */
  public static void injectViewModelFactory(JivoChatButton instance, ViewModelFactory<JivoChatButtonViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
