/*
 * Bottom sheet that edits one Variable's text and checks its length against that variable's
 * minimum and maximum character counts. On a valid submit, it writes the text into the variable
 * and returns it, with its position, to the listener. onCreateView builds the view. onViewCreated
 * then fills in the pre-filled text, attaches the length watcher and wires the buttons. The
 * binding exists only between onCreateView and onDestroyView.
 */
package app.grow.myvideos

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.databinding.InputBottomSheetBinding
import app.data.model.grow.videos.Variable
import co.thanos.ykzsw.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VariableInputDialog(
    private val variable: Variable,
    private val position: Int,
    private val listener: VariableInputListener,
) : BottomSheetDialogFragment() {

    // The system rebuilds a shown sheet through this constructor, after a rotation or a restore;
    // it edits no variable of the form.
    constructor() : this(Variable(), -1, object : VariableInputListener {
        override fun onVariableSaved(variable: Variable, position: Int) {}
    })

    private var binding: InputBottomSheetBinding? = null
    private var charCount: Int = 0
    /**
     * Both limits are read once, when the dialog is constructed, so later changes to the
     * variable's limits are not seen here.
     */
    private var maxChars = variable.maxCharacters
    private var minChars = variable.minCharacters

    interface VariableInputListener {
        fun onVariableSaved(variable: Variable, position: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = InputBottomSheetBinding.inflate(inflater, container, false)

        requireBinding().etInputData.hint = variable.fieldTitle

        // The counter starts at 0 here, and onViewCreated replaces it with the pre-filled length.
        requireBinding().tvMainHeading.text = buildCounterText(charCount)

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view. After this,
        // requireBinding throws until the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Submit starts out enabled whatever the pre-filled length is, so the click handler checks
        // the limits again.
        setSaveEnabled(true)

        requireBinding().btnSubmit.setOnClickListener {
            val enteredText = requireBinding().etInputData.text.toString()
            // Text shorter than minChars or longer than maxChars shows a toast and is not saved.
            val warning = when {
                enteredText.length < minChars -> getString(R.string.minimum_chars_limit_warning, minChars)
                enteredText.length > maxChars -> getString(R.string.maximum_chars_limit_warning, maxChars)
                else -> null
            }
            if (warning != null) {
                Toast.makeText(requireContext(), warning, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // This writes into the same Variable object the caller passed in, then reports it with
            // the unchanged position.
            variable.preFilledText = requireBinding().etInputData.text.toString()
            listener.onVariableSaved(variable, position)
            dismiss()
        }

        // The watcher is attached only after this setText, so it does not fire here, and the
        // counter is set by hand just below.
        requireBinding().etInputData.setText(variable.preFilledText.toString())
        requireBinding().tvMainHeading.text =
            buildCounterText(variable.preFilledText.toString().length)
        requireBinding().etInputData.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    // Example: with minChars 3, typing "ab" (length 2) shows the minimum warning
                    // and disables submit. Any length from 3 up to maxChars enables it.
                    if (s.length < minChars) {
                        requireBinding().etInputData.error = getString(R.string.minimum_chars_limit_warning, minChars)
                        setSaveEnabled(false)
                    } else if (s.length > maxChars) {
                        requireBinding().etInputData.error = getString(R.string.maximum_chars_limit_warning, maxChars)
                        setSaveEnabled(false)
                    } else {
                        setSaveEnabled(true)
                    }
                    requireBinding().tvMainHeading.text = buildCounterText(s.length)
                } else {
                    setSaveEnabled(false)
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        requireBinding().ivClose.setOnClickListener {
            dismiss()
        }

    }

    fun requireBinding() = binding!!

    /**
     * Example: fieldTitle "Name", 5 characters and maxChars 20 give "Name(5/20)".
     */
    fun buildCounterText(newLength: Int) = variable.fieldTitle + "(" + newLength + "/" + maxChars + ")"

    fun setSaveEnabled(enable: Boolean) {
        requireBinding().btnSubmit.isEnabled = enable
    }

}
