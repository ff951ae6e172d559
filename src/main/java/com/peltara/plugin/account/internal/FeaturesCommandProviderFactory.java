/*
 * Builds a FeaturesCommand from a FeaturesUpdateCommandBuilder supplied by its provider, going
 * through FeaturesModule.provideFeaturesCommand. Unlike the pass-through methods in that module,
 * this one constructs a new FeaturesCommand tied to Command("features", "update_features") on each
 * call, so every get yields a distinct command object.
 */
package com.peltara.plugin.account.internal;

import com.peltara.account.command.FeaturesCommand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeaturesCommandProviderFactory implements Factory<FeaturesCommand> {
  private final FeaturesModule module;

  private final Provider<FeaturesUpdateCommand.FeaturesUpdateCommandBuilder> commandSource;

  public FeaturesCommandProviderFactory(
      FeaturesModule module,
      Provider<FeaturesUpdateCommand.FeaturesUpdateCommandBuilder> commandSource) {
    this.module = module;
    this.commandSource = commandSource;
  }

  public static FeaturesCommandProviderFactory create(
      FeaturesModule module,
      Provider<FeaturesUpdateCommand.FeaturesUpdateCommandBuilder> commandSource) {
    return new FeaturesCommandProviderFactory(module, commandSource);
  }

  public static FeaturesCommand proxyProvideFeaturesCommand(
      FeaturesModule instance, FeaturesUpdateCommand.FeaturesUpdateCommandBuilder builder) {
    // A null from the module is rejected with NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideFeaturesCommand(builder),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FeaturesCommand get() {
    return proxyProvideFeaturesCommand(module, commandSource.get());
  }
}
