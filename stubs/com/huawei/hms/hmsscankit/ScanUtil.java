/*
 * Stand-in for HMS Scan Kit (com.huawei.hms; a camera scan, not rebuilt): the members this app calls, written from
 * its callers. There is no camera and no scan screen: startScan opens nothing. When the system property
 * "hms.scan.value" is set, the scan finishes at once with that text: on the main thread, after the call, the
 * activity's onActivityResult(requestCode, RESULT_OK, data) is called with data's "SCAN_RESULT" extra an HmsScan
 * holding the text, as a scan screen's result would arrive. When it is unset, nothing happens (as if the user
 * never scanned anything).
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScanUtil {
    /** The extra holding the HmsScan in a scan's result. */
    private static final String RESULT = "SCAN_RESULT";
    private static final int SUCCESS = 0;

    private ScanUtil() {
    }

    public static int startScan(final Activity activity, final int requestCode, HmsScanAnalyzerOptions options) {
        final String value = System.getProperty("hms.scan.value");
        if (value == null) {
            return SUCCESS;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent().putExtra(RESULT, new HmsScan(value));
                try {
                    // onActivityResult is protected: the system calls it; here the stand-in does
                    Method onActivityResult = Activity.class.getDeclaredMethod(
                            "onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, Activity.RESULT_OK, data);
                } catch (InvocationTargetException e) {
                    // the activity's own failure: let it fail as it would on a device
                    throw new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    Log.e("ScanUtil", "could not deliver the scan result", e);
                }
            }
        });
        return SUCCESS;
    }
}
