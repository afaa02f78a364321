/*
 * Classifies license check results as allowed, rejected, blocked or fatal, maps some results to
 * message string resource ids, and picks the most severe of a list using RESULT_ORDER.
 * CompositeResolveFunction uses that last step to merge the results of several checks.
 */
package garvifen;

import com.dravelin.garvifen.R;
import com.dravelin.garvifen.license.LicenseCheckResult;

import java.util.Collections;
import java.util.List;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

/**
 * Utility class for interpreting license check results.
 */
public class LicenseResultResolver {

    /**
     * Severity rises with the index. For example, [ALLOW, ERROR, RETRY] gives indices 0, 2 and 1,
     * so mostSevere returns ERROR.
     */
    private static final ImmutableList<LicenseCheckResult> RESULT_ORDER = ImmutableList.of(
            LicenseCheckResult.ALLOW,
            LicenseCheckResult.RETRY,
            LicenseCheckResult.ERROR,
            LicenseCheckResult.DONT_ALLOW,
            LicenseCheckResult.UNSUPPORTED,
            LicenseCheckResult.INTEGRITY);

    /**
     * Only these three results have a message. getMessageResId gives -1 for every other result.
     */
    private static final ImmutableMap<LicenseCheckResult, Integer> MESSAGE_RES_IDS = ImmutableMap.of(
            LicenseCheckResult.DONT_ALLOW, R.string.license_dont_allow_msg,
            LicenseCheckResult.INTEGRITY, R.string.license_integrity_msg,
            LicenseCheckResult.UNSUPPORTED, R.string.license_unsupported_msg
    );

    /**
     * Only ALLOW yields true. A null result throws NullPointerException at the enum switch.
     */
    public boolean isAllowed(LicenseCheckResult result) {
        switch (result) {
            case ALLOW:
                return true;
            case DONT_ALLOW:
            case INTEGRITY:
            case UNSUPPORTED:
            case RETRY:
            case ERROR:
            default:
                return false;
        }
    }

    /**
     * These are the same three results that isBlocked treats as true. RETRY and ERROR are not
     * rejections.
     */
    public boolean isRejected(LicenseCheckResult result) {
        switch (result) {
            case DONT_ALLOW:
            case UNSUPPORTED:
            case INTEGRITY:
                return true;
            case ALLOW:
            case RETRY:
            case ERROR:
            default:
                return false;
        }
    }

    /**
     * The -1 sentinel stands for "no message"; callers must check for it before looking up a
     * string.
     */
    public int getMessageResId(LicenseCheckResult result) {
        Integer value = MESSAGE_RES_IDS.get(result);
        if (value == null) {
            return -1;
        }

        return value;
    }

    public boolean isBlocked(LicenseCheckResult result) {
        switch (result) {
            case DONT_ALLOW:
            case UNSUPPORTED:
            case INTEGRITY:
                return true;
            case ALLOW:
            case RETRY:
            case ERROR:
            default:
                return false;
        }
    }

    /**
     * Narrower than isBlocked. DONT_ALLOW blocks but is not fatal; only INTEGRITY and UNSUPPORTED
     * are fatal.
     */
    public boolean isFatal(LicenseCheckResult result) {
        switch (result) {
            case INTEGRITY:
            case UNSUPPORTED:
                return true;
            case ALLOW:
            case DONT_ALLOW:
            case RETRY:
            case ERROR:
            default:
                return false;
        }
    }

    /**
     * Each result is mapped to its rank, and the highest rank wins. indexOf gives -1 for a value
     * not in RESULT_ORDER, and if every value is like that, get(-1) throws.
     */
    LicenseCheckResult mostSevere(List<LicenseCheckResult> results) {
        List<Integer> indices = Lists.newArrayList();
        for (LicenseCheckResult currentResult : results) {
            indices.add(RESULT_ORDER.indexOf(currentResult));
        }

        // Collections.max throws NoSuchElementException on an empty list.
        int maxIndex = Collections.max(indices);
        return RESULT_ORDER.get(maxIndex);
    }

}
