package app.di7

import org.koin.core.module.Module
import org.koin.dsl.module

// Koin module holding the SDK service singletons.
val module: Module = module(moduleDeclaration = ServiceDefinitions::define)
