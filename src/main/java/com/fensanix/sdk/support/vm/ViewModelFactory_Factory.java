/*
 * Dagger factory that builds ViewModelFactory objects around a view model provider.
 */
package com.fensanix.sdk.support.vm;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewModelFactory_Factory<T extends ViewModel> implements Factory<ViewModelFactory<T>> {
    private final Provider viewModelProvider;

    
    public ViewModelFactory_Factory(Provider calcContinuation) {
        this.viewModelProvider = calcContinuation;
        }

        @Override
    public ViewModelFactory<T> get() {
        // The Provider itself is passed on rather than its get() result, so no view model is
        // created here; resolving it is left to ViewModelFactory. Each call returns a new
        // ViewModelFactory that wraps the same provider.
        return newInstance(this.viewModelProvider);
            }

            
    public static <T extends ViewModel> ViewModelFactory_Factory<T> create(Provider calcContinuation) {
                return new ViewModelFactory_Factory<>(calcContinuation);
            }

            
            public static <T extends ViewModel> ViewModelFactory<T> newInstance(Provider calcContinuation) {
                return new ViewModelFactory<>(calcContinuation);
            }
        }
