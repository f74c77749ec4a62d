/*
 * An activity with no behaviour beyond AppCompatActivity, which it extends.
 */
package app.ui.student.cms.instructions

import androidx.appcompat.app.AppCompatActivity

class InstructionsActivity : AppCompatActivity()
