// Stand-in for HMS Scan Kit (com.huawei.hms; a camera scan, not rebuilt): the members this app calls, written from its callers.
package com.huawei.hms.ml.scan;

/** Which code types a scan looks for, and whether it checks errors (kept; no scan runs here). */
public class HmsScanAnalyzerOptions {
    final int scanTypes;
    final boolean errorCheck;

    HmsScanAnalyzerOptions(int scanTypes, boolean errorCheck) {
        this.scanTypes = scanTypes;
        this.errorCheck = errorCheck;
    }

    public static class Creator {
        private int scanTypes;
        private boolean errorCheck;

        public Creator setHmsScanTypes(int scanTypes) {
            this.scanTypes = scanTypes;
            return this;
        }

        public Creator setErrorCheck(boolean errorCheck) {
            this.errorCheck = errorCheck;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes, errorCheck);
        }
    }
}
