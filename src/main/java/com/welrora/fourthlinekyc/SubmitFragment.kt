/*
 * Runs the submission sequence as a column of step rows: an optional location fix, then the
 * upload, then a short finishing step before moving to the confirmation screen. onResume starts
 * the sequence and onPause tears all of it down: it dismisses the dialog, removes the step rows,
 * stops location updates, cancels the timeout, detaches the observer and cancels the work. Each
 * return to the screen therefore starts over. A location result is written into the KYC metadata
 * held by the repository before the upload worker is enqueued. The worker's WorkInfo LiveData then
 * drives the remaining rows. Failures open an error dialog whose retry runs the same sequence
 * again and whose cancel pops the back stack.
 */
package com.welrora.fourthlinekyc

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.welrora.fourthlinekyc.data.KycUploadWorker
import com.welrora.fourthlinekyc.util.LocationProvider
import com.welrora.fourthlinekyc.util.PermissionHelper
import com.welrora.fourthlinekyc.view.ErrorDialog
import com.welrora.fourthlinekyc.view.LottieAnimation
import com.welrora.fourthlinekyc.view.ThemeHelper
import com.welrora.fourthlinekyc.view.TopFadeEdgeScrollView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.robeco.identificatie.R

class SubmitFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_submit
    override val progress = 910
    override val showProgress = true

    /**
     * Created lazily because requireContext is only valid once the fragment is attached.
     * cancelAllWork on this instance cancels every work request of the app, not only the upload.
     */
    private val workManager by lazy { WorkManager.getInstance(requireContext()) }
    private val locationHelper by lazy { LocationProvider(requireContext()) }
    private var errorDialog: ErrorDialog? = null
    private var locationTimeout: Job? = null
    /**
     * Kept so onPause can detach the observer from the current upload's LiveData.
     */
    private var uploadWork: LiveData<WorkInfo>? = null

    private val errorIcon by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_error_small)
    }
    /**
     * Tinted with the selfieProgress value if one is set. Because the drawable is lazy, that value
     * is read only once, on first use.
     */
    private val checkmarkIcon by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_checkmark_green)?.apply {
            progressViewModel.selfieProgress.value?.let { setTint(it) }
        }
    }

    /**
     * Each step row is inflated once with attachToRoot false, and the same View instance is
     * re-added on every retry. addView needs the row to have no parent, which clearSteps ensures
     * by removing the rows first.
     */
    private val locationStep by lazy {
        val item = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_progressable, requireView().findViewById<LinearLayout>(R.id.stepsContainer), false)
        item.findViewById<AppCompatTextView>(R.id.label).text = getString(R.string.submit_step_location)
        item
    }
    private val uploadingStep by lazy {
        val item = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_progressable, requireView().findViewById<LinearLayout>(R.id.stepsContainer), false)
        item.findViewById<AppCompatTextView>(R.id.label).text = getString(R.string.submit_step_uploading)
        item
    }
    private val finishingStep by lazy {
        val item = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_progressable, requireView().findViewById<LinearLayout>(R.id.stepsContainer), false)
        item.findViewById<AppCompatTextView>(R.id.label).text = getString(R.string.submit_step_finishing)
        item
    }

    override fun onResume() {
        super.onResume()
        startUpload()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SubmitScreenShownEvent.track()

        ThemeHelper.handleBackPressed(this) {
            // A parentless finishing row means the upload has not yet succeeded, so back opens the
            // abort dialog. Once the row is shown, back does nothing.
            if (finishingStep.parent == null) {
                showErrorDialog(ErrorDialog.DialogType.ABORT)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.stepsContainer)
            .setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View?) {
                    // scroll down to the newly added step once it has been laid out
                    lifecycleScope.launch {
                        // Waits briefly so the new child has been laid out before scrolling,
                        // otherwise fullScroll would stop short of it.
                        delay(50L)
                        requireView().findViewById<TopFadeEdgeScrollView>(R.id.stepsScrollView)
                            .fullScroll(View.FOCUS_DOWN)
                    }
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {}
            })

        // the steps list is only scrolled programmatically
        requireView().findViewById<TopFadeEdgeScrollView>(R.id.stepsScrollView)
            .setOnTouchListener(ConsumeTouchListener)
    }

    override fun onPause() {
        super.onPause()
        errorDialog?.dismiss()
        clearSteps()
        locationHelper.stopUpdates()
        // The location wait and the upload are started again by onResume, so these are dropped.
        locationTimeout?.cancel()
        // The observer is removed before cancelAllWork, so the resulting CANCELLED state does not
        // mark the upload row as failed while pausing.
        uploadWork?.removeObservers(viewLifecycleOwner)
        workManager.cancelAllWork()
    }

    private fun startUpload() {
        // retrieve the location first if the permission is granted
        if (isLocationPermitted()) {
            startLocationRetrieving()
        } else {
            upload()
        }
    }

    /**
     * The row is shown as loading before the request starts. The 30-second job only fires
     * onLocationUpdate(null) if no coordinates were stored by then. A fix that arrives earlier
     * saves coordinates, so the timeout then does nothing.
     */
    private fun startLocationRetrieving() {
        val location = locationStep
        showLoadingState(location)
        requireView().findViewById<LinearLayout>(R.id.stepsContainer).addView(location)

        locationHelper.requestLocation { latLng -> onLocationUpdate(latLng) }

        locationTimeout = viewLifecycleOwner.lifecycleScope.launch {
            delay(30_000)
            if (isLocationMissing()) onLocationUpdate(null)
        }
    }

    /**
     * Stops updates first so only one result is applied. A null pair stores null coordinates. For
     * example, with location.required false, a timeout stores nulls, shows a checkmark and still
     * uploads. With required true, it shows the error row and the generic dialog.
     */
    private fun onLocationUpdate(latLng: Pair<Double, Double>?) {
        locationHelper.stopUpdates()

        FourthlineKycApplication.repository.let { dataSource ->
            val kyc = dataSource.kyc
            val metadata = kyc.metadata
            // The copy arguments are positional, so they must follow the constructor order of the
            // kyc and metadata classes. Only latitude and longitude are replaced.
            dataSource.saveKyc(kyc.copy(
                kyc.selfie, kyc.document, kyc.nfc,
                metadata.copy(
                    metadata.language, metadata.region, metadata.model, metadata.ipAddress,
                    latLng?.first,
                    latLng?.second,
                    metadata.appVersion, metadata.osVersion, metadata.osCompromised, metadata.sdkVersion
                )
            ))
        }

        if (isRequiredLocationMissing()) {
            showErrorState(locationStep)
            showErrorDialog(ErrorDialog.DialogType.GENERIC)
        } else {
            showSuccessState(locationStep)
            upload()
        }
    }

    /**
     * Called either straight from startUpload when location permission is missing, or after a
     * usable location result. The LiveData is stored before observing so onPause can always reach
     * it.
     */
    private fun upload() {
        val uploadItem = uploadingStep
        showLoadingState(uploadItem)
        requireView().findViewById<LinearLayout>(R.id.stepsContainer).addView(uploadItem)

        // start upload
        UploadStartedEvent.track()
        val workRequest = OneTimeWorkRequest.from(KycUploadWorker::class.java)
        workManager.apply {
            enqueue(workRequest)
            getWorkInfoByIdLiveData(workRequest.id).also { uploadWork = it }.observe(
                viewLifecycleOwner,
                UploadWorkObserver(workRequest)
            )
        }
    }

    private inner class UploadWorkObserver(
            private val workRequest: OneTimeWorkRequest
    ) : Observer<WorkInfo> {

        /**
         * SUCCEEDED checks the upload row, shows the finishing row as loading for one second,
         * checks it, and navigates one second later. FAILED also opens the generic dialog, while
         * CANCELLED only marks the row as failed. ENQUEUED, RUNNING and BLOCKED return without
         * changes.
         */
        override fun onChanged(workInfo: WorkInfo?) {
            workInfo?.let {
                when (it.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            showSuccessState(uploadingStep)

                            UploadSucceededEvent.track()
                            val finishing = finishingStep
                            showLoadingState(finishing)
                            requireView().findViewById<LinearLayout>(R.id.stepsContainer).addView(finishing)

                            delay(1_000)
                            showSuccessState(finishing)

                            delay(1_000)
                            // The nav controller is looked up from the title view, so that view
                            // must still be in the fragment's hierarchy when the delays end.
                            Navigation.findNavController(requireView().findViewById<AppCompatTextView>(R.id.title))
                                .navigate(R.id.action_submitFragment_to_confirmationFragment)
                        }
                    }
                    WorkInfo.State.FAILED -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            showErrorState(uploadingStep)

                            UploadFailedEvent.track()
                            showErrorDialog(ErrorDialog.DialogType.GENERIC)
                        }
                    }
                    WorkInfo.State.CANCELLED -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            showErrorState(uploadingStep)
                        }
                    }
                    else -> return
                }
            }
        }
    }

    private fun isLocationPermitted() = PermissionHelper.isFineLocationGranted(requireActivity())
    /**
     * Missing coordinates count as an error only when the SDK configuration marks location as
     * required.
     */
    private fun isRequiredLocationMissing(): Boolean {
        with(FourthlineKycApplication.repository.configuration.mobileConfiguration.sdkConfig) { return location.required && isLocationMissing() }
    }
    /**
     * Coordinates count as present only when both latitude and longitude are non-null in the
     * stored metadata.
     */
    private fun isLocationMissing(): Boolean {
        return with(FourthlineKycApplication.repository.kyc.metadata) { latitude == null || longitude == null }
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    /**
     * Consumes every touch so the user cannot scroll the steps list. Only fullScroll moves it.
     */
    private object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    /**
     * Removes every child from index 1 on, keeping the first one. With only that child present the
     * count is zero and nothing changes.
     */
    private fun clearSteps() = requireView().findViewById<LinearLayout>(R.id.stepsContainer).removeViews(1, requireView().findViewById<LinearLayout>(R.id.stepsContainer).childCount - 1)

    private fun showErrorDialog(dialogType: ErrorDialog.DialogType) {
        val activity = requireActivity()
        // The dialogType argument picks the texts and callbacks. Both retry paths clear the step
        // rows before startUpload so the reused row Views can be added again.
        ErrorDialog(requireContext(), ErrorDialog.DialogType.GENERIC).apply {
            when (dialogType) {
                ErrorDialog.DialogType.GENERIC -> {
                    SubmitErrorShownEvent.track()
                    setTitle(activity.getString(R.string.submit_error_title))
                    setDescription(activity.getString(R.string.submit_error_description))
                    setPositiveText(activity.getString(R.string.button_try_again))
                    setNegativeText(activity.getString(R.string.button_cancel))

                    setPositiveCallback {
                        SubmitRetryClickedEvent.track()
                        clearSteps()
                        startUpload()
                    }
                    // Cancel leaves the screen by popping the back stack instead of retrying.
                    cancelCallback = {
                        SubmitCancelClickedEvent.track()
                        navigateBack()
                    }
                }
                ErrorDialog.DialogType.ABORT -> {
                    setTitle(activity.getString(R.string.upload_cancel_error_title))
                    setDescription(activity.getString(R.string.upload_cancel_error_description))
                    setPositiveText(activity.getString(R.string.button_try_again))
                    setNegativeText(activity.getString(R.string.button_cancel))

                    // The work is cancelled as soon as the abort dialog is built, before the user
                    // picks a button. The observer then receives CANCELLED and marks the upload
                    // row as failed. Retry restarts from the location step.
                    workManager.cancelAllWork()
                    setPositiveCallback {
                        clearSteps()
                        startUpload()
                    }
                    cancelCallback = {
                        navigateBack()
                    }
                }
                else -> {}
            }
            show()
        }.also { // save reference so it can be dismissed onPause()
            errorDialog = it
        }
    }

    /**
     * Replaces the loading animation with the error icon in the given step row.
     */
    private fun showErrorState(view: View) {
        view.findViewById<LottieAnimation>(R.id.animationLoading).also {
            ThemeHelper.hide(it)
        }
        view.findViewById<AppCompatImageView>(R.id.icon).also {
            ThemeHelper.show(it)
            it.setImageDrawable(errorIcon)
        }
    }

    /**
     * Hides the icon and shows the animation. Rows are reused, so this resets any earlier
     * checkmark or error state.
     */
    private fun showLoadingState(view: View) {
        view.findViewById<AppCompatImageView>(R.id.icon).also {
            ThemeHelper.hide(it)
        }
        view.findViewById<LottieAnimation>(R.id.animationLoading).also {
            ThemeHelper.show(it)
        }
    }

    /**
     * Replaces the loading animation with the tinted checkmark icon.
     */
    private fun showSuccessState(view: View) {
        view.findViewById<LottieAnimation>(R.id.animationLoading).also {
            ThemeHelper.hide(it)
        }
        view.findViewById<AppCompatImageView>(R.id.icon).also {
            ThemeHelper.show(it)
            it.setImageDrawable(checkmarkIcon)
        }
    }
}
