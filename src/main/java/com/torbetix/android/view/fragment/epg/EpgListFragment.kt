/*
 * Lists one day's programme guide entries in a divided RecyclerView and shows or hides a progress
 * indicator on the presenter's request. The day travels in the arguments set by newInstance and is
 * read back in provideDay. The presenter comes from this screen's module, built from four injected
 * instances plus this fragment as its view. The binding exists only between onCreateView and
 * onDestroyView, and every view call goes through it nullably, so calls outside that window do
 * nothing.
 */
package com.torbetix.android.view.fragment.epg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.torbetix.android.R
import com.torbetix.android.databinding.FragmentEpgListBinding
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.presenter.epg.EpgListPresenter
import com.torbetix.android.view.adapter.epg.EpgProgramAdapter
import com.torbetix.android.view.fragment.RootFragment
import java.time.LocalDate
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class EpgListFragment : RootFragment<EpgListPresenter.View>(), EpgListPresenter.View {

    companion object {

        private const val ARG_DAY = "ARG_DAY"

        fun newInstance(day: LocalDate): EpgListFragment {
            return EpgListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_DAY, day)
                }
            }
        }
    }

    override val fragmentModule: DI.Module = DI.Module("EpgListFragmentModule") {
        // A provider builds a new presenter on each resolution, with the four instances taken from
        // this fragment's extended container.
        bind<EpgListPresenter>() with provider {
            EpgListPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                this@EpgListFragment
            )
        }
    }

    override val presenter by instance<EpgListPresenter>()

    /**
     * The adapter lives as long as the fragment, so it survives view recreation and is detached
     * from the old list in onDestroyView.
     */
    private val adapter = EpgProgramAdapter()

    private var binding: FragmentEpgListBinding? = null

    override fun displayEpgPrograms(epgPrograms: List<Tile.Program>) {
        // Passes a fresh mutable copy, so later changes to the caller's list do not reach the
        // adapter.
        adapter.replace(epgPrograms.toMutableList())
    }

    override fun hideProgress() {
        this.binding?.let { it.progress.progress?.hideMe() }
    }

    override fun initializeUI() {
        binding?.list?.adapter = adapter
        binding?.list?.let {
            // If the context is gone or the drawable is missing, the list keeps the default
            // divider.
            val listDivider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            context?.let { context ->
                ContextCompat.getDrawable(context, R.drawable.list_divider)?.let {
                    listDivider.setDrawable(it)
                }
            }
            it.addItemDecoration(listDivider)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEpgListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.list?.adapter = null
        binding = null
    }

    override fun provideDay(): LocalDate {
        // Falls back to today when the argument is absent or not a LocalDate, as for a fragment
        // made without newInstance.
        return (arguments?.getSerializable(ARG_DAY) as? LocalDate)
            ?: LocalDate.now()
    }

    override fun registerListeners() {
    }

    override fun scrollToPosition(position: Int) {
        // Does nothing if the view is gone or the list has no layout manager.
        binding?.list?.layoutManager?.scrollToPosition(position)
    }

    override fun showProgress() {
        this.binding?.let { it.progress.progress?.showMe() }
    }
}
