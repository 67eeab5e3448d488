/*
 * Checks one configuration value against the rule for its numeric element ID and reports the
 * outcome in a SingleReturn carrying a success flag and a message. A single eager instance fills a
 * nine-slot validator table indexed by ID. Slot 0 is empty and slots 1 to 8 each hold one
 * validator: two datetimes, two integers from 0, two integers from 1 and two unit codes. Both
 * dispatch methods parse the ID and reject a blank, non-numeric or unregistered ID with an error
 * log. Otherwise they pass the value to that validator's String overload, which builds a fresh
 * DataValidation and replaces its failure message with field-specific text.
 */
package com.huawei.iptvmw.mwtools.validate;

import com.huawei.iptvmw.util.DataValidation;
import com.huawei.iptvmw.logger.MWToolsSysLogger;
import com.huawei.iptvmw.mwtools.basicdata.validate.ElementInfo;
import com.huawei.iptvmw.mwtools.util.MWToolsDTMappings;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;

/**
 * Keeps no per-call state; each result travels only in the returned SingleReturn, so the one
 * instance from getInstance() can be shared by every caller.
 */
public class ElementValidation {
    /**
     * Validator table indexed by element ID. It is static but filled by the constructor, so it is
     * populated only once _instance below has been built during class initialization.
     */
    private static Element[] element;

    /**
     * The constructor is private, so this eager instance is the only object that writes the static
     * table.
     */
    private static ElementValidation _instance = new ElementValidation();

    /**
     * The validators are inner (non-static) classes, so each new expression here binds them to
     * this instance, although none of them reads any field of it.
     */
    private ElementValidation() {
        // Length 9 gives indexes 0 to 8. Both validate methods bound-check against element.length,
        // so adding a validator means growing this array as well as filling the new slot.
        element = new Element[9];

        // Slot 0 stays null, so the ID "0" fails the range check with "ElementID is out of range."
        // instead of reaching a validator.
        element[0] = null;
        element[1] = new ValidStartTime();
        element[2] = new ValidEndTime();
        element[3] = new ValidPeriod();
        element[4] = new ValidPeriodUnit();
        element[5] = new TotalTime();
        element[6] = new SpareTime();
        element[7] = new RentedPeriod();
        element[8] = new RentedPeriodUnit();
    }

    /**
     * Package-private, so only code in this package can reach the dispatcher.
     */
    static ElementValidation getInstance() {
        return _instance;
    }

    /**
     * Dispatches on an ID string. For example, "3" parses to 3, passes 0 <= 3 < 9 with a filled
     * slot, and the value goes to ValidPeriod. "9" parses but equals element.length, and "x"
     * throws NumberFormatException. Both of those return success false with a message and an error
     * log rather than throwing.
     */
    SingleReturn validate(String elementID, String elementValue) {
        // The guard keeps the string concatenation from running when debug logging is off.
        if (MWToolsSysLogger.isDebug()) {
            MWToolsSysLogger.debug(-1, "elementID: " + elementID + ", elementValue: " + elementValue);
        }

        // Starts as success with code 0. Only the early-return branches modify it, and on the
        // normal path the validator's own result replaces it entirely.
        SingleReturn ret = new SingleReturn(true, 0);

        int tempElementID = 0;
        if (StringUtil.isNullString(elementID)) {
            String message = "ElementID is null.";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }

        try {
            // Integer.parseInt rejects surrounding spaces and decimals such as "3.0", so those get
            // the invalid-integer message. A negative such as "-1" parses and is caught by the
            // range check instead.
            tempElementID = Integer.parseInt(elementID);
        } catch (NumberFormatException nfe) {
            String message = "ElementID is invalid integer.";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }

        // Reject IDs that have no validator registered.
        if (tempElementID < 0 || tempElementID >= element.length || null == element[tempElementID]) {
            String message = "ElementID is out of range.";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }

        // The validator's SingleReturn, including its message, is returned unchanged.
        ret = element[tempElementID].validate(elementValue);

        return ret;
    }

