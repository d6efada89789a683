/*
 * Maps raw download status codes to coarse classes and to numeric error codes. classifyStatus
 * places each status in one of five classes (1, 2, 4, 8 or 16), and mapStatusToError first
 * classifies a status, then picks a code from within that class. Statuses in classes 1 and 8 map
 * to 0.
 */
package com.velvotro.browser.download_refactor;

/**
 * status字段的工具类
 */
public class DownloadStatusUtil {
    /**
     * Lets classifyStatus skip its error-status assertion when assertions are off.
     */
    private static final boolean $assertionsDisabled = !DownloadStatusUtil.class.desiredAssertionStatus();

    /**
     * Example: 196 is class 4 and maps to 12; 193 is class 2 and maps to 3; 492 is class 16 and
     * maps to 1001; 200 is class 8 and maps to 0. The starting 11 is replaced on every path.
     */
    public static int mapStatusToError(int status) {
        int i = 11;

        switch (classifyStatus(status)) {
            case 4:
                switch(status) {
                    case 195:
                        i=11;
                        break;
                    case 196:
                        i=12;
                        break;
                    case 197:
                        i=13;
                        break;
                    default:
                        i=14;
                        break;
                }
                break;
            case 2:
                switch (status) {
                    case 193:
                        i=3;
                        break;
                    case 191:
                        i=1;
                        break;
                    default:
                        i=2;
                        break;
                }
                break;
            case 16:
                switch (status) {
                    case 199:
                        i=1007;
                        break;
                    case 198:
                        i=1006;
                        break;
                    case 489:
                        i=1008;
                        break;
                    case 488:
                        i=1009;
                        break;
                    case 492:
                        i=1001;
                        break;
                    case 493:
                    case 494:
                        i=1002;
                        break;
                    case 495:
                        i=1004;
                        break;
                    case 497:
                        i=1005;
                        break;
                    default:
                        // Class-16 statuses not listed above get 1000 when they are not an error
                        // status or are a server error, and 1003 otherwise.
                        if (!DownloadsContract.Downloads.isStatusError(status) || DownloadsContract.Downloads.isStatusServerError(status)) {
                            i=1000;
                        } else {
                            i=1003;
                        }
                        break;
                }
                break;
            default:
                i=0;
        }

        return i;
    }

    /**
     * Each class is a distinct power of two: 188 and 194 to 197 give 4, 189 and 190 give 1, 191 to
     * 193 give 2, and 200 gives 8.
     */
    public static int classifyStatus(int status) {
        switch (status) {
            case 200:
                return 8;
            case 188:
            case 194:
            case 195:
            case 196:
            case 197:
                return 4;
            case 189:
            case 190:
                return 1;
            case 191:
            case 192:
            case 193:
                return 2;
            default:
                // Every other status falls into 16; with assertions on, such a status must satisfy
                // isStatusError or an AssertionError is thrown.
                if (!$assertionsDisabled && !DownloadsContract.Downloads.isStatusError(status)) {
                    throw new AssertionError();
                }
                return 16;
        }
    }


}
