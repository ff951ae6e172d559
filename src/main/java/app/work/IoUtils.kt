package app.work

/**
 * The intro component's module, which its builder (IntroComponent.IntroComponentBuilder.create)
 * takes; the intro's view model is made from the application's graph, so it provides nothing of
 * its own.
 */
class IoUtils
