package unnamed

import expo.modules.kotlin.modules.Module

/** Expo's Module, as the app's modules and the WeChat handler name it. */
abstract class ModuleBase : Module()