    /**
     * Same dispatch as the String overload, but the ID and value are read from an ElementInfo. The
     * null check comes first because the debug log below calls toString() on it.
     */
    SingleReturn validate(ElementInfo elementInfo) {
        SingleReturn ret = new SingleReturn(true, 0);

        if (null == elementInfo) {
            String message = "elementInfo is null.";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }

        if (MWToolsSysLogger.isDebug()) {
            MWToolsSysLogger.debug(-1, elementInfo.toString());
        }

        int tempElementID = 0;

        // A blank ID inside a non-null ElementInfo gets the same "ElementID is null." message as
        // the String overload.
        if (StringUtil.isNullString(elementInfo.getElementID())) {
            String message = "ElementID is null.";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }

        try {
            tempElementID = Integer.parseInt(elementInfo.getElementID());
        } catch (NumberFormatException nfe) {
            String message = "ElementID is invalid integer.";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }

        // Reject IDs that have no validator registered.
        if (tempElementID < 0 || tempElementID >= element.length || null == element[tempElementID]) {
            String message = "ElementID is out of range.";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }

        // Calls the validator's String overload directly, so the Element's own ElementInfo null
        // check is bypassed; the null case was already handled above.
        ret = element[tempElementID].validate(elementInfo.getElementValue());

        return ret;
    }

    /**
     * Contract for one element rule. In every implementation below, the ElementInfo overload only
     * rejects null and delegates to the String overload, so each actual rule lives in the String
     * overload.
     */
    interface Element {
        // To verify the elementValue.
        SingleReturn validate(String elementValue);

        // To verify the elementValue of this elementInfo.
        SingleReturn validate(ElementInfo elementInfo);
    }

    /**
     * Accepts any value that passes DataValidation's datetime check, and names the yyyyMMddHHmmss
     * pattern on failure. Unlike the integer validators it has no separate blank check, so a null
     * or empty value is judged by the datetime check alone.
     */
    class ValidStartTime implements Element {
        public SingleReturn validate(String elementValue) {
            SingleReturn ret = new SingleReturn(true, 0);

            DataValidation dv = new DataValidation();
            StringBuffer sb = new StringBuffer(128);

            dv.addDatetime("elementValue", elementValue, true);

            // The result of dv.validate() is only tested, not kept. A pass returns the fresh
            // code-0 SingleReturn from above with no message, and a failure returns that same
            // object with the flag cleared and the text built here.
            if (!dv.validate().isSuccessOrFail()) {
                sb.append("ValidStartTime");
                sb.append(" is invalid. Its format should be \"");
                sb.append("yyyyMMddHHmmss");
                sb.append("\".");

                // Element-level failures are logged only when debug is on, whereas the dispatcher
                // logs its own rejections at error level every time.
                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            if (MWToolsSysLogger.isDebug()) {
                MWToolsSysLogger.debug(-1, "Successfully! Element[ValidStartTime] is valid.");
            }
            return ret;
        }

        public SingleReturn validate(ElementInfo elementInfo) {
            SingleReturn ret = new SingleReturn(true, 0);

            if (null == elementInfo) {
                String message = "elementInfo is null.";
                MWToolsSysLogger.error(-1, message);
                ret.setSuccessOrFail(false);
                ret.setMessage(message);
                return ret;
            }

            // The wrapper adds nothing beyond the null check; the String overload produces the
            // result.
            ret = validate(elementInfo.getElementValue());

            return ret;
        }
    }

