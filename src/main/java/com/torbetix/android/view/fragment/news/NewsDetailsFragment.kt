/*
 * Shows one news article: the Kodein module builds a presenter that receives the news id from the
 * fragment arguments and this fragment as its View. The View callbacks below are how that
 * presenter shows progress and hands over the loaded article. updateViews fills the fixed header
 * fields, then passes each dynamic content block through getViewType and appends the resulting
 * views to the dynamicContent container in list order. The binding exists only between
 * onCreateView and onDestroyView, so every access is null-safe and does nothing when there is no
 * view.
 */
package com.torbetix.android.view.fragment.news

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.torbetix.android.R
import com.torbetix.android.common.extension.formatToFullSlashedDate
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.databinding.FragmentNewsDetailsBinding
import com.torbetix.android.domain.interactor.news.GetNewsDetailsUseCase
import com.torbetix.android.domain.model.DynamicContent
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.capitalizeWords
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.load
import com.torbetix.android.extension.loadCenterInside
import com.torbetix.android.extension.setMarginsInDp
import com.torbetix.android.extension.showMe
import com.torbetix.android.navigator.navigateToPhotoGalleryActivity
import com.torbetix.android.navigator.navigateToVODVideoActivity
import com.torbetix.android.presenter.news.NewsDetailsPresenter
import com.torbetix.android.remoteconfig.RemoteConfigManager
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.custom.VerticalListItemView
import com.torbetix.android.view.custom.article.FAQView
import com.torbetix.android.view.custom.article.TagsView
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView
import com.torbetix.android.view.fragment.RootFragment
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class NewsDetailsFragment : RootFragment<NewsDetailsPresenter.View>(), NewsDetailsPresenter.View {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views outside its
     * view lifecycle; callbacks that arrive while it is null update nothing.
     */
    private var binding: FragmentNewsDetailsBinding? = null

    override val fragmentModule = DI.Module("NewsDetailsFragmentModule") {
        bind<NewsDetailsPresenter>() with provider {
            // A provider binding builds a new presenter each time one is requested. Without
            // arguments the id falls back to 0, and Bundle.getInt also returns 0 when the key is
            // absent, so newInstance is the way to pass a real id.
            NewsDetailsPresenter(
                    instance<GetNewsDetailsUseCase>(),
                    instance<RemoteConfigManager>(),
                    arguments?.getInt(NEWS_ID) ?: 0,
                    instance<ErrorHandler>(),
                    instance<Persistence>(),
                    instance<OLTracker>(),
                    this@NewsDetailsFragment
            )
        }
    }

    /**
     * Resolved from the provider binding in fragmentModule above.
     */
    override val presenter: NewsDetailsPresenter by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNewsDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after super so the inflated hierarchy can be released while the fragment
        // instance itself stays alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //  Navigation header setup
        binding?.navigationHeaderView?.apply {
            // Back button on the left, a fixed title string in the centre and nothing on the
            // right.
            model =
                NavigationHeaderView.Model(
                    leftViewType = NavigationHeaderView.Model.LeftViewType.BackButton(),
                    centerViewType = NavigationHeaderView.Model.CenterViewType.Title(getString(R.string.article_details_navigation_bar_title)),
                    rightViewType = NavigationHeaderView.Model.RightViewType.None
                )
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the screen is tracked again each time it becomes visible, not
        // only on first creation.
        presenter.trackScreen("NewsDetails")
    }

    // region Presenter.View implementation

    override fun showProgress() {
        binding?.progress?.root.showMe()
    }

    override fun hideProgress() {
        binding?.progress?.root.hideMe()
    }

    override fun initializeUI() {
    }

    override fun registerListeners() {
    }

    override fun updateViews(news: StrapiNews, readingTimeToShow: Int) {
        //  Set date String
        val dateAt = context?.resources?.getString(R.string.home_games_highlight_date_at) ?: ""
        val minutes = context?.resources?.getString(R.string.article_details_minutes_short)

        binding?.apply {

            // A null tag list gives a null model rather than an empty one.
            tagsView.model = news.tags?.let { TagsView.Model(it) }

            articleTitle.text = news.title
            readingTime.text = "$readingTimeToShow $minutes"

            // The image is only loaded when a URL is present; with none the view keeps whatever it
            // already shows.
            news.imageUrl?.let {
                articleImage.load(it)
            }

            articleDescription.text = news.description

            // Hides the row when there is no publish date; the text below then becomes null as
            // well.
            if (news.publishDate == null) {
                date.visibility = View.GONE
            }
            date.text = news.publishDate?.let {
                // The dateAt text is quoted so it appears literally between the day-month part and
                // the time, and HH'h'mm turns 14:30 into 14h30. After capitalizeWords, replace
                // swaps the capitalized form of dateAt back to dateAt as given, so only that
                // connector keeps its original case.
                it.format(DateTimeFormatter.ofPattern("dd MMMM '$dateAt' HH'h'mm", Locale.getDefault()))
                        .capitalizeWords()
                        .replace(dateAt.capitalizeWords(), dateAt)
            }

            // Views are added in list order; blocks for which getViewType returns null, or any
            // block while the fragment has no context, are skipped.
            news.dynamicContent?.forEach { content ->
                context?.let { getViewType(it, content) }?.let { dynamicContent.addView(it) }
            }

        }
    }

    // endregion

    // region inner
    private fun getViewType(context: Context, content: DynamicContent): View? {
        // Chooses a view type from the content subtype; the else branch returns null, so unlisted
        // subtypes add nothing to the page.
        return when (content) {
            is DynamicContent.Image -> {
                ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        // 15dp above and below, converted to pixels for this context.
                        setMargins(0, 15.toPx(context), 0, 15.toPx(context))
                    }
                    // Lets the view resize to the image's aspect ratio within its wrap_content
                    // bounds.
                    adjustViewBounds = true
                    loadCenterInside(content.imageUrl, false)
                }
            }
            is DynamicContent.WebView -> {
                WebView(context).apply {
                    // Enabled before loading so the inline script at the end of the page can run.
                    this.settings.javaScriptEnabled = true
                    // The asset base URL lets the relative article-style.css link resolve from the
                    // app's assets. The script tags the parent of the first iframe whose src
                    // contains "youtube" with the youtube-container class.
                    loadDataWithBaseURL(
                            "file:///android_asset/",
                            "<HTML><HEAD>" +
                            "<LINK href=\"article-style.css\" type=\"text/css\" rel=\"stylesheet\"/>" +
                            "<style>img { display: block; max-width: 100%; }</style>" +
                            "</HEAD>" +
                            "<body> <div class=\"article\"> <div class=\"container\">\n" +
                                    content.rich +
                                    "\n</div></div>" +
                                    "<script type=\"text/javascript\">" +
                                    "document.querySelector(\'iframe[src*=\"youtube\"]\').parentElement.classList.add(\'youtube-container\');" +
                                    "</script>" +
                            "</body></HTML>",
                            "text/html",
                            "utf-8",
                            null
                    )
                }
            }
            is DynamicContent.Embed -> {
                WebView(context).apply {
                    // Protocol-relative sources get an explicit https scheme
                    val substituteScheme = content.htmlContent.replace("src=\"//", "src=\"https://")
                    loadDataWithBaseURL(
                        "file:///android_asset/",
                        "<HTML><HEAD>" +
                                "<LINK href=\"article-style.css\" type=\"text/css\" rel=\"stylesheet\"/>" +
                                "<style>img { display: block; max-width: 100%; }</style>" +
                                "</HEAD>" +
                                    "<body> <div class=\"article\"> <div class=\"container\">\n" +
                                substituteScheme + "\n" +
                                    "</div></div>" +
                                    "<script type=\"text/javascript\">" +
                                    "document.querySelector(\'iframe[src*=\"youtube\"]\').parentElement.classList.add(\'youtube-container\');" +
                                    "</script>" +
                                "</body></HTML>",
                        "text/html",
                        "utf-8",
                        null
                    )
                    // JavaScript is enabled on embed WebViews as well as on the rich-text branch
                    // above.
                    this.settings.javaScriptEnabled = true
                }
            }
            is DynamicContent.CallToAction -> {
                TextView(context).apply {

                    setOnClickListener {

                        // A deeplink built from the content wins; only when createDeeplink returns
                        // null is the plain link opened, and with neither the click does nothing.
                        content.createDeeplink()?.let {
                            navigateToExternalUrl(it, true)
                        } ?: run {
                            content.link?.let {
                                navigateToExternalUrl(it, false)
                            }
                        }

                    }

                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        // 35dp on the sides and 15dp top and bottom; the CallToActions branch
                        // overwrites these margins for its children.
                        setMarginsInDp(left = 35, top = 15, right = 35, bottom = 15)
                    }
                    // 12dp of padding on every side inside the rounded background.
                    setPadding(
                            12.toPx(context),
                            12.toPx(context),
                            12.toPx(context),
                            12.toPx(context)
                    )
                    text = content.text
                    setTextColor(ContextCompat.getColor(context, R.color.primary_3))
                    typeface = ResourcesCompat.getFont(context, R.font.montserrat_bold)
                    background = ContextCompat.getDrawable(context, R.drawable.background_rounded_call_to_action)
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            }
            is DynamicContent.CallToActions -> {
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMarginsInDp(left = 35, top = 15, right = 35, bottom = 15)
                    }

                    // Each entry is built through getViewType, then its bottom margin is reset so
                    // only the last one keeps 15dp; with three entries the bottoms are 0, 0 and
                    // 15, so the buttons are spaced by their top margins alone.
                    content.ctas.forEachIndexed { index, cta ->
                        getViewType(context, cta)?.apply {
                            (layoutParams as? LinearLayout.LayoutParams)?.let {
                                it.setMarginsInDp(left = 35, top = 15, right = 35, bottom = if (index == content.ctas.size - 1) 15 else 0)
                            }

                            addView(this)
                        }
                    }


                }
            }
            is DynamicContent.Gallery -> {
                // Builds the card only for a non-empty list; null or empty yields null and the
                // block is skipped.
                content.imageUrls?.takeIf { it.isNotEmpty() }?.let { images ->

                    val allImages = content.imageUrls.orEmpty()

                    VerticalListItemView(context).apply {
                        // Fixed 265dp height with 10dp side and 15dp vertical margins.
                        layoutParams = ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                265.toPx(context))
                                .apply {
                                    setMarginsInDp(
                                            left = 10,
                                            top = 15,
                                            right = 10,
                                            bottom = 15
                                    )
                                }
                        // first() is safe here because emptiness was ruled out above; the image
                        // count badge shows the size of the same list, and a missing publish date
                        // leaves the first line empty.
                        model = VerticalListItemView.Model(
                            id = content.id,
                            imageUrl = allImages.first(),
                            firstLine = content.publishedAt?.formatToFullSlashedDate() ?: "",
                            secondLine = content.title,
                            imageBottomRightViewType = VerticalListItemView.Model.ImageBottomRightViewType.AmountOfImages(allImages.count().toString())
                        )
                        // Opens the photo gallery with the whole image list, not just the cover
                        // image.
                        setOnClickListener { navigateToPhotoGalleryActivity(context, images) }
                    }
                }
            }
            is DynamicContent.FAQ -> {
                LinearLayout(context).apply {

                    // One FAQView per question-answer pair, stacked vertically in list order.
                    content.faqs.forEach { faq ->
                        FAQView(context).also {
                            it.model = FAQView.Model(faq.question, faq.answer)
                            addView(it)
                        }
                    }

                    setBackgroundColor(this@NewsDetailsFragment.resources.getColor(R.color.article_details_faq_background))
                    orientation = LinearLayout.VERTICAL
                }
            }
            is DynamicContent.InsysVideo -> {
                // The first line joins categoryThree, categoryTwo and categoryOne in that order,
                // skipping null and empty values; with categoryThree null and the others "A" and
                // "B" it reads "A, B". formatElapsedTime takes seconds, so a duration of 125 shows
                // "02:05" and a missing duration shows "00:00".
                VerticalListItemView(context).also {
                    it.model = VerticalListItemView.Model(
                            id = content.id,
                            imageUrl = content.image ?: "",
                            firstLine = listOfNotNull(content.categoryThree, content.categoryTwo, content.categoryOne).filter { it.isNotEmpty() }.joinToString(", "),
                            secondLine = content.title,
                            imageBottomRightViewType = VerticalListItemView.Model.ImageBottomRightViewType.VideoDuration(
                                    DateUtils.formatElapsedTime(
                                            content
                                                    .duration
                                                    ?.toLong()
                                                    ?: 0L
                                    )
                            )
                    )
                    it.setOnClickListener {
                        // Tapping the card opens the video player for this content's videoId.
                        navigateToVODVideoActivity(context, content.videoId)
                    }
                }
            }
            else -> null
        }
    }
    // endregion

    // region Companion

    companion object {

        /**
         * Key shared by newInstance, which writes the id, and the presenter binding, which reads
         * it.
         */
        const val NEWS_ID = "NEWS_ID"

        /**
         * Stores the id in the arguments Bundle, which Android keeps when it recreates the
         * fragment, so the presenter binding can still read it.
         */
        fun newInstance(newsId: Int) = NewsDetailsFragment().apply {
            arguments = Bundle().also {
                it.putInt(NEWS_ID, newsId)
            }
        }

    }

    // endregion
}
