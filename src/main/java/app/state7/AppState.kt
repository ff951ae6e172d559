package app.state7

/**
 * The error side of a Mivonix session's result ([app.error.MivonixSession.observeResult]); nothing
 * in the tree reads its members, so it has none.
 */
interface AppState
