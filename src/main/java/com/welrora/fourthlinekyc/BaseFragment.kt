/*
 * Base for the flow's screens. Subclasses give a layout and may override progress and
 * showProgress. Each time the view is created, those values are written into the shared
 * StatusViewModel.
 */
package com.welrora.fourthlinekyc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.welrora.fourthlinekyc.data.ProgressViewModel
import com.welrora.fourthlinekyc.data.StatusViewModel

/**
 * One screen of the flow: inflates [layoutId] and posts its place in the flow ([progress], 0 to
 * 1000) and whether the progress bar shows to the activity's StatusViewModel.
 */
abstract class BaseFragment : Fragment() {
    abstract val layoutId: Int

    open val progress: Int = 0

    open val showProgress: Boolean = false

    /**
     * The tenant colours, shared by every screen of the activity.
     */
    val progressViewModel: ProgressViewModel by activityViewModels()

    private val statusViewModel: StatusViewModel by activityViewModels()

    /**
     * attachToRoot is false: the container only supplies layout parameters, and the fragment
     * attaches the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including a return from the back stack, so the bar shows
        // this screen again.
        statusViewModel.progress.value = progress
        // showProgress is stored in the completed field.
        statusViewModel.completed.value = showProgress
    }

    /**
     * Empty by default.
     */
    open fun clearViewCache() {}
}
