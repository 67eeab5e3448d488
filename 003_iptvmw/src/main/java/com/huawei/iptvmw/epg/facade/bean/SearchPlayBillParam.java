/*
 * Carries search criteria for program bills: a program name, a search code, an SP id, a page
 * length and a station. Each value has its own isNeed flag, and all flags are false by default.
 * Setting a value never changes its flag, and setting a flag never checks that the value is
 * present. Callers must therefore set the two together.
 */
package com.huawei.iptvmw.epg.facade.bean;

import com.huawei.iptvmw.epg.facade.ParamIF;

public class SearchPlayBillParam implements ParamIF {

    private String programName = null;

    private String searchCode = null;

    private String spId = null;

    /**
     * Length and station start at 0 and are not range-checked, while the string fields start null.
     */
    private int length = 0;

    private int station = 0;

    /**
     * The flag fields keep the is prefix, so the bean property is needSpId, with isNeedSpId and
     * setNeedSpId as its accessors.
     */
    private boolean isNeedSpId = false;

    private boolean isNeedProgramName = false;

    private boolean isNeedSearchCode = false;

    private boolean isNeedLength = false;

    private boolean isNeedStation = false;

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getSearchCode() {
        return searchCode;
    }

    public void setSearchCode(String searchCode) {
        this.searchCode = searchCode;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getStation() {
        return station;
    }

    public void setStation(int station) {
        this.station = station;
    }

    public boolean isNeedSpId() {
        return isNeedSpId;
    }

    public void setNeedSpId(boolean isNeedSpId) {
        this.isNeedSpId = isNeedSpId;
    }

    public boolean isNeedProgramName() {
        return isNeedProgramName;
    }

    public void setNeedProgramName(boolean isNeedProgramName) {
        this.isNeedProgramName = isNeedProgramName;
    }

    public boolean isNeedSearchCode() {
        return isNeedSearchCode;
    }

    public void setNeedSearchCode(boolean isNeedSearchCode) {
        this.isNeedSearchCode = isNeedSearchCode;
    }

    public boolean isNeedLength() {
        return isNeedLength;
    }

    public void setNeedLength(boolean isNeedLength) {
        this.isNeedLength = isNeedLength;
    }

    public boolean isNeedStation() {
        return isNeedStation;
    }

    public void setNeedStation(boolean isNeedStation) {
        this.isNeedStation = isNeedStation;
    }

}
