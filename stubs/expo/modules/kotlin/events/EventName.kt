// Stand-in for Expo's module host (expo-modules-core): the app lifecycle events that the host
// passes to a module's listeners.
package expo.modules.kotlin.events

enum class EventName { ACTIVITY_ENTERS_FOREGROUND, ACTIVITY_ENTERS_BACKGROUND }
