package app.di10

import org.koin.core.module.Module
import rt0.a0_2

/**
 * Top-level app [Module] assembled from [ScanModuleInit].
 */
public val appModule: Module = a0_2.u(ScanModuleInit)
