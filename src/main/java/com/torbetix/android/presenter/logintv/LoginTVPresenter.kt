/*
 * Pairs a TV with a code the user enters. sendCode shows progress, runs the login use case, and
 * then shows either the paired device name or a shared error message.
 */
package com.torbetix.android.presenter.logintv

import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.user.LoginTvUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class LoginTVPresenter(
    private val loginTvUseCase: LoginTvUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<LoginTVPresenter.View>(errorHandler, persistence, olTracker, view) {

    override fun destroy() {
        super.destroy()
        loginTvUseCase.clear()
    }

    fun sendCode(code: String) {
        view.showProgress()
        loginTvUseCase.execute(LoginTvUseCase.Params(code), {
            view.hideProgress()
            if (it.paired) {
                view.showSuccessMessage(it.name)
            } else {
                view.showError(R.string.logintv_code_error_message)
            }
            // The view is closed after both the paired and the unpaired result, so only the error
            // callback leaves the screen open with its message.
            view.close()
        }, errorCallback {
            view.hideProgress()
            view.showError(R.string.logintv_code_error_message)
        })
    }

    interface View : Presenter.View {
        fun showSuccessMessage(deviceName: String)
        fun close()
    }
}
