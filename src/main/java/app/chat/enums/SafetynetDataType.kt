package app.chat.enums

import co.classplus.app.data.model.safetynet.SafetynetData
import com.google.gson.reflect.TypeToken

/**
 * Named TypeToken subclass that gives Gson the full SafetynetData type at runtime.
 */
class SafetynetDataType : TypeToken<SafetynetData>()