    /**
     * Runs two ordered checks: the same datetime format check as ValidStartTime, then a comparison
     * whose failure message says the current time must be earlier than the end time. The second
     * check reads the clock on every call, so a value that passes now will fail once that moment
     * has gone by.
     */
    class ValidEndTime implements Element {
        public SingleReturn validate(String elementValue) {
            SingleReturn ret = new SingleReturn(true, 0);

            DataValidation dv = new DataValidation();
            StringBuffer sb = new StringBuffer(128);

            dv.addDatetime("elementValue", elementValue, true);
            // Unlike ValidStartTime, this keeps DataValidation's own SingleReturn. On failure its
            // flag and message are overwritten, and on success it is returned as DataValidation
            // produced it.
            ret = dv.validate();

            if (!ret.isSuccessOrFail()) {
                sb.append("ValidEndTime");
                sb.append(" is invalid. Its format should be \"");
                sb.append("yyyyMMddHHmmss");
                sb.append("\".");

                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            // The same DataValidation is reused for the comparison after renew(). Because the
            // format check returns early on failure, the comparison only ever sees a value already
            // accepted as a datetime.
            dv.renew();

            // The current time is formatted with the same pattern as the expected input, so both
            // strings given to compareDatetime share one layout.
            String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");

            // The argument order puts the current time first and the element value second. The
            // failure text below reports the same order, saying which of the two must be earlier.
            dv.compareDatetime("CurrentTime", currentTime, "ValidEndTime",
                    elementValue);

            ret = dv.validate();

            // A failure here replaces DataValidation's message with the fixed sentence
            // "CurrentTime should be earlier than ValidEndTime."
            if (!ret.isSuccessOrFail()) {
                sb.append("CurrentTime");
                sb.append(" should be earlier than ");
                sb.append("ValidEndTime");
                sb.append(".");

                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            if (MWToolsSysLogger.isDebug()) {
                MWToolsSysLogger.debug(-1, "Successfully! Element[ValidEndTime] is valid.");
            }
            return ret;
        }

        public SingleReturn validate(ElementInfo elementInfo) {
            SingleReturn ret = new SingleReturn(true, 0);

            if (null == elementInfo) {
                String message = "elementInfo is null.";
                MWToolsSysLogger.error(-1, message);
                ret.setSuccessOrFail(false);
                ret.setMessage(message);
                return ret;
            }

            ret = validate(elementInfo.getElementValue());

            return ret;
        }
    }

    /**
     * Integer check with bounds 0 and Integer.MAX_VALUE. The lower bound 0 is where this differs
     * from TotalTime and SpareTime, which pass 1.
     */
    class ValidPeriod implements Element {
        public SingleReturn validate(String elementValue) {
            SingleReturn ret = new SingleReturn(true, 0);

            DataValidation dv = new DataValidation();
            StringBuffer sb = new StringBuffer(128);

            // The blank check runs before addIntString, so an empty value gets "ValidPeriod cannot
            // be null." rather than the range message.
            if (StringUtil.isNullString(elementValue)) {
                sb.append("ValidPeriod");
                sb.append(" cannot be null.");

                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            dv.addIntString("ValidPeriod", elementValue, 0, Integer.MAX_VALUE);

            ret = dv.validate();
            // The failure text is built from the same literal bounds and reads "ValidPeriod should
            // be an integer: 0 ~ 2147483647. ", including the trailing space.
            if (!ret.isSuccessOrFail()) {
                sb.append("ValidPeriod");
                sb.append(" should be an integer: ");
                sb.append(0);
                sb.append(" ~ ");
                sb.append(Integer.MAX_VALUE);
                sb.append(". ");

                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            if (MWToolsSysLogger.isDebug()) {
                MWToolsSysLogger.debug(-1, "Successfully! Element[ValidPeriod] is valid.");
            }
            return ret;
        }

        public SingleReturn validate(ElementInfo elementInfo) {
            SingleReturn ret = new SingleReturn(true, 0);

            if (null == elementInfo) {
                String message = "elementInfo is null.";
                MWToolsSysLogger.error(-1, message);
                ret.setSuccessOrFail(false);
                ret.setMessage(message);
                return ret;
            }

            ret = validate(elementInfo.getElementValue());

            return ret;
        }
    }

    /**
     * Unit-code check. The MWToolsDTMappings constants supply both the bounds given to
     * addIntString and the numbers in the message, so changing a constant changes the check and
     * its text together.
     */
    class ValidPeriodUnit implements Element {
        public SingleReturn validate(String elementValue) {
            SingleReturn ret = new SingleReturn(true, 0);

            DataValidation dv = new DataValidation();
            StringBuffer sb = new StringBuffer(128);

            if (StringUtil.isNullString(elementValue)) {
                sb.append("ValidPeriodUnit");
                sb.append(" cannot be null.");

                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            // Only 1, 2 and 3 are accepted.
            dv.addIntString("ValidPeriodUnit", elementValue, MWToolsDTMappings.UNIT_LOWER_LIMIT,
                    MWToolsDTMappings.UNIT_UPPER_LIMIT);

            // As in the other integer validators, DataValidation's SingleReturn is kept, and only
            // its flag and message are overwritten on failure.
            ret = dv.validate();
            if (!ret.isSuccessOrFail()) {
                sb.append("ValidPeriodUnit");
                sb.append(" should be an integer: ");
                sb.append(MWToolsDTMappings.UNIT_LOWER_LIMIT);
                sb.append(" ~ ");
                sb.append(MWToolsDTMappings.UNIT_UPPER_LIMIT);
                sb.append(". ");

                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            if (MWToolsSysLogger.isDebug()) {
                MWToolsSysLogger.debug(-1, "Successfully! Element[ValidPeriodUnit] is valid.");
            }
            return ret;
        }

        public SingleReturn validate(ElementInfo elementInfo) {
            SingleReturn ret = new SingleReturn(true, 0);

            if (null == elementInfo) {
                String message = "elementInfo is null.";
                MWToolsSysLogger.error(-1, message);
                ret.setSuccessOrFail(false);
                ret.setMessage(message);
                return ret;
            }

            ret = validate(elementInfo.getElementValue());

            return ret;
        }
    }

    /**
     * Integer check whose lower bound is 1 rather than the 0 used by ValidPeriod and RentedPeriod,
     * so a zero value is judged against 1 here. The failure text reads "TotalTime should be an
     * integer: 1 ~ 2147483647. ".
     */
    class TotalTime implements Element {
        public SingleReturn validate(String elementValue) {
            SingleReturn ret = new SingleReturn(true, 0);

            DataValidation dv = new DataValidation();
            StringBuffer sb = new StringBuffer(128);

            if (StringUtil.isNullString(elementValue)) {
                sb.append("TotalTime");
                sb.append(" cannot be null.");

                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            // totalTime starts from 1.
            dv.addIntString("TotalTime", elementValue, 1, Integer.MAX_VALUE);
            // The bounds passed here and the numbers appended to the message below are separate
            // literals, so a change to one must be mirrored in the other.
            ret = dv.validate();
            if (!ret.isSuccessOrFail()) {
                sb.append("TotalTime");
                sb.append(" should be an integer: ");
                sb.append(1);
                sb.append(" ~ ");
                sb.append(Integer.MAX_VALUE);
                sb.append(". ");

                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            if (MWToolsSysLogger.isDebug()) {
                MWToolsSysLogger.debug(-1, "Successfully! Element[TotalTime] is valid.");
            }
            return ret;
        }

        public SingleReturn validate(ElementInfo elementInfo) {
            SingleReturn ret = new SingleReturn(true, 0);

            if (null == elementInfo) {
                String message = "elementInfo is null.";
                MWToolsSysLogger.error(-1, message);
                ret.setSuccessOrFail(false);
                ret.setMessage(message);
                return ret;
            }

            ret = validate(elementInfo.getElementValue());

            return ret;
        }
    }

    /**
     * Same rule, order and message layout as TotalTime: a blank check first, then an integer from
     * 1 up to Integer.MAX_VALUE, with the field named SpareTime.
     */
    class SpareTime implements Element {
        public SingleReturn validate(String elementValue) {
            SingleReturn ret = new SingleReturn(true, 0);

            DataValidation dv = new DataValidation();
            StringBuffer sb = new StringBuffer(128);

            if (StringUtil.isNullString(elementValue)) {
                sb.append("SpareTime");
                sb.append(" cannot be null.");

                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            // spareTime starts from 1.
            dv.addIntString("SpareTime", elementValue, 1, Integer.MAX_VALUE);
            // DataValidation's result is kept, so on success the caller receives exactly what
            // DataValidation returned.
            ret = dv.validate();

            if (!ret.isSuccessOrFail()) {
                sb.append("SpareTime");
                sb.append(" should be an integer: ");
                sb.append(1);
                sb.append(" ~ ");
                sb.append(Integer.MAX_VALUE);
                sb.append(". ");

                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            if (MWToolsSysLogger.isDebug()) {
                MWToolsSysLogger.debug(-1, "Successfully! Element[SpareTime] is valid.");
            }
            return ret;
        }

        public SingleReturn validate(ElementInfo elementInfo) {
            SingleReturn ret = new SingleReturn(true, 0);

            if (null == elementInfo) {
                String message = "elementInfo is null.";
                MWToolsSysLogger.error(-1, message);
                ret.setSuccessOrFail(false);
                ret.setMessage(message);
                return ret;
            }

            ret = validate(elementInfo.getElementValue());

            return ret;
        }
    }

    /**
     * Mirrors ValidPeriod: a blank check first, then an integer with bounds 0 and
     * Integer.MAX_VALUE, with the field named RentedPeriod in every message.
     */
    class RentedPeriod implements Element {
        public SingleReturn validate(String elementValue) {
            SingleReturn ret = new SingleReturn(true, 0);

            DataValidation dv = new DataValidation();
            StringBuffer sb = new StringBuffer(128);

            if (StringUtil.isNullString(elementValue)) {
                sb.append("RentedPeriod");
                sb.append(" cannot be null.");

                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            // A lower bound of 0 means a zero rental period is judged against the same floor as
            // ValidPeriod, not the 1 used by TotalTime.
            dv.addIntString("RentedPeriod", elementValue, 0, Integer.MAX_VALUE);

            ret = dv.validate();
            if (!ret.isSuccessOrFail()) {
                sb.append("RentedPeriod");
                sb.append(" should be an integer: ");
                sb.append(0);
                sb.append(" ~ ");
                sb.append(Integer.MAX_VALUE);
                sb.append(". ");

                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            if (MWToolsSysLogger.isDebug()) {
                MWToolsSysLogger.debug(-1, "Successfully! Element[RentedPeriod] is valid.");
            }
            return ret;
        }

        public SingleReturn validate(ElementInfo elementInfo) {
            SingleReturn ret = new SingleReturn(true, 0);

            if (null == elementInfo) {
                String message = "elementInfo is null.";
                MWToolsSysLogger.error(-1, message);
                ret.setSuccessOrFail(false);
                ret.setMessage(message);
                return ret;
            }

            ret = validate(elementInfo.getElementValue());

            return ret;
        }
    }

    /**
     * Unit code for the rental period. It has the same blank check, bounds source and message
     * layout as ValidPeriodUnit, so the two unit fields share one range.
     */
    class RentedPeriodUnit implements Element {
        public SingleReturn validate(String elementValue) {
            SingleReturn ret = new SingleReturn(true, 0);

            DataValidation dv = new DataValidation();
            StringBuffer sb = new StringBuffer(128);

            if (StringUtil.isNullString(elementValue)) {
                sb.append("RentedPeriodUnit");
                sb.append(" cannot be null.");

                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            // Same 1 to 3 range as ValidPeriodUnit.
            dv.addIntString("RentedPeriodUnit", elementValue, MWToolsDTMappings.UNIT_LOWER_LIMIT,
                    MWToolsDTMappings.UNIT_UPPER_LIMIT);

            // Both the check and the message read the MWToolsDTMappings limits, so the reported
            // range always matches the range applied.
            ret = dv.validate();
            if (!ret.isSuccessOrFail()) {
                sb.append("RentedPeriodUnit");
                sb.append(" should be an integer: ");
                sb.append(MWToolsDTMappings.UNIT_LOWER_LIMIT);
                sb.append(" ~ ");
                sb.append(MWToolsDTMappings.UNIT_UPPER_LIMIT);
                sb.append(". ");

                if (MWToolsSysLogger.isDebug()) {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());

                sb.delete(0, sb.length());
                return ret;
            }

            if (MWToolsSysLogger.isDebug()) {
                MWToolsSysLogger.debug(-1, "Successfully! Element[RentedPeriodUnit] is valid.");
            }
            return ret;
        }

        /**
         * A null ElementInfo is logged at error level here, unlike the value failures above, which
         * are logged only under debug.
         */
        public SingleReturn validate(ElementInfo elementInfo) {
            SingleReturn ret = new SingleReturn(true, 0);

            if (null == elementInfo) {
                String message = "elementInfo is null.";
                MWToolsSysLogger.error(-1, message);
                ret.setSuccessOrFail(false);
                ret.setMessage(message);
                return ret;
            }

            ret = validate(elementInfo.getElementValue());

            return ret;
        }
    }
}
