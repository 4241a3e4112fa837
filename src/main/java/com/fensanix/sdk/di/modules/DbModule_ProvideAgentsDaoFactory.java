/*
 * Hands out the AgentDao from DbModule: get() pulls an SdkDb from dbProvider, passes it to the
 * module and rejects a null result. Nothing is stored here, so each get() asks both the provider
 * and the module again.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.db.SdkDb;
import com.fensanix.sdk.db.dao.AgentDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_ProvideAgentsDaoFactory implements Factory<AgentDao> {
  private final DbModule module;

  private final Provider dbProvider;

  public DbModule_ProvideAgentsDaoFactory(DbModule module, Provider dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static DbModule_ProvideAgentsDaoFactory create(DbModule module, Provider dbProvider) {
    return new DbModule_ProvideAgentsDaoFactory(module, dbProvider);
  }

  public static AgentDao provideAgentsDao(DbModule instance, SdkDb db) {
    AgentDao mayBeNull = instance.provideAgentsDao(db);
    // checkNotNull throws NullPointerException on a null result, so callers never receive a null
    // AgentDao.
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public AgentDao get() {
    return provideAgentsDao(module, (SdkDb) dbProvider.get());
  }
}
