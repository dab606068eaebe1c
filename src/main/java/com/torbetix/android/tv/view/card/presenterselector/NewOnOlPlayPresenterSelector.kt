/*
 * Picks a card presenter for each Leanback row item by its runtime type: title options and video
 * views each get their own presenter, and any other item fails.
 */
package com.torbetix.android.tv.view.card.presenterselector

import android.content.Context

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

import com.torbetix.android.model.MediaItemView
import com.torbetix.android.tv.model.TitleOptionModel
import com.torbetix.android.tv.view.card.presenter.TitleOptionCardPresenter
import com.torbetix.android.tv.view.card.presenter.VideoCardPresenter

class NewOnOlPlayPresenterSelector(context: Context) : PresenterSelector() {

  /**
   * Both presenters are built once per selector and reused for every item.
   */
  private val titleOptionCardPresenter = TitleOptionCardPresenter(context)
  private val videoPresenter = VideoCardPresenter(context)

  override fun getPresenter(item: Any?): Presenter {
    // Null or any other type throws, so the adapter may hold only these two types.
    when (item) {
      is TitleOptionModel -> return titleOptionCardPresenter
      is MediaItemView.VideoView -> return videoPresenter
      else -> throw RuntimeException(
        "FreeVideosPresenter only supports items of type ${TitleOptionModel::class.java.name} or " +
          MediaItemView.VideoView::class.java.name
      )
    }
  }
}
