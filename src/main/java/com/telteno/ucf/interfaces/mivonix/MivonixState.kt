package com.telteno.ucf.interfaces.mivonix

/**
 * A state that a Mivonix session publishes ([app.error.MivonixSession.observeMivonixState]);
 * nothing in the tree reads its members, so it has none.
 */
interface MivonixState
