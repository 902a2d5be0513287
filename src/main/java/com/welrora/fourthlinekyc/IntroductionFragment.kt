/*
 * Runs the introduction screen, which pairs a horizontal, snapping list of intro pages with a page
 * indicator and a Lottie animation. The animation's frames are split per page into a transition
 * segment and a loop segment. When the list settles on a new page, the scroll listener plays the
 * transition between the old and new page, forwards or reversed. When that transition ends, a
 * coroutine starts replaying the new page's loop segment. The indicator's selection is the shared
 * record of the current page, read by both the listener and the loop, and the start button opens
 * the selfie screen, whose result either moves on to document details or reopens it.
 */
package com.welrora.fourthlinekyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.welrora.fourthlinekyc.scanner.selfie.SelfieActivity
import com.welrora.fourthlinekyc.view.LottieAnimation
import com.welrora.fourthlinekyc.view.TransitionType
import com.welrora.fourthlinekyc.view.ThemeHelper
import com.welrora.fourthlinekyc.view.handleBackPress
import com.welrora.fourthlinekyc.view.onAnimationEnd
import com.rd.PageIndicatorView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.robeco.identificatie.R
import kotlin.properties.Delegates

internal class IntroductionFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_introduction
    override val progress = 0

    /**
     * Created once per fragment and outlives the view, so releaseRecycler detaches it; a layout
     * manager can belong to only one RecyclerView at a time, and the list of a recreated view
     * needs it.
     */
    private val layoutManager by lazy {
        LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }
    private val adapter by lazy { PageAdapter() }
    /**
     * Handle of the coroutine replaying the loop segment; every place that starts a loop cancels
     * the previous one first, so at most one loop drives the animation.
     */
    private var loopJob: Job? = null
    private var animating: Boolean = false
    override val showProgress: Boolean get() = animating

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        IntroductionOpenedEvent.track()
        IntroductionScreenEvent.track()
        IntroductionStepEvent.track()
        view.findViewById<AppCompatButton>(
            ViewIds.buttonStart
        ).setOnClickListener {
            StartButtonClickedEvent.track()
            ThemeHelper.startWithTransition(
                this,
                SelfieActivity.Launcher.createIntent(view.context),
                TransitionType.SLIDE,
            )
        }
        // The count has to match PageAdapter's page list, 2 with the flag set and 3 without;
        // subtracting one drops SUBMIT only because SUBMIT is the last enum entry.
        view.findViewById<PageIndicatorView>(
            ViewIds.pagerIndicator
        ).count = if (AppFlags.HIDE_SUBMIT_PAGE) {
            IntroductionPage.values().size - 1
        } else {
            IntroductionPage.values().size
        }

        view.findViewById<RecyclerView>(ViewIds.container).setupRecycler()

        view.findViewById<LottieAnimation>(ViewIds.lottieAnimation).apply {
            // The animation begins on the SELFIE transition segment, frames 0 to 10; when it ends,
            // the loop for the indicator's current page starts at normal speed.
            with(IntroductionPage.SELFIE.range.transition) { setRange(first, last) }
            onAnimationEnd {
                loopJob?.cancel()
                loopJob = startLoop()
            }
        }

        handleBackPress {
            findNavController().navigate(
                R.id.action_introductionFragment_to_logInFragment
            )
        }

        // The observed values are applied as colors: the selected indicator dot, the start button
        // tint, and a LightingColorFilter that keeps the image's colors (multiplied by white) and
        // adds the value to them.
        progressViewModel.selfieProgress.observe(viewLifecycleOwner) {
            requireView().findViewById<PageIndicatorView>(ViewIds.pagerIndicator).selectedColor = it
        }
        progressViewModel.documentProgress.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatButton>(ViewIds.buttonStart).backgroundTintList =
                ColorStateList.valueOf(it)
        }
        progressViewModel.finishProgress.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatImageView>(ViewIds.lottieAnimationBackground).colorFilter =
                LightingColorFilter(Color.WHITE, it)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Without a context the fragment is detached and the intents below could not be built, so
        // the result is dropped.
        val context = context ?: return
        when (requestCode) {
            7 -> {
                // RESULT_OK navigates and yields null, so the elvis below returns without
                // launching anything; result codes 69 and 70 reopen the selfie screen in its
                // regular or manual form, and any other code is ignored.
                val intent = when (resultCode) {
                    Activity.RESULT_OK -> {
                        findNavController().navigate(
                            R.id.action_introductionFragment_to_documentDetailsFragment,
                        )
                        null
                    }
                    69 ->
                        SelfieActivity.Launcher.createIntent(context)
                    70 ->
                        SelfieActivity.Launcher.createManualIntent(context)
                    else -> null
                } ?: return

                ThemeHelper.startWithTransition(
                    this,
                    intent,
                    TransitionType.FADE,
                )
            }
        }
    }

    override fun onDestroyView() {
        // The view still exists here because super has not run yet; detaching the adapter, layout
        // manager and snap helper lets the fragment-held instances be reused by a recreated view.
        requireView().findViewById<RecyclerView>(ViewIds.container).releaseRecycler()
        // The loop plays this view's animation, so it ends with the view.
        loopJob?.cancel()
        super.onDestroyView()
    }

    private fun RecyclerView.setupRecycler() {
        adapter = this@IntroductionFragment.adapter
        layoutManager = this@IntroductionFragment.layoutManager

        // The snap helper registers itself as the list's fling listener, which is why
        // releaseRecycler clears onFlingListener.
        PagerSnapHelper().attachToRecyclerView(this)
        // Once the list settles on another page, play the transition segment between the pages
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // The first visible item is the leftmost page, even if only partly shown, so
                    // while settling after a forward swipe it can still be the old page; in that
                    // case the change is caught at idle.
                    RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_IDLE -> {
                        val indicator = this@IntroductionFragment.view?.findViewById<PageIndicatorView>(
                            ViewIds.pagerIndicator
                        ) ?: return

                        // The indicator still holds the previous page here, because it is only
                        // updated after the animation has been set up below.
                        val indicatorPosition = indicator.selection
                        val scrollPosition = this@IntroductionFragment.layoutManager.findFirstVisibleItemPosition()

                        if (indicatorPosition != scrollPosition) {
                            IntroductionPageChangedEvent.track()
                            this@IntroductionFragment.view
                                ?.findViewById<LottieAnimation>(ViewIds.lottieAnimation)?.apply {
                                    reset()
                                    loopJob?.cancel()
                                    onAnimationEnd {
                                        loopJob?.cancel()
                                        // By the time this runs the indicator already shows the
                                        // new page, so the loop plays the new page's segment,
                                        // keeping the transition's direction (reversed after a
                                        // move back).
                                        val speed = if (indicatorPosition > scrollPosition) {
                                            -1f
                                        } else {
                                            1f
                                        }
                                        loopJob = startLoop(speed)
                                    }
                                    when {
                                        // Example: going from DOCUMENT (1) back to SELFIE (0)
                                        // plays DOCUMENT's transition, frames 24 to 45, in
                                        // reverse; going from SELFIE to DOCUMENT plays the same
                                        // frames forwards, starting where SELFIE's loop ends.
                                        indicatorPosition > scrollPosition -> {
                                            with(indicatorPosition.range().transition) { setRange(first, last) }
                                            setSpeed(-1f)
                                            play()
                                        }
                                        indicatorPosition < scrollPosition -> {
                                            setSpeed(1f)
                                            with(scrollPosition.range().transition) { setRange(first, last) }
                                            play()
                                        }
                                    }
                                }
                            indicator.setSelection(scrollPosition)
                        }
                    }
                }
            }
        })
    }

    private fun RecyclerView.releaseRecycler() {
        adapter = null
        layoutManager = null
        onFlingListener = null
        clearOnScrollListeners()
    }

    /**
     * Maps a list position to its page by enum ordinal, so the adapter's pages must stay in enum
     * order; a position outside the enum, such as -1, throws.
     */
    private fun Int.range() = IntroductionPage.values()[this].range

    // Replays the loop segment of the selected page every two seconds
    private fun startLoop(speed: Float = 1f) = lifecycleScope.launch {
        // lifecycleScope follows the fragment, not its view, so the coroutine looks the view up
        // and stops quietly if it is gone.
        val animation =
            view?.findViewById<LottieAnimation>(ViewIds.lottieAnimation) ?: return@launch
        animation.reset()
        // The range is taken from the indicator's selection, so a loop started after a page change
        // uses the new page; if the indicator is missing, the previous range stays.
        view?.findViewById<PageIndicatorView>(ViewIds.pagerIndicator)?.run {
            with(selection.range().loop) {
                animation.setRange(first, last)
            }
        }

        animation.setSpeed(speed)

        // Runs until cancelled; delay is the suspension point where a cancel from onDestroyView or
        // from a page change takes effect.
        while (true) {
            animation.play()
            delay(2_000)
        }
    }

    /**
     * Frame numbers in the shared animation: each page's transition leads into its loop, and the
     * next page's transition starts where that loop ends, for example SELFIE's loop 10..24
     * followed by DOCUMENT's transition 24..45.
     */
    private enum class IntroductionPage(val range: AnimationRange) {
        SELFIE(AnimationRange((0..10), (10..24))),
        DOCUMENT(AnimationRange((24..45), (45..59))),
        SUBMIT(AnimationRange((59..89), (90..94))),
    }

    private data class AnimationRange(
        val transition: IntRange,
        val loop: IntRange,
    )

    private class PageAdapter : RecyclerView.Adapter<PageViewHolder>() {

        /**
         * Must agree with the indicator count set in onViewCreated.
         */
        private val pages = if (AppFlags.HIDE_SUBMIT_PAGE) {
            listOf(IntroductionPage.SELFIE, IntroductionPage.DOCUMENT)
        } else {
            listOf(IntroductionPage.SELFIE, IntroductionPage.DOCUMENT, IntroductionPage.SUBMIT)
        }

        override fun getItemCount(): Int = pages.size

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) =
            holder.bind(pages[position])

        /**
         * Every page uses the same view type, and each page view fills the list in both
         * directions, so the snap helper shows one page at a time.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): PageViewHolder = PageViewHolder(
            view = IntroductionPageView(context = parent.context)
                .apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT,
                    )
                },
        )
    }

    private class PageViewHolder(private val view: IntroductionPageView) :
        RecyclerView.ViewHolder(view) {

        /**
         * Both texts are set on every bind, so a recycled view never keeps another page's strings.
         */
        fun bind(item: IntroductionPage) {
            when (item) {
                IntroductionPage.SELFIE -> {
                    setTexts(R.string.introduction_first_title, R.string.introduction_first_description)
                }
                IntroductionPage.DOCUMENT -> {
                    setTexts(R.string.introduction_second_title, R.string.introduction_second_description)
                }
                IntroductionPage.SUBMIT -> {
                    setTexts(R.string.introduction_third_title, R.string.introduction_third_description)
                }
            }
        }

        private fun setTexts(titleId: Int, descriptionId: Int) {
            view.subtitle = titleId.text()
            view.description = descriptionId.text()
        }

        private fun Int.text(): String = view.context.getString(this)
    }

    private class IntroductionPageView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
    ) : ConstraintLayout(context, attrs, defStyle) {
        /**
         * View.inflate with this as root attaches the layout to this view and returns this view,
         * so content and this are the same object.
         */
        private val content = View.inflate(context, R.layout.introduction_page, this)

        /**
         * Each assignment, even of the same text, is pushed to the text view; the initial empty
         * string is not, so the layout's own text shows until bind runs.
         */
        var subtitle by Delegates.observable("") { _, _, newText ->
            content.findViewById<AppCompatTextView>(ViewIds.subtitle).text = newText
        }
        var description by Delegates.observable("") { _, _, newText ->
            content.findViewById<AppCompatTextView>(ViewIds.description).text = newText
        }
    }
}
