/*
 * Supplies ConnectionStateRepositoryImpl objects to Dagger without any dependencies: create()
 * returns one shared factory, and each get() call builds a new repository through newInstance().
 */
package com.fensanix.sdk.model.repository.connection;

import dagger.internal.Factory;

    public final class ConnectionStateRepositoryImpl_Factory implements Factory<ConnectionStateRepositoryImpl> {
        @Override
        public ConnectionStateRepositoryImpl get() {
            return newInstance();
        }

        public static ConnectionStateRepositoryImpl_Factory create() {
            return InstanceHolder.INSTANCE;
        }

        public static ConnectionStateRepositoryImpl newInstance() {
            return new ConnectionStateRepositoryImpl();
        }

        /**
         * The JVM initializes this holder class only when create() first reads INSTANCE, so the
         * shared factory is built once without explicit locking.
         */
        public static final class InstanceHolder {
            private static final ConnectionStateRepositoryImpl_Factory INSTANCE =
                    new ConnectionStateRepositoryImpl_Factory();

            private InstanceHolder() {
            }
        }
    }
