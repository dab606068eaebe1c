/*
 * Wraps the ArticleDto toModel extension as a stateless RxJava Function singleton, so article DTO
 * streams can map to domain Article values.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.ArticleDto
import com.torbetix.android.domain.model.Article

import io.reactivex.functions.Function

object ArticleDtoMapper : Function<ArticleDto, Article> {

    override fun apply(it: ArticleDto): Article {
        return it.toModel()
    }

}
