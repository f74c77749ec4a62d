// Stand-in for the kotlin-android-extensions synthetic views of layout item_batch_test.
package kotlinx.android.synthetic.main.item_batch_test.view

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import co.thanos.ykzsw.R

/**
 * A missing id throws NullPointerException here, as the type is non-null; the plugin's property
 * gives null.
 */
val View.ll_header_text: LinearLayout
    get() = findViewById(R.id.ll_header_text)

val View.tv_test_name: TextView
    get() = findViewById(R.id.tv_test_name)

val View.tv_assignee_name: TextView
    get() = findViewById(R.id.tv_assignee_name)

val View.tv_test_date: TextView
    get() = findViewById(R.id.tv_test_date)

val View.tv_test_time: TextView
    get() = findViewById(R.id.tv_test_time)

val View.ll_online_label: LinearLayout
    get() = findViewById(R.id.ll_online_label)

val View.ll_offline_label: LinearLayout
    get() = findViewById(R.id.ll_offline_label)

val View.ll_practice_label: LinearLayout
    get() = findViewById(R.id.ll_practice_label)

val View.btnAttemptTest: Button
    get() = findViewById(R.id.btnAttemptTest)

val View.tvAttemptsLeft: TextView
    get() = findViewById(R.id.tvAttemptsLeft)
