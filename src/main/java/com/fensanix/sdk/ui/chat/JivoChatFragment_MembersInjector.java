/*
 * Fills the two injected fields of a JivoChatFragment. The chat adapter provider is stored as it
 * is, while the view model factory is resolved once, at injection time. The static inject methods
 * write the fields directly, so those fields must be visible within this package.
 */
package com.fensanix.sdk.ui.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.fensanix.sdk.support.vm.ViewModelFactory;

public final class JivoChatFragment_MembersInjector implements MembersInjector {
    private final Provider chatAdapterProvider;
    private final Provider viewModelFactoryProvider;

    
    public JivoChatFragment_MembersInjector(Provider calcContinuation, Provider viewModelFactoryProvider2) {
        this.chatAdapterProvider = calcContinuation;
            this.viewModelFactoryProvider = viewModelFactoryProvider2;
        }

    public void injectMembers(JivoChatFragment jivoChatFragment) {
        // The adapter provider is handed over unresolved, so the fragment decides when to ask it
        // for an adapter.
        injectChatAdapterProvider(jivoChatFragment, this.chatAdapterProvider);
        // Only this provider is queried during injection. Calling injectMembers again queries it
        // once more and replaces the factory.
        injectViewModelFactory(jivoChatFragment, (ViewModelFactory) this.viewModelFactoryProvider.get());
            }

    @Override
    public void injectMembers(Object obj) {
        // Overload required by MembersInjector; an argument that is not a JivoChatFragment throws
        // ClassCastException.
        injectMembers((JivoChatFragment) obj);
            }

            
    public static MembersInjector create(Provider calcContinuation, Provider calcContinuation2) {
                return new JivoChatFragment_MembersInjector(calcContinuation, calcContinuation2);
            }

            
            public static void injectChatAdapterProvider(JivoChatFragment jivoChatFragment, Provider calcContinuation) {
        jivoChatFragment.chatAdapterProvider = calcContinuation;
            }

            
            public static void injectViewModelFactory(JivoChatFragment jivoChatFragment, ViewModelFactory<JivoChatViewModel> viewModelFactory) {
        jivoChatFragment.viewModelFactory = viewModelFactory;
            }
        }
