/*
 * Checks the defaults that DataSaveManager returns for unset keys, and that a string, int, long,
 * float and boolean, each put under its own key, read back the same after init runs again on the
 * same application.
 */
package com.company.ralrotec.common.manager

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataSaveManagerTest {

    @Test
    fun keepsEachTypeUnderItsKeyAcrossInits() {
        DataSaveManager.init(RuntimeEnvironment.getApplication())
        assertEquals("", DataSaveManager.getString("shop_id"))
        assertEquals(-1, DataSaveManager.getInt("count"))
        assertFalse(DataSaveManager.getBoolean(DataSaveManager.PrivacyM.userAgreement))

        DataSaveManager.put("shop_id", "S001")
        DataSaveManager.put("count", 3)
        DataSaveManager.put("time", 42L)
        DataSaveManager.put("rate", 0.5f)
        DataSaveManager.put(DataSaveManager.PrivacyM.userAgreement, true)

        // The second init must not lose stored values; every read after it has to return what was
        // put before it.
        DataSaveManager.init(RuntimeEnvironment.getApplication())
        assertEquals("S001", DataSaveManager.getString("shop_id"))
        assertEquals(3, DataSaveManager.getInt("count"))
        assertEquals(42L, DataSaveManager.getLong("time"))
        // A delta of 0f asks for an exact float match, which holds because 0.5f is exactly
        // representable.
        assertEquals(0.5f, DataSaveManager.getFloat("rate"), 0f)
        assertTrue(DataSaveManager.getBoolean(DataSaveManager.PrivacyM.userAgreement))
    }
}
