package ui.base

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.binding.ImageFrameBinding
import app.core.Dimens
import app.fragmenttag.DefaultFragmentTagger
import om.awasr.R

abstract class FragmentHostActivity : BaseActivity() {

    private lateinit var binding: ImageFrameBinding

    private var totalFragment = 0
    private var extraFragmentSize = 0

    override fun getLayoutId() = R.layout.image_frame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setOnClickListener(this::onBackClicked)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    override fun onBackPressed() = navigateBack()

    /**
     * The host's back handling, for subclasses that route their own back press through it.
     */
    fun navigateBack() {
        val currentFragmentCount = supportFragmentManager.fragments.filterIsInstance<BaseFragment>().size
        // Exactly two BaseFragments with the navigation fragment first means this pop returns to
        // it, so the back button is hidden before popping.
        if (currentFragmentCount == 2 && supportFragmentManager.fragments[0] is BottomNavigationFragment)
            hideBackButton()
        supportFragmentManager.popBackStackImmediate()
        // With one fragment or none left, the activity's default back handling runs instead.
        if (supportFragmentManager.fragments.size > 1) {
            (supportFragmentManager.fragments[supportFragmentManager.fragments.size - 2] as? BaseFragment)
                ?.onFragmentReady()
            // If the list after the pop is as long as the BaseFragment count before it, progress
            // steps back one; otherwise it keeps the old count.
            if (supportFragmentManager.fragments.size == currentFragmentCount)
                animateProgress(currentFragmentCount - 1 - extraFragmentSize)
            else
                animateProgress(currentFragmentCount - extraFragmentSize)
        }
        else
            superOnBackPressed()
    }

    private fun onProgressAnimationUpdate(animation: ValueAnimator) {
        // Changing the width in place needs requestLayout to take effect.
        binding.icon.layoutParams.width = animation.animatedValue as Int
        binding.icon.requestLayout()
    }

    fun setTotalFragment(totalFragment: Int) {
        this.totalFragment = totalFragment
    }

    override fun addFragment(fragment: BaseFragment, isAddToBackStack: Boolean) {
        super.addFragment(fragment, isAddToBackStack)
        if (supportFragmentManager.fragments.size > 0)
            showBackButton()
        // The count plus one sets the target; e.g. three BaseFragments with extraFragmentSize 1
        // gives pos 4 and position 3.
        val pos = supportFragmentManager.fragments.filterIsInstance<BaseFragment>().size + 1
        animateProgress(pos - extraFragmentSize)
    }

    /**
     * Puts the fragment in place of whatever the container holds, without a back stack entry.
     */
    fun replaceFragment(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, DefaultFragmentTagger().buildTag(fragment))
            .commit()
    }

    fun reduceTotalFragment(from: Int) {
        totalFragment -= from
    }

    fun setExtraFragmentSize(extraFragmentSize: Int) {
        this.extraFragmentSize = extraFragmentSize
    }

    protected fun hideBackButton() {
        binding.image.visibility = View.INVISIBLE
    }

    protected fun showBackButton() {
        binding.image.visibility = View.VISIBLE
    }

    /**
     * Animates from the current width; e.g. screen width 1080, position 2, totalFragment 4 gives
     * 540.
     */
    fun animateProgress(position: Int) {
        // No total set yet, so there is no share to compute.
        if (totalFragment == 0)
            return
        // Progress bar width grows with the share of fragments already shown
        val animator = ValueAnimator.ofInt(binding.icon.width, (Dimens.getScreenWidth(this) * (position.toFloat() / totalFragment)).toInt())
        animator.duration = (resources.getInteger(R.integer.animation_default_duration)).toLong()
        animator.addUpdateListener(this::onProgressAnimationUpdate)
        animator.start()
    }

    fun clearBackStack() {
        // last() throws when no fragment is attached; the newest (the one that clears, such as
        // the order summary) is kept, the rest removed and the back stack emptied.
        val keptFragment = supportFragmentManager.fragments.last()
        supportFragmentManager.fragments.forEach {
            if (it != keptFragment)
                supportFragmentManager.beginTransaction().remove(it).commit()
        }
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun setToolbarTitle(title: String) {
        binding.text.text = title
    }

    open fun superOnBackPressed() {
        super.onBackPressed()
    }
}
