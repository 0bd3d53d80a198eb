/*
 * At the end of each animation run, stores the next searchList keyword into the shared keyword
 * reference, then advances flipperIndex so the choice cycles through the list.
 */
package com.company.ralrotec.ui.home.view.fragment

import android.view.animation.Animation

import com.company.ralrotec.ui.home.entity.response.HomeKeywordEntity

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class HomeNewFragmentSetSearchClosure2 constructor(
        val keyword: AtomicReference<String?>,
        val searchList: List<HomeKeywordEntity>,
        val flipperIndex: AtomicInteger) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // The modulo wraps the index: with 3 entries, index 4 selects entry 1; an empty list makes
        // the modulo throw.
        keyword.set(searchList[flipperIndex.get() % (searchList.size)].keyword)
        flipperIndex.incrementAndGet()
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
