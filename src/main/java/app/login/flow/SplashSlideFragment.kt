/*
 * Shows one page of a splash carousel: the page index chooses an image, a title and a subtitle
 * from three parallel lists. newInstance stores the index in the arguments, onCreate reads it back
 * (defaulting to 0), and onViewCreated fills the inflated binding.
 */
package app.login.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.SplashSlideBinding
import co.thanos.ykzsw.R

class SplashSlideFragment : Fragment() {

    private var position: Int = 0
    private var _binding: SplashSlideBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    val binding: SplashSlideBinding
        get() = _binding!!

    companion object Factory {
        fun newInstance(position: Int): SplashSlideFragment {
            val fragment = SplashSlideFragment()
            fragment.arguments = Bundle().apply {
                putInt("position", position)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = SplashSlideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val images = arrayListOf(
                R.mipmap.ic_launcher,
                R.drawable.ic_structured_content,
                R.drawable.ic_splash_communication
        )
        val strings = resources.getStringArray(R.array.splash_revamp_text)
                .toMutableList()

        val subStrings = resources.getStringArray(R.array.splash_revamp_sub_text)
                .toMutableList()

        // A welcome line with the app name is inserted at index 0. Position 0 therefore shows it,
        // position n shows entry n-1 of splash_revamp_text, and subtitles use entry n directly.
        // Only positions 0 to 2 have an image.
        strings.add(0, String.format("Welcome to %s", getString(com.razorpay.R.string.app_name)))

        binding.image.setImageResource(images[position])
        binding.title.text = strings[position]

        binding.subtitle.text = subStrings[position]
    }
}
