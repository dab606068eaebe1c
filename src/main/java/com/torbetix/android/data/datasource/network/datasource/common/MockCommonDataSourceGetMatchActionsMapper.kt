/*
 * Stateless RxJava Function converting one ActionDto into a domain Action.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.ActionDto
import com.torbetix.android.domain.model.Action
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetMatchActionsMapper : Function<ActionDto, Action> {
    /**
     * Delegates to the imported toModel extension for ActionDto.
     */
    override fun apply(it: ActionDto) = it.toModel()
}
