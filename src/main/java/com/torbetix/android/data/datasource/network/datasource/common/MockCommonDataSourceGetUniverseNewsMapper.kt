/*
 * Stateless RxJava Function converting an ArticleDto into a domain Article.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.ArticleDto
import com.torbetix.android.domain.model.Article
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetUniverseNewsMapper : Function<ArticleDto, Article> {
    /**
     * Uses the no-argument toModel, not the pinned variant's true.
     */
    override fun apply(it: ArticleDto) = it.toModel()
}
