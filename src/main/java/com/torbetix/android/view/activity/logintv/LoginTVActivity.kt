/*
 * A screen where the user types a code spread over six single-character inputs. Every edit
 * refreshes the input backgrounds and, when the edited input is not empty, moves focus forward.
 * Once every input holds text, it hides the keyboard, clears focus and passes the joined code to
 * the presenter. The presenter is built with this activity as its view and calls back into
 * showProgress, hideProgress, showSuccessMessage and close. Most methods read binding, so they
 * rely on createBinding having run first.
 */
package com.torbetix.android.view.activity.logintv

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.torbetix.android.R
import com.torbetix.android.databinding.ActivityLoginTvBinding
import com.torbetix.android.extension.hideKeyboard
import com.torbetix.android.extension.openCustomTab
import com.torbetix.android.extension.setTextWithRedUnderlineForFirstPart
import com.torbetix.android.extension.setTextWithRedUnderlineForSecondPart
import com.torbetix.android.presenter.logintv.LoginTVPresenter
import com.torbetix.android.view.activity.RootActivity
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class LoginTVActivity : RootActivity<LoginTVPresenter.View>(), LoginTVPresenter.View {

    override val activityModule = DI.Module("LoginTVActivityModule") {
        // The provider builds a new presenter on each retrieval, but the lazy delegated property
        // below retrieves it only once, so the activity keeps a single presenter.
        bind<LoginTVPresenter>() with provider {
            LoginTVPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                this@LoginTVActivity
            )
        }
    }

    override val presenter: LoginTVPresenter by instance()

    // Views
    private lateinit var binding: ActivityLoginTvBinding

    override fun onStart() {
        super.onStart()

        // This runs on every start, so the screen is tracked again when the user returns, for
        // example from the help tab.
        presenter.trackScreen("LoginByCode")
    }

    override fun createBinding() {
        binding = ActivityLoginTvBinding.inflate(layoutInflater)

        setContentView(binding.root)
    }

    override fun initializeUI() {
        binding.subtitle.setTextWithRedUnderlineForFirstPart(
            getString(R.string.logintv_subtitle_part1),
            getString(R.string.logintv_subtitle_part2),
        )

        binding.help.setTextWithRedUnderlineForSecondPart(
            getString(R.string.logintv_help_part1),
            getString(R.string.logintv_help_part2),
            true
        )
    }

    override fun registerListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }

        binding.help.setOnClickListener {
            openCustomTab(getString(R.string.contact_url))
        }

        // One watcher is attached to each of the six inputs.
        getNumberInputsOrder().keys.forEach {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // The backgrounds are refreshed on every change, deletions included, but focus
                    // moves only when text was entered, so clearing an input leaves focus where it
                    // is.
                    updateCodesBackground()
                    if (!s.isNullOrEmpty()) {
                        codeNumberFilled()
                    }
                }
            })
        }
    }

    private fun updateCodesBackground() {
        getNumberInputsOrder().keys.forEach {
            it.setBackgroundResource(
                if (it.text.isNullOrEmpty())
                    R.drawable.background_input_number_empty
                else
                    R.drawable.background_input_number
            )
        }
    }

    // Maps each code input to the input that should get focus after it
    private fun getNumberInputsOrder(): Map<EditText, EditText?> {
        val code1 = binding.code1
        val code2 = binding.code2
        val code3 = binding.code3
        val code4 = binding.code4
        val code5 = binding.code5
        val code6 = binding.code6

        // mapOf keeps insertion order, so the keys iterate from code1 to code6, and the code order
        // depends on that. code6 maps to itself because nothing comes after it.
        return mapOf(
            code1 to code2,
            code2 to code3,
            code3 to code4,
            code4 to code5,
            code5 to code6,
            code6 to code6,
        )
    }

    private fun codeNumberFilled() {
        // This acts only when one of the inputs has focus. Text set on an unfocused input does not
        // move focus.
        val focusedEditText = getNumberInputsOrder().keys.firstOrNull { it.isFocused } ?: return
        val nextFocusEditText = getNumberInputsOrder()[focusedEditText]

        when {
            isAllFilled() -> {
                hideKeyboard()
                clearAllFocus()
                presenter.sendCode(getFullCode())
            }
            // For example, typing into code3 while code4 is empty moves focus to code4. If code4
            // is already filled, the else branch focuses the first empty input, which is code1 if
            // it was cleared.
            focusedEditText != nextFocusEditText && nextFocusEditText?.text.isNullOrEmpty() -> {
                nextFocusEditText?.requestFocus()
            }
            else -> {
                moveToNextUnfilled()
            }
        }
    }

    private fun isAllFilled(): Boolean {
        return getNumberInputsOrder().keys.all { !it.text.isNullOrEmpty() }
    }

    private fun getFullCode(): String {
        // For inputs holding 1 through 6 this returns "123456". A null text contributes nothing.
        return getNumberInputsOrder().keys.joinToString(separator = "") { it.text ?: "" }
    }

    private fun moveToNextUnfilled() {
        getNumberInputsOrder().keys.firstOrNull { it.text.isNullOrEmpty() }?.requestFocus()
    }

    private fun clearAllFocus() {
        getNumberInputsOrder().keys.forEach {
            it.clearFocus()
        }
    }

    override fun showSuccessMessage(deviceName: String) {
        // The device name fills the placeholder in the localized message.
        showMessage(String.format(getString(R.string.logintv_code_success_message), deviceName))
    }

    override fun close() {
        finish()
    }

    override fun showProgress() {
        binding.progress.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progress.visibility = View.GONE
    }
}
