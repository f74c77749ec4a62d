/*
 * Gives Gson the SafetynetData type for parsing the stored query.
 */
package app.chat.enums

import app.data.model.safetynet.SafetynetData
import com.google.gson.reflect.TypeToken

class SafetynetDataType : TypeToken<SafetynetData>()
