/*
 * Declares an Expo module named "Umeng" with two activity lifecycle listeners and ten async
 * functions, then builds the module definition. Every function is set up the same way. Its
 * argument types are looked up in a cache keyed by Kotlin class and nullability, and a lazily
 * resolved type is built when the lookup misses. Its return type is looked up in a second cache
 * keyed by Java class and stored there on a miss. The argument array, the return type and a body
 * object are then wrapped into an entry registered under the function's name. A tracing section
 * wraps the whole build and is closed in a finally block.
 */
package unnamed

import expo.modules.kotlin.events.EventName
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData
import java.util.Arrays
import kotlin.reflect.typeOf

/**
 * Subclasses the Expo Module base. Apart from the companion, its only member is definition, which
 * supplies the module's name, listeners and functions.
 */
class UmengModule : Module() {
  override fun definition(): ModuleDefinitionData {
    // The label interpolates the Class object, whose toString adds a "class " prefix, giving
    // "[ExpoModulesCore] class unnamed.UmengModule.ModuleDefinition".
    Tracing.beginSection("[ExpoModulesCore] ${UmengModule::class.java}.ModuleDefinition")
    try {
      // The builder is given this module and collects every registration below until buildModule
      // is called at the end.
      val builder = ModuleDefinitionBuilder(this)
      builder.name("Umeng")

      // Listener maps are keyed by event name, so a second put for the same name would replace
      // this one. The foreground and background listeners differ only in the integer passed with
      // the module.
      builder.eventListeners().put(
        EventName.ACTIVITY_ENTERS_FOREGROUND,
        EventListener(EventName.ACTIVITY_ENTERS_FOREGROUND, UmengLifecycleListener(this, 1))
      )

      builder.eventListeners().put(
        EventName.ACTIVITY_ENTERS_BACKGROUND,
        EventListener(EventName.ACTIVITY_ENTERS_BACKGROUND, UmengLifecycleListener(this, 0))
      )

      // Argument types come from the shared cache; a missing one is built lazily,
      // falling back to the reflected type when the lazy form cannot be created.
      val setLogEnabledConverters = builder.converters()
      // The cache key is the Kotlin class plus a nullability flag; false here means a non-null
      // Boolean parameter.
      var logEnabledArg = AnyTypeCache.types()[Pair(Boolean::class, false)]
      if (logEnabledArg == null) {
        // runCatching turns any exception from resolving the descriptor or creating the LazyType
        // into null, which selects the typeOf-based fallback below.
        val lazyType = runCatching {
          LazyType(TypeResolver.resolve(TypeDescriptors.booleanType), ArgumentTypeProviders.logEnabledType)
        }.getOrNull()
        // An argument type built here is not written back to AnyTypeCache, so each miss builds a
        // new one; only return types are stored.
        logEnabledArg = AnyType(setLogEnabledConverters, lazyType ?: LazyTypeFactory.fromKType(typeOf<Boolean>()))
      }
      // Return types are cached by their Java class once created.
      var setLogEnabledReturn = ReturnTypeCache.types()[Unit::class.java]
      if (setLogEnabledReturn == null) {
        // create is tried only when find yields null, and its second argument is null in every
        // call in this method.
        val converter = ReturnConverters.find(Unit::class.java) ?: ReturnConverters.create(Unit::class.java, null)
        setLogEnabledReturn = ReturnType(converter)
        // Storing the new entry lets later lookups by Unit::class.java, such as those for onEvent
        // and reportError, reuse this object instead of building another.
        ReturnTypeCache.types()[Unit::class.java] = setLogEnabledReturn
      }
      // The argument array's order is the positional order of the call's arguments: setLogEnabled
      // takes one Boolean and returns Unit.
      val setLogEnabled = AsyncFunctionEntry("setLogEnabled", arrayOf(logEnabledArg), setLogEnabledReturn, SharedFunctionBody(26))
      // The async-function map is keyed by name, so each name must stay unique or a later put
      // replaces an earlier entry.
      builder.asyncFunctions()["setLogEnabled"] = setLogEnabled

      val preInitConverters = builder.converters()
      // Both preInit parameters use the same key, Pair(String::class, false). On a hit they
      // receive the very same AnyType, and the per-parameter provider is consulted only on a miss.
      var preInitAppKeyArg = AnyTypeCache.types()[Pair(String::class, false)]
      if (preInitAppKeyArg == null) {
        val lazyType = runCatching {
          LazyType(TypeResolver.resolve(TypeDescriptors.stringType), ArgumentTypeProviders.preInitAppKeyType)
        }.getOrNull()
        preInitAppKeyArg = AnyType(preInitConverters, lazyType ?: LazyTypeFactory.fromKType(typeOf<String>()))
      }
      var preInitChannelArg = AnyTypeCache.types()[Pair(String::class, false)]
      if (preInitChannelArg == null) {
        val lazyType = runCatching {
          LazyType(TypeResolver.resolve(TypeDescriptors.stringType), ArgumentTypeProviders.preInitChannelType)
        }.getOrNull()
        preInitChannelArg = AnyType(preInitConverters, lazyType ?: LazyTypeFactory.fromKType(typeOf<String>()))
      }
      // Int::class.javaObjectType is java.lang.Integer, so this caches the boxed class rather than
      // primitive int. init below uses the same key and can reuse the entry.
      var preInitReturn = ReturnTypeCache.types()[Int::class.javaObjectType]
      if (preInitReturn == null) {
        val converter = ReturnConverters.find(Int::class.javaObjectType) ?: ReturnConverters.create(Int::class.javaObjectType, null)
        preInitReturn = ReturnType(converter)
        ReturnTypeCache.types()[Int::class.javaObjectType] = preInitReturn
      }
      // preInit takes appKey then channel and returns an Int. Unlike setLogEnabled, its body is
      // built with this module and an integer.
      val preInit = AsyncFunctionEntry("preInit", arrayOf(preInitAppKeyArg, preInitChannelArg), preInitReturn, UmengFunctionBody(this, 3))
      builder.asyncFunctions()["preInit"] = preInit

      val initConverters = builder.converters()
      var initAppKeyArg = AnyTypeCache.types()[Pair(String::class, false)]
      if (initAppKeyArg == null) {
        val lazyType = runCatching {
          LazyType(TypeResolver.resolve(TypeDescriptors.stringType), ArgumentTypeProviders.initAppKeyType)
        }.getOrNull()
        initAppKeyArg = AnyType(initConverters, lazyType ?: LazyTypeFactory.fromKType(typeOf<String>()))
      }
      var initChannelArg = AnyTypeCache.types()[Pair(String::class, false)]
      if (initChannelArg == null) {
        val lazyType = runCatching {
          LazyType(TypeResolver.resolve(TypeDescriptors.stringType), ArgumentTypeProviders.initChannelType)
        }.getOrNull()
        initChannelArg = AnyType(initConverters, lazyType ?: LazyTypeFactory.fromKType(typeOf<String>()))
      }
      // The device-type parameter is the only Int argument. Its key uses the Kotlin class
      // Int::class, whereas return types are keyed by Java class.
      var initDeviceTypeArg = AnyTypeCache.types()[Pair(Int::class, false)]
      if (initDeviceTypeArg == null) {
        val lazyType = runCatching {
          LazyType(TypeResolver.resolve(TypeDescriptors.intType), ArgumentTypeProviders.initDeviceType)
        }.getOrNull()
        initDeviceTypeArg = AnyType(initConverters, lazyType ?: LazyTypeFactory.fromKType(typeOf<Int>()))
      }
      var initPushInfoArg = AnyTypeCache.types()[Pair(String::class, false)]
      if (initPushInfoArg == null) {
        val lazyType = runCatching {
          LazyType(TypeResolver.resolve(TypeDescriptors.stringType), ArgumentTypeProviders.initPushInfoType)
        }.getOrNull()
        initPushInfoArg = AnyType(initConverters, lazyType ?: LazyTypeFactory.fromKType(typeOf<String>()))
      }
      var initReturn = ReturnTypeCache.types()[Int::class.javaObjectType]
      if (initReturn == null) {
        val converter = ReturnConverters.find(Int::class.javaObjectType) ?: ReturnConverters.create(Int::class.javaObjectType, null)
        initReturn = ReturnType(converter)
        ReturnTypeCache.types()[Int::class.javaObjectType] = initReturn
      }
      // init takes four arguments in the order appKey, channel, device type, push info.
      val init = AsyncFunctionEntry(
        "init",
        arrayOf(initAppKeyArg, initChannelArg, initDeviceTypeArg, initPushInfoArg),
        initReturn,
        UmengFunctionBody(this, 0)
      )
      builder.asyncFunctions()["init"] = init

      // Any::class.java is java.lang.Object. isInitialized and onProfileSignOff both return
      // through this converter, so the second lookup can find the entry stored by the first.
      var isInitializedReturn = ReturnTypeCache.types()[Any::class.java]
      if (isInitializedReturn == null) {
        val converter = ReturnConverters.find(Any::class.java) ?: ReturnConverters.create(Any::class.java, null)
        isInitializedReturn = ReturnType(converter)
        ReturnTypeCache.types()[Any::class.java] = isInitializedReturn
      }
      // An empty AnyType array registers isInitialized as taking no arguments.
      val isInitialized = AsyncFunctionEntry("isInitialized", arrayOf<AnyType>(), isInitializedReturn, SharedFunctionBody(27))
      builder.asyncFunctions()["isInitialized"] = isInitialized

      val onEventConverters = builder.converters()
      var eventNameArg = AnyTypeCache.types()[Pair(String::class, false)]
      if (eventNameArg == null) {
        val lazyType = runCatching {
          LazyType(TypeResolver.resolve(TypeDescriptors.stringType), ArgumentTypeProviders.eventNameType)
        }.getOrNull()
        eventNameArg = AnyType(onEventConverters, lazyType ?: LazyTypeFactory.fromKType(typeOf<String>()))
      }
      // The key holds only Map::class and nullability, not type arguments. A cached non-null Map
      // type of any element types is therefore reused here, and the Map<String, String> descriptor
      // is built only on a miss.
      var eventPropertiesArg = AnyTypeCache.types()[Pair(Map::class, false)]
      if (eventPropertiesArg == null) {
        val lazyType = runCatching {
          // The descriptor is built from the raw java.util.Map class, non-null, with two string
          // descriptors as its key and value type arguments.
          LazyType(
            TypeResolver.resolve(
              TypeDescriptors.of(
                Map::class.java,
                false,
                Arrays.asList(TypeDescriptors.stringType, TypeDescriptors.stringType)
              )
            ),
            ArgumentTypeProviders.eventPropertiesType
          )
        }.getOrNull()
        eventPropertiesArg = AnyType(onEventConverters, lazyType ?: LazyTypeFactory.fromKType(typeOf<Map<String, String>>()))
      }
      var onEventReturn = ReturnTypeCache.types()[Unit::class.java]
      if (onEventReturn == null) {
        val converter = ReturnConverters.find(Unit::class.java) ?: ReturnConverters.create(Unit::class.java, null)
        onEventReturn = ReturnType(converter)
        ReturnTypeCache.types()[Unit::class.java] = onEventReturn
      }
      // onEvent takes an event name and a map of string properties and returns Unit.
      val onEvent = AsyncFunctionEntry("onEvent", arrayOf(eventNameArg, eventPropertiesArg), onEventReturn, UmengFunctionBody(this, 1))
      builder.asyncFunctions()["onEvent"] = onEvent

      val onProfileSignInConverters = builder.converters()
      var signInUserIdArg = AnyTypeCache.types()[Pair(String::class, false)]
      if (signInUserIdArg == null) {
        val lazyType = runCatching {
          LazyType(TypeResolver.resolve(TypeDescriptors.stringType), ArgumentTypeProviders.signInUserIdType)
        }.getOrNull()
        signInUserIdArg = AnyType(onProfileSignInConverters, lazyType ?: LazyTypeFactory.fromKType(typeOf<String>()))
      }
      // The true flag makes this a separate cache entry from the non-null String used everywhere
      // else, so the second sign-in argument may be null.
      var signInProviderArg = AnyTypeCache.types()[Pair(String::class, true)]
      if (signInProviderArg == null) {
        val lazyType = runCatching {
          LazyType(TypeResolver.resolve(TypeDescriptors.nullableStringType), ArgumentTypeProviders.signInProviderType)
        }.getOrNull()
        // typeOf<String?>() keeps the nullability in the fallback too, matching the nullable
        // descriptor above.
        signInProviderArg = AnyType(onProfileSignInConverters, lazyType ?: LazyTypeFactory.fromKType(typeOf<String?>()))
      }
      var onProfileSignInReturn = ReturnTypeCache.types()[Unit::class.java]
      if (onProfileSignInReturn == null) {
        val converter = ReturnConverters.find(Unit::class.java) ?: ReturnConverters.create(Unit::class.java, null)
        onProfileSignInReturn = ReturnType(converter)
        ReturnTypeCache.types()[Unit::class.java] = onProfileSignInReturn
      }
      val onProfileSignIn = AsyncFunctionEntry(
        "onProfileSignIn",
        arrayOf(signInUserIdArg, signInProviderArg),
        onProfileSignInReturn,
        SharedFunctionBody(23)
      )
      builder.asyncFunctions()["onProfileSignIn"] = onProfileSignIn

      var onProfileSignOffReturn = ReturnTypeCache.types()[Any::class.java]
      if (onProfileSignOffReturn == null) {
        val converter = ReturnConverters.find(Any::class.java) ?: ReturnConverters.create(Any::class.java, null)
        onProfileSignOffReturn = ReturnType(converter)
        ReturnTypeCache.types()[Any::class.java] = onProfileSignOffReturn
      }
      // onProfileSignOff, like isInitialized, takes no arguments and returns Any.
      val onProfileSignOff = AsyncFunctionEntry("onProfileSignOff", arrayOf<AnyType>(), onProfileSignOffReturn, SharedFunctionBody(28))
      builder.asyncFunctions()["onProfileSignOff"] = onProfileSignOff

      val onPageStartConverters = builder.converters()
      var pageStartNameArg = AnyTypeCache.types()[Pair(String::class, false)]
      if (pageStartNameArg == null) {
        val lazyType = runCatching {
          LazyType(TypeResolver.resolve(TypeDescriptors.stringType), ArgumentTypeProviders.pageStartNameType)
        }.getOrNull()
        pageStartNameArg = AnyType(onPageStartConverters, lazyType ?: LazyTypeFactory.fromKType(typeOf<String>()))
      }
      var onPageStartReturn = ReturnTypeCache.types()[Unit::class.java]
      if (onPageStartReturn == null) {
        val converter = ReturnConverters.find(Unit::class.java) ?: ReturnConverters.create(Unit::class.java, null)
        onPageStartReturn = ReturnType(converter)
        ReturnTypeCache.types()[Unit::class.java] = onPageStartReturn
      }
      // onPageStart and onPageEnd have the same signature, one String returning Unit, and differ
      // only in name, argument provider and body.
      val onPageStart = AsyncFunctionEntry("onPageStart", arrayOf(pageStartNameArg), onPageStartReturn, SharedFunctionBody(24))
      builder.asyncFunctions()["onPageStart"] = onPageStart

      val onPageEndConverters = builder.converters()
      var pageEndNameArg = AnyTypeCache.types()[Pair(String::class, false)]
      if (pageEndNameArg == null) {
        val lazyType = runCatching {
          LazyType(TypeResolver.resolve(TypeDescriptors.stringType), ArgumentTypeProviders.pageEndNameType)
        }.getOrNull()
        pageEndNameArg = AnyType(onPageEndConverters, lazyType ?: LazyTypeFactory.fromKType(typeOf<String>()))
      }
      var onPageEndReturn = ReturnTypeCache.types()[Unit::class.java]
      if (onPageEndReturn == null) {
        val converter = ReturnConverters.find(Unit::class.java) ?: ReturnConverters.create(Unit::class.java, null)
        onPageEndReturn = ReturnType(converter)
        ReturnTypeCache.types()[Unit::class.java] = onPageEndReturn
      }
      val onPageEnd = AsyncFunctionEntry("onPageEnd", arrayOf(pageEndNameArg), onPageEndReturn, SharedFunctionBody(25))
      builder.asyncFunctions()["onPageEnd"] = onPageEnd

      val reportErrorConverters = builder.converters()
      var errorInfoArg = AnyTypeCache.types()[Pair(String::class, false)]
      if (errorInfoArg == null) {
        val lazyType = runCatching {
          LazyType(TypeResolver.resolve(TypeDescriptors.stringType), ArgumentTypeProviders.errorInfoType)
        }.getOrNull()
        errorInfoArg = AnyType(reportErrorConverters, lazyType ?: LazyTypeFactory.fromKType(typeOf<String>()))
      }
      var reportErrorReturn = ReturnTypeCache.types()[Unit::class.java]
      if (reportErrorReturn == null) {
        val converter = ReturnConverters.find(Unit::class.java) ?: ReturnConverters.create(Unit::class.java, null)
        reportErrorReturn = ReturnType(converter)
        ReturnTypeCache.types()[Unit::class.java] = reportErrorReturn
      }
      // reportError is the fourth function whose body is built with this module; the others use
      // SharedFunctionBody with only an integer.
      val reportError = AsyncFunctionEntry("reportError", arrayOf(errorInfoArg), reportErrorReturn, UmengFunctionBody(this, 2))
      builder.asyncFunctions()["reportError"] = reportError

      // buildModule turns everything registered so far into the returned definition. Returning
      // from inside try still runs the finally block.
      return builder.buildModule()
    } finally {
      // Running in finally keeps begin and end paired even when type creation or building throws.
      Tracing.endSection()
    }
  }

  /**
   * Holds one module-wide flag shared by every UmengModule instance.
   */
  companion object {
    @JvmField
    @Volatile
    var enabled = false
  }
}
