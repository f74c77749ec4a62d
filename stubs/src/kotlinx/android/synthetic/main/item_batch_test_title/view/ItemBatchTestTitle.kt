// Stand-in for the kotlin-android-extensions synthetic views of layout item_batch_test_title.
package kotlinx.android.synthetic.main.item_batch_test_title.view

import android.view.View
import android.widget.TextView
import co.thanos.ykzsw.R

val View.tv_header_text: TextView
    get() = findViewById(R.id.tv_header_text)
