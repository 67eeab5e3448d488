// Stand-in for the licence manager (an outside, native library). It verifies nothing and
// refuses every licence: initialisation fails with error REFUSED, and no feature is found,
// verified or read. So the program's licence check stays in force.
package com.huawei.license.adaptivelm;

public class LicManager64
{
    /** the error number of every refusal */
    public static final int REFUSED = 1;

    public int AdaptiveLMPrintControl(int level)
    {
        return 0;
    }

    /**
     * refuses the licence file: returns REFUSED and leaves the handles as they are
     */
    public int AdaptiveLMStandAloneInit(byte[] licenseFile, String product, String version, String esn,
        Long handle, Long nativeBuffer)
    {
        return REFUSED;
    }

    public int AdaptiveLMGetError(long handle, LicErrorRecord record)
    {
        record.errorNo = REFUSED;
        return 0;
    }

    public String AdaptiveLMErrorString(int errorNo)
    {
        return errorNo == 0 ? "no error" : "licence refused (no licence manager on this host)";
    }

    public int AdaptiveLMCleanup(long nativeBuffer)
    {
        return 0;
    }

    public int AdaptiveLMGetFirstFeature(long handle, String feature)
    {
        return REFUSED;
    }

    public int AdaptiveLMGetNextFeature(long handle, String feature)
    {
        return REFUSED;
    }

    public int AdaptiveLMVerify(long handle, String feature)
    {
        return REFUSED;
    }

    public int AdaptiveLMGetLicenseInfo(long handle, int itemCode, String itemName, LicRetObj ret)
    {
        return REFUSED;
    }
}
