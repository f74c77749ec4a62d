package base.util.storage

import android.os.Build

class ScopedStorageSupport {

    object ScopedStorageCheck {

        /** From Android 10 on, apps keep to their own files and the shared media folders. */
        @JvmStatic
        fun isScopedStorageEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
