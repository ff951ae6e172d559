package com.peltara.safebrowsingcore.internal;

/**
 * The object that every safe-browsing event publisher shares, made by the first of them.
 */
public final class QuareTorUiState {
    public static QuareTorUiState instance;
}
