package com.fensanix.sdk.support.vm;

import androidx.lifecycle.j1_2;

import inject.CalcContinuation;

import app.providers.ValueProvider;

/**
 * T is not checked anywhere, so the same provider serves any T.
 */
public final class ViewModelFactory_Factory<T extends j1_2> implements ValueProvider {
    private final CalcContinuation viewModelProvider;

    
    public ViewModelFactory_Factory(CalcContinuation calcContinuation) {
        this.viewModelProvider = calcContinuation;
        }

        /**
         * The provider is passed on unresolved; viewModelProvider.get() is never called here, so
         * this factory itself builds no view model.
         */
        @Override
    public ViewModelFactory<T> get() {
        return newInstance(this.viewModelProvider);
            }

            
    public static <T extends j1_2> ViewModelFactory_Factory<T> create(CalcContinuation calcContinuation) {
                return new ViewModelFactory_Factory<>(calcContinuation);
            }

            
            public static <T extends j1_2> ViewModelFactory<T> newInstance(CalcContinuation calcContinuation) {
                return new ViewModelFactory<>(calcContinuation);
            }
        }
