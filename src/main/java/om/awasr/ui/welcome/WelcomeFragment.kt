/*
 * Builds the welcome page. It has a banner pager whose title and description follow the selected
 * page and advance every 5 seconds, plus login, register, info and support actions and
 * English/Arabic switches. Layout sizes are derived from the screen height and width during setup.
 * Picking a different language saves it, applies the locale, shows progress and reloads banners.
 * When the config response emits, the current banners are copied onto the activity's own intent
 * and the activity is closed and started again.
 */
package om.awasr.ui.welcome

import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import ui.base.BaseFragment
import app.core.Dimens
import app.core.LanguageHelper
import app.core.ObsalioUserUpdater
import app.binding.PagerIntroBinding
import app.ui.BannerPagerAdapter
import app.ui.ConfigViewModel
import intro.InfoDialogFragment
import app.ui.SupportBottomSheet
import om.awasr.R
import om.awasr.data.model.BannerItem
import om.awasr.data.model.response.ConfigResponse
import om.awasr.ui.login.LoginActivity
import om.awasr.ui.register.RegisterActivity

class WelcomeFragment : BaseFragment() {

    private var _binding: PagerIntroBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Lazy because requireContext needs an attached fragment; the first read happens in setupView.
     */
    private val screenHeight by lazy {
        Dimens.screenHeight(requireContext())
    }

    private val screenWidth by lazy {
        Dimens.screenWidth(requireContext())
    }

    private val viewModel by lazy {
        getViewModel(ConfigViewModel::class.java)
    }

    /**
     * Compares the real display height with screenHeight. Example: 2400 real against 2200 gives a
     * gap of 200, above 170, so the 90 dp offset is used; otherwise 10 dp.
     */
    private fun computeTopPadding(): Int {
        val screen = Point()
        activity?.windowManager?.defaultDisplay?.getRealSize(screen)
        val heightDiff = screen.y - screenHeight
        return screen.x + Dimens.dp(if (heightDiff > 170) 90 else 10)
    }

    private fun observeConfig() {
        // Tied to the view lifecycle, so the observer stops when the view is destroyed.
        viewModel.configResponse.observe(viewLifecycleOwner) { onConfigLoaded(it) }
    }

    private fun onConfigLoaded(response: ConfigResponse) {
        dismissProgress()
        // The activity's own intent is reused, so its Uri data survives the restart; the banner
        // list may be null if none was loaded.
        val intent = activity?.intent?.apply {
            putParcelableArrayListExtra(
                WelcomeActivity.BANNERS,
                viewModel.bannerListResponse.value?.banners
            )
        }
        closeActivity()
        startActivity(intent)
    }

    private fun setupBanners(banners: ArrayList<BannerItem>?) {
        // The first banner fills the texts before any page change happens.
        banners?.get(0)?.let {
            binding.sixthText.text = it.title
            binding.secondText.text = it.description
        }
        val indicator = binding.pageIndicator
        val pager = binding.pager
        pager.adapter = BannerPagerAdapter(pager.context, banners)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Keeps the title and description in step with the page the user lands on.
                banners?.get(position)?.let {
                    binding.sixthText.text = it.title
                    binding.secondText.text = it.description
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
        // Bound after the adapter is set, so the indicator can read the page count.
        indicator.setViewPager(pager)
        
        val autoAdvance = object : Runnable {
            override fun run() {
                activity?.runOnUiThread {
                    // Wraps around at the end: with 3 pages at index 2, count 3 equals 2 + 1, so
                    // it jumps to 0; otherwise it moves to the next page.
                    if (binding.pager.adapter != null && binding.pager.adapter?.count == binding.pager.currentItem + 1) {
                        binding.pager.setCurrentItem(0)
                    } else {
                        binding.pager.setCurrentItem(binding.pager.currentItem + 1)
                    }
                    // Reposts itself, so advancing repeats every 5000 ms.
                    Handler().postDelayed(this, 5000)
                }
            }
        }
        // The first advance happens 5 seconds after setup.
        Handler().postDelayed(autoAdvance, 5000)
    }

    private fun onEnglishClick(view: View) {
        changeLanguage(LanguageHelper.ENGLISH)
    }

    private fun onArabicClick(view: View) {
        changeLanguage(LanguageHelper.ARABIC)
    }

    private fun onLoginClick(view: View) {
        startActivity(LoginActivity.createIntent(requireContext()))
    }

    private fun onRegisterClick(view: View) {
        startActivity(RegisterActivity.createIntent(context))
    }

    private fun showInfoDialog(view: View) {
        InfoDialogFragment().show(requireActivity().supportFragmentManager, tag)
    }

    private fun showSupportSheet(view: View) {
        SupportBottomSheet().show(requireActivity().supportFragmentManager, tag)
    }

    private fun changeLanguage(lang: String) {
        // Choosing the language already stored does nothing, so there is no reload and no
        // progress.
        if (lang != viewModel.getLanguage()) {
            viewModel.setLanguage(lang)
            LanguageHelper.setAppLocale(context, lang)
            showProgress()

            viewModel.loadBanners()
        }
    }

    private fun updateLanguageButtons() {
        // The chosen language is shown in yellow and the other in light gray: with Arabic chosen,
        // firstText is yellow.
        if (viewModel.getLanguage() == LanguageHelper.ARABIC) {
            binding.thirdText.setTextColor(ContextCompat.getColor(requireContext(), R.color.light_gray))
            binding.firstText.setTextColor(Color.YELLOW)
        } else {
            binding.thirdText.setTextColor(Color.YELLOW)
            binding.firstText.setTextColor(ContextCompat.getColor(requireContext(), R.color.light_gray))
        }
    }

    private fun trackLanguage() {
        ObsalioUserUpdater.updateLanguage(viewModel.getLanguage())
    }

    override fun setupView(view: View) {
        observeConfig()
        updateLanguageButtons()
        // Height is screenHeight − screenWidth + 110 dp, pinned to the bottom. Example: 2000 −
        // 1000 gives 1000 plus 110 dp.
        binding.firstImage.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            screenHeight - screenWidth + Dimens.dp(110)
        ).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        // Bottom inset also subtracts dp(screenHeight / 164); integer division, so 1640 gives
        // dp(10).
        binding.pager.setPadding(
            0,
            0,
            0,
            screenHeight - screenWidth - Dimens.dp(screenHeight / 164)
        )
        binding.secondLayout.setPadding(0, 0, 0, screenHeight - screenWidth)
        binding.firstLayout.setPadding(Dimens.dp(40), computeTopPadding(), Dimens.dp(40), 0)
        // A missing or empty list skips setupBanners, leaving the pager without an adapter and no
        // auto-advance.
        val banners = arguments?.getParcelableArrayList<BannerItem>(WelcomeActivity.BANNERS)
        if (!banners.isNullOrEmpty()) {
            setupBanners(banners)
        }
        binding.firstButton.setOnClickListener { onLoginClick(it) }
        binding.secondButton.setOnClickListener { onRegisterClick(it) }
        binding.fourthText.setOnClickListener { showInfoDialog(it) }
        binding.fifthText.setOnClickListener { showSupportSheet(it) }
        binding.thirdText.setOnClickListener { onEnglishClick(it) }
        binding.firstText.setOnClickListener { onArabicClick(it) }
        // Reports the stored language to the user updater on every view setup.
        trackLanguage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PagerIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getLayoutId(): Int {
        return R.layout.pager_intro
    }

    companion object {
        fun newInstance(banners: ArrayList<BannerItem>?): WelcomeFragment {
            return WelcomeFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(WelcomeActivity.BANNERS, banners)
                }
            }
        }
    }
}
