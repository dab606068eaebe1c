/*
 * Shows a video list screen that needs a title extra. On first creation it builds an
 * OLPlayVideoListFragment from the title, the category codenames and the section codename extras,
 * then places it in the list content container.
 */
package com.torbetix.android.view.activity.olplay

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.torbetix.android.R
import com.torbetix.android.view.fragment.olplay.OLPlayVideoListFragment

class OLPlayVideoListActivity: FragmentActivity() {

    companion object {
        const val EXTRA_CATEGORY_CODENAMES = "EXTRA_CATEGORY_CODENAMES"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_SECTION_CODENAME = "EXTRA_SECTION_CODENAME"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_olplay_video_list)

        val title = intent?.extras?.getString(EXTRA_TITLE)
        // Without a title, no fragment is added and the activity stays open with an empty content
        // area.
        title?.let {
            if (savedInstanceState == null) supportFragmentManager.beginTransaction().also {
                // Missing category codenames fall back to an empty list.
                val categories = this.intent?.extras?.getStringArrayList(EXTRA_CATEGORY_CODENAMES) ?: emptyList()
                val sectionCodename = this.intent?.extras?.getString(EXTRA_SECTION_CODENAME) ?: ""
                val fragment = OLPlayVideoListFragment.newInstance(
                    title = title,
                    categoryCodenames = categories,
                    sectionCodename = sectionCodename
                )
                it.replace(R.id.olplayVideoListContent, fragment)
                it.commit()
            }
        }
    }
}
