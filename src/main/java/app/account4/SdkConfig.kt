package app.account4

/**
 * The SDK's social media monitoring repository, as the SDK client hands it out: its state tells
 * whether the feature can be used (the start-up step refreshes the profile once it is active).
 */
interface SdkConfig : StateProvider<Any>
