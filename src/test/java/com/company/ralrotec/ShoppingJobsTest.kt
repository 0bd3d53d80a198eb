package com.company.ralrotec

import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppRobot.click
import com.company.ralrotec.AppRobot.texts
import com.company.ralrotec.AppRobot.toMain
import com.company.ralrotec.ui.product.view.activity.ProductDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShoppingJobsTest {

    @Before
    fun server() = AppRobot.server.reset()

    @After
    fun close() = AppRobot.closeAll()

    @Test
    fun homeTabShowsTheShopsPageAndATapOpensTheProduct() {
        val main = toMain()
        val shown = texts(main.window.decorView)
        assertTrue(shown.contains("精酿啤酒 330ml×6"))
        val list = main.findViewById<RecyclerView>(R.id.rv_recommend)
        assertEquals(4, list.adapter!!.itemCount)
        click(list.findViewHolderForAdapterPosition(1)!!.itemView)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("p2", opened.getStringExtra("commodityId"))
    }
}
